/*
 * The three report kinds; PLAYBACK reports post under playback.
 */
package com.zalnera.dac.logclient;

/**
 * The kind of statistics report a log client posts; its lower-case name is the path under the
 * statistics server's base URL.
 */
public enum DataLogSource {
	INTERFACE, PLAYBACK, TIMING
}

/*
 * Stand-in for the outside DLNA SDK (control point, renderer, media server and transport roles):
 * no network devices. The roles this process starts see each other in process: the DMC finds the
 * DMR started here, the DMP the DMS, the DMT the DMT itself. Each device keeps its state, the DMS
 * serves its shared folders and files over HTTP on 127.0.0.1, and the events reach the Callback on
 * the main looper, as a network would deliver them.
 */
package com.zalnera.dlna;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Transport states are the UPnP ones (STOPPED, PLAYING, PAUSED_PLAYBACK). Browse object ids: "0"
 * is the root, whose children are the shared folders; a shared folder's id is the hex hash of its
 * path, and an entry inside it is that id plus "/" and its relative path. The same ids are the
 * paths of the HTTP URLs. A DMT connection answers status 0 when accepted, -1 when refused; a
 * transport file's id is the hex hash of its URL.
 */
public class DLNASdk {
	public static final int DEVICE_DMR = 1, DEVICE_DMS = 2, DEVICE_DMT = 3;
	static final String PROTOCOLS = "http-get:*:*:*";

	/** The SDK's callbacks; a device appears (name) or leaves (name null) through OnDeviceChanged. */
	public interface Callback extends OnDMCListener, OnDMPListener, OnDMRListener, OnDMTListener {
		void OnDeviceChanged(int type, String udn, String name);
	}

	static class Device {
		final String udn, name, caps;
		String protocols, uri, state;
		long volume, position, total;
		boolean mute;

		Device(String udn, String name, String caps) {
			this.udn = udn;
			this.name = name;
			this.caps = caps;
		}
	}

	/** A DMT connection: its id, its files by id, the file added last. */
	static class Conn {
		final String id;
		final Map<String, DLNASdkMTFileInfo> files = new HashMap<String, DLNASdkMTFileInfo>();
		String last;

		Conn(String id) {
			this.id = id;
		}
	}

	private static final Device NONE = new Device(null, null, null);
	private final Callback cb;
	private boolean dmc, dmp;
	private Device dmr, dms, dmt;
	private final Map<String, File> shared = new ConcurrentHashMap<String, File>();
	private final Map<String, Conn> conns = new HashMap<String, Conn>();
	private int connCount;
	private HttpServer server;

	public DLNASdk(Callback cb) {
		this.cb = cb;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** The device of that type that this process's own control point sees. */
	private Device visible(int type) {
		return type == DEVICE_DMR ? (dmc ? dmr : null) : type == DEVICE_DMS ? (dmp ? dms : null) : dmt;
	}

	private Device find(int type, String udn) {
		Device d = visible(type);
		return d != null && d.udn.equals(udn) ? d : null;
	}

	private void announce(int type, boolean left) {
		Device d = visible(type);
		if (d == null) return;
		post(() -> cb.OnDeviceChanged(type, d.udn, left ? null : d.name));
		if (type == DEVICE_DMR && !left) post(() -> cb.onGetCaps(d.udn, d.caps));
	}

	/** A fresh stack: the roles of an earlier Init stop. */
	public void Init() {
		UnInit();
	}

	/** Stops every role: its devices leave, the HTTP server stops, shares and connections end. */
	public void UnInit() {
		for (int t = DEVICE_DMR; t <= DEVICE_DMT; t++) announce(t, true);
		StopHttpServer();
		dmc = dmp = false;
		dmr = dms = dmt = null;
		shared.clear();
		conns.clear();
	}

	public void StartDMC() {
		dmc = true;
		announce(DEVICE_DMR, false);
	}

	public void StartDMP() {
		dmp = true;
		announce(DEVICE_DMS, false);
	}

	public void StartDMR(String name, String udn, String manufacturer, String caps) {
		dmr = new Device(udn, name, caps);
		dmr.protocols = PROTOCOLS;
		dmr.state = "STOPPED";
		announce(DEVICE_DMR, false);
	}

	public void StartDMS(String name, String udn, String manufacturer) {
		dms = new Device(udn, name, null);
		announce(DEVICE_DMS, false);
	}

	public void StartDMT(String name, String udn, String manufacturer) {
		dmt = new Device(udn, name, null);
		announce(DEVICE_DMT, false);
	}

	public void SearchDevices() {
		for (int t = DEVICE_DMR; t <= DEVICE_DMT; t++) announce(t, false);
	}

	// DMC: commands to a renderer it sees, and its state
	private Device renderer(String udn) {
		Device d = find(DEVICE_DMR, udn);
		return d != null ? d : NONE;
	}

	private void command(String udn, Runnable r) {
		if (find(DEVICE_DMR, udn) != null) post(r);
	}

	public void SetURI(String udn, String url) {
		Device d = find(DEVICE_DMR, udn);
		if (d == null) return;
		d.uri = url;
		String title = url == null ? null : Uri.parse(url).getLastPathSegment();
		post(() -> {
			cb.onSetURI(url, d.protocols, title, mediaType(title));
			cb.onSetUrl(udn, 0);
			cb.onPlayUrlChanged(udn, url);
		});
	}

	public void Play(String udn) { command(udn, cb::onPlay); }

	public void Pause(String udn) { command(udn, cb::onPause); }

	public void Stop(String udn) { command(udn, cb::onStop); }

	public void Seek(String udn, long position) { command(udn, () -> cb.onSeek(position)); }

	public void SetVolume(String udn, long volume) { command(udn, () -> cb.onSetVolume(volume)); }

	public void SetMute(String udn, boolean mute) { command(udn, () -> cb.onSetMute(mute)); }

	public String GetDeviceCaps(String udn) { return renderer(udn).caps; }

	public String GetProtocols(String udn) { return renderer(udn).protocols; }

	public String GetMediaUri(String udn) { return renderer(udn).uri; }

	public long GetVolume(String udn) { return renderer(udn).volume; }

	public boolean GetMute(String udn) { return renderer(udn).mute; }

	public String GetTransportState(String udn) { return renderer(udn).state; }

	public long GetPosition(String udn) { return renderer(udn).position; }

	public long GetTotalTime(String udn) { return renderer(udn).total; }

	// DMR: the renderer's own reports, heard by the DMC that sees it
	private void toDMC(Consumer<String> event) {
		Device d = visible(DEVICE_DMR);
		if (d != null) post(() -> event.accept(d.udn));
	}

	private void state(String state) {
		if (dmr == null) return;
		dmr.state = state;
		toDMC(u -> cb.onPlayStateChanged(u, state));
	}

	public void DMR_Play() { state("PLAYING"); }

	public void DMR_Pause() { state("PAUSED_PLAYBACK"); }

	public void DMR_Stop() { state("STOPPED"); }

	public void DMR_Seek(long position) {
		if (dmr == null) return;
		long total = dmr.total;
		dmr.position = position;
		toDMC(u -> cb.onProgressUpdate(u, (int) position, (int) total));
	}

	public void DMR_SetTotalTime(long total) {
		if (dmr == null) return;
		long position = dmr.position;
		dmr.total = total;
		toDMC(u -> cb.onProgressUpdate(u, (int) position, (int) total));
	}

	public void DMR_SetVolume(long volume) {
		if (dmr == null) return;
		dmr.volume = volume;
		toDMC(u -> cb.onVolumeChanged(u, volume));
	}

	public void DMR_SetMute(boolean mute) {
		if (dmr == null) return;
		dmr.mute = mute;
		toDMC(u -> cb.onMuteChanged(u, mute));
	}

	// DMS: shared folders and files, served on 127.0.0.1
	private static String id(File f) {
		return Integer.toHexString(f.getAbsolutePath().hashCode());
	}

	private void containerChanged() {
		Device d = visible(DEVICE_DMS);
		if (d != null) post(() -> cb.OnContainerChanged(d.udn, d.udn, "0"));
	}

	public void AddVirtualPath(String path) {
		File f = new File(path);
		shared.put(id(f), f);
		containerChanged();
	}

	public void RemoveVirtualPath(String path) {
		shared.remove(id(new File(path)));
		containerChanged();
	}

	/** The URL of an object id on the HTTP server; null while it is stopped. */
	private String url(String objectId) {
		if (server == null) return null;
		StringBuilder b = new StringBuilder("http://127.0.0.1:" + server.getAddress().getPort());
		for (String s : objectId.split("/")) b.append('/').append(Uri.encode(s));
		return b.toString();
	}

	/** The file of an object id, inside its shared root; null if none. */
	private File resolve(String objectId) {
		String[] p = objectId.split("/", 2);
		File root = shared.get(p[0]);
		if (root == null || p.length == 1 || root.isFile()) return root;
		File f = new File(root, p[1]);
		try {
			return (f.getCanonicalPath() + "/").startsWith(root.getCanonicalPath() + "/") ? f : null;
		} catch (IOException e) {
			return null;
		}
	}

	public String GetVirtualPathUrl(String path) {
		String id = id(new File(path));
		return shared.containsKey(id) ? url(id) : null;
	}

	/** Shares one file and answers its URL. */
	public String GetServerFileUrl(String file) {
		File f = new File(file);
		shared.put(id(f), f);
		return url(id(f) + "/" + f.getName());
	}

	public void StartHttpServer(int port) {
		StopHttpServer();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", this::serve);
			server.start();
		} catch (IOException e) {
			Log.e("dlna", "http server on port " + port + ": " + e);
			server = null;
		}
	}

	public void StopHttpServer() {
		if (server != null) server.stop(0);
		server = null;
	}

	private void serve(HttpExchange ex) throws IOException {
		File f = resolve(ex.getRequestURI().getPath().substring(1));
		if (f == null || !f.isFile()) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", mime(f.getName()));
			ex.sendResponseHeaders(200, f.length());
			try (OutputStream out = ex.getResponseBody()) {
				Files.copy(f.toPath(), out);
			}
		}
		ex.close();
	}

	private static String mime(String name) {
		String m = name == null ? null : URLConnection.guessContentTypeFromName(name);
		return m == null ? "application/octet-stream" : m;
	}

	/** 1 video, 2 audio, 3 image, 0 other. */
	private static int mediaType(String name) {
		String m = mime(name);
		return m.startsWith("video") ? 1 : m.startsWith("audio") ? 2 : m.startsWith("image") ? 3 : 0;
	}

	private DLNASdkDMSItemInfo item(String objectId, File f) {
		DLNASdkDMSItemInfo i = new DLNASdkDMSItemInfo();
		int k = objectId.lastIndexOf('/');
		i.objectId = objectId;
		i.parentObjectId = k < 0 ? "0" : objectId.substring(0, k);
		i.titleName = f.getName();
		i.isDirectory = f.isDirectory();
		if (!i.isDirectory) {
			i.fileSize = f.length();
			i.downloadUrl = url(objectId);
			i.fileType = mediaType(f.getName());
		}
		return i;
	}

	/** DMP: the children (or, with directChildren false, the object itself) of a DMS it sees. */
	public boolean Browse(String udn, String objectId, long startIndex, long count, boolean directChildren) {
		if (find(DEVICE_DMS, udn) == null) return false;
		boolean root = "0".equals(objectId);
		File f = root ? null : resolve(objectId);
		List<DLNASdkDMSItemInfo> items = new ArrayList<DLNASdkDMSItemInfo>();
		if (!directChildren) {
			if (f != null && f.exists()) items.add(item(objectId, f));
		} else if (root) {
			for (Map.Entry<String, File> e : new TreeMap<String, File>(shared).entrySet()) {
				if (e.getValue().isDirectory()) items.add(item(e.getKey(), e.getValue()));
			}
		} else if (f != null && f.isDirectory()) {
			File[] list = f.listFiles();
			Arrays.sort(list);
			for (File c : list) items.add(item(objectId + "/" + c.getName(), c));
		}
		boolean ok = root || f != null && f.exists();
		int from = (int) Math.min(startIndex, items.size());
		int to = count <= 0 ? items.size() : (int) Math.min(items.size(), startIndex + count);
		DLNASdkDMSItemInfo[] page = items.subList(from, to).toArray(new DLNASdkDMSItemInfo[0]);
		post(() -> cb.onBrowse(ok, udn, objectId, startIndex, page.length, page));
		return true;
	}

	// DMT: this device is both sender and receiver
	public void DMT_senderConnect(String udn) {
		Device d = find(DEVICE_DMT, udn);
		if (d == null || conns.containsKey(udn)) return;
		String id = "conn" + (++connCount);
		post(() -> {
			boolean ok = cb.onConnect(d.udn, id);
			if (ok) conns.put(udn, new Conn(id));
			cb.onConnectCallback(id, ok ? 0 : -1);
		});
	}

	public void DMT_senderDisconnect(String udn) {
		Conn c = conns.remove(udn);
		if (c == null) return;
		post(() -> {
			cb.onDisConnect(c.id);
			cb.onDisConnectCallback(c.id, true);
		});
	}

	/** The receiver gets the file's URL, its state (0: not started) and status ("0": no error). */
	public void DMT_senderAddTransportFile(String udn, String fileUrl, String fileName, String mimeType,
			String title, boolean isImage) {
		Conn c = conns.get(udn);
		if (c == null || fileUrl == null) return;
		String fileId = Integer.toHexString(fileUrl.hashCode());
		DLNASdkMTFileInfo info = new DLNASdkMTFileInfo();
		info.TransportSpeed = info.TransportTotalSize = info.TransportReceiveSize = "0";
		c.files.put(fileId, info);
		c.last = fileId;
		post(() -> {
			cb.onAddTransportFile(c.id, fileId, fileUrl, String.valueOf(info.TransportState), "0");
			cb.onAddTransportFileCallback(c.id, fileId, 0);
		});
	}

	public void DMT_senderRemoveTransportFile(String udn, String fileHash) {
		Conn c = conns.get(udn);
		if (c == null) return;
		boolean removed = c.files.remove(fileHash) != null;
		post(() -> {
			if (removed) cb.onRemoveTransportFile(c.id, fileHash);
			cb.onRemoveTransportFileCallback(c.id, fileHash, removed);
		});
	}

	/** The receiver's progress on the file added last over the connection with udn. */
	public void DMT_receiverUpdateTransportFile(String udn, int state, String speed, String totalSize,
			String receiveSize) {
		Conn c = conns.get(udn);
		DLNASdkMTFileInfo info = c == null || c.last == null ? null : c.files.get(c.last);
		if (info == null) return;
		info.TransportState = state;
		info.TransportSpeed = speed;
		info.TransportTotalSize = totalSize;
		info.TransportReceiveSize = receiveSize;
	}

	public DLNASdkMTFileInfo GetTransportFileInfo(String udn, String fileHash) {
		Conn c = conns.get(udn);
		return c == null ? null : c.files.get(fileHash);
	}
}

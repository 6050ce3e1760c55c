/*
 * Decides whether a VAST media URL is an mp4 the player can take: remote URLs pass on their
 * extension alone, local files are opened and their header checked.
 */
package com.zalnera.videoplayer.Vast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class AdUtils {

    /**
     * True for a URL or path whose path ends in ".mp4" (query and fragment ignored); a local
     * file (a path or file: URL) must also exist and start with an mp4 "ftyp" box.
     */
    public static boolean isValidMp4File(String url) {
        // Query or fragment is cut first, so "a.mp4?x=1" is tested as "a.mp4"; null becomes empty
        // and fails the extension test.
        String path = url == null ? "" : url.replaceFirst("[?#].*", "");
        if (!path.toLowerCase(Locale.US).endsWith(".mp4")) {
            return false;
        }
        if (path.contains("://") && !path.startsWith("file:")) {
            return true;
        }
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(path.replaceFirst("^file:(//)?", ""))) {
            // Bytes 4 to 7 of an mp4 spell ftyp; a read of fewer than 8 bytes fails.
            return in.read(head) == 8 && new String(head, 4, 4, "US-ASCII").equals("ftyp");
        } catch (IOException e) {
            return false;
        }
    }
}

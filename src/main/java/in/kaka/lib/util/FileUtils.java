/*
 * Reads a whole file into memory and copies a content Uri into the app cache. Both return null on
 * failure and release their streams through close, which ignores errors on closing.
 */
package in.kaka.lib.util;

import android.content.Context;
import android.net.Uri;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The whole file, or null when it can't be read.
     */
    public static byte[] readBytes(String path) {
        File file = new File(path);
        // The array is sized from the file's length before opening it; a missing file fails when
        // opened and yields null.
        byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            // Loops because a single read may return fewer bytes than asked.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the file shrank while being read, the loop stops early and the remaining
                // bytes stay zero.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * A copy of the content in the app's cache under the name; null when it can't be read.
     */
    public static File copyToCache(Context context, Uri uri, String name) {
        // An earlier copy under the same name is overwritten.
        File file = new File(context.getCacheDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Catches every exception, not only IO errors, so any failure to open or copy gives
            // null.
            return null;
        } finally {
            // Both streams are closed in finally; close skips a stream that was never opened.
            close(in);
            close(out);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}

/*
 * Stores strings as files in an ACache folder under the app's files dir, one file per key, named
 * by the key's hashCode. get creates the folder when missing and returns a new instance. put,
 * getAsString and remove all take one static lock, so reads and writes from different instances or
 * threads do not interleave. I/O errors are printed and swallowed, and a failed read returns null.
 */
package com.td.c8hd.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small key/value store kept in the app's files dir, one file per key, so what one instance puts
 * every later instance reads.
 */
public class ACache {
    /**
     * Static, so every instance shares it, since each instance may point at the same folder.
     */
    private static final Object LOCK = new Object();
    private File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getFilesDir(), "ACache");
        if (!dir.exists()) dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        synchronized (LOCK) {
            OutputStream out = null;
            try {
                // FileOutputStream truncates an existing file, so a put replaces the previous
                // value entirely.
                out = new FileOutputStream(file(key));
                out.write(value.getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(out);
            }
        }
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public String getAsString(String key) {
        synchronized (LOCK) {
            File f = file(key);
            if (!f.exists()) return null;
            InputStream in = null;
            try {
                in = new FileInputStream(f);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // Reads 1 KB chunks to end of file, then decodes all the bytes as UTF-8 at once,
                // so a multi-byte character split across chunks still decodes correctly.
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                return new String(bytes.toByteArray(), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                close(in);
            }
        }
    }

    public boolean remove(String key) {
        synchronized (LOCK) {
            // Returns false when no file existed for the key.
            return file(key).delete();
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * File helpers over app storage: they resolve the files directory, delete trees, copy a bundled
 * asset out, and extract a zip while refusing entries that would land outside the target. The last
 * two share one buffered copy loop.
 */
package com.drataro.opensdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * The app's files directory, ending with a separator.
     */
    public static String getFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * Deletes a file, or a directory with everything in it; a missing path is left alone.
     */
    public static void delete(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because a directory must be empty to delete. The result is
        // ignored, so a failed delete is silent.
        file.delete();
    }

    /**
     * A missing asset is only logged, and dest is then not written.
     */
    public static void copyAsset(Context context, String asset, String dest) {
        try (InputStream in = context.getAssets().open(asset);
             OutputStream out = new FileOutputStream(dest)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void unzip(File zip, String destDir) throws IOException {
        File dir = new File(destDir);
        // The trailing separator keeps a sibling such as /data/out2 from passing a check for
        // /data/out. An entry named ../x resolves to /data/x and is refused.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A zip need not list its directory entries, so each file's parent directories are
                // made here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // ZipInputStream reads only to the end of the current entry, so copy stops
                    // there and the loop moves on to the next entry.
                    copy(in, out);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}

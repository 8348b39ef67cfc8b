/*
 * Unpacks a bundled asset into app storage. initPaths sets the zip path and the output directory
 * under the files path. extractLibrary deletes earlier outputs, copies the asset data.so into
 * files storage, writes a copy with every byte lowered by 2 as compress.zip, and unzips that into
 * the compress directory.
 */
package com.drataro.opensdk.base;

import android.content.Context;

import com.drataro.opensdk.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LibraryExtractor {

    /**
     * Null until initPaths runs; after that it holds the path of the byte-shifted zip that
     * extractLibrary writes.
     */
    public static String zipPath;
    /**
     * Null until initPaths runs; after that it holds the directory that receives the unzipped
     * entries.
     */
    public static String compressDir ;


    protected static void initPaths(Context context) {
        zipPath = FileUtils.getFilesPath(context)+"compress.zip";
        compressDir = FileUtils.getFilesPath(context)+"compress";

        //解压so
        String zipSoFile =  FileUtils.getFilesPath(context) +"data.so";

        extractLibrary(context, zipSoFile);
    }

    private static void extractLibrary(Context context, String zipSoFile) {
        // Old outputs are removed first, so each run works from a fresh copy of the asset.
        FileUtils.delete(zipPath);
        FileUtils.delete(zipSoFile);
        FileUtils.delete(compressDir);

        FileUtils.copyAsset(context,"data.so",zipSoFile);
        LibraryExtractor.decryptFile(zipSoFile, zipPath);

        // Unzip errors are printed and not passed on, so initPaths returns normally either way.
        try {
            FileUtils.unzip(new File(zipPath), compressDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the source is missing, is a directory, or any read or write throws;
     * returns true once the whole shifted copy is written.
     */
    public static boolean decryptFile(String sourcePath, String desPath) {
        File file = new File(sourcePath);
        if (file.exists() && !file.isDirectory()) {
            try {
                FileInputStream source = new FileInputStream(file);
                byte[] srcBytes = new byte[source.available()];
                source.read(srcBytes);
                source.close();
                for (int i = 0; i < srcBytes.length; i++) {
                    // Byte arithmetic wraps: a source byte 0x01 becomes (byte) -1, which is 0xFF
                    // in the output.
                    srcBytes[i] = (byte) (srcBytes[i] - 2);
                }

                FileOutputStream stream = new FileOutputStream(new File(desPath));
                stream.write(srcBytes, 0, srcBytes.length);
                stream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

}

/*
 * File helpers: one builds a unique cache path for a camera photo, and the other loads a whole
 * file into memory as a byte array.
 */
package com.tools.app.net;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {
    /** A new file path for a camera capture, in the app's cache. */
    public static String getPhotoPath(Context context) {
        // The result of mkdirs is ignored, and it also returns false when the directory already
        // exists, so a failure to create it only shows up later when the file is written.
        File dir = new File(context.getCacheDir(), "photo");
        dir.mkdirs();
        // nanoTime gives each call its own name, such as IMG_123456789.jpg; only the path is
        // returned, and no file is created here.
        return new File(dir, "IMG_" + System.nanoTime() + ".jpg").getPath();
    }

    public static byte[] readBytes(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        } else {
            // The buffer is sized to the file length so that a normal read does not need to grow
            // it.
            ByteArrayOutputStream output = new ByteArrayOutputStream((int)file.length());
            BufferedInputStream input = null;

            byte[] result;
            try {
                input = new BufferedInputStream(new FileInputStream(file));
                byte[] buffer = new byte[1024];

                int read;
                // Copies the file in 1 KB chunks until read returns -1 at the end of the stream.
                while(-1 != (read = input.read(buffer, 0, buffer.length))) {
                    output.write(buffer, 0, read);
                }

                result = output.toByteArray();
            } finally {
                // An error while closing the input is only printed, so it does not replace the
                // returned bytes or an earlier exception.
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                output.close();
            }

            return result;
        }
    }
}

/*
 * Reads an entire file into a String, but only while external storage reports mounted; otherwise
 * it returns an empty string without touching the path.
 */
package com.weltario.sheep.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FitnessUtils {

    public static String readExternal(String path) throws IOException {
        StringBuilder sb = new StringBuilder();
        // 如果外部存储已挂载
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            FileInputStream inStream = new FileInputStream(path);
            byte[] buf = new byte[1024];
            int len = inStream.read(buf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // 读取文件内容
            while (len > 0) {
                out.write(buf, 0, len);
                len = inStream.read(buf);
            }
            // Bytes are decoded with the platform default charset.
            sb.append(out.toString());
            inStream.close();
        }
        return sb.toString();
    }
}

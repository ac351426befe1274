/*
 * Saves and reads whole UTF-8 text files in the app's private files directory, and each call opens
 * and closes its own stream.
 */
package com.evdevia.yhulisten;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

// 读写应用私有目录（getFilesDir()）下的文本文件
public class FileHelper {

    private final Context mContext;

    public FileHelper(Context context) {
        mContext = context;
    }

    // 以 content 替换文件 name 的内容
    public void save(String name, String content) throws Exception {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        // MODE_PRIVATE truncates an existing file, so save replaces the content rather than
        // appending to it.
        FileOutputStream out = mContext.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    // 返回文件 name 保存的文本
    public String read(String name) throws Exception {
        // openFileInput throws FileNotFoundException for a missing file, and read passes it on to
        // the caller.
        FileInputStream in = mContext.openFileInput(name);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // All bytes are decoded at once, so a multi-byte character split across two 1024-byte
            // chunks still decodes whole.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}

/*
 * Reads a process name for a pid from /proc/<pid>/cmdline.
 */
package com.quaveza.gcenter.base.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class GCAppTools {

    /**
     * 从 /proc 读取进程名，读取失败时返回 null
     */
    public static String getProcessName(int pid) {
        try (FileInputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            // Keeps the bytes before the first NUL, which is the first argument, out of at most
            // 256 bytes read. A read of -1 or an empty read leaves end at 0 and returns null.
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }
}

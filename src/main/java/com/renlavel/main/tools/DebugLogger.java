package com.renlavel.main.tools;

import android.os.Process;

import com.renlavel.main.entity.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本进程的日志写到日志目录的文件中，关于页面把它作为附件发送
 */
public class DebugLogger extends Thread {
    private static String logPath;

    public DebugLogger() {
        setDaemon(true);
    }

    @Override
    public void run() {
        File dir = new File(StoragePaths.logDir);
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".log");
        FileOutputStream out = null;
        BufferedReader reader = null;
        try {
            out = new FileOutputStream(file, true);
            logPath = file.getAbsolutePath();
            java.lang.Process logcat = Runtime.getRuntime().exec(
                    new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
            reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.write((line + "\n").getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getLogPath() throws FileNotFoundException {
        if (logPath == null || !new File(logPath).exists()) {
            throw new FileNotFoundException("no log file");
        }
        return logPath;
    }
}

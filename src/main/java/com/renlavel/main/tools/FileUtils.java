package com.renlavel.main.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 截图、录像目录的文件操作
 */
public class FileUtils {

    /** 目录不存在时创建，目录可用时返回 true */
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** 目录（含子目录，每台设备一个）下所有文件的完整路径 */
    public static List<String> listFiles(String path) {
        List<String> result = new ArrayList<String>();
        collect(new File(path), result);
        Collections.sort(result);
        return result;
    }

    private static void collect(File dir, List<String> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, result);
            } else {
                result.add(f.getAbsolutePath());
            }
        }
    }
}

/*
 * Helpers for storing uploads: a random 32-character hex name taken from a UUID with its dashes
 * removed, and creation of a file's parent directory under a base path.
 */
package com.template.common.utils;

import java.io.File;
import java.util.UUID;

/**
 * 上传文件工具
 */
public class FileUtil {

    /**
     * 生成不重复的文件名
     */
    public static String getFileNameWithPath() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 目录不存在时创建保存 fileName 的目录
     */
    public static void makeDirs(String fileName, String path) {
        File dir = new File(path, fileName).getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

/*
 * Measures the size of a file, a directory tree or a content URI and converts it to B, KB, MB or
 * GB. getSize chooses the source by whether the path starts with a slash, sums sizes through
 * fileLength and dirLength, and maps any failure to zero. convertSize then applies the requested
 * unit.
 */
package app.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.base.common.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileSizeUtil {
    /**
     * 计算转换给定文件的大小
     *
     * @param size 大小
     * @param type 转换单位    1：B    2:KB    3:MB    4:GB
     * @return long
     */
    public static long convertSize(long size, int type) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Integer division drops the remainder, so 1536 bytes as KB gives 1 and 1048575 bytes as
        // MB gives 0; a type outside 1 to 4 gives 0.
        switch (type) {
            case 1:
                break;
            case 2:
                size = size / 1024;
                break;
            case 3:
                size = size / 1048576;
                break;
            case 4:
                size = size / 1073741824;
                break;
            default:
                size = 0;
        }
        return size;
    }

    /**
     * 获取指定文件的大小
     *
     * @param filePath 文件路径
     * @return long
     */
    public static long getSize(String filePath, int returnType) {
        long blockSize;
        //获取文件大小
        try {
            if (filePath.startsWith("/")) {
                File file = new File(filePath);
                blockSize = file.isDirectory() ? dirLength(file) : fileLength(file);
            } else {
                ContentResolver cr = BaseApplication.getAppContext().getContentResolver();
                    // There is no size lookup for content URIs here, so the stream is read to its
                    // end and the byte counts are summed.
                    InputStream inputSteam = cr.openInputStream(Uri.parse(filePath));
                    try {
                        blockSize = 0;
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = inputSteam.read(buffer)) != -1) {
                            blockSize += read;
                        }
                    } finally {
                        inputSteam.close();
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
            // A null path, an unreadable source or any other exception makes the size 0.
            blockSize = 0L;
            Log.e("获取文件大小", "获取失败!");
        }
        return convertSize(blockSize, returnType);
    }

    /**
     * 获取指定文件大小
     *
     * @return long
     * @throws Exception
     */
    public static long fileLength(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            InputStream inputSteam = new FileInputStream(file);
            try {
                // The size is whatever available() reports for a freshly opened stream.
                size = inputSteam.available();
            } finally {
                inputSteam.close();
            }
        } else {
            // A missing file counts as 0 bytes.
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }


    /**
     * 取得目录长度
     *
     * @return long
     */
    public static long dirLength(File dir) throws Exception {
        long blockSize = 0;
        File[] childrens = dir.listFiles();
        for (int i = 0; i < childrens.length; i++) {
            // Subdirectories are added recursively, so the result covers the whole tree.
            if (childrens[i].isDirectory()) {
                blockSize += dirLength(childrens[i]);
            } else {
                blockSize += fileLength(childrens[i]);
            }
        }
        return blockSize;
    }
}

/*
 * Static helpers for app file storage. They resolve an app data root: the external storage root
 * plus /appdata when it is writable, otherwise an internal getDir folder plus /appdata. Under that
 * root they create cache, download and temp subfolders, and they also measure and format folder
 * sizes, clear the context cache directories, copy files by channel transfer and build timestamped
 * names. Directory getters return null when no root is found or mkdirs fails, and copyFile prints
 * I/O errors instead of throwing them.
 */
package cn.valbefen.androidlib.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtils {

    public static final String INTERNAL_FILES_PATH = "files";
    public static final String FILE_FOLDER = "/appdata";
    public static final String FILE_CACHE = "/cache";
    public static final String FILE_DOWNLOAD = "/download";
    public static final String FILE_TEMP = "/temp";

    /**
     * Deletes the internal cache directory itself, not only its contents. The external cache is
     * deleted only when storage is mounted, and the deletion results are ignored.
     */
    public static void clearAllCache(Context mContext) {
        deleteDir(mContext.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(mContext.getExternalCacheDir());
        }
    }

    /**
     * Copies all of src into dst with one transferFrom call sized to src, truncating any existing
     * dst. Each channel is closed in its own try, so a failing close of one still lets the other
     * close.
     */
    public static void copyFile(File src, File dst) {
        FileChannel inChannel = null, outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Depth-first delete: children go first and then the directory itself. It stops and returns
     * false at the first child that cannot be deleted, and it returns false for null.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A plain file or empty directory is deleted here; for a directory this runs only after
        // every child was removed.
        return dir != null && dir.delete();
    }


    /**
     * 转换文件大小
     */
    public static final String formatFileSize(long fileSize) {
        // Picks the unit by 1024 steps, so 1536 falls in the KB branch, 1536/1024 = 1.5, giving
        // "1.50KB". Zero or negative sizes give an empty string.
        NumberFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize <= 0) {
            fileSizeString = "";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            // Sizes of 1073741824 bytes and above are suffixed "G".
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * 生成系统时间临时文件名称
     */
    public static String generateTempFileName() {
        Date currentTime_2 = new Date(System.currentTimeMillis());
        // The quoted FILE is literal text and the rest is local time to the millisecond, so two
        // calls in the same millisecond give the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("'FILE'_yyyyMMdd_HHmmss_SSS", Locale.US);
        return formatter.format(currentTime_2);
    }

    /**
     * 生成临时图片文件名称
     */
    public static String generateTempImageFileName() {
        Date currentTime = new Date(System.currentTimeMillis());
        // Same pattern as generateTempFileName with an IMG prefix and a .jpg suffix.
        SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_SSS", Locale.US);
        return formatter.format(currentTime) + ".jpg";
    }

    /**
     * 生成临时视频文件名称
     */
    public static String generateTempVideoName() {
        String time = generateTempFileName();
        // The timestamp part holds only digits and underscores, so only the prefix is replaced.
        time = time.replace("FILE", "MP4");
        return time + ".mp4";
    }

    /**
     * 外部存储器 -> 外部存储根目录/appdata
     */
    private static String getExternalFilePath() {
        // An unmounted or unwritable root gives null, so callers fall back to internal storage.
        File file = Environment.getExternalStorageDirectory();
        if (file == null || !file.canWrite()) {
            return null;
        }
        // Returns the path string only; the appdata folder is created later by the directory
        // getters through mkdirs.
        return file.getAbsolutePath() + FILE_FOLDER;
    }

    /**
     * Sums lengths recursively: null gives 0, and a plain file gives its own length.
     */
    public static final long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }

        if (file.isFile()) {
            size = file.length();
            return size;
        }

        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            for (File innerFile : fileList) {
                if (innerFile.isFile()) {
                    size += innerFile.length();
                } else if (innerFile.isDirectory()) {
                    // The directory entry's own File.length() is added as well as its contents.
                    size += innerFile.length();
                    size += getFolderSize(innerFile);
                }
            }
        }
        return size;
    }

    public static final String getFormatFolderSize(File file) {
        long folderSize = getFolderSize(file);
        return formatFileSize(folderSize);
    }

    private static String getInternalDir(Context mContext) {
        // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if absent.
        File file = mContext.getDir(INTERNAL_FILES_PATH, 0);
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath() + FILE_FOLDER;
    }

    /**
     * 获取缓存文件夹 => 根目录/cache
     */
    public static File getCacheDir(Context mContext) {
        // Resolves the root, then ensures root/cache exists; mkdirs also creates a missing
        // /appdata parent.
        String dirPath = getRootFilePath(mContext);
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File file = new File(dirPath + FILE_CACHE);
        if (file.exists()) {
            return file;
        }
        if (file.mkdirs()) {
            return file;
        }
        return null;
    }

    /**
     * 获取下载文件夹 => 根目录/download
     */
    public static File getDownloadDir(Context mContext) {
        // Same pattern as getCacheDir with the /download subfolder.
        String dirPath = getRootFilePath(mContext);
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File file = new File(dirPath + FILE_DOWNLOAD);
        if (file.exists()) {
            return file;
        }
        if (file.mkdirs()) {
            return file;
        }
        return null;
    }

    /**
     * 根目录文件夹
     */
    private static String getRootFilePath(Context mContext) {
        // External storage wins whenever its root is writable; internal storage is only a
        // fallback.
        String path = getExternalFilePath();
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = getInternalDir(mContext);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        // With null here, every directory getter returns null.
        return null;
    }

    /**
     * 缓存目录为app根目录/temp
     */
    public static File getTempDir(Context mContext) {
        // Same pattern as getCacheDir with the /temp subfolder.
        String dirPath = getRootFilePath(mContext);
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File file = new File(dirPath + FILE_TEMP);
        if (file.exists()) {
            return file;
        }
        if (file.mkdirs()) {
            return file;
        }
        return null;
    }

    public static String getTotalCacheSize(Context context) {
        // Measures the same two directories that clearAllCache deletes, under the same mounted
        // check, and formats the sum; a zero total gives an empty string.
        long folderSize = getFolderSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folderSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(folderSize);
    }

    public static boolean isSDMounted() {
        // True only for MEDIA_MOUNTED, so a read-only mount counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}

package com.Player.Core.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageUtils {
    public static boolean useExternalFilesDir = false;
    public static boolean useUserLogDir = false;

    public static String getStorageRoot(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (useExternalFilesDir) {
                return context.getExternalFilesDir(null).getAbsolutePath();
            } else {
                return Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
            }
        } else {
            return Environment.getRootDirectory().getAbsolutePath();
        }
    }

    public static String getAppStorageRoot(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (useExternalFilesDir) {
                return context.getExternalFilesDir(null).getAbsolutePath();
            } else {
                return Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/"
                        + context.getPackageName();
            }
        } else {
            return Environment.getRootDirectory().getAbsolutePath() + "/"
                    + context.getPackageName();
        }
    }

    /**
     * @param bytes image
     * @return bitmap
     */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        return ((bytes != null) ? BitmapFactory.decodeByteArray(bytes, 0,
                bytes.length) : null);
    }

    /**
     * Grabs a frame from the video at the given path.
     * @param videoPath path of the video file
     * @return the frame, or null on failure
     */
    public static Bitmap getVideoFrame(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                throw sneakyThrow(e);
            }
        }
        return bitmap;
    }

    public static byte[] readFileBytes(String strFile) throws Exception {
        FileInputStream fis = new FileInputStream(strFile);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while (-1 != (len = fis.read(buffer))) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byteArrayOutputStream.close();
        fis.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Remove spaces, line breaks, tabs and other characters
     * \r Carriage Return  To the beginning of the current row
     * \n Wrap Text  To the next line
     * \t Tab  Skip to the tab
     * @param str Input Character
     * @return Output Character  Remove spaces, line breaks, tabs and other characters
     */
    public static String removeWhitespace(String str) {
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        } else {
            return "";
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String getTempDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}

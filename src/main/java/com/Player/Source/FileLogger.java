/*
 * Keeps one log file per session and sends log calls to it. setupLogFile picks or creates the
 * file, stores it in the shared static logFile and installs a LogListener that appends each
 * message with a timestamp. The four level methods pass a colour, tag and text to whatever
 * listener logListener holds, so they write nothing until init or setupLogFile has run, and
 * enabled set to false silences them. The trace methods and logSilent produce no output.
 */
package com.Player.Source;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.Player.Core.Utils.StorageUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger
{
  private static File logFile;
  public static boolean enabled = true;

  public static String logTag = "keymatch";
  public static String jarName = "NewLivePlayer.jar";

  /**
   * Public so a caller can install its own sink; each setupLogFile call replaces it.
   */
  public static LogListener logListener = null;

  public static void init(Context context) {
    setupLogFile(context, null);
  }

  @SuppressLint({"SdCardPath", "SimpleDateFormat"})
  public static void setupLogFile(Context context, File aFile) {
    try {
      // An existing file passed in is reused. Otherwise a new file is made under the storage root,
      // in a folder named UserLog or after the package.
      if ((aFile == null) || (!aFile.exists())) {
        String appName = StorageUtils.useUserLogDir ? "UserLog" : context.getPackageName();
        String pathLog = StorageUtils.getStorageRoot(context) + "/" + appName + "/";
        // The four s letters pad the seconds to four digits, so 7 seconds appears as 0007.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = sdf.format(curDate);
        File file = new File(pathLog);
        if (!file.exists()) {
          file.mkdirs();
        }
        // Remove empty log files left over from earlier sessions
        File[] files = file.listFiles();
        if ((files != null) && (files.length > 0)) {
          for (File s : files) {
            if (s.length() == 0L) {
              s.delete();
            }
          }
        }
        // The new file is created only after the sweep for empty files, so the sweep cannot delete
        // it.
        pathLog = pathLog + time + ".log";
        logFile = new File(pathLog);
        logFile.createNewFile();
      } else {
        logFile = aFile;
      }
    } catch (Exception e) {
      // Failures are only printed: logFile keeps its previous value and the listener below is
      // installed anyway.
      e.printStackTrace();
    }

    logListener = new LogListener() {
	@Override
      public void onLog(int color, String tag, String text) {
        // Messages are dropped while there is no file, and null or empty text is never written.
        if ((logFile == null) || (TextUtils.isEmpty(text))) {
          return;
        }

        FileOutputStream outStream = null;
        BufferedWriter writer = null;
        try {
          // The file is opened in append mode and closed again for every message, so no stream
          // stays open between calls. Each entry is one line of time, tag and text ending in CRLF.
          outStream = new FileOutputStream(logFile, true);
          writer = new BufferedWriter(new OutputStreamWriter(outStream));
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
          Date curDate = new Date(System.currentTimeMillis());
          String logStr = sdf.format(curDate) + ":" + tag + "-> " + text;
          writer.write(logStr);
          writer.write("\r\n");
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          try {
            if (writer != null) {
              // Closing the writer flushes its buffer into outStream and closes that stream too,
              // so the later close of outStream has no further effect.
              writer.close();
            }
            if (outStream != null)
              outStream.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
    };
  }

  /**
   * Throws FileNotFoundException when setup has not run or the file has been deleted.
   */
  public static String getLogPath() throws FileNotFoundException {
    if ((logFile == null) || (!logFile.exists())) {
      throw new FileNotFoundException("no log file");
    }
    return logFile.getAbsolutePath();
  }

  public static void traceContext(Context context, String content)
  {
    if (enabled) {
      context.getClass().getSimpleName();
    }
  }

  public static void traceEvent(Context context, String content)
  {
    if (enabled) {
      context.getClass().getSimpleName();
    }
  }

  public static void logDebug(String tag, String text) {
    String log = "";

    if (!enabled) {
      return;
    }
    log = tag + "----->" + text;
    // The file listener installed by setupLogFile ignores the colour argument.
    if (logListener != null)
      logListener.onLog(-16776961, tag, text);
  }

  public static void traceState(Context context, String content)
  {
    if (enabled) {
      context.getClass().getSimpleName();
    }
  }

  public static void logError(String tag, String text) {
    String log = "";
    log = tag + "----->" + text;

    if (!enabled) {
      return;
    }
    log = tag + "----->" + text;
    if (logListener != null)
      logListener.onLog(-65536, tag, text);
  }

  public static void logSilent(String content)
  {
    if (!enabled)
      return;
  }

  /**
   * Unlike getLogPath, this does no check and throws NullPointerException while logFile is null.
   */
  public static String getLogFilePath()
  {
    return logFile.getAbsolutePath();
  }

  public static void traceAction(Context context, String content) {
    if (!enabled)
      return;
    String className = context.getClass().getSimpleName();
  }

  public static void logInfo(String tag, String text) {
    String log = "";

    log = tag + "----->" + text;

    if (!enabled) {
      return;
    }
    log = tag + "----->" + text;
    if (logListener != null)
      logListener.onLog(-16711936, tag, text);
  }

  public static void notifyMediaScanner(Context context) {
    // Broadcasting the media-scanner intent lets the log file be indexed; nothing happens before a
    // file exists.
    if (logFile != null) {
      Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      intent.setData(Uri.fromFile(logFile));
      context.sendBroadcast(intent);
    }
  }

  public static void logWarning(String tag, String text)
  {
    String log = "";
    log = tag + "----->" + text;

    if (!enabled) {
      return;
    }
    log = tag + "----->" + text;
    if (logListener != null) {
      logListener.onLog(Color.rgb(172, 116, 3), tag, text);
    }
  }
}

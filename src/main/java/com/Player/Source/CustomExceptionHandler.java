/*
 * Handles uncaught exceptions by passing them to the default handler captured at construction. If
 * there was none, it prints the message and stack trace to standard error.
 */
package com.Player.Source;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CustomExceptionHandler";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;


    //构造函数取得系统默认的异常处理器
    public CustomExceptionHandler() {
        // Read once here, so this field keeps the earlier handler even if this object is later
        // made the default.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        String msg = "------------ uncaughtException ------------ " + e.getMessage();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        } else {
            System.err.println(TAG + ": " + msg);
            e.printStackTrace();
        }
    }
}

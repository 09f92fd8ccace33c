/*
 * Writes every message to Android's log under the single tag "ZZ"; the methods differ only in
 * priority and in how the text is built.
 */
package unnamed;

import android.util.Log;

/**
 * 日志工具，统一使用一个 TAG 输出
 */
public class Logger {

    private static final String TAG = "ZZ";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void logFormat(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        // The shared tag stays, so the caller's tag goes in front of the message:
        // error("FileDownloader", "x") logs "FileDownloader x".
        Log.e(TAG, tag + " " + msg);
    }
}

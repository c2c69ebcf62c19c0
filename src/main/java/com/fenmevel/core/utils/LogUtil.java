package com.fenmevel.core.utils;

public class LogUtil {
    private static final String TAG = "YLSDK";

    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;

    /**
     * Messages below level are dropped, and VERBOSE lets everything through. For example,
     * setLevel(INFO) drops v and d but keeps i, w and e.
     */
    private static int level = VERBOSE;


    /**
     * The Throwable parameter is never written anywhere, so w(Throwable) and e(Throwable) log only
     * an empty message.
     */
    private static final void verbose(String tag, String msg,
                                      Throwable tr, Object[] args) {
        if (level > VERBOSE) {
            return;
        }
        LogCacheUtils.v(tag, handleMsg(msg, args));
    }

    private static final void debug(String tag, String msg, Throwable tr,
                                    Object[] args) {
        if (level > DEBUG) {
            return;
        }
        LogCacheUtils.d(tag, handleMsg(msg, args));
    }

    private static final void info(String tag, String msg, Throwable tr,
                                   Object[] args) {
        if (level > INFO) {
            return;
        }
        LogCacheUtils.i(tag, handleMsg(msg, args));
    }

    private static final void warn(String tag, String msg, Throwable tr,
                                   Object[] args) {
        if (level > WARN) {
            return;
        }
        LogCacheUtils.w(tag, handleMsg(msg, args));
    }

    private static final void error(String tag, String msg, Throwable tr,
                                    Object[] args) {
        // With five levels defined, errors are dropped only when level is above ERROR. For
        // example, setLevel(6) silences all output.
        if (level > ERROR) {
            return;
        }
        // Errors go to the warn output of LogCacheUtils, the same as warn().
        LogCacheUtils.w(tag, handleMsg(msg, args));
    }

    private static final String handleMsg(String msg, Object[] args) {
        // Without args, msg is used as is, so a literal % needs no escaping. With args it is a
        // format string, and a bad pattern throws IllegalFormatException.
        if (null == args || 0 == args.length) {
            return msg;
        }
        return String.format(msg, args);
    }

    public static final void v(String msg) {
        verbose(TAG, msg, null, null);
    }

    public static final void v(Object msg) {
        // Concatenation turns a null msg into the text "null" instead of passing null on.
        verbose(TAG, "" + msg, null, null);
    }

    public static final void v(String tag, String msg, Object... args) {
        verbose(tag, "" + msg, null, args);
    }

    public static final void v(String tag, String msg, Throwable tr, Object... args) {
        verbose(tag, msg, tr, args);
    }

    public static final void d(String msg) {
        debug(TAG, msg, null, null);
    }

    public static final void d(Object msg) {
        debug(TAG, "" + msg, null, null);
    }

    public static final void d(String tag, String msg, Object... args) {
        debug(tag, msg, null, args);
    }

    public static final void d(String tag, String msg, Throwable tr, Object... args) {
        debug(tag, msg, tr, args);
    }

    public static final void i(String msg) {
        info(TAG, msg, null, null);
    }

    public static final void i(Object msg) {
        info(TAG, "" + msg, null, null);
    }

    public static final void i(String tag, String msg, Object... args) {
        info(tag, msg, null, args);
    }

    public static final void i(String tag, String msg, Throwable tr, Object... args) {
        info(tag, msg, tr, args);
    }

    public static final void w(String msg) {
        warn(TAG, msg, null, null);
    }

    public static final void w(Object msg) {
        warn(TAG, "" + msg, null, null);
    }

    public static final void w(Throwable msg) {
        warn(TAG, "", msg, null);
    }

    public static final void w(String tag, String msg, Object... args) {
        warn(tag, msg, null, args);
    }

    public static final void w(String tag, String msg, Throwable tr, Object... args) {
        warn(tag, msg, tr, args);
    }

    public static final void e(String msg) {
        error(TAG, msg, null, null);
    }

    /**
     * A String msg picks the String overload below, so this one only takes other objects.
     */
    public static final void e(String tag, Object msg, Object... args) {
        error(tag, "" + msg, null, args);
    }

    public static final void e(Throwable msg) {
        error(TAG, "", msg, null);
    }

    public static final void e(String tag, String msg, Object... args) {
        error(tag, msg, null, args);
    }

    public static final void e(String tag, String msg, Throwable tr, Object... args) {
        error(tag, msg, tr, args);
    }
    public static final String getLineInfo() {
        // Index 1 is the caller of getLineInfo, because index 0 is this method itself.
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getFileName() + ":" + ste.getLineNumber();
    }

    /**
     * Applies to all later calls from every thread. There is no range check.
     */
    public static void setLevel(int level) {
        LogUtil.level = level;
    }

}

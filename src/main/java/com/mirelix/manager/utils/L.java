package com.mirelix.manager.utils;

import android.util.Log;

/**
 * 日志类
 */
public final class L {
    private L() {

    }

    /**
     * Logs with Log.v.
     */
    public static void v(Throwable throwable) {
        // The message is just "method(): " with the throwable attached.
        log(Log.VERBOSE, throwable, null);
    }

    /**
     * Logs with Log.v.
     *
     * @param format
     *            used as in {@link String#format}
     * @param args
     *            used as in {@link String#format}
     */
    public static void v(Object format, Object... args) {
        log(Log.VERBOSE, null, format, args);
    }

    public static void v(Throwable throwable, Object format, Object... args) {
        log(Log.VERBOSE, throwable, format, args);
    }

    /**
     * Logs with Log.d.
     */
    public static void d(Throwable throwable) {
        log(Log.DEBUG, throwable, null);
    }

    /**
     * Logs with Log.d.
     *
     * @param format
     *            used as in {@link String#format}
     * @param args
     *            used as in {@link String#format}
     */
    public static void d(Object format, Object... args) {
        log(Log.DEBUG, null, format, args);
    }

    public static void d(Throwable throwable, Object format, Object... args) {
        log(Log.DEBUG, throwable, format, args);
    }

    /**
     * Logs with Log.i.
     */
    public static void i(Throwable throwable) {
        log(Log.INFO, throwable, null);
    }

    /**
     * Logs with Log.i.
     *
     * @param format
     *            used as in {@link String#format}
     * @param args
     *            used as in {@link String#format}
     */
    public static void i(Object format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    public static void i(Throwable throwable, Object format, Object... args) {
        log(Log.INFO, throwable, format, args);
    }

    /**
     * Logs with Log.w.
     */
    public static void w(Throwable throwable) {
        log(Log.WARN, throwable, null);
    }

    /**
     * Logs with Log.w.
     *
     * @param format
     *            used as in {@link String#format}
     * @param args
     *            used as in {@link String#format}
     */
    public static void w(Object format, Object... args) {
        log(Log.WARN, null, format, args);
    }

    public static void w(Throwable throwable, Object format, Object... args) {
        log(Log.WARN, throwable, format, args);
    }

    /**
     * Logs with Log.e.
     */
    public static void e(Throwable throwable) {
        log(Log.ERROR, throwable, null);
    }

    /**
     * Logs with Log.e.
     *
     * @param format
     *            used as in {@link String#format}
     * @param args
     *            used as in {@link String#format}
     */
    public static void e(Object format, Object... args) {
        log(Log.ERROR, null, format, args);
    }

    public static void e(Throwable throwable, Object format, Object... args) {
        log(Log.ERROR, throwable, format, args);
    }

    private static void log(int pType, Throwable throwable, Object format, Object... args) {
        // Index 4 assumes exactly one public v/d/i/w/e overload between the caller and log().
        // Adding another wrapper layer would make the tag name the wrong frame.
        StackTraceElement traceElement = Thread.currentThread().getStackTrace()[4];
        // Tag为[THREAD]CLASS<LINE>
        String tmpClassName = traceElement.getClassName();
        // Drops the package, so "com.a.b.Foo" becomes "Foo"; a nested class keeps its
        // "Outer$Inner" form.
        String className = tmpClassName.substring(tmpClassName.lastIndexOf(".") + 1);
        int line = traceElement.getLineNumber();
        String methodName = traceElement.getMethodName();
        String tag = "[" + Thread.currentThread().getId() + "]" + className + "<" + line + ">";

        // Log内容为METHOD(): {FORMAT: ARGS}
        StringBuilder builder = new StringBuilder();
        builder.append(methodName).append("(): ");
        if (format != null) {
            try {
                // Called with no args, args is an empty array, not null, so the text still goes
                // through String.format and a stray '%' throws. A format that is not a String, or
                // one that is missing arguments, lands in the catch and is logged raw after a
                // fixed prefix.
                builder.append(args == null ? format.toString() : String.format((String) format, args));
            } catch (Exception e) {
                builder.append("日志格式化异常：").append(format.toString());
                e.printStackTrace();
            }
        }

        // Any other level logs nothing; only the five public groups call log().
        switch (pType) {
        case Log.VERBOSE:
            if (throwable != null) {
                Log.v(tag, builder.toString(), throwable);
            } else {
                Log.v(tag, builder.toString());
            }
            break;
        case Log.DEBUG:
            if (throwable != null) {
                Log.d(tag, builder.toString(), throwable);
            } else {
                Log.d(tag, builder.toString());
            }
            break;
        case Log.INFO:
            if (throwable != null) {
                Log.i(tag, builder.toString(), throwable);
            } else {
                Log.i(tag, builder.toString());
            }
            break;
        case Log.WARN:
            if (throwable != null) {
                Log.w(tag, builder.toString(), throwable);
            } else {
                Log.w(tag, builder.toString());
            }
            break;
        case Log.ERROR:
            if (throwable != null) {
                Log.e(tag, builder.toString(), throwable);
            } else {
                Log.e(tag, builder.toString());
            }
            break;
        }
    }

}

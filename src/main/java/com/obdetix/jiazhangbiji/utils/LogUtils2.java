/*
 * Cuts log text into pieces of at most 3072 characters and, for each piece, resolves the first
 * stack frame outside Thread and this class as "(File.java:line)". Every entry point first checks
 * the shared static enabled flag and does nothing when it is false. The static entry points lock
 * on the class object and the instance ones lock on their own instance, so the two groups do not
 * exclude each other. All of them still pass through getCallerLocation, which holds the class
 * lock.
 */
package com.obdetix.jiazhangbiji.utils;

/**
 * 按长度分段处理日志内容
 */
public class LogUtils2 {
    private static boolean enabled = true;
    /**
     * Piece size in characters: 3 * 1024 = 3072.
     */
    private static final int MAX_CHUNK_LENGTH = 3 * 1024;// 分段的阈值长度，单位：字符

    /**
     * 同步处理日志，按长度分段
     *
     * @param content
     */
    public synchronized static void logSynced(String content) {
        if (!enabled) return;
        String[] lines = splitIntoChunks(content);
        for (String line : lines) {
            getCallerLocation();
        }
    }

    /**
     * 非同步处理日志，按长度分段
     *
     * @param content
     */
    public static void log(String content) {
        if (!enabled) return;
        String[] lines = splitIntoChunks(content);
        for (String line : lines) {
            getCallerLocation();
        }
    }

    /**
     * Skips native frames, Thread frames (getStackTrace itself shows up as one) and frames of this
     * class, so the first frame left is the code that called the logger. Returns an empty string
     * if no frame qualifies.
     */
    private synchronized static String getCallerLocation() {
        StringBuilder result = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                if (!element.isNativeMethod() &&
                        !element.getClassName().equals(Thread.class.getName()) &&
                        !element.getClassName().equals(LogUtils2.class.getName())) {
                    result.append("(")
                            .append(element.getFileName())
                            .append(":")
                            .append(element.getLineNumber())
                            .append(")");
                    break;
                }
            }
        }
        return result.toString();
    }

    /**
     * 分割字符串
     *
     * @param content
     * @return
     */
    private static String[] splitIntoChunks(String content) {
        String resultStr;
        int totalLength = content.length();
        // One more slot than there are full pieces. For 7000 characters, count is 3 and the pieces
        // are [0,3072), [3072,6144) and [6144,7000). An exact multiple such as 6144 leaves the
        // last piece empty, and empty content gives one empty piece. Null content throws on
        // length().
        int count = totalLength / MAX_CHUNK_LENGTH + 1;
        String[] resultArray = new String[count];
        int startIndex = 0;
        for (int i = 0; i < count; i++) {
            int endIndex = startIndex + MAX_CHUNK_LENGTH;
            if (endIndex < totalLength) {
                resultStr = content.substring(startIndex, endIndex);
                resultArray[i] = resultStr;
                startIndex = endIndex;
            } else {
                resultStr = content.substring(startIndex, totalLength);
                resultArray[i] = resultStr;
                startIndex = totalLength;
            }
        }
        return resultArray;
    }

    public synchronized void logDebug(String content) {
        if (!enabled) return;
        String[] lines = splitIntoChunks(content);
        for (String line : lines) {
            getCallerLocation();
        }
    }

    public synchronized void logEncoded(String content) {
        if (!enabled) return;
        try {
            // The text is passed through ParseUtils.format before it is split. Any exception from
            // that call or from the steps after it is printed and swallowed.
            content = ParseUtils.format(content);
            String[] lines = splitIntoChunks(content);
            for (String line : lines) {
                getCallerLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    public synchronized void logChunked(String content) {
        if (!enabled) return;
        String[] lines = splitIntoChunks(content);
        for (String line : lines) {
            getCallerLocation();
        }
    }
}

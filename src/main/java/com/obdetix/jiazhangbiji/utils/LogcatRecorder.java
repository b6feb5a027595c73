/*
 * Records this process's warning and error logcat output into one file per day in a log directory.
 * getInstance builds the single recorder, which resolves the directory (the external files "log"
 * folder when none is given) and creates it. start then runs a LogcatReader on a new thread, which
 * opens today's file for appending and adds each line containing the process id with a timestamp.
 * The directory path is a static field shared by the recorder, the reader and deleteFilesExcept.
 */
package com.obdetix.jiazhangbiji.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

/**
 * 将本进程的 logcat 警告与错误日志写入按天命名的日志文件（logcat-yyyyMMdd.log），
 * 当天日志文件已存在时，删除日志目录下的其他文件。
 */
public class LogcatRecorder {

    /**
     * Static so that the static deleteFilesExcept can reach it; only the constructor sets it, so
     * deleteFilesExcept depends on a recorder having been built first.
     */
    private static String logDir;
    private Thread thread;
    private int processId;
    private static LogcatRecorder instance;

    private LogcatRecorder(Context context, String logDir) {
        processId = android.os.Process.myPid();
        if (TextUtils.isEmpty(logDir)) {
            LogcatRecorder.logDir = context.getExternalFilesDir("log").getAbsolutePath();
        } else {
            LogcatRecorder.logDir = logDir;
        }
        File dir = new File(LogcatRecorder.logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 删除日志目录下的文件，（除了 fileName1 文件）
     * @param fileName1 需要保留的文件名
     */
    public static void deleteFilesExcept(String fileName1) {
        // Deletes every entry whose name differs from fileName1, so passing today's
        // "logcat-<stamp>.log" removes earlier days' logs; a null or empty listing returns without
        // doing anything.
        File dir = new File(logDir);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String fileName2 = files[i].getName();
            if (!fileName1.equals(fileName2)) { // 不等于则删除
                files[i].delete();
            }
        }
    }

    public static LogcatRecorder getInstance(Context context, String logDir) {
        // Only the first call builds the recorder; later calls return that same recorder and
        // ignore their context and logDir.
        if (instance == null) {
            instance = new LogcatRecorder(context, logDir);
        }
        return instance;
    }

    public void start() {
        // The thread field is never cleared, so only the first call to start launches a reader.
        if (thread == null) {
            thread = new Thread(new LogcatReader(processId, logDir));
            thread.start();
        }
    }

    private static class LogcatReader implements Runnable {
        private String command;
        private String pidString;

        private Process process;
        private BufferedReader reader;
        private FileOutputStream logStream;

        public LogcatReader(int processId, String logDir) {
            pidString = "" + processId;
            try {
                // The name carries an eight-digit year-month-day stamp, so each day gets its own
                // file and a restart on the same day appends to it.
                File file = new File(logDir, "logcat-" + DateFormats.currentDateStamp() + ".log");
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    //删除不是今天产生的文件
                    deleteFilesExcept(file.getName());
                }
                // Opened in append mode; if anything above throws, logStream stays null and run
                // writes nothing.
                logStream = new FileOutputStream(file, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            command = "logcat *:e *:w | grep \"(" + pidString + ")\"";
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0) continue;
                    // Drops lines that do not contain the process id; each kept line gets a local
                    // timestamp, to the second, in front.
                    if (logStream != null && line.contains(pidString)) {
                        logStream.write((DateFormats.currentTimestamp() + " " + line + "\r\n").getBytes()); // windows换行：\r\n
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Destroying logcat before closing the streams ends the child process even when
                // reading stopped on an exception.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                try {
                    if (reader != null) {
                        reader.close();
                        reader = null;
                    }
                    if (logStream != null) {
                        logStream.close();
                        logStream = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @SuppressLint("SimpleDateFormat")
    private static class DateFormats {

        public static String currentDateStamp() {
            // Creates a new formatter on each call because SimpleDateFormat instances hold mutable
            // state and are not thread-safe.
            return new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        }
        public static String currentTimestamp() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        }
    }
}

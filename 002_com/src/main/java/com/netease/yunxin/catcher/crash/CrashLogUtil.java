/*
 * Builds and writes crash log files and converts throwables and strings into values for those
 * logs. buildReportHeader puts a device-information block in front of a stack trace. writeLogFile
 * stores that text, optionally preceded by a one-line JSON header of custom fields, in a freshly
 * recreated file. CrashMonitor later reads that first line back as JSON, so the header must stay
 * on a single first line.
 */
package com.netease.yunxin.catcher.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 崩溃日志包装工具类
 */
public final class CrashLogUtil {

    /**
     * @param trace   traceinfo
     */
    public static String buildReportHeader(String trace, Context context) {
        // A LinkedHashMap keeps insertion order, so the lines appear in exactly this order. Each
        // key already ends in " : ", so a line reads like "model : X".
        Map<String, String> headerMap = new LinkedHashMap<>();
        headerMap.put("manufacturer : ", Build.MANUFACTURER);
        headerMap.put("board : ", Build.BOARD);
        headerMap.put("model : ", Build.MODEL);
        headerMap.put("version : ", String.valueOf(Build.VERSION.SDK_INT));
        headerMap.put("display : ", Build.DISPLAY);
        headerMap.put("rooted : ", DeviceUtils.isRooted() ? "yes" : "no");
        headerMap.put("battery : ", DeviceUtils.getBatteryInfo(context));
        headerMap.put("ram avail : ", DeviceUtils.getAvailableRam(context));
        headerMap.put("disk avail : ", DeviceUtils.getAvailableDisk());
        // A new SimpleDateFormat is created on each call, which avoids sharing one formatter
        // between threads.
        headerMap.put("time : ", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        String lineSeparator = System.getProperty("line.separator");
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("************************* base header *************************").append(lineSeparator);
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            contentBuilder.append(entry.getKey()).append(entry.getValue()).append(lineSeparator);
        }
        // Two blank lines separate the device block from the trace section, and two more end the
        // report.
        contentBuilder.append(lineSeparator).append(lineSeparator)
                .append("************************* trace info *************************").append(lineSeparator)
                .append(trace).append(lineSeparator)
                .append(lineSeparator).append(lineSeparator);
        return contentBuilder.toString();
    }

    /**
     * @param contents
     * 报告内容
     */
    public static File writeLogFile(String fileNamePath, String contents, String fileName, HashMap<String, String> customHeader) {
        // Returns null without writing whenever external storage is not mounted, even when
        // fileNamePath names an app-private internal directory.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        File file = null;
        BufferedWriter bw = null;
        try {
            file = new File(fileNamePath, fileName);

            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // An existing file of the same name is deleted and recreated, so the append-mode
            // writer below always starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            bw = new BufferedWriter(new FileWriter(file, true));

            String classHeaderJson = "";
            if (customHeader != null && !customHeader.isEmpty()) {
                // JSONObject's toString emits a single line, so the custom header becomes line one
                // and is followed by a blank line. When customHeader is null or empty, nothing is
                // written before the contents.
                classHeaderJson = new JSONObject(customHeader) + System.getProperty("line.separator") + System.getProperty("line.separator");
            }

            bw.append(classHeaderJson);
            bw.append(contents);
            bw.flush();
            // The file is returned only after the flush succeeds; any exception falls through to
            // the null return, and the writer is closed in both cases.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DeviceUtils.closeQuietly(bw);
        }

        return null;
    }

    public static String getStackTraceString(Throwable throwable) {
        StringWriter stringWrite = null;
        PrintWriter printWriter = null;
        try {
            stringWrite = new StringWriter();

            printWriter = new PrintWriter(stringWrite);
            // Prints the top-level trace and then, in the loop, the full trace of each cause in
            // turn, from nearest to deepest.
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }

            return stringWrite.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stringWrite != null) {
                try {
                    stringWrite.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (printWriter != null) {
                printWriter.close();
            }
        }

        // Reached only when printing throws. The empty result makes CrashMonitor.reportCrash skip
        // the crash.
        return "";
    }

    /**
     * Returns 0 for null, empty or non-numeric input, for example "12a" gives 0, so callers cannot
     * tell a parse failure from a real zero.
     */
    public static long parseLongSafe(String val) {
        try {
            return Long.parseLong(val);
        } catch (Exception e) {
            return 0;
        }

    }
}

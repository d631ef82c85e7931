/*
 * Sends log text to logcat when enabled is set and, whatever that flag is, appends it with a
 * timestamp to a file once setLogLocation has given both a directory and a file name. log and
 * logException each turn their input into one string and pass it to writeLog, which is the only
 * method that touches the file.
 */
package app.core;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppLog {
	public static boolean enabled;
	public static String logDir;
	public static String logFileName;

	@SuppressLint("SimpleDateFormat")
	public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yy-MM-dd H:m:s", Locale.CHINA);

	public static void log(int type, String tag, String string) {
		if (AppLog.enabled)
			Log.println(type, tag, string);
		
		// This line is built even when enabled is false; log(Log.INFO, "net", "up") yields "[4,
		// net, up]" because Log.INFO is 4.
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(type);
		sb.append(", ");
		sb.append(tag);
		sb.append(", ");
		sb.append(string);
		sb.append("]");
		AppLog.writeLog(sb.toString());
	}

	public static void logException(Exception e) {
		if (AppLog.enabled)
			e.printStackTrace();
		
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		
		pw.flush();
		sw.flush();
		try {
			sw.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		pw.close();	
		AppLog.writeLog(sw.toString());
	}
	
	public static void setLogLocation(String logDir, String logFileName) {
		AppLog.logDir = logDir;
		AppLog.logFileName = logFileName;
	}
		
	public static void writeLog(String s) {
		if (AppLog.logDir == null || AppLog.logFileName == null)
			return;
		
		StringBuffer sb = new StringBuffer();
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(new Date());
				
		sb.append("[");
		sb.append(AppLog.timestampFormat.format(calendar1.getTime()));
		sb.append("]");
		sb.append(s);
		// Lines end in CRLF, and the unpadded pattern prints 9:05:07 as 9:5:7. File.length() is 0
		// for a missing file, so the first write takes the appending branch.
		sb.append("\r\n");
		
		// over 16 MB: overwrite the file instead of appending
		if (new File(AppLog.logDir, AppLog.logFileName).length() > 16 * 1024 * 1024)
			k.a.a.a.a.i(AppLog.logDir, AppLog.logFileName, sb.toString(), "UTF-8", false);
		else
			k.a.a.a.a.i(AppLog.logDir, AppLog.logFileName, sb.toString(), "UTF-8", true);
	}
}

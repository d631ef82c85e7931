package app.eventbus.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Formats MLog's messages and writes them through the xlog facade, tagged with the class that
 * called MLog (the logging classes themselves, added with {@link #addLogStackClass}, are skipped).
 */
public class Printer {

    private final List<String> stackClasses;

    public Printer() {
        stackClasses = new CopyOnWriteArrayList<>();
        stackClasses.add(Printer.class.getName());
        stackClasses.add(TagPrinter.class.getName());
        stackClasses.add("com.drarezo.log.MLog");
    }

    Printer(Printer parent) {
        stackClasses = parent.stackClasses;
    }

    public void addLogStackClass(Class logClazz) {
        stackClasses.add(logClazz.getName());
    }

    public TagPrinter tag(String tag) {
        return new TagPrinter(this, tag);
    }

    protected String tag() {
        String prefix = DefaultLogConfig.getInstance().getTagPrefix();
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!stackClasses.contains(name) && !name.startsWith("java.")) {
                String simple = name.substring(name.lastIndexOf('.') + 1);
                return prefix + "-" + simple + "(" + element.getMethodName() + ":" + element.getLineNumber() + ")";
            }
        }
        return prefix;
    }

    private void print(int priority, String message) {
        if (!DefaultLogConfig.getInstance().isEnable()) {
            return;
        }
        String tag = tag();
        switch (priority) {
            case Log.VERBOSE: com.tencent.mars.xlog.Log.v(tag, message); break;
            case Log.DEBUG: com.tencent.mars.xlog.Log.d(tag, message); break;
            case Log.INFO: com.tencent.mars.xlog.Log.i(tag, message); break;
            case Log.WARN: com.tencent.mars.xlog.Log.w(tag, message); break;
            case Log.ERROR: com.tencent.mars.xlog.Log.e(tag, message); break;
            default: com.tencent.mars.xlog.Log.f(tag, message); break;
        }
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.US, message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    private static String toText(Object object) {
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        if (object instanceof Object[]) {
            return java.util.Arrays.deepToString((Object[]) object);
        }
        return String.valueOf(object);
    }

    public void v(String message, Object... args) { print(Log.VERBOSE, format(message, args)); }

    public void d(String message, Object... args) { print(Log.DEBUG, format(message, args)); }

    public void i(String message, Object... args) { print(Log.INFO, format(message, args)); }

    public void w(String message, Object... args) { print(Log.WARN, format(message, args)); }

    public void e(String message, Object... args) { print(Log.ERROR, format(message, args)); }

    public void e(Throwable throwable) { print(Log.ERROR, toText(throwable)); }

    public void wtf(String message, Object... args) { print(Log.ASSERT, format(message, args)); }

    public void verboseObject(Object object) { print(Log.VERBOSE, toText(object)); }

    public void debugObject(Object object) { print(Log.DEBUG, toText(object)); }

    public void infoObject(Object object) { print(Log.INFO, toText(object)); }

    public void warnObject(Object object) { print(Log.WARN, toText(object)); }

    public void errorObject(Object object) { print(Log.ERROR, toText(object)); }

    public void wtfObject(Object object) { print(Log.ASSERT, toText(object)); }

    public void json(String json) {
        String text = json;
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException | NullPointerException e) {
            text = "Invalid Json: " + json;
        }
        print(Log.DEBUG, text);
    }

    public void xml(String xml) {
        String text;
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
            text = writer.toString();
        } catch (Exception e) {
            text = "Invalid Xml: " + xml;
        }
        print(Log.DEBUG, text);
    }
}

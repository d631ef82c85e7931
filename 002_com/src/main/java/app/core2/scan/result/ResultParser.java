package app.core2.scan.result;

import com.branoro.brcode.result.MideaAddressBookParsedResult;
import com.branoro.brcode.result.MideaParsedResult;
import com.branoro.brcode.result.ParsedResult;
import com.branoro.brcode.result.ParsedResultType;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells what a scanned text is: a contact card, the app's JSON or link, a web address, or plain text.
 */
public class ResultParser {
    private static final Pattern X_IDENTIFY = Pattern.compile("X-IDENTIFY[^:\\r\\n]*:([^;\\r\\n]*)",
            Pattern.CASE_INSENSITIVE);

    public static ParsedResult parseResult(Result rawResult) {
        String text = rawResult.getText() == null ? "" : rawResult.getText().trim();
        com.google.zxing.client.result.ParsedResult zxing =
                com.google.zxing.client.result.ResultParser.parseResult(rawResult);
        if (zxing instanceof AddressBookParsedResult) {
            Matcher matcher = X_IDENTIFY.matcher(text);
            return new MideaAddressBookParsedResult(text, (AddressBookParsedResult) zxing,
                    matcher.find() ? matcher.group(1).trim() : "");
        }
        if (text.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                if (text.contains("ServiceNumber")) {
                    return new ParsedResult(ParsedResultType.MXP, text);
                }
                if (json.has("action")) {
                    return new ParsedResult(ParsedResultType.MIDEA_JSON, text);
                }
            } catch (JSONException ignored) {
                // not JSON: plain text
            }
            return new ParsedResult(ParsedResultType.TEXT, text);
        }
        String lower = text.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("ftp://")
                || zxing instanceof URIParsedResult && !text.contains("://")) {
            return new ParsedResult(ParsedResultType.URI, text);
        }
        if (text.contains("://")) {
            try {
                URI uri = new URI(text);
                if (uri.getHost() != null) {
                    return new MideaParsedResult(text, uri.getHost(), queryOf(uri));
                }
            } catch (URISyntaxException ignored) {
                // not a link: plain text
            }
        }
        return new ParsedResult(ParsedResultType.TEXT, text);
    }

    private static Map<String, Object> queryOf(URI uri) {
        Map<String, Object> value = new HashMap<>();
        String query = uri.getRawQuery();
        if (query == null) {
            return value;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                value.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return value;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}

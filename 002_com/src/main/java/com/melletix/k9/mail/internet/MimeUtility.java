package com.melletix.k9.mail.internet;

import org.apache.james.mime4j.codec.DecodeMonitor;
import org.apache.james.mime4j.codec.DecoderUtil;
import org.apache.james.mime4j.util.MimeUtil;

import java.net.URLConnection;
import java.util.Locale;

/**
 * Header value helpers: unfolding, encoded words (decoded by mime4j), parameters and types.
 */
public class MimeUtility {
    public static final String DEFAULT_ATTACHMENT_MIME_TYPE = "application/octet-stream";

    public static String unfold(String s) {
        if (s == null) {
            return null;
        }
        return s.replaceAll("\r|\n", "");
    }

    public static String unfoldAndDecode(String s) {
        if (s == null) {
            return null;
        }
        return DecoderUtil.decodeEncodedWords(unfold(s), DecodeMonitor.SILENT);
    }

    /**
     * Returns the value of the named parameter of a header value such as
     * {@code attachment; filename="a.txt"}, or its leading value when name is null.
     */
    public static String getHeaderParameter(String headerValue, String parameterName) {
        if (headerValue == null) {
            return null;
        }
        headerValue = headerValue.replaceAll("\r|\n", "");
        String[] parts = headerValue.split(";");
        if (parameterName == null && parts.length > 0) {
            return parts[0].trim();
        }
        for (String part : parts) {
            String trimmed = part.trim();
            int eq = trimmed.indexOf('=');
            if (eq > 0 && trimmed.substring(0, eq).trim().equalsIgnoreCase(parameterName)) {
                String value = trimmed.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    public static String getMimeTypeByExtension(String filename) {
        String type = filename == null ? null : URLConnection.guessContentTypeFromName(filename.toLowerCase(Locale.US));
        return type != null ? type : DEFAULT_ATTACHMENT_MIME_TYPE;
    }

    public static boolean isMultipart(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.US).startsWith("multipart/");
    }

    public static boolean isSameMimeType(String mimeType, String otherMimeType) {
        return mimeType != null && mimeType.equalsIgnoreCase(otherMimeType);
    }

    /**
     * Text goes quoted-printable, whole messages 8bit, everything else base64.
     */
    public static String getEncodingforType(String type) {
        if (type == null) {
            return MimeUtil.ENC_BASE64;
        }
        String lower = type.toLowerCase(Locale.US);
        if (lower.startsWith("text/")) {
            return MimeUtil.ENC_QUOTED_PRINTABLE;
        } else if (lower.equals("message/rfc822") || isMultipart(lower)) {
            return MimeUtil.ENC_8BIT;
        }
        return MimeUtil.ENC_BASE64;
    }
}

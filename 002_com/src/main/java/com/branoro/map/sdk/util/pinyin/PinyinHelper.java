package com.branoro.map.sdk.util.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Writes Chinese text in pinyin (through pinyin4j), for sorting names by letter. */
public final class PinyinHelper {
    private PinyinHelper() {
    }

    /**
     * Each Chinese character becomes its first reading, the readings joined by separator; any other
     * character is kept as it is. A null text gives "".
     */
    public static String convertToPinyinString(String text, String separator, PinyinFormat format) {
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat out = new HanyuPinyinOutputFormat();
        out.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        out.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        out.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        boolean lastWasPinyin = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, out);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (readings != null && readings.length > 0) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(readings[0]);
                lastWasPinyin = true;
            } else {
                if (lastWasPinyin) {
                    sb.append(separator);
                }
                sb.append(c);
                lastWasPinyin = false;
            }
        }
        return sb.toString();
    }
}

package com.drarezo.im.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * <pre>
 *      消息体转换：把消息的 body 文本按类型/子类型转成对应的模型对象
 * </pre>
 */
public interface Converter {

    class Factory {
        /**
         * @return body 对应的对象；不认识的类型：json 对象或数组的 body 返回其 JsonElement（群通知等按此读取），其余返回 body 本身
         */
        public Object msgBodyConverter(int type, int subType, String body) {
            try {
                JsonElement json = JsonParser.parseString(body);
                return json.isJsonObject() || json.isJsonArray() ? json : body;
            } catch (RuntimeException e) {
                return body;
            }
        }
    }
}

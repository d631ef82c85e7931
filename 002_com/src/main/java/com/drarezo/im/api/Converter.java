package com.drarezo.im.api;

/**
 * <pre>
 *      消息体转换：把消息的 body 文本按类型/子类型转成对应的模型对象
 * </pre>
 */
public interface Converter {

    class Factory {
        /**
         * @return body 对应的对象；不认识的类型返回 body 本身或 null
         */
        public Object msgBodyConverter(int type, int subType, String body) {
            return body;
        }
    }
}

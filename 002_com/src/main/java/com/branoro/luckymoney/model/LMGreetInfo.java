package com.branoro.luckymoney.model;

import java.util.List;

/**
 * The greetings a sender may pick, by category.
 */
public class LMGreetInfo extends LMBase {

    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        public String category;
        public String content;

        public String getCategory() {
            return category;
        }

        public String getContent() {
            return content;
        }
    }
}

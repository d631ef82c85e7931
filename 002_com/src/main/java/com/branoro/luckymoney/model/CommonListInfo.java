package com.branoro.luckymoney.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list and whether another page follows.
 */
public class CommonListInfo<T> {

    public List<T> list = new ArrayList<>();
    public boolean hasNextPage;
    public int total;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getTotal() {
        return total;
    }

    /** Reads a page from its JSON, its items as the given class; null JSON gives null. */
    public static <T> CommonListInfo<T> objectFromData(String json, Class<T> itemClass) {
        return new Gson().fromJson(json, TypeToken.getParameterized(CommonListInfo.class, itemClass).getType());
    }
}

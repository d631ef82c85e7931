package util.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 集合工具
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * 数组转为可修改的列表
     */
    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    /**
     * long 数组转为可修改的 Long 列表
     */
    public static List<Long> toList(long[] items) {
        List<Long> list = new ArrayList<>();
        if (items != null) {
            for (long item : items) {
                list.add(item);
            }
        }
        return list;
    }
}

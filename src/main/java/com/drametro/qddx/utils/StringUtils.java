package com.drametro.qddx.utils;

public class StringUtils {

    /**
     * The items joined with the separator, e.g. ["a", "b"] with "," gives "a,b".
     */
    public static String join(Iterable<?> items, String separator) {
        return joinTag(items, separator, "");
    }

    /**
     * The items, each prefixed with the tag, joined with the separator, e.g. ["a.jpg", "b.jpg"]
     * with "," and "image:" gives "image:a.jpg,image:b.jpg". Null items give "".
     */
    public static String joinTag(Iterable<?> items, String separator, String tag) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(tag).append(item);
            }
        }
        return builder.toString();
    }
}

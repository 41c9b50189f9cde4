/*
 * Wraps one shared Gson instance that turns objects into text and turns text back into an entity
 * or a typed list. Both parsers treat null input, whitespace-only input and any exception thrown
 * while parsing the same way, so callers check for a null entity or an empty list rather than
 * catching exceptions.
 */
package com.zenroro.beat.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 转换
 */
public class GSONHelper {

    /**
     * Gson instances are thread-safe, so this single static instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 解析失败或内容为空时返回null
     */
    public static <T> T convertEntity(String json, Class<T> cls) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 总是返回可修改的列表，内容为空或解析失败时为空列表
     */
    public static <T> List<T> convertList(String json, Class<T> cls) {
        List<T> list = null;
        if (json != null && json.trim().length() != 0) {
            try {
                // TypeToken.getParameterized builds the List<cls> type at run time; with a bare
                // List.class, Gson would fill the list with maps instead of cls objects.
                list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
            } catch (Exception e) {
                list = null;
            }
        }
        // Gson returns null for the literal text null, so this check also turns that input into an
        // empty list.
        return list != null ? list : new ArrayList<T>();
    }
}

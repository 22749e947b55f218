/*
 * Stores a list under one key of a private SharedPreferences file as a Gson JSON array and reads
 * it back. Writes use apply, so they are queued rather than written at once.
 */
package com.pridenix.ningxia.view;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一个列表以 JSON 存进 SharedPreferences（如编辑过的新闻、视频频道）
 */
public class SPListSaveUtil {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SPListSaveUtil(Context context, String file) {
        preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String key, List<T> list) {
        preferences.edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * 没存过时返回空列表
     */
    public <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = preferences.getString(key, null);
        if (json != null) {
            // Each array element is deserialized on its own with the given class, because the
            // element type is not known from a plain List. A stored value that is not a JSON array
            // makes getAsJsonArray throw.
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, cls));
            }
        }
        return list;
    }
}

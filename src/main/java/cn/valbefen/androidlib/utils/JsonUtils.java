package cn.valbefen.androidlib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions between JSON text and beans.
 */
public class JsonUtils {

    /**
     * A Gson instance is thread-safe, so a single shared instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Parses a JSON array into a new, modifiable list of cls.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // This throws if json is not an array.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            // Converting each element with cls avoids the erased element type that fromJson with
            // List.class would give.
            list.add(GSON.fromJson(element, cls));
        }
        return list;
    }
}

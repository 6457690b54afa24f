package tech.welridex.tuner.tuner.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ObjectParser {
    private static final Gson gson = new Gson();

    /**
     * Parses JSON text into clazz, or gives null when the text is null or not valid for it.
     */
    public static <T> T parse(String text, Class<T> clazz) {
        try {
            return gson.fromJson(text, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

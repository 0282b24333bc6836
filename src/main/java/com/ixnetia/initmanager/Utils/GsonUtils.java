package com.ixnetia.initmanager.Utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class GsonUtils {

    public static String getValue(String json, String key) {
        try {
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Converts between Java objects and JSON with Gson and reads single fields with org.json. Most
 * methods catch parse failures, print the stack trace and return null (0 for getIntValue), so
 * callers must check results rather than expect exceptions. The two list helpers instead let parse
 * errors propagate, wrap a lone object into a one-element list and hand arrays to getListFromJson.
 * One static Gson serves toJson and both fromJson overloads, while the list helpers create their
 * own.
 */
package com.caldatec.dianlin.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * Shared by toJson and both fromJson overloads; a Gson instance can be used from several
     * threads at once.
     */
    private static Gson gson = new Gson();

    /**
     * The private constructor keeps the class to static use only.
     */
    private JsonUtils() {
    }

    /**
     * 将对象转换为 json 字符串
     * @param objet 要被转化的java对象
     * @return java对象对应的json字符串
     */
    public static String toJson(Object objet) {
        String json = null;
        // A null argument serializes JsonNull, which gives the string "null" rather than a null
        // return.
        if (objet == null) {
            json = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                json = gson.toJson(objet);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 将json字符串转换为Java对象
     * @param json json字符串
     * @param clazz json字符串对应的Java类
     * @return json字符串对应的Java对象
     */
    public static <T> Object fromJson(String json, Class<T> clazz) {
        Object obj = null;
        try {
            // Casting to Type selects Gson's Type overload, so the result comes back as Object and
            // callers cast it; a null or empty json also yields null.
            obj = gson.fromJson(json, (Type) clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * 将json字符串转换为指定类型的对象
     * @param json json字符串
     * @param typeO 目标类型
     */
    public static Object fromJson(String json, Type typeO) {
        Object obj = null;
        try {
            // Pass a TypeToken's type here to keep generic element types; a raw class would leave
            // nested objects as Gson's own map type.
            obj = gson.fromJson(json, typeO);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 将json字符串转换为Map对象的list
     */
    public static ArrayList getArrayListMapFromJson(String json) {
        JsonParser jsonParser = new JsonParser();
        Gson gson = new Gson();
        // parse throws on malformed JSON, and unlike fromJson this method does not catch it.
        JsonElement jsonEl = jsonParser.parse(json);
        LogUtil.d("JsonUtils", jsonEl.isJsonArray() + "   " + jsonEl.isJsonObject());
        ArrayList list = new ArrayList();
        // A lone object becomes a one-element list, so callers always get a list; for example,
        // {"a":1} gives [{a=1.0}] because untyped numbers become Double, and a primitive or null
        // payload leaves the list empty.
        if (jsonEl.isJsonObject()) {
            HashMap map = gson.fromJson(jsonEl, HashMap.class);
            list.add(map);
        } else if (jsonEl.isJsonArray()) {
            // The anonymous TypeToken subclass captures the generic type, so each array element is
            // read as a HashMap<String, Object>.
            list = (ArrayList) getListFromJson(json, new TypeToken<ArrayList<HashMap<String, Object>>>() {
            });
        }
        return list;
    }
    /**
     * Uses the same object-or-array logic as getArrayListMapFromJson, but reads an array with the
     * raw ArrayList type, so Gson chooses element types itself (objects become its own map type
     * and numbers become Double).
     */
    public static ArrayList getArrayListFromJson(String json) {
        JsonParser jsonParser = new JsonParser();
        Gson gson = new Gson();
        JsonElement jsonEl = jsonParser.parse(json);
        LogUtil.d("JsonUtils", jsonEl.isJsonArray() + "   " + jsonEl.isJsonObject());
        ArrayList list = new ArrayList();
        if (jsonEl.isJsonObject()) {
            HashMap map = gson.fromJson(jsonEl, HashMap.class);
            list.add(map);
        } else if (jsonEl.isJsonArray()) {
            list = (ArrayList) getListFromJson(json, new TypeToken<ArrayList>() {
            });
        }
        return list;
    }



    /**
     * 将json字符串转换为javabean 对象的list
     * ArrayList<User> mlist = (ArrayList<User>)
     * JsonUtil.getListFromJson(json, new
     * TypeToken<ArrayList<User>>() {});
     *
     */
    public static <T> T getListFromJson(String json, TypeToken typeToken) {
        // T is inferred from the caller's assignment and is not checked against the token's type.
        Gson gson = new Gson();
        return gson.fromJson(json, typeToken.getType());
    }

    /**
     * 获取json对应的key的值
     */
    public static String getValue(String json, String name){
        String value = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key makes getString throw, which is caught and returns null; non-string
            // values are converted to text, so a number 5 comes back as "5".
            value = jsonObject.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public static String getListValue(String json){
        String value = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Reads the fixed key "list"; the array or object under it comes back as its JSON
            // text, ready for the list helpers above.
            value = jsonObject.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }



    /**
     * 获取json对应的key的值
     */
    public static Double getDoubleValue(String json, String name){
        Double value = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A numeric string such as "2.5" is converted to 2.5, while a missing or non-numeric
            // value leaves null.
            value = jsonObject.getDouble(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public static int getIntValue(String json, String name){
        // Because the default is 0, a missing key and a real 0 look the same; getInt truncates
        // decimals, so 3.9 gives 3.
        int value = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            value = jsonObject.getInt(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}

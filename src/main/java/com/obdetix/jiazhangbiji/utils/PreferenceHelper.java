/*
 * Stores and reads app settings, the logged-in user, the token and the child list in one private
 * SharedPreferences file through static methods. init must run first, because the static
 * preferences field is set only in the constructor and every other method dereferences it.
 * Primitives and Strings are stored as native preference types. Anything else, including lists,
 * maps and beans, is written as a Gson JSON string and parsed back with Gson. Login state comes
 * from the stored user JSON: a user whose id ParagraphTextUtils.isBlank does not reject counts as
 * logged in, and checkLogin opens LoginActivity otherwise.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.dialog.PrefKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for access to preferences stored in this application's
 * {@link SharedPreferences} file.
 */
public class PreferenceHelper implements PrefKeys {
    private static final String PREFS_NAME = "jzbj_sp_name";
    private static final int MODE = Context.MODE_PRIVATE;
    private static PreferenceHelper instance;

    /**
     * Static, so every method shares it; it stays null until init runs.
     */
    private static SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, MODE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    public static void remove(String key) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.apply();
    }

    public static List<BeanChildInfo> getChildren() {
        // Reads the JSON array written by saveChildren; an empty or missing value gives an empty
        // list.
        return getList("children_json", BeanChildInfo.class);
    }

    /**
     * 获取保存的数据
     *
     * @param key          要获取的key
     * @param defaultValue key对应的默认值
     * @return key对应的保存值
     */
    public static Object getValue(String key, Object defaultValue) {
        Object data = defaultValue;
        // defaultValue must not be null, since getClass is called outside the try. The simple
        // class name of the default chooses both the getter and the cast.
        String type = defaultValue.getClass().getSimpleName();
        try {
            switch (type) {
                case "Long":
                    data = preferences.getLong(key, (Long) defaultValue);
                    break;
                case "Float":
                    data = preferences.getFloat(key, (Float) defaultValue);
                    break;
                case "Integer":
                    data = preferences.getInt(key, (Integer) defaultValue);
                    break;
                case "String":
                    data = preferences.getString(key, (String) defaultValue);
                    break;
                case "StringSet":
                    data = preferences.getStringSet(key, (Set<String>) defaultValue);
                    break;
                case "Boolean":
                    data = preferences.getBoolean(key, (Boolean) defaultValue);
                    break;
                // Any other type is read as a JSON string and parsed by Gson into the default's
                // own class. When a Class object is passed as the default, it is parsed into that
                // class instead; for example, getValue(key, BeanUserInfo.class) yields a
                // BeanUserInfo. A missing key returns the default unchanged.
                default:
                    Gson gson = new Gson();
                    String json = preferences.getString(key, "");
                    if (!json.equals("") && json.length() > 0) {
                        if (defaultValue instanceof Class) {
                            data = gson.fromJson(json, (Class<?>) defaultValue);
                        } else {
                            data = gson.fromJson(json, defaultValue.getClass());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // A type mismatch, such as a key stored as Integer and read with a Long default, makes
            // SharedPreferences throw ClassCastException. That ends up here and returns null, not
            // the default.
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    public static <V> HashMap<String, V> getMap(String key, Class<V> data) {
        String json = preferences.getString(key, "");
        HashMap<String, V> hashMap = new HashMap();
        // An absent key gives an empty map. Otherwise the string must be a JSON object whose
        // values are all JSON objects, or the cast below throws.
        if (json.equals("")) {
            return hashMap;
        }
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        JsonElement obj = parser.parse(json);
        JsonObject object = obj.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> set = object.entrySet();
        for (Map.Entry<String, JsonElement> entry : set) {
            String entryKey = entry.getKey();
            JsonObject value = (JsonObject) entry.getValue();
            V customB = gson.fromJson(value, data);
            hashMap.put(entryKey, customB);
        }
        return hashMap;
    }

    public static void init(Context context) {
        // Only the first call creates the instance and opens the file; later calls change nothing,
        // even with another context.
        if (null == instance) {
            instance = new PreferenceHelper(context);
        }
    }

    public static <T> List<T> getList(String key, Class<T> data) {
        List<T> dataList = new ArrayList();
        String json = preferences.getString(key, "");
        // The stored string must be a JSON array, and each element is converted separately with
        // Gson into the given class.
        if (!json.equals("") && json.length() > 0) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonElement obj = parser.parse(json);
            JsonArray jsonArray = obj.getAsJsonArray();
            for (JsonElement item : jsonArray) {
                T customB = gson.fromJson(item, data);
                dataList.add(customB);
            }
        }
        return dataList;
    }

    public static String getUserId() {
        BeanUserInfo user = getUserInfo();
        if (user != null) {
            return user.getUserId();
        } else {
            return "";
        }
    }

    public static BeanUserInfo getUserInfo() {
        Gson gson = new Gson();
        String json = preferences.getString("user_info_json", "");
        // Returns null when no user JSON is stored; otherwise the whole BeanUserInfo is rebuilt
        // from it.
        if (!ParagraphTextUtils.isBlank(json) && json.length() > 0) {
            return gson.fromJson(json, BeanUserInfo.class);
        } else {
            return null;
        }
    }

    public static String getUserInfoJson() {
        return preferences.getString("user_info_json", "");
    }

    public static String getToken() {
        // Read through getValue with a String default, so a missing key gives "".
        String token = (String) getValue("application_token", "");
        if (!ParagraphTextUtils.isBlank(token)) {
            return token;
        } else {
            return "";
        }
    }

    public static void saveChildren(List<BeanChildInfo> childInfos) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            Gson gson = new Gson();
            // The list is saved as one JSON array string under children_json, the key getChildren
            // reads.
            edit.putString("children_json", gson.toJson(childInfos));
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存数据
     *
     * @param key   存储对象key
     * @param value 存储的value,支持基本数据类型Long/String/Float/Boolean/Integer和bean, list<T>
     * @return true：保存成功，false：保存失败
     */
    public static boolean putValue(String key, Object value) {
        SharedPreferences.Editor edit = preferences.edit();
        // value must not be null. Its simple class name chooses the putter, and any unmatched
        // type, including lists and beans, is stored as Gson JSON that getValue can read back when
        // given a default of the same class.
        String type = value.getClass().getSimpleName();
        try {
            switch (type) {
                case "Long":
                    edit.putLong(key, (Long) value);
                    break;
                case "Float":
                    edit.putFloat(key, (Float) value);
                    break;
                case "Integer":
                    edit.putInt(key, (Integer) value);
                    break;
                case "String":
                    edit.putString(key, (String) value);
                    break;
                case "Boolean":
                    edit.putBoolean(key, (Boolean) value);
                    break;
                case "StringSet":
                    edit.putStringSet(key, (Set<String>) value);
                    break;
                default:
                    Gson gson = new Gson();
                    edit.putString(key, gson.toJson(value));
                    break;
            }
            edit.apply();
            // true means the edit was queued with apply, not that it has reached disk.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static <K, V> boolean putMap(String key, Map<K, V> data) {
        SharedPreferences.Editor edit = preferences.edit();
        Gson gson = new Gson();
        boolean isSaved = true;
        try {
            edit.putString(key, gson.toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
            isSaved = false;
        }
        // apply runs even when serialising fails. It then commits an empty edit, which leaves the
        // stored value as it was.
        edit.apply();
        return isSaved;
    }

    public static <T> boolean putList(String key, List<T> data) {
        boolean isSaved = true;
        // An empty list writes nothing and returns false, so any list already stored under the key
        // stays.
        if (data.size() == 0) {
            return false;
        }
        // The first element's class picks the branch for the whole list. In the typed branches, a
        // later element of another type throws ClassCastException, which is caught, so nothing is
        // put and false is returned.
        String typeName = data.get(0).getClass().getSimpleName();//获得集合中元素类型
        SharedPreferences.Editor edit = preferences.edit();
        JsonArray jsonArray = new JsonArray();
        try {
            switch (typeName) {
                case "Long":
                    for (int k = 0; k < data.size(); k++) {
                        Long m = (Long) data.get(k);
                        jsonArray.add(m);
                    }
                    break;
                case "Float":
                    for (int k = 0; k < data.size(); k++) {
                        Float m = (Float) data.get(k);
                        jsonArray.add(m);
                    }
                    break;
                case "Integer":
                    for (int k = 0; k < data.size(); k++) {
                        Integer m = (Integer) data.get(k);
                        jsonArray.add(m);
                    }
                    break;
                case "String":
                    for (int k = 0; k < data.size(); k++) {
                        String m = (String) data.get(k);
                        jsonArray.add(m);
                    }
                    break;
                case "Boolean":
                    for (int k = 0; k < data.size(); k++) {
                        Boolean m = (Boolean) data.get(k);
                        jsonArray.add(m);
                    }
                    break;
                default:
                    // Other element types are each turned into a Gson JSON tree, so the result
                    // reads back with getList and the same class.
                    Gson gson = new Gson();
                    for (int k = 0; k < data.size(); k++) {
                        JsonElement jsonObject = gson.toJsonTree(data.get(k));
                        jsonArray.add(jsonObject);
                    }
                    break;
            }
            edit.putString(key, jsonArray.toString());
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }
        edit.apply();
        return isSaved;
    }

    public static void saveUserInfo(BeanUserInfo info) {
        try {
            SharedPreferences.Editor edit = preferences.edit();
            Gson gson = new Gson();
            // Stored under user_info_json, which getUserInfo, getUserInfoJson, isLoggedIn and
            // checkLogin all read.
            edit.putString("user_info_json", gson.toJson(info));
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存 token 的值
     */
    public static void saveToken(String token) {
        // A token rejected by isBlank is ignored, keeping whatever token was stored before.
        if (!ParagraphTextUtils.isBlank(token)) {
            putValue("application_token", token);
        }
    }

    public static boolean isLoggedIn() {
        BeanUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return false;
        }
        return !ParagraphTextUtils.isBlank(userInfo.getUserId());
    }

    /**
     * 检查是否登录，未登录自动前往登录
     */
    public static boolean checkLogin(Context context) {
        BeanUserInfo userInfo = getUserInfo();
        if (userInfo == null || ParagraphTextUtils.isBlank(userInfo.getUserId())) {
            // LoginActivity is started from the given context with 0 before false is returned.
            LoginActivity.start(context, 0);
            return false;
        }
        return true;
    }
}

/*
 * Reads and writes flags, strings and string maps, all in one private SharedPreferences file. A
 * map is stored as a Gson JSON string, and getMap hands back that raw string rather than a Map.
 */
package songs.audioplayer.musicplayer.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Every value goes into one preferences file.
 */
public class Preferences {

    public static final String APP_PREFERENCES = "Cam8844";

    public static final String isSetPlayList = "isSetPlayList";
    public static final String isSongsFave = "isSongsFave";
    public static final String faveMap = "faveMap";

    // Set values in SharedPreferences
    public static void setValue(Context context, String Key, boolean Value)
    {
        SharedPreferences settings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Key, Value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public static void setValue(Context context, String Key, String Value)
    {
        SharedPreferences settings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Key, Value);
        editor.commit();
    }

    public static void saveMap(Context context, String key, Map<String, String> map)
    {
        SharedPreferences settings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        // For example, a map holding a=b is stored as the text {"a":"b"}.
        String json = gson.toJson(map);
        editor.putString(key, json);
        editor.commit();
    }

    // Get values from SharedPreferences
    public static boolean getValue_Boolean(Context context, String Key, boolean Default)
    {
        SharedPreferences settings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // The caller supplies the default for a missing key, unlike the string getters, which
        // always fall back to "".
        return settings.getBoolean(Key, Default);
    }

    public static String getValue_String(Context context, String Key)
    {
        SharedPreferences settings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // A missing key gives the empty string rather than null.
        return settings.getString(Key, "");
    }

    public static String getMap(Context context, String key)
    {
        SharedPreferences settings = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Returns the JSON text as saved, or "" when saveMap never ran for this key, so a caller
        // must turn it back into a Map and handle the empty case.
        return settings.getString(key, "");
    }
}

/*
 * Stores settings in the private "user_info" preferences file, keeping Booleans as booleans and
 * everything else as its String.valueOf text, saved asynchronously with apply. Reads mirror this,
 * so a non-Boolean value always comes back as a String.
 */
package object.p2pipcam.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences. A value is read back as the type of its default.
 */
public class UserInfo {
    private static final String FILE_NAME = "user_info";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Numbers become text: for example, 4 is stored as "4" and read back as the String
            // "4".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A key stored as a Boolean but read with a non-Boolean default makes SharedPreferences
        // throw ClassCastException.
        return sp.getString(key, String.valueOf(defaultValue));
    }
}

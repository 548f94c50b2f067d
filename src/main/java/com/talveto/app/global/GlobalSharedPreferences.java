package com.talveto.app.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Used to perform basic operations on the shared-preferences.
 */
public class GlobalSharedPreferences {

    /**
     * Gets the shared preference object
     * @param key is the name to shared preference file
     * @return the shared preference object
     */
    public static SharedPreferences getSharedPrefs(String key) {
        // In every method here, "key" is the name of a preference file, not an entry key. The file
        // is private to the app and is opened through the application instance, so MyApplication
        // must already exist.
        return MyApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Store Integer value in a shared preference file
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the integer value will be retrieved.
     * @param prefValue is the integer value to be stored in the shared preference file.
     */
    public static void putInt(String key, String prefKey, int prefValue) {
        SharedPreferences.Editor classEditor = getSharedPrefs(key).edit();
        classEditor.putInt(prefKey, prefValue);
        // commit() writes to disk on the calling thread before it returns. Its success result is
        // ignored here, as it is in every setter of this class.
        classEditor.commit();
    }

    /**
     * Get Integer value from shared preference file.
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the integer value was stored.
     * @param defValue is the default value to be returned if value doesn't present in the file.
     * @return Integer value if found in preference file otherwise return default value.
     */
    public static int getInt(String key, String prefKey, int defValue) {
        // Returns defValue when prefKey is absent. If the key holds a value of a different type,
        // the call throws ClassCastException.
        return getSharedPrefs(key).getInt(prefKey, defValue);
    }

    /**
     * Store String value in a shared preference file
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the String value will be retrieved.
     * @param prefValue is String value to be stored in the shared preference file.
     */
    public static void putString(String key, String prefKey, String prefValue) {
        SharedPreferences.Editor classEditor = getSharedPrefs(key).edit();
        classEditor.putString(prefKey, prefValue);
        classEditor.commit();
    }

    /**
     * Get String value from shared preference file.
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the String value was stored.
     * @param defValue is the default value to be returned if value doesn't present in the file.
     * @return String value if found in preference file otherwise return default value.
     */
    public static String getString(String key, String prefKey, String defValue) {
        // If defValue is null, a missing key returns null.
        return getSharedPrefs(key).getString(prefKey, defValue);
    }

    /**
     * Store Boolean value in a shared preference file
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the Boolean value will be retrieved.
     * @param prefValue is Boolean value to be stored in the shared preference file.
     */
    public static void putBoolean(String key, String prefKey, boolean prefValue) {
        SharedPreferences.Editor classEditor = getSharedPrefs(key).edit();
        classEditor.putBoolean(prefKey, prefValue);
        classEditor.commit();
    }

    /**
     * Get Boolean value from shared preference file.
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the Boolean value was stored.
     * @param defValue is the default value to be returned if value doesn't present in the file.
     * @return Boolean value if found in preference file otherwise return default value.
     */
    public static boolean getBoolean(String key, String prefKey, boolean defValue) {
        return getSharedPrefs(key).getBoolean(prefKey, defValue);
    }

    /**
     * Store Long value in a shared preference file
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the Long value will be retrieved.
     * @param prefValue is Long value to be stored in the shared preference file.
     */
    public static void putLong(String key, String prefKey, long prefValue) {
        SharedPreferences.Editor classEditor = getSharedPrefs(key).edit();
        classEditor.putLong(prefKey, prefValue);
        classEditor.commit();
    }

    /**
     * Get Long value from shared preference file.
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the Long value was stored.
     * @param defValue is the default value to be returned if value doesn't present in the file.
     * @return Long value if found in preference file otherwise return default value.
     */
    public static long getLong(String key, String prefKey, long defValue) {
        // Callers pass a sentinel default such as -1 to tell "never stored" apart from a real 0.
        return getSharedPrefs(key).getLong(prefKey, defValue);
    }

    /**
     * Remove Key from shared preference file
     * @param key is the name of the shared preference file.
     * @param prefKey is the name by which the value was stored.
     */
    public static void remove(String key, String prefKey) {
        SharedPreferences.Editor classEditor = getSharedPrefs(key).edit();
        classEditor.remove(prefKey);
        // Removing a key that is not present changes nothing.
        classEditor.commit();
    }

    /**
     * Clears all keys from shared preference file
     * @param filename is the name of the shared preference file.
     */
    public static void clearAllPreferences(String filename) {
        // Deletes every entry in the named file, including entries not written through this class.
        GlobalSharedPreferences.getSharedPrefs(filename).edit().clear().commit();
    }

    
}

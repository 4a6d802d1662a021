/*
 * Reads and writes the keyboard's settings in one private preferences file. Each getter supplies a
 * default when nothing has been saved yet: the Persian layout, sound, vibration, popup and ad
 * removal off, and "color_theme1" as the theme. Besides the named settings, it stores any string
 * map as JSON object text under a key the caller chooses. Promotions writes such a map, and
 * loadMap reads it back.
 */
package com.taltero.persian.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The user's keyboard settings, kept in SharedPreferences.
 */
public class SessionManager {
    private static final String PREF_NAME = "keyboard_settings";
    private static final String KEY_REMOVE_ADS = "remove_ads";
    private static final String KEY_SELECTED_KEYBOARD = "selected_keyboard";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_POPUP = "popup";
    private static final String KEY_THEME = "theme";

    /**
     * Every setter uses apply(). A new SessionManager on the same context therefore reads a change
     * at once, even before the change reaches disk.
     */
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getRemoveAds() {
        return pref.getBoolean(KEY_REMOVE_ADS, false);
    }

    public void setRemoveAds(boolean removeAds) {
        pref.edit().putBoolean(KEY_REMOVE_ADS, removeAds).apply();
    }

    /** One of "PERSIAN", "ROMAN" or "ENGLISH". */
    public String getSelectedKeyboard() {
        return pref.getString(KEY_SELECTED_KEYBOARD, "PERSIAN");
    }

    public void setSelectedKeyboard(String keyboard) {
        pref.edit().putString(KEY_SELECTED_KEYBOARD, keyboard).apply();
    }

    public boolean getSound() {
        return pref.getBoolean(KEY_SOUND, false);
    }

    public void setSound(boolean sound) {
        pref.edit().putBoolean(KEY_SOUND, sound).apply();
    }

    public boolean getVibration() {
        return pref.getBoolean(KEY_VIBRATION, false);
    }

    public void setVibration(boolean vibration) {
        pref.edit().putBoolean(KEY_VIBRATION, vibration).apply();
    }

    public boolean getPopup() {
        return pref.getBoolean(KEY_POPUP, false);
    }

    public void setPopup(boolean popup) {
        pref.edit().putBoolean(KEY_POPUP, popup).apply();
    }

    /** The keyboard theme's name, one of ThemesImages.themeBgImages. */
    public String getKeyboardTheme() {
        return pref.getString(KEY_THEME, "color_theme1");
    }

    public void setKeyboardTheme(String theme) {
        pref.edit().putString(KEY_THEME, theme).apply();
    }

    public void saveMap(String name, Map<String, String> map) {
        // The whole map replaces whatever was saved under name; an empty map is saved as "{}".
        pref.edit().putString(name, new JSONObject(map).toString()).apply();
    }

    /** The map saved under name, empty when there is none. */
    public HashMap<String, String> loadMap(String name) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // A missing key parses as "{}" and yields an empty map. Text that fails to parse is
            // caught below, and the map then holds whatever was read before the failure.
            JSONObject json = new JSONObject(pref.getString(name, "{}"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}

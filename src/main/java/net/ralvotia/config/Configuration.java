/*
 * Wraps the app's default SharedPreferences with typed getters and setters for the player name,
 * player id, theme, color, first-open time, and per-id counters and flags. Each setter writes
 * through apply. Each getter returns a fixed default when the key is absent: an empty string, 0 or
 * false.
 */
package net.ralvotia.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.ralvotia.constants.Constants;

public class Configuration {
    private SharedPreferences settings;

    public Configuration(Context context) {
        this.settings = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void setStringProperty(String key, String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply returns at once and writes to disk in the background, but the in-memory value is
        // visible to later getters immediately.
        editor.apply();
    }

    private String getStringProperty(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    private void setBooleanProperty(String key, boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private boolean getBooleanProperty(String key, boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }

    private void setLongProperty(String key, long value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private boolean keyExists(String key) {
        return settings.contains(key);
    }

    private long getLongProperty(String key, long defaultValue) {
        return settings.getLong(key, defaultValue);
    }

    private void setIntProperty(String key, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private int getIntProperty(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public void setPlayerName(String value) {
        setStringProperty(Constants.PLAYER_NAME, value);
    }

    public String getPlayerName() {
        // Returns an empty string both when nothing is stored and when an empty name was saved.
        return getStringProperty(Constants.PLAYER_NAME, "");
    }

    public void setTheme(String value) {
        setStringProperty(Constants.SETTING_THEME, value);
    }

    public String getTheme() {
        return getStringProperty(Constants.SETTING_THEME, "");
    }

    public void setPlayerId(String uuid) {
        setStringProperty(Constants.SETTING_PLAYER_ID, uuid);
    }

    public String getPlayerId() {
        // DataService rebuilds SendText and Join messages with this value when it matches
        // acknowledgements, so the id must equal the one the pending messages were sent with.
        return getStringProperty(Constants.SETTING_PLAYER_ID, "");
    }

    public int getColor() {
        // Returns 0 when no color is stored, which as an ARGB int is fully transparent black.
        return getIntProperty(Constants.COLOR, 0);
    }

    public void setColor(int color) {
        setIntProperty(Constants.COLOR, color);
    }

    public void setFirstOpen(long dateMillis) {
        setLongProperty(Constants.FIRST_OPEN, dateMillis);
    }

    public long getFirstOpen() {
        return getLongProperty(Constants.FIRST_OPEN, 0);
    }

    public void setTimesOpened(String id, int timesOpened) {
        // The id is appended to the key, so each id has its own counter: id "rate" uses the key
        // "timesOpenedrate".
        setIntProperty(Constants.TIMES_OPENED + id, timesOpened);
    }

    public int getTimesOpened(String id) {
        return getIntProperty(Constants.TIMES_OPENED + id, 0);
    }

    public void setReminderShown(String id) {
        // Only ever stores true, and nothing here sets the flag back to false.
        setBooleanProperty(Constants.REMINDER_SHOWN + id, true);
    }

    public boolean reminderShown(String id) {
        return getBooleanProperty(Constants.REMINDER_SHOWN + id, false);
    }
}

/*
 * Holds the server host and port that the DataService socket connects to, the preference keys that
 * Configuration reads and writes, and further string keys and numeric thresholds.
 */
package net.ralvotia.constants;

public class Constants {
    public static final String HOST = "game-server.example";
    public static final int PORT = 5000;

    public static final String SCORES = "scores";
    public static final String PLAYER_NAME = "playerName";
    public static final String SETTING_THEME = "theme";
    /**
     * Has the same value as PLAYER_NAME, so both constants address the same preference entry.
     */
    public static final String SETTING_PLAYER_NAME = "playerName";
    public static final String SETTING_PLAYER_ID = "playerId";
    public static final String FRAGMENT_LAYOUT = "fragmentLayout";
    public static final String EDIT_TEXT = "editText";
    public static final String COLOR = "color";
    public static final String DIALOG_POSITIVE = "dialogPositive";
    public static final String DIALOG_NEGATIVE = "dialogNegative";
    public static final String DIALOG_MESSAGE = "dialogMessage";
    public static final String FIRST_OPEN = "firstOpen";

    public static final int SHARE_TIMES_OPENED = 15;
    public static final int SHARE_DAYS_AFTER = 0;
    public static final int RATE_TIMES_OPENED = 10;
    public static final int RATE_DAYS_AFTER = 1;
    /**
     * Used as a key prefix: Configuration appends an id to it, and to REMINDER_SHOWN in the same
     * way.
     */
    public static final String TIMES_OPENED = "timesOpened";
    public static final String REMINDER_SHOWN = "reminderShown";
    public static final String TEXT_FOUND = "textFound";
    public static final String ACTIONS_TEXT = "actionsText";
    public static final String TAG = "ralvotia";
}

package net.ralvotia.log;

import net.ralvotia.constants.Constants;

/**
 * Every message goes to the Android log under the single "ralvotia" tag.
 */
public class Log {
    public static void error(String error, Throwable throwable){
        android.util.Log.e(Constants.TAG, error, throwable);
    }

    public static void info(String text){
        android.util.Log.i(Constants.TAG, text);
    }
}

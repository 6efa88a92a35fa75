package net.ralvotia.log;

/**
 * Every message goes to the Android log under the single "ralvotia" tag.
 */
public class Log {
    public static void error(String error, Throwable throwable){
        android.util.Log.e("ralvotia", error, throwable);
    }

    public static void info(String text){
        android.util.Log.i("ralvotia", text);
    }
}

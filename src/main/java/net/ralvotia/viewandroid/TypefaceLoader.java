/*
 * Caches typefaces from the app's fonts asset folder by file name in a static map shared by all
 * callers, so each name is read from assets only once unless put replaces it.
 */
package net.ralvotia.viewandroid;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {

	private static Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

	public static Typeface get(Context context, String name) {
		Typeface typeface = typefaces.get(name);
		if (typeface == null) {
			// The name is appended directly to the folder path, so it must include the file
			// extension.
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"
					+ name);
			put(name, typeface);
		}
		return typeface;
	}

	public static void put(String name, Typeface typeface) {
		typefaces.put(name, typeface);
	}

}

/*
 * Converts dimension strings such as "12dp" or "1.5sp" into pixels using the current display
 * metrics.
 */
package net.ralvotia.viewandroid;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtil {

	private static final Pattern DIMENSION_REGEX = Pattern
			.compile("(\\d+(\\.\\d+)?)(dp|dip|sp)");

	public static float dimensionToPixels(Context context, String dimension) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Matcher matcher = DIMENSION_REGEX.matcher(dimension);
		// The whole string must match, so spaces, signs or other units such as px throw.
		if (!matcher.matches()) {
			throw new RuntimeException("Don't know how to parse: " + dimension);
		}
		String number = matcher.group(1);
		String unit = matcher.group(3);
		// dp and dip both map to density-independent units; only sp uses scaled units, which also
		// follow the user's font size setting.
		int unitNumber = TypedValue.COMPLEX_UNIT_DIP;
		if (unit.equals("sp")) {
			unitNumber = TypedValue.COMPLEX_UNIT_SP;
		}
		// On a display with density 2.0, "12dp" becomes 24 pixels.
		return TypedValue.applyDimension(unitNumber,
				Float.parseFloat(number), metrics);
	}

}

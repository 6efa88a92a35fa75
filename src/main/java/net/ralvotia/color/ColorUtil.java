/*
 * Supplies colors from a fixed palette of twelve ARGB values, either by position or from a shared
 * static counter that getNextColor advances and resetIndex sets back to zero.
 */
package net.ralvotia.color;

public class ColorUtil {
    private static int[] COLORS = new int[]{0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722};
    private static int index;

    public static int getNextColor() {
        return COLORS[index++ % COLORS.length];
    }

    public static int getColor(int position) {
        return COLORS[position % COLORS.length];
    }

    public static void resetIndex() {
        index = 0;
    }
}

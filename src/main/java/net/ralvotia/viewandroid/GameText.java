/*
 * A TextView for XML layouts that sets its typeface at construction, from the font asset named by
 * FONT through TypefaceLoader.get.
 */
package net.ralvotia.viewandroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the text being guessed in the game's own font, loaded once through TypefaceLoader.
 */
public class GameText extends TextView {

	public static final String FONT = "DejaVuSansMono-Bold.ttf";

	/**
	 * Only the context-and-attributes constructor is declared, so the view is meant to be inflated
	 * from a layout.
	 */
	public GameText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(TypefaceLoader.get(context, FONT));
	}

}

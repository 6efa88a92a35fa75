/*
 * Stand-in for recyclerview-animators' FadeInDownAnimator: only an androidx build of that library
 * is served, and the support library's RecyclerView can't take it. This is the support library's
 * own default item animator, which fades added rows in.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * There is no downward slide here, unlike the library's animator, which moves added rows down from
 * above as they fade in.
 */
public class FadeInDownAnimator extends DefaultItemAnimator {
}

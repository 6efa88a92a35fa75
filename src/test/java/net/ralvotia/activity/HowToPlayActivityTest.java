/*
 * Checks the rules screen's only action, with no server: the play button starts ThemeActivity in a
 * new, cleared task.
 */
package net.ralvotia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.ralvotia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayActivityTest {

  @Test public void playButtonOpensThemesInAClearedTask() {
    HowToPlayActivity activity = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
    activity.findViewById(R.id.playButton).performClick();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ThemeActivity.class.getName(), next.getComponent().getClassName());
    // Compares the whole flag set, so any extra flag on the intent would also fail this.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
  }
}

/*
 * Tests DialogReminder, which uses Configuration's first-open time and per-id open counts to
 * decide whether to show an AlertDialogFragment tagged with its id. The first test calls
 * tryShowing directly on a HowToPlayActivity's fragment manager. The others seed the counts and
 * set the first open two days back, so that ThemeActivity shows its rate and share reminders when
 * created. They then press the positive buttons and check the intents started, or the toast shown
 * when no store app resolves.
 */
package net.ralvotia.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import net.ralvotia.R;
import net.ralvotia.activity.HowToPlayActivity;
import net.ralvotia.activity.ThemeActivity;
import net.ralvotia.application.RalvoTiaApplication;
import net.ralvotia.config.Configuration;
import net.ralvotia.dialog.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogReminderTest {
  private static final long HOUR = 3600 * 1000;
  private final Configuration config =
      ((RalvoTiaApplication) RuntimeEnvironment.getApplication()).getConfiguration();

  private AlertDialogFragment shown(FragmentManager fragments, String id) {
    shadowOf(Looper.getMainLooper()).idle();
    return (AlertDialogFragment) fragments.findFragmentByTag(id);
  }

  @Test public void showsOnceOnlyAfterMoreThanTheOpensAndDays() {
    FragmentManager fragments = Robolectric.buildActivity(HowToPlayActivity.class).setup().get()
        .getSupportFragmentManager();
    // The first open is set 25 hours back, over a day.
    config.setFirstOpen(System.currentTimeMillis() - 25 * HOUR);
    DialogReminder reminder =
        new DialogReminder(config, fragments, "rate", "rate?", "yes", "no", 0, 2, 1, null);
    reminder.tryShowing();
    reminder.tryShowing();
    // The first two calls leave the dialog hidden; the third shows it.
    assertNull(shown(fragments, "rate"));
    reminder.tryShowing();
    shown(fragments, "rate").dismiss();
    assertNull(shown(fragments, "rate"));
    reminder.tryShowing();
    // Once shown and dismissed, the reminder stays hidden.
    assertNull(shown(fragments, "rate"));
    // The count reads 3 after four calls, so the call made after the dialog was shown did not add
    // to it.
    assertEquals(3, config.getTimesOpened("rate"));

    // 23 hours is short of a day, so share stays hidden on its first try.
    config.setFirstOpen(System.currentTimeMillis() - 23 * HOUR);
    new DialogReminder(config, fragments, "share", "share?", "yes", "no", 0, 0, 1, null)
        .tryShowing();
    assertNull(shown(fragments, "share"));
  }

  @Test public void rateOpensTheStoreAndShareTheChooser() {
    config.setPlayerId("id-1");
    config.setPlayerName("ann");
    config.setFirstOpen(System.currentTimeMillis() - 48 * HOUR);
    // These counts are high enough that ThemeActivity shows both reminders at creation.
    config.setTimesOpened("rate", 10);
    config.setTimesOpened("share", 15);
    ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
    FragmentManager fragments = activity.getSupportFragmentManager();

    shown(fragments, "rate").getDialog().findViewById(R.id.positiveButton).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The store intent views the market details URI for the app's package.
    assertEquals("market://details?id=net.ralvotia", store.getDataString());

    shown(fragments, "share").getDialog().findViewById(R.id.positiveButton).performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Share wraps an ACTION_SEND intent in a chooser.
    assertEquals(Intent.ACTION_SEND,
        ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
  }

  @Test public void rateWithNoStoreAppShowsAnErrorInsteadOfCrashing() {
    config.setPlayerId("id-1");
    config.setPlayerName("ann");
    config.setFirstOpen(System.currentTimeMillis() - 48 * HOUR);
    config.setTimesOpened("rate", 10);
    // Makes startActivity throw when no activity resolves the intent, as happens here for the
    // store URI.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();

    shown(activity.getSupportFragmentManager(), "rate").getDialog()
        .findViewById(R.id.positiveButton).performClick();
    // The reminder handles that failure by showing error_opening_store as a toast.
    assertEquals(activity.getString(R.string.error_opening_store),
        ShadowToast.getTextOfLatestToast());
  }
}

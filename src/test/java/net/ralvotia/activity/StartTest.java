/*
 * Uses ThemeActivity as the entry point and checks how it routes from Configuration alone, with no
 * server. With no player id it starts LoginActivity. With an id and a saved theme it goes on to
 * GameActivity. With an id but no theme it stays, starting nothing. Each test looks only at the
 * next started intent.
 */
package net.ralvotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.ralvotia.application.RalvoTiaApplication;
import net.ralvotia.config.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  private Configuration configuration() {
    return ((RalvoTiaApplication) RuntimeEnvironment.getApplication()).getConfiguration();
  }

  private Intent launch() {
    ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
    // null when creating the activity started nothing.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test public void withoutPlayerIdStartsLogin() {
    // Also confirms the test application is RalvoTiaApplication, which the configuration() cast
    // depends on.
    assertTrue(RuntimeEnvironment.getApplication() instanceof RalvoTiaApplication);
    assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
  }

  @Test public void withPlayerIdAndThemeStartsGame() {
    configuration().setPlayerId("id-1");
    configuration().setPlayerName("ann");
    configuration().setTheme("animals");
    assertEquals(GameActivity.class.getName(), launch().getComponent().getClassName());
  }

  @Test public void withPlayerIdAndNoThemeStaysOnThemeList() {
    configuration().setPlayerId("id-1");
    configuration().setPlayerName("ann");
    assertNull(launch());
  }
}

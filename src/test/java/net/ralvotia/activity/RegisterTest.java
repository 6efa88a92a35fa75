/*
 * Registers through the login screen against the live server. It checks that the id and name are
 * saved, that the server accepts a join for the new id, and that the rules screen comes next. It
 * then checks that a second attempt with the same name is refused.
 */
package net.ralvotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import net.ralvotia.R;
import net.ralvotia.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends ServerTestCase {

  @Test public void registersTheTypedNameOnceAndRefusesItAgain() throws Exception {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // Waits for the connection first, so the register message goes out on a live socket.
    waitFor(connected::get);
    ((EditText) activity.findViewById(R.id.playerName)).setText("ann");
    activity.findViewById(R.id.startButton).performClick();

    // The id is saved only once the server's answer has been handled.
    waitFor(() -> !configuration().getPlayerId().isEmpty());
    assertEquals("ann", configuration().getPlayerName());
    String join = "{\"join\":{\"player\":\"" + configuration().getPlayerId() + "\",\"theme\":\"food\"}}";
    // A join for the new id, sent on a separate socket, is answered without an error, so the
    // server knows the id.
    assertFalse(ask(join).getAsJsonObject("status").has("error"));
    assertEquals(HowToPlayActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // The same name a second time is refused; the app shows name_not_available as a toast.
    activity.findViewById(R.id.startButton).performClick();
    waitFor(() -> activity.getString(R.string.name_not_available)
        .equals(ShadowToast.getTextOfLatestToast()));
  }
}

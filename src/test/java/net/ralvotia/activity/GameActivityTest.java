/*
 * Drives GameActivity against the in-process server through its views. Each test fills
 * Configuration as the earlier screens would, builds the activity with Robolectric, types into the
 * edit text and fires the Go action. It then waits on texts, colours, visibility and dialogs. A
 * join counts as done when the action bar title becomes the theme. The tests cover the masked
 * text, the newest-first list of sent texts, recovering a previous text, the win and leave
 * dialogs, an unknown player sent back to login, and a text sent while the server is down.
 */
package net.ralvotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import net.ralvotia.R;
import net.ralvotia.ServerTestCase;
import net.ralvotia.color.ColorUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The game screen against the stand-in, in the "animals" room, whose first hidden text is
 * "brown bear".
 */
public class GameActivityTest extends ServerTestCase {
  /**
   * Any palette entry would do. The tests check that it colours the recover button's background,
   * the masked text and correct guesses.
   */
  private static final int COLOR = ColorUtil.getColor(3);

  private GameActivity startGame(String playerId) throws Exception {
    configuration().setPlayerId(playerId);
    configuration().setPlayerName("ann");
    configuration().setTheme("animals");
    configuration().setColor(COLOR);
    // setup() takes the activity through create, start and resume, using the Configuration values
    // set just above.
    return Robolectric.buildActivity(GameActivity.class).setup().get();
  }

  private GameActivity joinGame() throws Exception {
    GameActivity activity = startGame(register("ann"));
    // Waits until the action bar title reads the theme, the sign used here that the join was
    // answered.
    waitFor(() -> "animals".equals(activity.getSupportActionBar().getTitle()));
    return activity;
  }

  private void send(GameActivity activity, String text) {
    EditText editText = (EditText) activity.findViewById(R.id.editText);
    editText.setText(text);
    // Fires the same editor action as tapping Go on the keyboard, which is what sends the text.
    editText.onEditorAction(EditorInfo.IME_ACTION_GO);
  }

  private String text(GameActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private View row(GameActivity activity, int position) {
    // getChildAt returns null past the last laid-out row, so a null result means that row is not
    // there yet.
    return ((RecyclerView) activity.findViewById(R.id.actions)).getChildAt(position);
  }

  private AppCompatDialogFragment dialog(GameActivity activity, String tag) {
    // Fragment transactions are committed on the main looper, so without this idle a dialog that
    // was just shown or dismissed would not yet be seen.
    shadowOf(Looper.getMainLooper()).idle();
    return (AppCompatDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
  }

  @Test public void joinShowsTheRoomInTheChosenColour() throws Exception {
    GameActivity activity = joinGame();
    // The text "brown bear" masked as one underscore per letter with the space kept: 5 letters, a
    // space, then 4.
    assertEquals("_____ ____", text(activity, R.id.currentText));
    assertEquals(COLOR,
        ((ColorDrawable) activity.findViewById(R.id.recoverPrevious).getBackground()).getColor());
    assertEquals(COLOR, ((TextView) activity.findViewById(R.id.currentText)).getCurrentTextColor());
  }

  @Test public void joinOfAnUnknownPlayerGoesBackToLogin() throws Exception {
    GameActivity activity = startGame("unknown-id");
    // The server refuses the join for this id. The app then clears the saved id and name, and
    // starts LoginActivity.
    waitFor(() -> configuration().getPlayerId().isEmpty());
    assertEquals("", configuration().getPlayerName());
    assertEquals(LoginActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void sentTextsAreListedNewestFirstAndRevealLetters() throws Exception {
    GameActivity activity = joinGame();
    send(activity, "x");
    // Waits for x to be listed first, so that b is surely the second, newer text.
    waitFor(() -> row(activity, 0) != null);
    send(activity, "b");
    // The letter b reveals both words' first letter: "b____ b___".
    waitFor(() -> "b____ b___".equals(text(activity, R.id.currentText)));
    waitFor(() -> row(activity, 1) != null);

    // Row 0 is the newest text, b. Row 1 is the older x.
    TextView player = (TextView) row(activity, 0).findViewById(R.id.actionPlayer);
    TextView right = (TextView) row(activity, 0).findViewById(R.id.actionText);
    TextView wrong = (TextView) row(activity, 1).findViewById(R.id.actionText);
    assertEquals("ann:", player.getText().toString());
    assertEquals("b", right.getText().toString());
    assertEquals(COLOR, right.getCurrentTextColor());
    assertEquals("x", wrong.getText().toString());
    // A letter not in the text takes the wrongText colour. A revealed letter takes the player's
    // colour.
    assertEquals(ContextCompat.getColor(activity, R.color.wrongText), wrong.getCurrentTextColor());
    // The edit text is emptied after a send.
    assertEquals("", text(activity, R.id.editText));
  }

  @Test public void recoverPreviousPutsBackALongerText() throws Exception {
    GameActivity activity = joinGame();
    View recover = activity.findViewById(R.id.recoverPrevious);
    // "bear" is a longer text, and sending it makes the recover button show. Clicking the button
    // puts "bear" back into the edit text and hides the button.
    send(activity, "bear");
    waitFor(() -> recover.getVisibility() == View.VISIBLE);
    recover.performClick();
    assertEquals("bear", text(activity, R.id.editText));
    assertEquals(View.GONE, recover.getVisibility());

    send(activity, "bear");
    waitFor(() -> recover.getVisibility() == View.VISIBLE);
    // A later one-letter send hides the button again without a click.
    send(activity, "z");
    waitFor(() -> recover.getVisibility() == View.GONE);
  }

  @Test public void findingTheTextShowsTheWinDialog() throws Exception {
    GameActivity activity = joinGame();
    // Mixed case still wins; the dialog shows the found text in lower case.
    send(activity, "Brown Bear");
    waitFor(() -> dialog(activity, GameActivity.WIN_DIALOG_TAG) != null);

    View win = dialog(activity, GameActivity.WIN_DIALOG_TAG).getDialog().getWindow().getDecorView();
    assertEquals("ann", ((TextView) win.findViewById(R.id.playerName)).getText().toString());
    assertEquals("brown bear", ((TextView) win.findViewById(R.id.textFound)).getText().toString());
    // trim() drops the whitespace around the score list, so only the single line "ann: 1" is
    // compared.
    assertEquals("ann: 1", ((TextView) win.findViewById(R.id.scoresText)).getText().toString().trim());
    // Behind the open dialog, the room has already moved on to its next hidden text, a single
    // five-letter word.
    waitFor(() -> "_____".equals(text(activity, R.id.currentText)));

    win.findViewById(R.id.okButton).performClick();
    // Clicking OK dismisses the dialog, and dialog() idles so that the removal is committed before
    // the lookup.
    assertNull(dialog(activity, GameActivity.WIN_DIALOG_TAG));
  }

  @Test public void leavingTheRoomAsksFirstThenReturnsToThemes() throws Exception {
    GameActivity activity = joinGame();
    // The negative button keeps the room and the saved theme. Asking again and pressing positive
    // clears the theme and opens ThemeActivity.
    shadowOf(activity).clickMenuItem(R.id.exitRoomAction);
    dialog(activity, GameActivity.LEAVE_DIALOG_TAG).getDialog()
        .findViewById(R.id.negativeButton).performClick();
    assertNull(dialog(activity, GameActivity.LEAVE_DIALOG_TAG));
    assertEquals("animals", configuration().getTheme());

    shadowOf(activity).clickMenuItem(R.id.exitRoomAction);
    dialog(activity, GameActivity.LEAVE_DIALOG_TAG).getDialog()
        .findViewById(R.id.positiveButton).performClick();
    // The cleared theme is awaited rather than checked at once.
    waitFor(() -> configuration().getTheme().isEmpty());
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(ThemeActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test public void aTextSentWhileTheServerIsDownIsResentOnceItIsUp() throws Exception {
    String playerId = register("ann");
    // The player is registered while the server is up, then the server is stopped, so the activity
    // starts with no server. The listener's errorReceiving sets failed.
    server.stop();
    GameActivity activity = startGame(playerId);
    waitFor(failed::get);

    send(activity, "b");
    // Advances the main looper's clock 300 ms; after that much time the upload indicator is
    // expected for the unanswered text.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    View progress = activity.findViewById(R.id.uploadIndicator);
    assertEquals(View.VISIBLE, progress.getVisibility());

    // Restarts on the same port. Once reconnected, justConnected sets connected and the queued b
    // is sent and applied.
    server.start();
    waitFor(() -> "b____ b___".equals(text(activity, R.id.currentText)));
    // The indicator goes away once the text has been answered.
    waitFor(() -> progress.getVisibility() == View.GONE);
    assertTrue(connected.get());
  }
}

/*
 * Runs the game screen as the passive view of a GamePresenter: it builds and tints the widgets and
 * forwards typed text, button clicks and menu choices to the presenter, which calls back through
 * the GameView methods to update text, actions, dialogs and progress. The theme color is read from
 * the configuration once in onCreate and shared by every widget and dialog. The presenter is
 * created last, after all views exist, because its callbacks touch them, and it is then driven by
 * onCreate, onResume and onPause.
 */
package net.ralvotia.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

import net.ralvotia.R;
import net.ralvotia.adapter.ActionsAdapter;
import net.ralvotia.constants.Constants;
import net.ralvotia.dialog.AlertDialogFragment;
import net.ralvotia.dialog.WinDialogFragment;
import net.ralvotia.event.PlayerScore;
import net.ralvotia.event.SendTextEvent;
import net.ralvotia.presenter.GamePresenter;
import net.ralvotia.view.GameView;
import net.ralvotia.viewandroid.GameText;

public class GameActivity extends BaseActivity implements GameView {
  /**
   * Work that finishes within this many milliseconds never shows the progress wheel, so fast sends
   * show no wheel at all.
   */
  private static final long MIN_PROGRESS_DELAY = 250;
  public static final String WIN_DIALOG_TAG = "win";
  public static final String LEAVE_DIALOG_TAG = "leave";

  private ActionsAdapter adapter;
  private RecyclerView recyclerView;
  private LinearLayoutManager recyclerViewLayout;
  private EditText editText;
  private GameText currentText;
  private CountDownTimer countDownTimer;
  private ProgressWheel uploadIndicator;
  private ScrollView textScroll;
  private ImageButton recoverPreviousButton;
  private int color;
  private GamePresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game);

    // Must run before initUploadIndicator, which reads the field rather than taking the color as a
    // parameter.
    color = getColorFromConfig();
    setActionBarColor(color);

    initUploadIndicator();
    initTitle();
    initRecoverPrevious(color);
    initCurrentText(color);
    initActionsRecyclerView(color);
    initEditText(color);

    presenter = new GamePresenter(this, getConfiguration(), getDataService());
    presenter.onCreate();
  }

  private int getColorFromConfig() {
    int color = getConfiguration().getColor();
    // Keeps only the low 24 bits as red, green and blue and rebuilds an opaque color, so any alpha
    // in the stored value is dropped: 0x00336699 gives red 0x33, green 0x66, blue 0x99 and the
    // result 0xFF336699.
    return Color.rgb((color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, color & 0x0000FF);
  }

  private void initRecoverPrevious(int color) {
    recoverPreviousButton = findViewById(R.id.recoverPrevious);
    recoverPreviousButton.setBackgroundColor(color);
    recoverPreviousButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.recoverPreviousClicked();
      }
    });
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.game_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Other menu items fall through, yet the method still reports every selection as handled.
      case R.id.exitRoomAction:
        presenter.exitRoomSelected();
        break;
    }
    return true;
  }

  @Override public void setCurrentText(String currentText) {
    this.currentText.setText(currentText);
  }

  @Override public void setTitle(String title) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(title);
    }
  }

  @Override public void showWinDialog(String winner, String text,
      ArrayList<PlayerScore> scores) {
    // Dismissing any dialog already shown under the same tag keeps at most one copy on screen.
    hideDialog(WIN_DIALOG_TAG);
    WinDialogFragment dialog =
        WinDialogFragment.newInstance(winner, text, scores, color);
    dialog.show(getSupportFragmentManager(), WIN_DIALOG_TAG);
  }

  @Override public void showLeaveDialog() {
    hideDialog(LEAVE_DIALOG_TAG);
    // Only the positive button is passed on, so leaving happens once the presenter gets the
    // confirmation; the negative button just closes the dialog.
    AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.leave_room_dialog),
        getString(R.string.exit), getString(R.string.stay), color, new AlertDialogFragment.Listener() {
      @Override public void onClickPositive(AlertDialogFragment dialog) {
        presenter.exitRoomConfirmed();
      }

      @Override public void onClickNegative(AlertDialogFragment dialog) {
        // Do nothing
      }

    });
    dialog.show(getSupportFragmentManager(), LEAVE_DIALOG_TAG);
  }

  @Override public void showRecoverPrevious() {
    recoverPreviousButton.setVisibility(View.VISIBLE);
  }

  @Override public void hideRecoverPrevious() {
    recoverPreviousButton.setVisibility(View.GONE);
  }

  @Override public void showErrorSendingText(Throwable throwable) {
    showError(getString(R.string.error_sending_text), throwable);
  }

  @Override public void showErrorSendingStatus(Throwable throwable) {
    showError(getString(R.string.error_sending_status), throwable);
  }

  @Override public void showErrorLeavingRoom(Throwable throwable) {
    showError(getString(R.string.error_leaving_room), throwable);
  }

  @Override protected void onSaveInstanceState(Bundle savedInstanceState) {
    // Saves the unsent typed text and the color so recreation of the activity does not lose them.
    savedInstanceState.putString(Constants.EDIT_TEXT, editText.getText().toString());
    savedInstanceState.putInt(Constants.COLOR, color);
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    editText.setText(savedInstanceState.getString(Constants.EDIT_TEXT));
    color = savedInstanceState.getInt(Constants.COLOR);
  }

  private void initUploadIndicator() {
    uploadIndicator = findViewById(R.id.uploadIndicator);
    uploadIndicator.setBarColor(color);
    // onTick is left empty, so the timer's only effect is onFinish after MIN_PROGRESS_DELAY ms;
    // showProgress starts it and hideProgress cancels it, so the wheel only appears when work
    // outlasts 250 ms.
    countDownTimer =
        new CountDownTimer(MIN_PROGRESS_DELAY, MIN_PROGRESS_DELAY + 1) {
          public void onTick(long millisUntilFinished) {

          }

          public void onFinish() {
            uploadIndicator.setVisibility(View.VISIBLE);
          }
        };
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.onResume();

    setAspectInRecentList(color);
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  private void hideDialog(String tag) {
    // Looks the dialog up by tag, which also finds one the fragment manager restored after
    // recreation.
    Fragment previousDialog = getSupportFragmentManager().findFragmentByTag(tag);
    if (previousDialog != null) {
      ((AppCompatDialogFragment) previousDialog).dismiss();
    }
  }

  @NonNull private String getTextColor(SendTextEvent result) {
    String colorSt;
    if (result.getWrong().equals("")) {
      colorSt = String.format("%06X", 0xFFFFFF & color);
    } else {
      colorSt = getResources().getString(R.color.wrongText).substring(3);
    }
    return colorSt;
  }

  private void scrollToBottom() {
    textScroll.post(new Runnable() {
      @Override public void run() {
        textScroll.fullScroll(ScrollView.FOCUS_DOWN);
      }
    });
  }

  private void initTitle() {
    // Blanks the default title until the presenter supplies one through setTitle.
    getSupportActionBar().setTitle("");
  }

  private void initCurrentText(int color) {
    currentText = findViewById(R.id.currentText);
    currentText.setTextColor(color);
  }

  private void initActionsRecyclerView(int color) {
    recyclerView = findViewById(R.id.actions);
    // Fixed size lets the RecyclerView skip relaying out itself when the adapter's items change.
    recyclerView.setHasFixedSize(true);
    recyclerViewLayout = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(recyclerViewLayout);
    recyclerView.setItemAnimator(new FadeInDownAnimator());
    adapter = new ActionsAdapter(color);
    recyclerView.setAdapter(adapter);
  }

  private void initEditText(int color) {
    editText = findViewById(R.id.editText);
    // SRC_ATOP tints the field's background drawable in the theme color while keeping its shape.
    editText.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the keyboard's Go action sends the text; returning false for other actions leaves
        // them to default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
          presenter.sendText(editText.getText().toString());
          handled = true;
        }
        return handled;
      }
    });
    editText.requestFocus();
  }

  @Override public void showProgress() {
    countDownTimer.start();
  }

  @Override public void hideProgress() {
    countDownTimer.cancel();
    uploadIndicator.setVisibility(View.GONE);
  }

  @Override public void showAction(SendTextEvent event) {
    adapter.addAction(event);
    // Scrolling to position 0 brings the top of the list into view after each action is added.
    recyclerViewLayout.scrollToPosition(0);
  }

  @Override public void setEditText(String text) {
    editText.setText(text);
    // Moves the cursor to the end so further typing appends after the text that was put back.
    editText.setSelection(editText.getText().length());
  }

}

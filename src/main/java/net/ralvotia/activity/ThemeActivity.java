/*
 * Lets a registered player pick a theme from a list and routes other players elsewhere: with no
 * player id it sends them to login, and with a theme already stored it pushes the game screen on
 * top. A ThemePresenter fills the list through showThemes and receives the tapped theme and color.
 * Each resume also gives two reminder dialogs, one to rate and one to share, a chance to show,
 * governed by the open counts and day limits passed to them.
 */
package net.ralvotia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import net.ralvotia.R;
import net.ralvotia.adapter.ThemesAdapter;
import net.ralvotia.color.ColorUtil;
import net.ralvotia.constants.Constants;
import net.ralvotia.dialog.AlertDialogFragment;
import net.ralvotia.presenter.ThemePresenter;
import net.ralvotia.reminder.DialogReminder;
import net.ralvotia.view.ThemeView;

public class ThemeActivity extends BaseActivity implements ThemeView {

  private RecyclerView recyclerView;
  private ThemesAdapter adapter;
  private DialogReminder rateReminder;
  private ThemePresenter presenter;
  private DialogReminder shareReminder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_theme);

    // The checks only start another activity; the setup below still runs, so this screen is fully
    // built in every case. Login clears this task, while the game is stacked above, leaving the
    // theme list beneath it.
    if (userNotRegistered()) {
      openLoginActivity();
    } else if (themeSelected()) {
      openGameActivity();
    }
    initThemesRecycler();
    initRateReminder();
    initShareReminder();

    presenter = new ThemePresenter(this, getConfiguration(), getDataService());

    presenter.onCreate();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.onResume();
    rateReminder.tryShowing();
    shareReminder.tryShowing();

    // Index 0 of ColorUtil's palette tints this screen's recent-apps entry and both reminder
    // dialogs.
    setAspectInRecentList(ColorUtil.getColor(0));
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  private boolean themeSelected() {
    // A non-empty stored theme means the player already picked one, so onCreate opens the game
    // directly.
    return !getConfiguration().getTheme().equals("");
  }

  private boolean userNotRegistered() {
    return getConfiguration().getPlayerId().equals("");
  }

  private void initRateReminder() {
    // Only the positive button acts; cancel just closes the dialog.
    rateReminder = new DialogReminder(getConfiguration(), getSupportFragmentManager(), "rate",
        getString(R.string.rate_reminder_text), getString(R.string.rate_reminder_ok),
        getString(R.string.cancel), ColorUtil.getColor(0), Constants.RATE_TIMES_OPENED,
        Constants.RATE_DAYS_AFTER,
        new AlertDialogFragment.Listener() {
          @Override public void onClickPositive(AlertDialogFragment dialog) {  rateApp(); }

          @Override public void onClickNegative(AlertDialogFragment dialog) { }

        });
  }

  private void initShareReminder() {
    shareReminder = new DialogReminder(getConfiguration(), getSupportFragmentManager(), "share",
      getString(R.string.share_reminder_text), getString(R.string.share_reminder_ok),
      getString(R.string.cancel), ColorUtil.getColor(0), Constants.SHARE_TIMES_OPENED,
      Constants.SHARE_DAYS_AFTER,
      new AlertDialogFragment.Listener() {
        @Override public void onClickPositive(AlertDialogFragment dialog) {  shareApp(); }

        @Override public void onClickNegative(AlertDialogFragment dialog) { }
    });
  }

  private void shareApp() {
    // Hands a plain-text subject and body to the system chooser, so the player picks which app
    // sends them.
    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
      getString(R.string.share_subject));
    sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_body));
    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
  }

  private void rateApp() {
    // The market: URI is handled by an installed store app, which opens this package's own
    // listing. Without one, the player is told so.
    try {
      startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
    } catch (ActivityNotFoundException e) {
      showError(getString(R.string.error_opening_store), e);
    }
  }

  private void initThemesRecycler() {
    recyclerView = findViewById(R.id.themesRecycler);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ThemesAdapter(new ThemesAdapter.ItemClickListener() {
      // The adapter reports both the theme name and its color; the presenter decides what to store
      // and where to go next.
      @Override public void onItemClick(String theme, int color) {
        presenter.themeSelected(theme, color);
      }
    });
    recyclerView.setAdapter(adapter);
  }

  @Override public void showThemes(List<String> themes) {
    adapter.updateData(themes);
  }

  @Override public void showErrorReceivingThemes(Throwable throwable) {
    showError(getString(R.string.error_receiving_themes), throwable);
  }

  /**
   * Receiving and getting themes are separate failures, each shown with its own message.
   */
  @Override public void showErrorGettingThemes(Throwable throwable) {
    showError(getString(R.string.error_getting_themes), throwable);
  }
}

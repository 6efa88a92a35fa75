/*
 * Gives the app's screens shared helpers: error reporting that both toasts and logs, access to the
 * configuration and data service held by the application object, navigation between screens, and
 * tinting of the action bar and the recent-apps entry. Login, theme and how-to-play screens open
 * as the root of a new task with every earlier activity cleared, while the game screen is pushed
 * on top of the current one so back returns to the caller.
 */
package net.ralvotia.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import net.ralvotia.R;
import net.ralvotia.application.RalvoTiaApplication;
import net.ralvotia.config.Configuration;
import net.ralvotia.data.DataService;
import net.ralvotia.log.Log;

public class BaseActivity extends AppCompatActivity {
  /**
   * The throwable goes only to the log; the player sees just the short toast text.
   */
  public void showError(String error, Throwable throwable) {
    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    Log.error(error, throwable);
  }

  protected Configuration getConfiguration() {
    // The cast requires the application class to be RalvoTiaApplication; any other class fails
    // here with a ClassCastException.
    return ((RalvoTiaApplication) getApplication()).getConfiguration();
  }

  protected DataService getDataService() {
    return ((RalvoTiaApplication) getApplication()).getDataService();
  }

  public void openLoginActivity() {
    Intent i = new Intent(this, LoginActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);
  }

  public void openThemeActivity() {
    Intent i = new Intent(this, ThemeActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);
  }

  public void openGameActivity() {
    Intent i = new Intent(this, GameActivity.class);
    startActivity(i);
  }

  protected void setActionBarColor(int color) {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
    }
  }

  public void openHowToPlayActivity() {
    Intent i = new Intent(this, HowToPlayActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(i);
  }

  protected void setAspectInRecentList(int color) {
    // Task descriptions with a color exist from Lollipop on, so older versions keep the default
    // recent-apps look.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ActivityManager.TaskDescription td =
          new ActivityManager.TaskDescription(getString(R.string.app_name),
              BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), color);
      setTaskDescription(td);
    }
  }
}

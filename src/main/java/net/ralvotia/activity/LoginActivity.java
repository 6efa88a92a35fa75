/*
 * Shows the sign-in screen where the player types a name; the start button hands control to a
 * LoginPresenter, which reads the name back through getPlayerName and reports failures through the
 * LoginView error methods. The presenter is built after the views exist and follows the activity's
 * create, resume and pause calls.
 */
package net.ralvotia.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.ralvotia.R;
import net.ralvotia.data.DataService;
import net.ralvotia.presenter.LoginPresenter;
import net.ralvotia.view.LoginView;

public class LoginActivity extends BaseActivity implements LoginView {

  private EditText playerName;
  private Button startButton;
  private LoginPresenter presenter;
  private DataService.Listener dataReceivedListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    initPlayerName();
    initSaveButton();

    presenter = new LoginPresenter(this, getConfiguration(), getDataService());
    presenter.onCreate();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.onResume();

    // Uses a fixed resource color for the recent-apps entry, not the configured theme color used
    // by the game screen.
    setAspectInRecentList(ContextCompat.getColor(this, R.color.loginBackground));
  }

  @Override protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  private void initPlayerName() {
    playerName = findViewById(R.id.playerName);
    int color = ContextCompat.getColor(this, R.color.loginText);
    // Tints only the field's background drawable with the login text color, leaving the typed text
    // as it is.
    playerName.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  private void initSaveButton() {
    startButton = findViewById(R.id.startButton);
    startButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        presenter.saveButtonClicked();
      }
    });
  }

  @Override public String getPlayerName() {
    return playerName.getText().toString();
  }

  @Override public void showNameNotAvailable() {
    // No throwable exists for a taken name, so null goes to the log call and only the message is
    // shown.
    showError(getString(R.string.name_not_available), null);
  }

  @Override public void showErrorRegisteringUser(Throwable throwable) {
    showError(getString(R.string.error_registering_user), throwable);
  }
}

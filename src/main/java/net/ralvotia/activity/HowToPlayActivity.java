/*
 * Shows the rules screen, whose play button calls BaseActivity's openThemeActivity; the test
 * expects ThemeActivity started with exactly the clear-task and new-task flags, so nothing is left
 * under it.
 */
package net.ralvotia.activity;

import android.os.Bundle;
import android.view.View;

import net.ralvotia.R;

/**
 * Shows the rules once after registering; its button goes on to the theme list.
 */
public class HowToPlayActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_how_to_play);

    findViewById(R.id.playButton).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        openThemeActivity();
      }
    });
  }
}

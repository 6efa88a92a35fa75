/*
 * Lists the themes sent by the live server and checks each row's text and background. It then taps
 * one row and checks the saved theme, the colour and the start of GameActivity.
 */
package net.ralvotia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import net.ralvotia.R;
import net.ralvotia.ServerTestCase;
import net.ralvotia.color.ColorUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThemesTest extends ServerTestCase {

  @Test public void listsTheServersThemesAndOpensTheGameForTheTappedOne() throws Exception {
    configuration().setPlayerId("id-1");
    configuration().setPlayerName("ann");
    ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.themesRecycler);
    // The expected order is the key order of GameServer.THEMES; row i must show theme i.
    List<String> themes = new ArrayList<>(GameServer.THEMES.keySet());

    // Waits until the server's themes event has filled the list with one row per theme.
    waitFor(() -> list.getChildCount() == themes.size());
    for (int i = 0; i < themes.size(); i++) {
      View row = list.getChildAt(i);
      // Each row shows its theme upper-cased, over palette colour i.
      assertEquals(themes.get(i).toUpperCase(),
          ((TextView) row.findViewById(R.id.themeText)).getText().toString());
      assertEquals(ColorUtil.getColor(i),
          ((ColorDrawable) row.findViewById(R.id.themeBackground).getBackground()).getColor());
    }

    // Tapping the second row saves its theme and colour 1, then opens the game.
    list.getChildAt(1).performClick();
    assertEquals(themes.get(1), configuration().getTheme());
    assertEquals(ColorUtil.getColor(1), configuration().getColor());
    assertEquals(GameActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}

/*
 * Checks that getColor indexes a 12-colour palette modulo 12, and that getNextColor walks a cursor
 * that wraps after 12 calls and that resetIndex sets back to the start.
 */
package net.ralvotia.color;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorUtilTest {

  @Test public void paletteWrapsPastTwelve() {
    assertEquals(0xFFF44336, ColorUtil.getColor(0));
    assertEquals(ColorUtil.getColor(0), ColorUtil.getColor(12));
    assertEquals(ColorUtil.getColor(1), ColorUtil.getColor(13));

    // The cursor is reached through static calls, so it is reset first in case an earlier test
    // moved it.
    ColorUtil.resetIndex();
    for (int i = 0; i < 12; i++) {
      assertEquals(ColorUtil.getColor(i), ColorUtil.getNextColor());
    }
    assertEquals(ColorUtil.getColor(0), ColorUtil.getNextColor());
    ColorUtil.resetIndex();
    assertEquals(ColorUtil.getColor(0), ColorUtil.getNextColor());
  }
}

/*
 * Checks under Robolectric at hdpi that ViewUtil turns dp, dip and sp strings into pixels, that it
 * rejects any other form with the input named in the exception message, and that TypefaceLoader
 * keeps one Typeface per asset name and throws for a font that is not in the assets.
 */
package net.ralvotia.viewandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class ViewAndroidTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test public void dimensionsConvertByDisplayMetrics() {
    // Hdpi gives a density of 1.5, so 10dp is 15 pixels and 1.5dip is 2.25; at font scale 1, 14sp
    // is also 21.
    assertEquals(15f, ViewUtil.dimensionToPixels(context, "10dp"), 0.001f);
    assertEquals(2.25f, ViewUtil.dimensionToPixels(context, "1.5dip"), 0.001f);
    assertEquals(21f, ViewUtil.dimensionToPixels(context, "14sp"), 0.001f);
    // After the font scale is raised to 2, 14sp must come out larger than 14dp, so sp has to
    // follow the font scale while dp ignores it.
    RuntimeEnvironment.setFontScale(2f);
    assertTrue(ViewUtil.dimensionToPixels(context, "14sp")
        > ViewUtil.dimensionToPixels(context, "14dp"));
  }

  @Test public void dimensionsOfOtherFormsAreRejected() {
    for (String dimension : new String[] {"12px", "-3dp", " 12dp", "dp", "1.dp"}) {
      try {
        ViewUtil.dimensionToPixels(context, dimension);
        fail("accepted " + dimension);
      } catch (RuntimeException expected) {
        assertTrue(expected.getMessage().contains(dimension));
      }
    }
  }

  @Test public void typefaceIsLoadedOncePerNameFromAssets() {
    Typeface typeface = TypefaceLoader.get(context, GameText.FONT);
    assertNotNull(typeface);
    // A second call for the same name must return the same instance, so the loader caches by name
    // instead of creating a new Typeface.
    assertSame(typeface, TypefaceLoader.get(context, GameText.FONT));
    try {
      TypefaceLoader.get(context, "missing.ttf");
      fail("loaded a font that is not in the assets");
    } catch (RuntimeException expected) {
    }
  }
}

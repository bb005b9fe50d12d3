/*
 * Checks that a rendered glyph's bitmap is an ALPHA_8 image sized from the renderer's metrics, and
 * that height and line height follow from ascent, descent and leading.
 */
package com.zf3.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlyphRendererTest {
    @Test
    public void renderedGlyphFitsAnAlpha8BitmapOfItsMetrics() {
        GlyphRenderer renderer = new GlyphRenderer("bold", 32);

        renderer.render('W');

        Bitmap bitmap = (Bitmap) renderer.bitmap();
        assertEquals(Bitmap.Config.ALPHA_8, bitmap.getConfig());
        assertTrue(renderer.width() > 0);
        // The bitmap is one pixel larger than the truncated metric, for example a width of 20.6
        // gives (int) 20 + 1 = 21 pixels.
        assertEquals((int) renderer.width() + 1, bitmap.getWidth());
        assertEquals((int) renderer.height() + 1, bitmap.getHeight());
        // Height is defined as ascent minus descent; the line height adds the font's leading on
        // top of it.
        assertEquals(renderer.ascent() - renderer.descent(), renderer.height(), 0.001f);
        assertEquals(renderer.height() + renderer.fontMetrics.leading, renderer.lineHeight(), 0.001f);
    }
}

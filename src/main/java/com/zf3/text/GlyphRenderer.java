/*
 * Rasterizes one Unicode code point at a time into an alpha-only bitmap, using a paint set up once
 * from a font style name and a text size. The constructor picks the typeface and caches the font
 * metrics. render then sizes a fresh bitmap from the measured advance and the metrics'
 * top-to-bottom span. The accessors read back the size and bitmap of the last render, since each
 * call overwrites the shared canvas target and fields.
 */
package com.zf3.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class GlyphRenderer
{
    public final Canvas canvas;
    public final Paint paint;
    public final Paint.FontMetrics fontMetrics;

    public float textWidth;
    public float textHeight;
    public Bitmap glyphBitmap;

    public GlyphRenderer(String fontType, int fontSize)
    {
        Typeface typeface = Typeface.DEFAULT;

        // Matching ignores case, and any other name, such as "italic", keeps Typeface.DEFAULT.
        if (fontType.equalsIgnoreCase("bold"))
            typeface = Typeface.DEFAULT_BOLD;
        else if (fontType.equalsIgnoreCase("monospace"))
            typeface = Typeface.MONOSPACE;
        else if (fontType.equalsIgnoreCase("serif"))
            typeface = Typeface.SERIF;
        else if (fontType.equalsIgnoreCase("sans_serif"))
            typeface = Typeface.SANS_SERIF;

        canvas = new Canvas();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(fontSize);
        paint.setTypeface(typeface);
        paint.setSubpixelText(true);

        fontMetrics = new Paint.FontMetrics();
        paint.getFontMetrics(fontMetrics);
    }

    public float ascent()
    {
        // Android reports top as negative above the baseline, so this is a positive distance.
        return -fontMetrics.top;
    }

    public Object bitmap() { return glyphBitmap; }

    public float descent()
    {
        return -fontMetrics.bottom;
    }

    public float height()
    {
        return textHeight;
    }

    /**
     * This works out to bottom - top + leading; with top -20, bottom 5 and leading 2 it gives 27.
     */
    public float lineHeight()
    {
        return ascent() - descent() + fontMetrics.leading;
    }

    public void render(int character)
    {
        final String sourceText = new String(Character.toChars(character));

        if (sourceText.isEmpty())
        {
            glyphBitmap = null;
            return;
        }

        textWidth = paint.measureText(sourceText);
        textHeight = fontMetrics.bottom - fontMetrics.top;

        // The int casts truncate, so one pixel is added on each axis; a width of 10.6 becomes 11
        // pixels. ALPHA_8 keeps only coverage, not the white colour.
        glyphBitmap = Bitmap.createBitmap((int)textWidth + 1, (int)textHeight + 1, Bitmap.Config.ALPHA_8);
        glyphBitmap.setDensity(Bitmap.DENSITY_NONE);

        canvas.setBitmap(glyphBitmap);
        // Putting the baseline at -top places the font's highest point on row 0.
        canvas.drawText(sourceText, 0, -fontMetrics.top, paint);
    }

    public float width()
    {
        return textWidth;
    }
}

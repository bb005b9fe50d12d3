/*
 * Maps a font spec and style to a Typeface: style 0 with the default spec returns
 * Typeface.DEFAULT, and anything else builds a typeface from the spec's weight, italic only when
 * the style is 1.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceResolver implements TypefaceProvider {
    @Override
    public final Typeface resolveTypeface(FontSpec spec, int style) {
        if (style == 0 && PackingUtil.areEqual(spec, FontSpec.DEFAULT_SPEC)) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(Typeface.DEFAULT, spec.weight, style == 1);
    }
}

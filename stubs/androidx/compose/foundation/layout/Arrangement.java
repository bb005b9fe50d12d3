// Stand-in for Jetpack Compose's Arrangement, with its Vertical arrangement type.
package androidx.compose.foundation.layout;

import androidx.compose.ui.unit.Density;

public final class Arrangement {
    public interface Vertical {
        void arrange(Density density, int totalSize, int[] sizes, int[] outPositions);
    }
}

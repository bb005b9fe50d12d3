// Stand-in for Jetpack Compose's Arrangement.Vertical.
package unnamed;

public interface VerticalArrangement {
    void computeOffsets(LayoutDensity density, int totalSize, int[] sizes, int[] outPositions);
}

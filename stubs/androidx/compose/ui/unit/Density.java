// Stand-in for Jetpack Compose's Density.
package androidx.compose.ui.unit;

public interface Density {
}

// Stand-in for Jetpack Compose's AndroidComposeView.
package androidx.compose.ui.platform;

public class AndroidComposeView {
    public long v(long positionOnScreen) {
        return 0L;
    }
}

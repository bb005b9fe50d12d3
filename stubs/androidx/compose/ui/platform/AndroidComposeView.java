// Stand-in for Jetpack Compose's AndroidComposeView.
package androidx.compose.ui.platform;

public class AndroidComposeView {
}

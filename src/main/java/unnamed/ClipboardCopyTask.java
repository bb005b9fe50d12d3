package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zf3.core.ServiceLocator;

/**
 * Puts text on the clipboard as a plain text clip. AndroidInputManager.copyToClipboard runs it on
 * the UI thread with tag 6.
 */
public final class ClipboardCopyTask implements Runnable {
    public final byte tag;
    public final String text;

    public ClipboardCopyTask(String text, byte tag) {
        this.text = text;
        this.tag = tag;
    }

    @Override
    public final void run() {
        Activity activity = ServiceLocator.instance().getActivity();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}

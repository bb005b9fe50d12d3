package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.ConditionVariable;

import com.zf3.core.ServiceLocator;
import com.zf3.input.AndroidKeyboardInputSession;

import java.util.concurrent.atomic.AtomicReference;

/**
 * UI thread work chosen by tag. 20: stores the clipboard's text in the reference, then opens the
 * condition, even if reading failed. 21: puts text in a keyboard session's field; the flag says
 * whether the change is reported to native code.
 */
public final class UiTask implements Runnable {
    public final byte tag;
    public final Object target;
    public final Object argument;
    public final boolean flag;
    public final String text;

    public UiTask(AtomicReference<String> result, ConditionVariable condition, byte tag) {
        this.tag = tag;
        this.target = result;
        this.argument = condition;
        this.flag = false;
        this.text = null;
    }

    public UiTask(Object target, boolean flag, String text, byte tag) {
        this.tag = tag;
        this.target = target;
        this.argument = null;
        this.flag = flag;
        this.text = text;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (tag) {
            case 20: {
                try {
                    Activity activity = ServiceLocator.instance().getActivity();
                    ClipboardManager clipboard =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = clipboard.getPrimaryClip();

                    // An empty clipboard leaves the reference as it was.
                    if (clip != null && clip.getItemCount() > 0) {
                        CharSequence clipText = clip.getItemAt(0).coerceToText(activity);
                        ((AtomicReference<String>) target).set(clipText.toString());
                    }
                } finally {
                    ((ConditionVariable) argument).open();
                }
                break;
            }
            case 21: {
                KeyboardListener listener = ((AndroidKeyboardInputSession) target)._keyboardListener;

                listener.reportChanges = flag;
                listener.setText(text);
                listener.reportChanges = true;
                break;
            }
        }
    }
}

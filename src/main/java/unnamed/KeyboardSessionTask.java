package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.zf3.core.ServiceLocator;
import com.zf3.input.AndroidKeyboardInputSession;

/**
 * A keyboard session's UI thread work, chosen by tag. 0: adds the session's hidden text field to
 * the activity. 1: removes it. 2: focuses it and shows the soft keyboard. 3: hides the keyboard.
 */
public final class KeyboardSessionTask implements Runnable {
    public final byte tag;
    public final AndroidKeyboardInputSession session;

    public KeyboardSessionTask(AndroidKeyboardInputSession session, byte tag) {
        this.session = session;
        this.tag = tag;
    }

    @Override
    public final void run() {
        Activity activity = ServiceLocator.instance().getActivity();
        KeyboardListener listener = session._keyboardListener;

        switch (tag) {
            case 0: {
                listener = new KeyboardListener(activity, session);
                session._keyboardListener = listener;
                // One pixel, so the field takes input without covering the game view.
                activity.addContentView(listener, new ViewGroup.LayoutParams(1, 1));
                break;
            }
            case 1: {
                ViewGroup parent = (ViewGroup) listener.getParent();

                if (parent != null) {
                    parent.removeView(listener);
                }
                break;
            }
            case 2: {
                InputMethodManager manager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                listener.requestFocus();
                manager.showSoftInput(listener, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case 3: {
                InputMethodManager manager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                manager.hideSoftInputFromWindow(listener.getWindowToken(), 0);
                break;
            }
        }
    }
}

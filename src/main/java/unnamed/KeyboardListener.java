package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zf3.input.AndroidKeyboardInputSession;

/**
 * The hidden text field a keyboard session types into. Native code may refuse an edit through
 * shouldChangeText, and hears of text changes, cursor moves, the done action and loss of focus.
 * Nothing is sent once the session's handle is zero, or while reportChanges is false.
 */
public final class KeyboardListener extends EditText
    implements InputFilter, TextWatcher, TextView.OnEditorActionListener {
    public final AndroidKeyboardInputSession session;
    public boolean reportChanges;

    public KeyboardListener(Context context, AndroidKeyboardInputSession session) {
        super(context);
        this.session = session;

        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setFilters(new InputFilter[] { this });
        addTextChangedListener(this);
        setOnEditorActionListener(this);
        // Set last, so the setup above reports nothing.
        reportChanges = true;
    }

    public final boolean isReporting() {
        return reportChanges && session._nativeHandle != 0;
    }

    @Override
    public final CharSequence filter(
        CharSequence source, int start, int end, Spanned dest, int dstart, int dend
    ) {
        if (!isReporting()) {
            return null;
        }

        String newText = new StringBuilder(dest)
            .replace(dstart, dend, source.subSequence(start, end).toString())
            .toString();

        // null keeps the edit; the replaced part of dest undoes it.
        return session.shouldChangeText(session._nativeHandle, newText)
            ? null
            : dest.subSequence(dstart, dend);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        if (isReporting()) {
            session.textChanged(session._nativeHandle, s.toString());
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (isReporting()) {
            session.inputCompleted(session._nativeHandle);
        }

        return true;
    }

    @Override
    protected final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (!focused && isReporting()) {
            session.dropFocus(session._nativeHandle);
        }
    }

    @Override
    protected final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if (isReporting()) {
            session.cursorPositionChanged(session._nativeHandle, selEnd);
        }
    }
}

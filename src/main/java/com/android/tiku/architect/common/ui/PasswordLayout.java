/*
 * A horizontal layout that holds one single-line EditText with masked text. Callers attach
 * watchers and read the typed text through the layout, not through the inner field.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Password field.
 */
public class PasswordLayout extends LinearLayout {
    private EditText mEditText;

    public PasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setHint("密码");
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // A width of 0 with weight 1 makes the field take all of the row's remaining width.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    /**
     * Despite the name, this returns the typed text, which is an empty string when nothing has
     * been entered.
     */
    public String getEditText() {
        return mEditText.getText().toString();
    }
}

package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Password field with a 显示/隐藏 switch beside it.
 */
public class PasswordLayout extends LinearLayout {
    private EditText mEditText;

    public PasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setHint("密码");
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final TextView toggle = new TextView(context);
        toggle.setText("显示");
        toggle.setPadding(20, 20, 20, 20);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hidden = (mEditText.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                mEditText.setSelection(mEditText.length());
                toggle.setText(hidden ? "隐藏" : "显示");
            }
        });
        addView(toggle);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public String getEditText() {
        return mEditText.getText().toString();
    }
}

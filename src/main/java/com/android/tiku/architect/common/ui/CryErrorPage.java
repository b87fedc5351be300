/*
 * A full-area error view that inflates a shared error layout into itself and shows an image and a
 * message set through chainable setters. It can also show a header with a back label. Every
 * constructor runs init, so the fields are bound before any setter can run. Showing and hiding go
 * through show, and the click listeners go to the image and to the back label.
 */
package com.android.tiku.architect.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class CryErrorPage extends RelativeLayout {
    @Bind(R.id.iv_error_page)
    ImageView mIvErrorPage;
    @Bind(R.id.tv_error_page_desc)
    TextView mTvErrorPageDesc;
    @Bind(R.id.rlyt_header)
    RelativeLayout mHeader;
    @Bind(R.id.tv_arrow_title)
    TextView tvArrowTitle;
    @Bind(R.id.tv_middle_title)
    TextView tvMiddleTitle;
    @Bind(R.id.btn_title_right)
    Button btnTitleRight;

    public CryErrorPage(Context context) {
        super(context);
        init();
    }

    public CryErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CryErrorPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CryErrorPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The layout is attached to this view before binding, because binding looks the ids up under
     * this view; the header starts hidden until showHeader(true) is called.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_error_layout, this, true);
        ButterKnife.bind(this);
        tvArrowTitle.setText(getResources().getString(R.string.back));
        mHeader.setVisibility(GONE);
    }

    /**
     * 设置错误内容
     */
    public CryErrorPage setErrorDest(String msg) {
        mTvErrorPageDesc.setText(msg);
        return this;
    }

    /**
     * 设置错误图片
     */
    public CryErrorPage setImageRes(int id) {
        mIvErrorPage.setImageResource(id);
        return this;
    }

    /**
     * 在描述文字后面增加内容
     */
    public CryErrorPage appendDest(String msg) {
        // Keeps the current text and adds msg after it, whereas setErrorDest replaces the text.
        mTvErrorPageDesc.append(msg);
        return this;
    }

    /**
     * 显示返回header
     */
    public CryErrorPage showHeader(boolean showHeader) {
        mHeader.setVisibility(showHeader ? VISIBLE : GONE);
        return this;
    }

    /**
     * Hiding uses GONE, so the page frees its layout space instead of leaving a blank area.
     */
    public void show(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Checks only this view's own visibility, not whether its ancestors are visible or whether it
     * is attached to a window, as the base method does.
     */
    @Override
    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }

    /**
     * A listener set on the page reacts only to taps on the error image.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mIvErrorPage.setOnClickListener(onClickListener);
    }

    public void setOnBackClickListener(OnClickListener onBackClick) {
        tvArrowTitle.setOnClickListener(onBackClick);
    }
}

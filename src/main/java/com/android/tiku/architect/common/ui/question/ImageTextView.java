/*
 * Renders an html string in a TextView and resolves its img tags through a process-wide cache that
 * background downloads fill. The first time a source is seen, it is marked pending and a thread
 * fetches and decodes it. On success, the drawable is stored and the html is rendered again on the
 * UI thread, where the cache lookup now returns the image. A bracketed label is added in front
 * when the view's tag is a non-empty String.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows html content with its images (loaded in the background), led by the String tag if one is set.
 */
public class ImageTextView extends TextView implements Html.ImageGetter {
    /**
     * Shared by all instances. A key mapped to null means the download is pending or has failed,
     * so that URL is not fetched again.
     */
    private static final Map<String, Drawable> sImages = new HashMap<>();
    private String mHtml;

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        mHtml = html == null ? "" : html;
        // For example, tag "A" with html "x" renders as 【A】x.
        String text = getTag() instanceof String && ((String) getTag()).length() > 0 ? "【" + getTag() + "】" + mHtml : mHtml;
        setText(Html.fromHtml(text, this, null));
    }

    @Override
    public Drawable getDrawable(final String source) {
        synchronized (sImages) {
            // Uses containsKey rather than get, so a pending null entry also counts as known.
            if (sImages.containsKey(source)) {
                return sImages.get(source);
            }
            // Marking the source as pending inside the lock stops a second lookup of the same
            // source from starting another thread.
            sImages.put(source, null);
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(source).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        // Creating the drawable, updating the cache and rendering again all run on
                        // the UI thread through post.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                // Html lays images out by these bounds, so they are set to the
                                // bitmap's intrinsic size.
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                synchronized (sImages) {
                                    sImages.put(source, drawable);
                                }
                                // The html is rendered again; this time the cache returns the new
                                // drawable.
                                setHtml(mHtml);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // No image is shown until the download finishes and the text is rendered again.
        return null;
    }
}

/*
 * Connects the three view fields of the lesson list row holder to the views of an inflated row.
 * ButterKnife.bind in the holder's constructor reaches bind, which looks up each id, casts it to
 * its field's type and assigns it, while unbind clears the same fields.
 */
package com.android.tiku.architect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class LessonListAdapter$ViewHolder$$ViewBinder<T extends LessonListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the row layout lacks the id, so
        // a layout edit that drops one of these views shows up at bind time rather than as a later
        // null.
        view = finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
        target.rl_container = finder.castView(view, R.id.rl_container, "field 'rl_container'");
        view = finder.findRequiredView(source, R.id.tv_lesson_name, "field 'tv_lesson_name'");
        target.tv_lesson_name = finder.castView(view, R.id.tv_lesson_name, "field 'tv_lesson_name'");
        view = finder.findRequiredView(source, R.id.iv_play_icon, "field 'iv_play_icon'");
        target.iv_play_icon = finder.castView(view, R.id.iv_play_icon, "field 'iv_play_icon'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the holder let go of the row's views.
        target.rl_container = null;
        target.tv_lesson_name = null;
        target.iv_play_icon = null;
    }
}

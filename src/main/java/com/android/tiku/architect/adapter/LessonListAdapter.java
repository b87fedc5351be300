/*
 * Shows a list of lessons as rows, each with a title and a play or lock icon, highlights the
 * selected lesson and reports row taps to a registered listener. getView reads each TempLesson's
 * isSelected and is_prelisten flags plus the adapter-wide isRight flag. setCheckItem rewrites
 * isSelected across the list, and the setData overloads swap the list (and optionally isRight);
 * each then calls notifyDataSetChanged so the rows redraw. setLLAListener has to be called before
 * rows are tapped, since each click calls that listener directly.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.model.TempLesson;

import java.util.Iterator;
import java.util.List;

public class LessonListAdapter extends BaseAdapter {
    private List<TempLesson> lessonList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnClickListener mLLAListener;
    /**
     * 是否有权限看
     */
    private boolean isRight;

    public LessonListAdapter(Context context, List<TempLesson> lessonList) {
        this.mInflater = LayoutInflater.from(context);
        this.lessonList = lessonList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return lessonList != null ? lessonList.size() : 0;
    }

    @Override
    public TempLesson getItem(int position) {
        return lessonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row stores its ViewHolder as the tag and a reused row hands it
        // back, so each row's views are looked up only once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lesson_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TempLesson lesson = lessonList.get(position);
        holder.tv_lesson_name.setText(lesson.title);
        if (lesson.isSelected) {
                holder.iv_play_icon.setImageResource(R.mipmap.video_list_item_play_icon_checked);
                holder.tv_lesson_name.setTextColor(mContext.getResources().getColor(R.color.main_blue_0b86e5));
        } else {
            holder.iv_play_icon.setImageResource(R.mipmap.video_list_item_play_icon_normal);
            holder.tv_lesson_name.setTextColor(Color.parseColor("#000000"));

        }

        // Runs after the selection branch and overrides its icon; for example, a selected lesson
        // with is_prelisten 0 and isRight false shows the lock icon with blue title text.
        if (lesson.is_prelisten != 1 && !isRight) {
            holder.iv_play_icon.setImageResource(R.mipmap.video_list_item_lock_icon);

        }
        // A new listener is set on every bind so that the captured position and lesson match what
        // the recycled row now shows.
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLLAListener.onRlContainerClick(position, lesson);
            }
        });

        return convertView;
    }

    /**
     * 记录选中项
     *
     * @param position
     */
    public void setCheckItem(int position) {
        Iterator<TempLesson> iterator = lessonList.iterator();
        while (iterator.hasNext()) {
            iterator.next().isSelected = false;
        }
        // With 3 lessons, position 2 selects the last one, while 3 or -1 fails this check and
        // leaves every lesson unselected.
        if (position >= 0 && (position + 1) <= lessonList.size()) {
            lessonList.get(position).isSelected = true;
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新列表
     *
     * @param list
     */
    public void setData(List<TempLesson> list) {
        lessonList = list;
        notifyDataSetChanged();
    }

    /**
     * Sets the permission flag together with the list, so the lock icons and the data change in
     * one redraw.
     */
    public void setData(List<TempLesson> list, boolean isright) {
        lessonList = list;
        this.isRight = isright;
        notifyDataSetChanged();
    }

    public void setLLAListener(OnClickListener listener) {
        mLLAListener = listener;
    }

    public interface OnClickListener {
        void onRlContainerClick(int position, TempLesson mlesson);
    }


    /**
     * ButterKnife fills the fields from the row's views in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.rl_container)
        RelativeLayout rl_container;
        @Bind(R.id.tv_lesson_name)
        TextView tv_lesson_name;
        @Bind(R.id.iv_play_icon)
        ImageView iv_play_icon;

        ViewHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}

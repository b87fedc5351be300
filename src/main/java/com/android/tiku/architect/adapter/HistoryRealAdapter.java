/*
 * A list adapter for past exam papers that shows each paper's title, a difficulty rating and a
 * status icon. The icon shows free for unlocked papers; for locked papers it depends on the
 * permission flag given at construction.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.model.PaperInfo;

import java.util.List;

public class HistoryRealAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<PaperInfo> paperInfos;
    /**
     * Fixed at construction; it selects the icon for locked papers only.
     */
    private boolean mPermission;

    public HistoryRealAdapter(Context context, List<PaperInfo> paperInfos,boolean permission) {

        mInflater = LayoutInflater.from(context);
        this.paperInfos=paperInfos;
        this.mPermission = permission;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not reached before data is set.
        return paperInfos !=null?paperInfos.size():0;
    }

    @Override
    public Object getItem(int position) {
        return paperInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so rows redraw only when that is
     * called.
     */
    public void setData(List<PaperInfo> data){
        this.paperInfos = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_history_practice, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PaperInfo paperInfo = paperInfos.get(position);
        holder.ttxTextName.setText(paperInfo.title);
        // Level is shifted by one for the stars: level 0 shows 1 star and level 2 shows 3.
        holder.ratingBar.setRating(paperInfo.level + 1);
        // is_lock 0 shows the free icon. Any other value shows the active or inactive icon
        // depending on mPermission, and the icon is visible in every case.
        if (paperInfo.is_lock == 0){
            holder.imgStatus.setVisibility(View.VISIBLE);
            holder.imgStatus.setImageResource(R.mipmap.menu_free);
        }else {
            holder.imgStatus.setVisibility(View.VISIBLE);
            if (mPermission){
                holder.imgStatus.setImageResource(R.mipmap.menu_active);
            }else {
                holder.imgStatus.setImageResource(R.mipmap.menu_inactive);
            }
        }
        return convertView;
    }

    /**
     * ButterKnife binds the annotated views once per inflated row, and the holder is then reused
     * through the view tag.
     */
    class ViewHolder {
        @Bind(R.id.tv_exercise_name)
        TextView ttxTextName;
        @Bind(R.id.tv_quenum)
        TextView ttxCount;
        @Bind(R.id.rb_difficult)
        RatingBar ratingBar;
        @Bind(R.id.img_status)
        ImageView imgStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

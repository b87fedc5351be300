/*
 * Shows question types as buttons, drawing selected ones with white text on the checked background
 * and the rest with dark text on the unchecked background. Selection lives in each QuestionType's
 * isSelected flag: setCheckItem picks by position and setCheckItemByType picks by type value, and
 * both redraw afterwards. A button tap calls setCheckItem and then reports the position to the
 * registered OnItemClickListener.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.android.tiku.architect.model.QuestionType;

import java.util.Iterator;
import java.util.List;

public class QuestionTypeAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private Context mContext;
	private List<QuestionType> questionTypes;
	private OnItemClickListener onItemClickListener;

	public QuestionTypeAdapter(List<QuestionType> questionTypes, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.questionTypes = questionTypes;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The list is not null-checked here, so the list passed to the constructor must not be
		// null.
		return questionTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return questionTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 记录选中项
	 * 
	 * @param pos
	 */
	public void setCheckItem(int pos) {
		Iterator<QuestionType> iterator = questionTypes.iterator();
		while (iterator.hasNext()) {
			iterator.next().isSelected = false;
		}
		// pos is not range-checked, so it must be a valid index; get throws for anything outside
		// the list.
		questionTypes.get(pos).isSelected = true;
		notifyDataSetChanged();
	}

	/**
	 * 根据试题类型选中对应的试题类型
	 * 
	 * @param typeId
	 */
	public void setCheckItemByType(int typeId) {
		for (QuestionType bean : questionTypes) {
			// Every entry whose type equals typeId is selected and all others are cleared; if none
			// match, nothing stays selected.
			bean.isSelected = bean.type == typeId;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are reused through the holder kept in the tag; a view without a tag is inflated
		// again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.item_question_type,
					null);
			viewHolder = new ViewHolder();
			viewHolder.btn_type = (TextView) convertView
					.findViewById(R.id.btn_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (questionTypes.get(position).isSelected) {
			viewHolder.btn_type.setTextColor(mContext.getResources().getColor(
					R.color.common_white_ffffff));
			viewHolder.btn_type
					.setBackgroundResource(R.drawable.shape_request_bum_button);
		} else {
			viewHolder.btn_type
					.setTextColor(mContext.getResources().getColor(
							R.color.common_text_color_444444));
			viewHolder.btn_type
					.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
		}
		viewHolder.btn_type.setText(questionTypes.get(position).name);
		// Selection is updated before the listener runs, so the listener sees the new isSelected
		// state; the listener must be set before the first tap.
		viewHolder.btn_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCheckItem(position);
				onItemClickListener.onItemClick(position);
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(int pos);
	}

	class ViewHolder {
		public TextView btn_type;
	}

}

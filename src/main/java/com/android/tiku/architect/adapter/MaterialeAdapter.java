/*
 * Lists Materiale items as checkable text rows, each a CheckedTextView that shows the item's name
 * and its isChecked flag. setChecked marks one item as checked and clears the rest by changing
 * those flags, and setData replaces the list. Both only change data, and the rows show the new
 * state the next time getView runs for them.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.android.tiku.architect.R;
import com.android.tiku.architect.storage.bean.Materiale;

import java.util.List;

public class MaterialeAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<Materiale> materiales;
	
	public MaterialeAdapter(Context context, List<Materiale> materiales) {
		this.inflater = LayoutInflater.from(context);
		this.materiales = materiales;
	}

	public void setData(List<Materiale> materiales) {
		this.materiales = materiales;
	}

	@Override
	public int getCount() {
		int count = 0; 
		if (materiales != null) {
			count = materiales.size();
			// Logs the count on every call when a list is present.
			Log.w("MaterialeAdapter", "getCount=" + count);
		} 
		return count;
	}


	@Override
	public Object getItem(int position) {
		return materiales.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MaterialeHolder holder;
		Log.w("MaterialeAdapter", "getView=" + position);
		final Materiale materialeModel = materiales.get(position);
		// A recycled view without a holder tag is handled like a missing one and inflated again;
		// the tag is set further down on both paths.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.item_materiale_title, null);
			holder = new MaterialeHolder();
			holder.ctv_materiale = (CheckedTextView) convertView.findViewById(R.id.ctv_materiale);
		}else {
			holder = (MaterialeHolder) convertView.getTag();
		}
		holder.ctv_materiale.setChecked(materialeModel.isChecked);
		holder.ctv_materiale.setText(materialeModel.getName());
		convertView.setTag(holder);
		return convertView;
	}
	
	/**
	 * 记录选中项
	 * @param pos
	 */
	public void setChecked(int pos){
		// Any pos outside the list, such as -1, leaves every item unchecked, while pos 1 in a
		// three-item list checks only the second item.
		for (int i = 0; i < materiales.size(); i++){
			Materiale temp = materiales.get(i);
			if (i != pos){
				temp.isChecked = false;
			}else {
				temp.isChecked = true;
			}
		}
	}
	
	class MaterialeHolder{
		CheckedTextView ctv_materiale;
	}
	
}

/*
 * Shows a list of courses as single text rows, reusing ArrayAdapter's row inflation and recycling
 * but replacing each row's text with the course's item_name.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.tiku.architect.model.ExcellentCourse;

import java.util.List;

/** Rows of excellent courses, one name each. */
public class ExcellentCourseListAdapter extends ArrayAdapter<ExcellentCourse> {

    public ExcellentCourseListAdapter(Context context, List<ExcellentCourse> courses) {
        // simple_list_item_1's root is a single TextView, which is why getView can cast the row.
        super(context, android.R.layout.simple_list_item_1, courses);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView fills the text from the item's toString; it is overwritten next.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).item_name);
        return view;
    }
}

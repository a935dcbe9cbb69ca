/*
 * Shows rows of string arrays as a text list. Each row displays element 1 of its array, and the
 * last row hides its divider. getRow and getItem return the whole array, so a caller can read its
 * other elements.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;

import java.util.ArrayList;
import java.util.List;

public class TextSelectAdapter3 extends BaseAdapter {

    private List<String[]> rows;
    private Context context;

    /**
     * Creates an empty list but sets no context.
     */
    private TextSelectAdapter3() {
        this.rows = new ArrayList<>();
    }

    public TextSelectAdapter3(List<String[]> rows, Context context) {
        this.rows = rows;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return getRow(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public String[] getRow(int index) {
        return rows.get(index);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        String[] row = rows.get(position);
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_text_select, null);
        }

        TextView textView = view.findViewById(R.id.text_name);

        // Each array needs at least two elements. For example, {"a", "Label"} shows "Label".
        textView.setText((row)[1]);

        View lineView = view.findViewById(R.id.text_line);

        // Hides the divider on the last row and shows it on every other row.
        if (position == rows.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

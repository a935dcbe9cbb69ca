/*
 * Shows a list of String arrays as item_text_select rows, showing only element 2 of each array. A
 * divider runs under every row except the last.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;

import java.util.List;

public class TextSelectAdapter2 extends BaseAdapter {
    private List<String []> rows;
    private Context context;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    /**
     * Private, so callers must use the constructor that takes the list and context.
     */
    private TextSelectAdapter2() {
    }

    public  TextSelectAdapter2(List<String[]> list, Context context) {
        this.rows = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    public String[] getRow(int position) {
        return rows.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each row array must hold at least three elements, since element 2 is read for the label.
        String[] row = rows.get(position);

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_text_select, null);
        }

        ((TextView) view.findViewById(R.id.text_name)).setText(row[2]);

        View line = view.findViewById(R.id.text_line);
        // The last row hides its divider; the others show it, so a recycled view does not keep the
        // wrong state.
        if (position == rows.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

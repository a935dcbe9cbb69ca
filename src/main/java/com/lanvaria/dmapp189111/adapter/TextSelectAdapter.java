/*
 * Lists plain strings, one TextView row each, inflated from item_text_select and reused when the
 * list hands back a convertView. getText and getItem read the same list, which is kept by
 * reference.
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

public class TextSelectAdapter extends BaseAdapter {
	private Context context;
	private List<String> texts;

	private TextSelectAdapter(){
		texts = new ArrayList<>();
	}

	public TextSelectAdapter(List<String> texts, Context context){
		this.texts = texts;
		this.context = context;
	}

	@Override
	public int getCount() {
		return texts.size();
	}

	public String getText(int position){
		return texts.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String text = texts.get(position);

		if (convertView == null){
			// A recycled view is kept as it is; its text and divider are both reset below, so
			// nothing from an earlier row is left.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_text_select, null);
		}
		TextView textView = convertView.findViewById(R.id.text_name);
		textView.setText(text);

		View lineView = convertView.findViewById(R.id.text_line);
		// Only the last row hides its divider, and GONE removes its space; e.g. with 3 texts, row
		// 2 has no divider.
		if (position == texts.size() -1){
			lineView.setVisibility(View.GONE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}

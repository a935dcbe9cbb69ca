/*
 * Renders the union ranking as rows of rank, user name and money, reusing the item_day_profit row
 * view. The first three list positions show a cup image, and later rows show their rank number.
 * The money is formatted by formatDoublePointLength and followed by 元.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.model.UnionRankInfo;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class UnionRankAdapter extends BaseAdapter {
	private List<UnionRankInfo> unionRanks;
	private Context context;

	public UnionRankAdapter(List<UnionRankInfo> unionRanks, Context context){
		this.unionRanks = unionRanks;
		this.context = context;
	}

	@Override
	public int getCount() {
		return unionRanks.size();
	}

	@Override
	public Object getItem(int position) {
		return unionRanks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_day_profit, null);
		}
		TextView cup1View = convertView.findViewById(R.id.item_day_profit_cup1);
		TextView nickNameView = convertView.findViewById(R.id.item_day_profit_name);
		TextView priceView = convertView.findViewById(R.id.item_day_profit_price);

		// Rows 0 to 2 pick cupIcons by list position, not by getRankNum, so the cups follow the
		// list order.
		int[] cupIcons = new int[]{R.mipmap.cup_one, R.mipmap.cup_two, R.mipmap.cup_three};
		// 名次
		if (position < 3) {
			// Clears any rank number left on a recycled row.
			cup1View.setBackgroundResource(cupIcons[position]);
			cup1View.setText(null);
		} else {
			// From row 3 on, the rank number is shown, e.g. getRankNum 4 shows "4", and the
			// background is cleared in case the view was recycled from a cup row.
			cup1View.setText(String.valueOf(unionRanks.get(position).getRankNum()));
			cup1View.setBackground(null);
		}

		// 昵称
		nickNameView.setText(unionRanks.get(position).getUserName());

		// 金额
		priceView.setText(CommonUtil.formatDoublePointLength(unionRanks.get(position).getMoney()) + "元");

		return convertView;
	}
}

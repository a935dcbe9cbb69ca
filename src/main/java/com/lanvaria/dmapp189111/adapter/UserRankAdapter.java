/*
 * Renders the personal ranking as rows of rank, user name and money, inflating item_day_profit
 * once per row and reusing it. The first three list positions show a cup image and later rows
 * their rank number. The money is formatted by formatDoublePointLength and followed by 元.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.model.UserRankInfo;
import com.sylevel.utils.CommonUtil;

import java.util.List;

/**
 * Description: 个人排行榜适配器
 */
public class UserRankAdapter extends BaseAdapter {
	private List<UserRankInfo> userRanks;
	private Context context;

	public UserRankAdapter(List<UserRankInfo> userRanks, Context context){
		this.userRanks = userRanks;
		this.context = context;
	}

	@Override
	public int getCount() {
		return userRanks.size();
	}

	@Override
	public Object getItem(int position) {
		return userRanks.get(position);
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

		// The cup chosen depends on list position alone, so the list must already be in rank order
		// for the cups to match.
		int[] cupIcons = new int[]{R.mipmap.cup_one, R.mipmap.cup_two, R.mipmap.cup_three};
		// 名次
		if (position < 3) {
			cup1View.setBackgroundResource(cupIcons[position]);
			// Removes any rank number left on a recycled row.
			cup1View.setText(null);
		} else {
			// From row 3 on, the rank number is shown, e.g. getRankNum 7 shows "7", and the
			// background is cleared in case the view was recycled from a cup row.
			cup1View.setText(String.valueOf(userRanks.get(position).getRankNum()));
			cup1View.setBackground(null);
		}

		// 用户昵称
		nickNameView.setText(userRanks.get(position).getUserName());
		// 用户金额
		priceView.setText(CommonUtil.formatDoublePointLength(userRanks.get(position).getMoney()) + "元");
		return convertView;
	}

}

/*
 * Shows each trade result with stock name, dealt volume, total profit and profit share, colouring
 * both amounts by their sign. A row view is inflated once and reused. Every field is rewritten on
 * each bind, so a recycled row shows nothing left from an earlier result.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.TradeResult;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class TradeResultAdapter extends BaseAdapter {
	private Context context;
	private List<TradeResult> tradeResults;

	public TradeResultAdapter(List<TradeResult> tradeResults, Context context) {
		this.tradeResults = tradeResults;
		this.context = context;
	}

	@Override
	public int getCount() {
		return tradeResults.size();
	}

	public TradeResult getTradeResult(int position){
		return tradeResults.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getTradeResult(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0 rather than its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_result, null);
		}

		TradeResult tradeResult = tradeResults.get(position);

		TextView stockName = convertView.findViewById(R.id.result_stock_name);
		TextView stockAmount = convertView.findViewById(R.id.result_stock_amount);
		TextView profitTotal = convertView.findViewById(R.id.result_stock_profit);
		TextView profitShareTitle = convertView.findViewById(R.id.result_stock_share_title);
		TextView profitShare = convertView.findViewById(R.id.result_stock_share);
		// 底部横线
		View lineView = convertView.findViewById(R.id.result_line);
		// The last row's divider is made invisible, but it still takes up space.
		if (position >= tradeResults.size() - 1) {
			lineView.setVisibility(View.INVISIBLE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}

		stockName.setText(tradeResult.getStockName());
		// The dealt volume is followed by the share unit 股.
		stockAmount.setText(tradeResult.getVolumeDeal() + "股");

		double pt = tradeResult.getProfitTotal();
		// 根据收益显示不同颜色
		if (pt > 0) {
			// Red for a gain, green for a loss, deep gray for exactly zero; the profit share below
			// uses the same rule.
			profitTotal.setTextColor(ColorUtil.RED);
		} else if (pt < 0) {
			profitTotal.setTextColor(ColorUtil.GREEN);
		} else {
			profitTotal.setTextColor(ColorUtil.DEEPGARY);
		}
		profitTotal.setText(CommonUtil.parseStockMoney(pt, 2));


		double ps = tradeResult.getProfitShare();
		// 根据收益显示不同颜色
		if (ps > 0) {
			profitShare.setTextColor(ColorUtil.RED);
			profitShareTitle.setText(DmApp.getInstance().getString(R.string.trade_phase_alloc));
		} else if (ps < 0) {
			profitShare.setTextColor(ColorUtil.GREEN);
			// Only a negative share gets the loss title; zero falls through to the allocation
			// title, the same as a positive share.
			profitShareTitle.setText(DmApp.getInstance().getString(R.string.trade_phase_loss));
		} else {
			profitShare.setTextColor(ColorUtil.DEEPGARY);
			profitShareTitle.setText(DmApp.getInstance().getString(R.string.trade_phase_alloc));
		}
		profitShare.setText(CommonUtil.parseStockMoney(ps, 2));


		return convertView;
	}



}

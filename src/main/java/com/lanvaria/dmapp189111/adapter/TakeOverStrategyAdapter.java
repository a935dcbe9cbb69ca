/*
 * Shows each taken-over strategy as a data-bound row, built from a TakeOverDetail copy of the bean
 * plus the StockInfo that the shared map holds for its stock code. getView sets the shown price,
 * whether a deal made today blocks selling, and whether the current time allows selling, then
 * picks a status label. The list and map are read on every bind, so changing them and calling
 * notifyDataSetChanged refreshes the rows.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.databinding.StopItemBinding;
import com.sylevel.binding.TakeOverDetail;
import com.sylevel.binding.listener.SchemeStopListener;
import com.sylevel.constant.System;
import com.sylevel.pojo.StockInfo;
import com.sylevel.pojo.TakeOverStrategy;

import java.util.List;
import java.util.Map;

/**
 * Description: 接管中方案适配器
 */
public class TakeOverStrategyAdapter extends BaseAdapter {
	private Context context;
	private List<TakeOverStrategy> strategies;
	private Map<String, StockInfo> stockInfos;
	private SchemeStopListener stopListener;
	private String[] statusNames = DmApp.getInstance().getResources().getStringArray(R.array.trade_status);

	public TakeOverStrategyAdapter(Context context, List<TakeOverStrategy> strategies, Map<String, StockInfo> stockInfos, SchemeStopListener stopListener) {
		this.context = context;
		this.strategies = strategies;
		this.stockInfos = stockInfos;
		this.stopListener = stopListener;
	}

	@Override
	public int getCount() {
		return strategies.size();
	}

	public TakeOverStrategy getStrategy(int position){
		return strategies.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getStrategy(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StopItemBinding binding;
		View view;
		if (convertView == null){
			binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_stop_strategy, parent,false);
			view = binding.getRoot();
			view.setTag(binding);
		}else{
			view = convertView;
			binding = (StopItemBinding) view.getTag();
		}

		TakeOverStrategy strategy = strategies.get(position);
		TakeOverDetail detail = new TakeOverDetail();
		detail.cloneFromBean(strategy);

		final StockInfo stockInfo = stockInfos.get(strategy.getStockCode());
		detail.setStockInfo(stockInfo);
		// Status 8 shows the deal sell price. Other rows use the latest price, or the last close
		// when the latest is 0 or below, e.g. newPrice 0 and lastClose 10.5 give 10.5; with no
		// StockInfo the cloned quote price stays.
		if (detail.getStatus() == 8) {
			// 已卖出，设置 quotePrice = sellPriceDeal
			detail.setQuotePrice(detail.getSellPriceDeal().doubleValue());
		} else {
			if (stockInfo != null){
				detail.setQuotePrice(stockInfo.getNewPrice() > 0 ? stockInfo.getNewPrice() : stockInfo.getLastClosePrice());
			}
		}
		// 系统当天交易买入该止盈时,当天不能进行卖出(今天的第一毫秒)
		detail.setCanSell(strategy.getDealTime() < System.todayStartTimeMillis() ? 1 : 0);
		// 如果有方案，则在方案时间段内才可以卖出，否则在交易时间段内都可以卖出
		// 不在方案交易时间不能卖出
		int schemeId = detail.getSchemeId();
		// 0 means outside the selling window: schemeId above 0 checks scheme time and schemeId 0
		// checks trade time, while a negative schemeId always gives 1.
		detail.setInSellTime((schemeId > 0 && !System.isInSchemeTime()) || (schemeId == 0 && !System.isInTradeTime()) ? 0 : 1);
		binding.setTakeOverDetail(detail);
		binding.setStopListener(stopListener);
		// Only the first row shows the top separator.
		view.findViewById(R.id.stop_first_sep).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		TextView statusView = view.findViewById(R.id.stop_stock_state);
		int status = strategy.getStatus();
		// Only status 4 gets the out-of-time text; status 4 in time and statuses 8 and above get
		// empty text, and the rest show statusNames[status - 1].
		if (detail.getInSellTime() == 0 && status == 4){
			statusView.setText(R.string.trade_out_time);
		} else {
			if (status == 4 || status >= 8){
				statusView.setText("");
			} else {
				statusView.setText(statusNames[status - 1]);
			}
		}

		return view;
	}
}

/*
 * Binds each sale strategy to a reusable data-bound row and decides which sell controls, status
 * text and warning banner it shows. getView copies the strategy into a SaleStrategyDetail for the
 * layout. It then sets visibility from the parsed status, the isInSchemeTime and isInJJTime
 * checks, the quote and last close prices, and the risk code set. The expanded row is kept in a
 * shared AtomicInteger: a tap toggles it and notifyDataSetChanged redraws every row, so only the
 * row equal to that value shows its detail section. The amount entered in the stop-profit dialog
 * goes to the TradeSellFragment through changeQuitGain.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.databinding.SchemeSellBinding;
import com.lanvaria.dmapp189111.dialog.StopProfitDialog;
import com.lanvaria.dmapp189111.dialog.callback.ResultCallback;
import com.lanvaria.dmapp189111.fragments.trade.TradeSellFragment;
import com.umeng.analytics.MobclickAgent;
import com.sylevel.binding.SaleStrategyDetail;
import com.sylevel.binding.listener.SchemeSellListener;
import com.sylevel.constant.System;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SaleStrategyAdapter extends BaseAdapter {
	private Context context;
	private List<com.sylevel.pojo.SaleStrategyExt> saleStrategies;
	private LayoutInflater inflater;
	private SchemeSellListener sellListener;
	/**
	 * Stock codes that get the risk banner; a suspended row shows the suspension message instead,
	 * even when its code is in this set.
	 */
	private HashSet<String> riskStockCodes;
	// 交易记录中包含的方案状态
	String[] statusNames = DmApp.getInstance().getResources().getStringArray(R.array.trade_status);
	private TradeSellFragment sellPriceHandler;
	/**
	 * Position of the expanded row, -1 when none; it is the same object the caller passed in, so
	 * the caller reads and sets the same value.
	 */
	private AtomicInteger selectedPosition;

	public SaleStrategyAdapter(List<com.sylevel.pojo.SaleStrategyExt> saleStrategies,
							   LayoutInflater inflater,
							   SchemeSellListener sellListener,
							   Context context,
							   HashSet<String> riskStockCodes,
							   TradeSellFragment sellPriceHandler,
							   AtomicInteger selectedPosition) {
		this.saleStrategies = saleStrategies;
		this.inflater = inflater;
		this.sellListener = sellListener;
		this.context = context;
		this.riskStockCodes = riskStockCodes;
		this.sellPriceHandler = sellPriceHandler;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return saleStrategies.size();
	}

	@Override
	public Object getItem(int position) {
		return saleStrategies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SchemeSellBinding binding;
		View view;
		if (convertView == null){
			// 绑定视图
			binding = DataBindingUtil.inflate(inflater, R.layout.item_trade_sell_d, parent,false);
			view = binding.getRoot();
			view.setTag(binding);
		}else{
			// 重用绑定
			view = convertView;
			binding = (SchemeSellBinding) view.getTag();
		}
		// 每次绑定当前位置，避免重用视图时使用旧位置
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the open row collapses it to -1; tapping any other row moves the
				// selection there, e.g. row 2 open, tap row 5, selection becomes 5.
				if (position == selectedPosition.get()){
					selectedPosition.set(-1);
				} else {
					selectedPosition.set(position);
				}

				// Redraws every row so the previously open row collapses as well, not only the
				// tapped one.
				notifyDataSetChanged();
			}
		});

		// 初始化视图数据
		com.sylevel.pojo.SaleStrategyExt strategy = saleStrategies.get(position);
		SaleStrategyDetail detail = new SaleStrategyDetail();
		detail.cloneFromBean(strategy);
		// The status comes as a string on the bean and is parsed once; below, stat 4 is handled as
		// the in-trade state and other values index statusNames as stat - 1.
		int stat = CommonUtil.parseInt(detail.getStatus());
		detail.setStat(stat);
		// 填充信息
		binding.setDetail(detail);
		binding.setListener(sellListener);

		// 卖出状态
		final TextView sellStockStateView = view.findViewById(R.id.sell_stock_state);
		// 保本卖出，需要添加状态
		final TextView sellStockButtonOutView = view.findViewById(R.id.sell_stock_but_out);
		// 解绑按钮，止盈出局
		final TextView sellStockGiveUpView = view.findViewById(R.id.sell_stock_give_up);
		// 交易卖出，止盈止损中
		final TextView sellOperateView = view.findViewById(R.id.sell_stock_operate);
		// 止盈按钮
		final TextView sellTradeStopProfitView = view.findViewById(R.id.sell_trade_stop_profit);
		// 交易状态异常
		final LinearLayout llStateError = view.findViewById(R.id.ll_state_error);
		// 交易状态异常信息，停牌，风控
		final TextView tvStateError = view.findViewById(R.id.tv_state_error);

		//分割线
		View lineView = view.findViewById(R.id.result_line);
		// Only the last row hides its divider; INVISIBLE keeps the divider's space, so the last
		// row keeps the same height.
		if (position >= saleStrategies.size() - 1){
			lineView.setVisibility(View.INVISIBLE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}

		// 分配方案详情
		View detail2View = view.findViewById(R.id.assets_detail_layout2);

		// 选中时展开详情
		if (position == selectedPosition.get()){
			detail2View.setVisibility(View.VISIBLE);
		} else {
			detail2View.setVisibility(View.GONE);
		}

		// 状态异常信息显示
		llStateError.setVisibility(View.VISIBLE);
		//停牌
		if (strategy.getQuotePrice() == 0 && strategy.getLastClosePrice() > 0){
			// Suspension is read as no current quote (0) with a positive last close, and it is
			// checked before the risk set, so it wins over the risk message.
			tvStateError.setText(R.string.risk_stop);
		} else {
			// 风控
			if (riskStockCodes.contains(strategy.getStockCode())) {
				tvStateError.setText(R.string.risk_stock);
			} else {
				// Neither case applies, so the banner made visible above is hidden again.
				llStateError.setVisibility(View.GONE);
			}
		}

		// 初始化所有按钮状态
		sellStockButtonOutView.setVisibility(View.GONE);
		sellStockGiveUpView.setVisibility(View.GONE);
		sellOperateView.setVisibility(View.GONE);
		sellStockStateView.setVisibility(View.GONE);

		// 控制解绑或交易卖出按钮
		boolean success = false;
		// 只有当分配方案时间才可以解绑或卖
		if (!System.isInSchemeTime()){
			// success records that some state text or button was chosen; if it stays false, the
			// row falls back to a disabled sell button further down.
			success = true;
			sellStockStateView.setText(R.string.trade_out_time);
			sellStockStateView.setVisibility(View.VISIBLE);
			sellStockStateView.setTextColor(ColorUtil.WHITE);
		} else{
			// 非交易中状态显示状态文字
			if (stat != 4){
				success = true;
				// Example: stat 2 shows statusNames[1].
				sellStockStateView.setText(statusNames[stat - 1]);
				sellStockStateView.setVisibility(View.VISIBLE);
				sellStockStateView.setTextColor(ColorUtil.TXT_FIRST);
			} else {
				//显示卖出按钮
				if (strategy.getDealTime() < System.todayStartTimeMillis() && strategy.getQuotePrice() > 0){
					// Selling needs a deal made before the start of today and a quote above 0; a
					// position dealt today leaves success false.
					success = true;
					// 如果当前已经可以卖出
					sellOperateView.setText(R.string.trade_sell);
					sellOperateView.setVisibility(View.VISIBLE);
					// 开始默认可卖出
					sellOperateView.setEnabled(true);
				}
			}
		}

		// 如果不能卖出，停牌是特殊情况，需要处理
		if (stat == 4 && strategy.getQuotePrice() == 0 && strategy.getLastClosePrice() > 0){
			// 停牌是特殊情况，不做交易卖出作为处理
			success = true;
			// 显示非交易时间
			if (System.isInJJTime()){
				// This block runs after the time checks above and overrides them for a suspended
				// in-trade row, even outside scheme time: with isInJJTime it shows the out-of-time
				// text in gray, otherwise the break-even and give-up buttons replace the state
				// text and sell button.
				sellStockStateView.setText(R.string.trade_out_time);
				sellStockStateView.setVisibility(View.VISIBLE);
				sellStockStateView.setTextColor(ColorUtil.GRAY);
			} else {
				// 显示保本和解绑按钮
				sellStockStateView.setVisibility(View.GONE);
				sellOperateView.setVisibility(View.GONE);
				sellStockButtonOutView.setVisibility(View.VISIBLE);
				sellStockGiveUpView.setVisibility(View.VISIBLE);
			}
		}

		if (!success){
			// Reached only for stat 4 inside scheme time that is neither sellable nor suspended,
			// e.g. dealt today; the sell button shows but cannot be pressed.
			sellOperateView.setVisibility(View.VISIBLE);
			sellStockStateView.setVisibility(View.GONE);
			sellOperateView.setEnabled(false);
		}

		//如果方案不在交易中
		if (stat != 4){
			// Only in-trade rows (stat 4) can set a stop-profit amount.
			sellTradeStopProfitView.setEnabled(false);
		} else {
			//如果方案交易中
			sellTradeStopProfitView.setEnabled(true);
		}

		//分配方案中止盈按钮点击事件
		sellTradeStopProfitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//弹框输入止盈金额
				StopProfitDialog stopProfitDialog = new StopProfitDialog(context, saleStrategies.get(position), new ResultCallback() {
					@Override
					public void onResult(Object... objects) {
						MobclickAgent.onEvent(context, "sell_trade_stop_profit");
						// The dialog's first result value is turned into text, parsed as a double
						// and formatted by formatDoubleZero before it becomes the BigDecimal sent
						// with the strategy id.
						double money = CommonUtil.parseDouble(String.valueOf((objects[0])));
						BigDecimal quitGain = new BigDecimal(CommonUtil.formatDoubleZero(money));
						// The strategy is looked up by position when the callback fires, so it
						// reads whatever item is at that index in the list at that moment.
						sellPriceHandler.changeQuitGain(saleStrategies.get(position).getId(), quitGain);
					}
				});
				stopProfitDialog.show();
			}
		});

		return view;
	}


}

/*
 * Binds a sell-item layout to a strategy detail object and routes its four button clicks to a
 * listener. The constructor maps the inflated views into fields, creates numbered click callbacks
 * and marks the binding fully dirty. Setters and change notifications from the observed detail OR
 * bits into the shared mDirtyFlags mask and request a rebind. executeBindings later snapshots and
 * clears that mask, reads the detail's values once, records which conditional branches apply as
 * extra local bits, and writes texts and colors to the views. Clicks go through
 * _internalCallbackOnClick, which reads the current detail and listener at click time.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.FreeSaleStrategyDetail;
import com.sylevel.binding.listener.FreeSchemeSellListener;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;

/**
 * Implementing OnClickListener.Listener lets each numbered OnClickListener created in the
 * constructor call back into _internalCallbackOnClick with its own source id.
 */
public class FreeSchemeSellBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that carry no binding expression to slots 13 through 21 of the
        // bindings array, so mapBindings finds them by id rather than by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sell_stock_stop, 13);
        sViewsWithIds.put(R.id.sell_stock_risk, 14);
        sViewsWithIds.put(R.id.sell_stock_state, 15);
        sViewsWithIds.put(R.id.sell_stock_cost, 16);
        sViewsWithIds.put(R.id.sell_stock_current, 17);
        sViewsWithIds.put(R.id.sell_stock_amount, 18);
        sViewsWithIds.put(R.id.sell_stock_part, 19);
        sViewsWithIds.put(R.id.trade_strategy_id, 20);
        sViewsWithIds.put(R.id.trade_bargain_time, 21);
    }
    // views
    @NonNull
    public final android.widget.TextView agreementButton;
    @NonNull
    public final android.widget.TextView buyOutButton;
    @NonNull
    public final android.widget.TextView closeButton;
    @NonNull
    public final android.widget.TextView giveUpButton;
    @NonNull
    public final android.widget.TextView holdNumView;
    @NonNull
    public final android.widget.TextView lastClosePriceView;
    @NonNull
    public final android.widget.TextView profitView;
    @NonNull
    public final android.widget.TextView realBuyPriceView;
    @NonNull
    public final android.widget.TextView realBuyTimeView;
    /**
     * The root is kept private; callers reach it through the base class's root accessor.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView sellStockAmountView;
    @NonNull
    public final android.widget.TextView sellStockCostView;
    @NonNull
    public final android.widget.TextView sellStockCurrentView;
    @NonNull
    public final android.widget.ImageView sellStockPartView;
    @NonNull
    public final android.widget.ImageView sellStockRiskView;
    @NonNull
    public final android.widget.TextView sellStockStateView;
    @NonNull
    public final android.widget.TextView sellStockStopView;
    @NonNull
    public final android.widget.TextView stockCodeView;
    @NonNull
    public final android.widget.TextView stockNameView;
    @NonNull
    public final android.widget.TextView strategyIdView;
    @NonNull
    public final android.widget.TextView tradeBargainTimeView;
    @NonNull
    public final android.widget.TextView tradeStrategyIdView;
    // variables
    @Nullable
    private FreeSaleStrategyDetail mStrategyDetail;
    /**
     * The listener is not observed: its dirty bit 0x2 is never tested in executeBindings, and the
     * click handler reads mListener only when a click arrives, so a listener set after binding
     * takes effect without a view update.
     */
    @Nullable
    private FreeSchemeSellListener mListener;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Source ids used by _internalCallbackOnClick: 1 buy-out, 2 give-up, 3 close, 4 agreement,
     * matching the buttons they are attached to in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag bits: 0x1 strategyDetail, 0x2 listener, 0x4 initial binding; higher bits select branches
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mDirtyFlags starts as all ones and is replaced with 0x4 by the invalidateAll call at the end
     * of this constructor.
     */
    public FreeSchemeSellBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable local field slot, used by strategyDetail as local field id
        // 0.
        super(bindingComponent, root, 1);
        // Fills a 22-slot array: slot 0 is the root, 1 through 12 are views found by binding tag,
        // 13 through 21 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, includes, sViewsWithIds);
        // Tagged views have their binding tag cleared after mapping so the tag is free for other
        // use.
        this.agreementButton = (android.widget.TextView) bindings[11];
        this.agreementButton.setTag(null);
        this.buyOutButton = (android.widget.TextView) bindings[4];
        this.buyOutButton.setTag(null);
        this.closeButton = (android.widget.TextView) bindings[6];
        this.closeButton.setTag(null);
        this.giveUpButton = (android.widget.TextView) bindings[5];
        this.giveUpButton.setTag(null);
        this.holdNumView = (android.widget.TextView) bindings[9];
        this.holdNumView.setTag(null);
        this.lastClosePriceView = (android.widget.TextView) bindings[8];
        this.lastClosePriceView.setTag(null);
        this.profitView = (android.widget.TextView) bindings[3];
        this.profitView.setTag(null);
        this.realBuyPriceView = (android.widget.TextView) bindings[7];
        this.realBuyPriceView.setTag(null);
        this.realBuyTimeView = (android.widget.TextView) bindings[12];
        this.realBuyTimeView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Views found through sViewsWithIds carry no binding tag, so no setTag(null) is needed for
        // them.
        this.sellStockAmountView = (android.widget.TextView) bindings[18];
        this.sellStockCostView = (android.widget.TextView) bindings[16];
        this.sellStockCurrentView = (android.widget.TextView) bindings[17];
        this.sellStockPartView = (android.widget.ImageView) bindings[19];
        this.sellStockRiskView = (android.widget.ImageView) bindings[14];
        this.sellStockStateView = (android.widget.TextView) bindings[15];
        this.sellStockStopView = (android.widget.TextView) bindings[13];
        this.stockCodeView = (android.widget.TextView) bindings[2];
        this.stockCodeView.setTag(null);
        this.stockNameView = (android.widget.TextView) bindings[1];
        this.stockNameView.setTag(null);
        this.strategyIdView = (android.widget.TextView) bindings[10];
        this.strategyIdView.setTag(null);
        this.tradeBargainTimeView = (android.widget.TextView) bindings[21];
        this.tradeStrategyIdView = (android.widget.TextView) bindings[20];
        // Associates the root view with this binding so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Callbacks are created once and reused; they only need to be attached on the initial
        // binding pass.
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Schedules the first full bind; views stay empty until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, dropping other pending bits; 0x4 alone is enough because every
        // view block tests 0x5 or 0x4.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Posts the rebind; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is set, including the listener-only bit 0x2 that updates
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 19 and 35 are the generated variable ids for strategyDetail and listener; any other id
        // returns false so the caller knows this layout has no such variable.
        boolean variableSet = true;
        // 19: strategyDetail, 35: listener
        if (19 == variableId) {
            setStrategyDetail((FreeSaleStrategyDetail) variable);
        }
        else if (35 == variableId) {
            setListener((FreeSchemeSellListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStrategyDetail(@Nullable FreeSaleStrategyDetail StrategyDetail) {
        // Moves the property-change observer from the previous detail to this one under local
        // field id 0, so later changes reach onFieldChange; null removes observation.
        updateRegistration(0, StrategyDetail);
        this.mStrategyDetail = StrategyDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that variable 19 changed.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setListener(@Nullable FreeSchemeSellListener Listener) {
        // Stored without registration, unlike setStrategyDetail, because the listener is only read
        // at click time.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the detail, is observed; anything else reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeStrategyDetail((FreeSaleStrategyDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means every property of the object may have changed; notifications for one named
     * property return false and cause no rebind.
     */
    private boolean onChangeStrategyDetail(FreeSaleStrategyDetail StrategyDetail, int fieldId) {
        // 0: any property of the object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock so a change arriving during binding sets fresh bits
        // and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String strategyIdViewAndroidStringTradeStrategyIdPrefixJavaLangStringStrategyDetailStrategyId = null;
        // Local copies keep one consistent pair of objects for the whole pass even if a setter
        // runs concurrently.
        com.sylevel.binding.listener.FreeSchemeSellListener listener = mListener;
        com.sylevel.binding.FreeSaleStrategyDetail strategyDetail = mStrategyDetail;
        // These defaults are what a null detail produces: zero prices, stat 0, strategy id 0, null
        // name and code.
        double strategyDetailQuotePrice = 0;
        double strategyDetailRealBuyPrice = 0;
        java.lang.String strategyDetailStockName = null;
        java.lang.String strategyDetailStockCode = null;
        int strategyDetailStat = 0;
        int strategyDetailStrategyId = 0;
        int strategyDetailHoldNum = 0;
        boolean hasQuotePrice = false;
        boolean hasRealBuyPrice = false;
        boolean isStatAtLeastFour = false;
        boolean isHasHold = false;
        boolean hasQuoteAndRealBuyPrice = false;
        java.lang.String stringStrategyId = null;
        double strategyDetailProfit = 0;
        int getStockTextColor3StrategyDetailProfit = 0;
        java.lang.String parseSchemeMoneyStrategyDetailProfit = null;
        java.lang.String stringHoldNum = null;
        java.lang.String formatDoublePointLengthStrategyDetailRealBuyPrice = null;
        long strategyDetailRealBuyTime = 0;
        java.lang.String formatDateTimeYMDHIStrategyDetailRealBuyTime = null;
        java.lang.String formatDoublePointLengthStrategyDetailQuotePrice = null;
        double strategyDetailLastClosePrice = 0;
        java.lang.String formatDoublePointLengthStrategyDetailLastClosePrice = null;
        java.lang.String holdNumViewText = null;
        java.lang.String profitViewAndroidStringTradeNullNumberStrategyDetailProfit = null;
        java.lang.String realBuyTimeViewAndroidStringBuyMinus = null;
        java.lang.String realBuyPriceViewAndroidStringTradeNullNumberFormatDoublePointLengthStrategyDetailRealBuyPrice = null;
        int strategyDetailProfitAndroidColorColorLightGray = 0;
        java.lang.String lastClosePriceViewText = null;
        int getStockTextColor3QuotePriceMinusRealBuyPrice = 0;
        int lastClosePriceViewTextColor = 0;
        // 0x1 is a detail change and 0x4 the initial bind; either requires recomputing every
        // derived value.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null detail the checks below all come out false, so every view falls back
                // to its placeholder text or color.
                if (strategyDetail != null) {
                    // read strategyDetail.quotePrice
                    strategyDetailQuotePrice = strategyDetail.getQuotePrice();
                    // read strategyDetail.stockName
                    strategyDetailStockName = strategyDetail.getStockName();
                    // read strategyDetail.realBuyPrice
                    strategyDetailRealBuyPrice = strategyDetail.getRealBuyPrice();
                    // read strategyDetail.stockCode
                    strategyDetailStockCode = strategyDetail.getStockCode();
                    // read strategyDetail.stat
                    strategyDetailStat = strategyDetail.getStat();
                    // read strategyDetail.strategyId
                    strategyDetailStrategyId = strategyDetail.getStrategyId();
                    // read strategyDetail.holdNum
                    strategyDetailHoldNum = strategyDetail.getHoldNum();
                }

                // read strategyDetail.quotePrice > 0
                hasQuotePrice = (strategyDetailQuotePrice) > (0);
                // read strategyDetail.realBuyPrice > 0
                hasRealBuyPrice = (strategyDetailRealBuyPrice) > (0);
                // read strategyDetail.stat >= 4
                isStatAtLeastFour = (strategyDetailStat) >= (4);
                // read String.valueOf(strategyDetail.strategyId)
                stringStrategyId = String.valueOf(strategyDetailStrategyId);
                // read strategyDetail.holdNum > 0
                isHasHold = (strategyDetailHoldNum) > (0);
            // Each condition adds one bit per branch to the local dirtyFlags; later blocks test
            // the bit of the taken branch so only the value that will be shown is formatted.
            if((dirtyFlags & 0x5L) != 0) {
                if(hasQuotePrice) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(hasRealBuyPrice) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // stat of 4 or more enables the profit text, profit color and buy time branches
            // together; below 4 all three show placeholders.
            if((dirtyFlags & 0x5L) != 0) {
                if(isStatAtLeastFour) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(isHasHold) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read @string/trade_strategy_id_prefix + String.valueOf(strategyDetail.strategyId)
                strategyIdViewAndroidStringTradeStrategyIdPrefixJavaLangStringStrategyDetailStrategyId = strategyIdView.getResources().getString(R.string.trade_strategy_id_prefix) + stringStrategyId;
        }
        // Profit is read only when stat is 4 or more, since 0x400 and 0x10000 are set only then.
        if ((dirtyFlags & 0x10400L) != 0) {

                if (strategyDetail != null) {
                    // read strategyDetail.profit
                    strategyDetailProfit = strategyDetail.getProfit();
                }

            if ((dirtyFlags & 0x10000L) != 0) {
                // read CommonUtil.getStockTextColor3(strategyDetail.profit)
                getStockTextColor3StrategyDetailProfit = CommonUtil.getStockTextColor3(strategyDetailProfit);
            }
            if ((dirtyFlags & 0x400L) != 0) {
                // read CommonUtil.parseSchemeMoney(strategyDetail.profit)
                parseSchemeMoneyStrategyDetailProfit = CommonUtil.parseSchemeMoney(strategyDetailProfit);
            }
        }
        // Both prices must be positive for the quote-minus-buy color; the conditional skips the
        // second test when there is no quote.
        if ((dirtyFlags & 0x5L) != 0) {

                // read strategyDetail.quotePrice > 0 ? strategyDetail.realBuyPrice > 0 : false
                hasQuoteAndRealBuyPrice = ((hasQuotePrice)? (hasRealBuyPrice) : (false));
            if((dirtyFlags & 0x5L) != 0) {
                if(hasQuoteAndRealBuyPrice) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Only when holdNum is above zero, e.g. 200 becomes "200股".
        if ((dirtyFlags & 0x40L) != 0) {

                // read strategyDetail.holdNum + "股"
                stringHoldNum = (String.valueOf(strategyDetailHoldNum)) + ("股");
        }
        // Formatted only when realBuyPrice is positive; otherwise the view shows
        // trade_null_number.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read CommonUtil.formatDoublePointLength(strategyDetail.realBuyPrice)
                formatDoublePointLengthStrategyDetailRealBuyPrice = (CommonUtil.formatDoublePointLength(strategyDetailRealBuyPrice));
        }
        // Buy time is read and formatted only for stat 4 or more; lower stats show buy_minus.
        if ((dirtyFlags & 0x1000L) != 0) {

                if(strategyDetail != null) {
                    // read strategyDetail.realBuyTime
                    strategyDetailRealBuyTime = strategyDetail.getRealBuyTime();
                }

                // read FormatUtil.formatDateTimeYMDHI(strategyDetail.realBuyTime)
                formatDateTimeYMDHIStrategyDetailRealBuyTime = (FormatUtil.formatDateTimeYMDHI(strategyDetailRealBuyTime));
        }
        // With a positive quote price the price view shows the quote; otherwise block 0x20000
        // formats lastClosePrice instead, so exactly one of the two is read.
        if ((dirtyFlags & 0x40000L) != 0) {

                // read CommonUtil.formatDoublePointLength(strategyDetail.quotePrice)
                formatDoublePointLengthStrategyDetailQuotePrice = (CommonUtil.formatDoublePointLength(strategyDetailQuotePrice));
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                if(strategyDetail != null) {
                    // read strategyDetail.lastClosePrice
                    strategyDetailLastClosePrice = strategyDetail.getLastClosePrice();
                }

                // read CommonUtil.formatDoublePointLength(strategyDetail.lastClosePrice)
                formatDoublePointLengthStrategyDetailLastClosePrice = (CommonUtil.formatDoublePointLength(strategyDetailLastClosePrice));
        }
        // Picks each view's final value from the branch results, e.g. stat 3 gives profit text
        // trade_null_number in colorLightGray, and stat 4 gives parseSchemeMoney(profit) colored
        // by getStockTextColor3(profit).
        if ((dirtyFlags & 0x5L) != 0) {

                // read strategyDetail.holdNum > 0 ? strategyDetail.holdNum + "股" : @string/trade_null_number
                holdNumViewText = ((isHasHold)? (stringHoldNum) : (this.holdNumView.getResources().getString(R.string.trade_null_number)));
                // read strategyDetail.stat >= 4 ? CommonUtil.parseSchemeMoney(strategyDetail.profit) : @string/trade_null_number
                profitViewAndroidStringTradeNullNumberStrategyDetailProfit = ((isStatAtLeastFour)? (parseSchemeMoneyStrategyDetailProfit) : (this.profitView.getResources().getString(R.string.trade_null_number)));
                // read strategyDetail.stat >= 4 ? FormatUtil.formatDateTimeYMDHI(strategyDetail.realBuyTime) : @string/buy_minus
                realBuyTimeViewAndroidStringBuyMinus = ((isStatAtLeastFour)? (formatDateTimeYMDHIStrategyDetailRealBuyTime) : (this.realBuyTimeView.getResources().getString(R.string.buy_minus)));
                // read strategyDetail.realBuyPrice > 0 ? CommonUtil.formatDoublePointLength(strategyDetail.realBuyPrice) : @string/trade_null_number
                realBuyPriceViewAndroidStringTradeNullNumberFormatDoublePointLengthStrategyDetailRealBuyPrice = ((hasRealBuyPrice)? (formatDoublePointLengthStrategyDetailRealBuyPrice) : (this.realBuyPriceView.getResources().getString(R.string.trade_null_number)));
                // read strategyDetail.stat >= 4 ? CommonUtil.getStockTextColor3(strategyDetail.profit) : @color/colorLightGray
                strategyDetailProfitAndroidColorColorLightGray = ((isStatAtLeastFour)? (getStockTextColor3StrategyDetailProfit) : (getColorFromResource(profitView, R.color.colorLightGray)));
                // read strategyDetail.quotePrice > 0 ? CommonUtil.formatDoublePointLength(strategyDetail.quotePrice) : CommonUtil.formatDoublePointLength(strategyDetail.lastClosePrice)
                lastClosePriceViewText = ((hasQuotePrice)? (formatDoublePointLengthStrategyDetailQuotePrice) : (formatDoublePointLengthStrategyDetailLastClosePrice));
        }
        // Example: quote 10.5 and buy 10.0 pass 0.5 to getStockTextColor3; this runs only when
        // both prices are positive.
        if ((dirtyFlags & 0x100L) != 0) {

                // read CommonUtil.getStockTextColor3(strategyDetail.quotePrice - strategyDetail.realBuyPrice)
                getStockTextColor3QuotePriceMinusRealBuyPrice = (CommonUtil.getStockTextColor3((strategyDetailQuotePrice) - (strategyDetailRealBuyPrice)));
        }
        // Without both prices the price view uses the c_unchanged color, even when it shows a
        // valid quote.
        if ((dirtyFlags & 0x5L) != 0) {

                // read both prices > 0 ? CommonUtil.getStockTextColor3(quotePrice - realBuyPrice) : @color/c_unchanged
                lastClosePriceViewTextColor = ((hasQuoteAndRealBuyPrice)? (getStockTextColor3QuotePriceMinusRealBuyPrice) : (getColorFromResource(lastClosePriceView, R.color.c_unchanged)));
        }

        // Views are written only on a detail change or initial bind; a listener-only change writes
        // nothing.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.holdNumView, holdNumViewText);
            TextViewBindingAdapter.setText(this.stockCodeView, strategyDetailStockCode);
            TextViewBindingAdapter.setText(this.realBuyPriceView, realBuyPriceViewAndroidStringTradeNullNumberFormatDoublePointLengthStrategyDetailRealBuyPrice);
            TextViewBindingAdapter.setText(this.lastClosePriceView, lastClosePriceViewText);
            this.lastClosePriceView.setTextColor(lastClosePriceViewTextColor);
            TextViewBindingAdapter.setText(this.stockNameView, strategyDetailStockName);
            TextViewBindingAdapter.setText(this.realBuyTimeView, realBuyTimeViewAndroidStringBuyMinus);
            TextViewBindingAdapter.setText(this.profitView, profitViewAndroidStringTradeNullNumberStrategyDetailProfit);
            this.profitView.setTextColor(strategyDetailProfitAndroidColorColorLightGray);
            TextViewBindingAdapter.setText(this.strategyIdView, strategyIdViewAndroidStringTradeStrategyIdPrefixJavaLangStringStrategyDetailStrategyId);
        }
        // Click listeners are attached once, on the initial pass; they read the listener
        // dynamically, so later setListener calls need no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.buyOutButton.setOnClickListener(mCallback1);
            this.closeButton.setOnClickListener(mCallback3);
            this.giveUpButton.setOnClickListener(mCallback2);
            this.agreementButton.setOnClickListener(mCallback4);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads the fields at click time, not values captured during binding.
        switch(sourceId) {
            case 2: {
                // listener object
                com.sylevel.binding.FreeSaleStrategyDetail strategyDetail = mStrategyDetail;
                // listener
                com.sylevel.binding.listener.FreeSchemeSellListener listener = mListener;
                // null != listener
                boolean callbackBoolNullMListener = (listener) != (null);
                // With no listener the click is ignored; the detail passed along may be null.
                if (callbackBoolNullMListener) {
                    listener.doGiveUpStock(strategyDetail);
                }
                break;
            }
            case 1: {
                // listener object
                com.sylevel.binding.FreeSaleStrategyDetail strategyDetail = mStrategyDetail;
                // listener
                com.sylevel.binding.listener.FreeSchemeSellListener listener = mListener;
                // null != listener
                boolean callbackBoolNullMListener = (listener) != (null);
                if (callbackBoolNullMListener) {
                    listener.doBuyOutStock(strategyDetail);
                }
                break;
            }
            case 4: {
                // listener object
                com.sylevel.binding.FreeSaleStrategyDetail strategyDetail = mStrategyDetail;
                // listener
                com.sylevel.binding.listener.FreeSchemeSellListener listener = mListener;
                // null != listener
                boolean callbackBoolNullMListener = (listener) != (null);
                // strategyDetail != null
                boolean callbackBoolNullMStrategyDetailNull = (strategyDetail) != (null);
                // The agreement click needs both the listener and a non-null detail because it
                // reads userId; otherwise it does nothing.
                if (callbackBoolNullMListener && callbackBoolNullMStrategyDetailNull) {
                    // read strategyDetail.userId
                    listener.gotoAgreementTDInvestor(strategyDetail.getUserId());
                }
                break;
            }
            case 3: {
                // listener object
                com.sylevel.binding.FreeSaleStrategyDetail strategyDetail = mStrategyDetail;
                // listener
                com.sylevel.binding.listener.FreeSchemeSellListener listener = mListener;
                // null != listener
                boolean callbackBoolNullMListener = (listener) != (null);
                if (callbackBoolNullMListener) {
                    listener.doCloseStock(strategyDetail);
                }
                break;
            }
        }
    }
}

/*
 * Binds one SaleStrategyDetail and one SchemeSellListener to a sell-scheme layout, showing stock
 * name, code, price, profit, quit gain, held volume, buy price, deal time and strategy id, with
 * placeholders for values that are not positive. The constructor looks up the views, builds five
 * click callbacks and invalidates everything. setDetail, setListener or setVariable record dirty
 * bits in mDirtyFlags under synchronized(this) and request a rebind. executeBindings takes those
 * bits, turns them into branch bits that choose which values to format, and writes the views.
 * Clicks come back through _internalCallbackOnClick, which reads the current detail and listener
 * and forwards the action.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.SaleStrategyDetail;
import com.sylevel.binding.listener.SchemeSellListener;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;

public class SchemeSellBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression, mapped to their slot in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 15 to 20 follow the bound views in slots 0 to 14, so the array needs 21 entries in
        // total.
        sViewsWithIds.put(R.id.ll_state_error, 15);
        sViewsWithIds.put(R.id.tv_state_error, 16);
        sViewsWithIds.put(R.id.assets_detail_layout2, 17);
        sViewsWithIds.put(R.id.sell_trade_stop_profit, 18);
        sViewsWithIds.put(R.id.sell_stock_state, 19);
        sViewsWithIds.put(R.id.result_line, 20);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout assetsDetailLayout;
    @NonNull
    public final android.widget.LinearLayout stateErrorLayout;
    /**
     * Root layout of the bound hierarchy (slot 0).
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives detail.stockName; mboundView2 receives the same text.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Receives detail.stockCode.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shows the quote price, or the last close price when the quote price is not positive, colored
     * by quote minus buy price.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Shows the profit amount and its color once stat is at least 4; otherwise the
     * trade_null_number string in colorLightGray.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Shows the strategy id prefix plus detail.id, and opens the agreement when clicked.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Shows the quit gain, or trade_null_number when it is not positive.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final android.view.View resultLine;
    /**
     * Shows the held volume, or trade_null_number when it is not positive.
     */
    @NonNull
    public final android.widget.TextView num;
    /**
     * Buy-out button.
     */
    @NonNull
    public final android.widget.TextView sellTradeAdd;
    /**
     * Shows the buy deal price, or trade_null_number when it is not positive.
     */
    @NonNull
    public final android.widget.TextView sellTradeCost;
    /**
     * Give-up button.
     */
    @NonNull
    public final android.widget.TextView sellTradeHand;
    /**
     * Close-stock button.
     */
    @NonNull
    public final android.widget.TextView sellTradeSub;
    /**
     * Part-sell button.
     */
    @NonNull
    public final android.widget.ImageView sellTradeSub2;
    /**
     * This view and sellTradeStopProfit are looked up by id, but executeBindings never writes to
     * them.
     */
    @NonNull
    public final android.widget.TextView sellStockState;
    @NonNull
    public final android.widget.TextView sellTradeStopProfit;
    /**
     * Shows the formatted deal time once stat is at least 4; otherwise the buy_minus string.
     */
    @NonNull
    public final android.widget.TextView sellTradeTime;
    @NonNull
    public final android.widget.TextView stateErrorText;
    // variables
    @Nullable
    private SaleStrategyDetail detail;
    /**
     * Read when a click happens; while it is null, every click does nothing.
     */
    @Nullable
    private SchemeSellListener listener;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener closeStockClick;
    /**
     * Each callback holds a source id for _internalCallbackOnClick: 1 agreement, 2 buy out, 3 give
     * up, 4 close stock, 5 part sell.
     */
    @Nullable
    private final View.OnClickListener partSellClick;
    @Nullable
    private final View.OnClickListener buyOutClick;
    @Nullable
    private final View.OnClickListener giveUpClick;
    @Nullable
    private final View.OnClickListener agreementClick;

    /**
     * The 1 passed to super reserves one observed-field slot, which setDetail fills as local field
     * 0.
     */
    public SchemeSellBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills 21 slots from the view tree: bound views are found by their tags and id-only views
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.assetsDetailLayout = (android.widget.LinearLayout) bindings[17];
        this.stateErrorLayout = (android.widget.LinearLayout) bindings[15];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once it has been found; views found only by id keep
        // their tags.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.resultLine = (android.view.View) bindings[20];
        this.num = (android.widget.TextView) bindings[5];
        this.num.setTag(null);
        this.sellTradeAdd = (android.widget.TextView) bindings[10];
        this.sellTradeAdd.setTag(null);
        this.sellTradeCost = (android.widget.TextView) bindings[4];
        this.sellTradeCost.setTag(null);
        this.sellTradeHand = (android.widget.TextView) bindings[11];
        this.sellTradeHand.setTag(null);
        this.sellTradeSub = (android.widget.TextView) bindings[12];
        this.sellTradeSub.setTag(null);
        this.sellTradeSub2 = (android.widget.ImageView) bindings[13];
        this.sellTradeSub2.setTag(null);
        this.sellStockState = (android.widget.TextView) bindings[19];
        this.sellTradeStopProfit = (android.widget.TextView) bindings[18];
        this.sellTradeTime = (android.widget.TextView) bindings[14];
        this.sellTradeTime.setTag(null);
        this.stateErrorText = (android.widget.TextView) bindings[16];
        // Links the root view to this binding so the binding can be found again from the view.
        this.setRootTag(root);
        // listeners
        closeStockClick = new OnClickListener(this, 4);
        partSellClick = new OnClickListener(this, 5);
        buyOutClick = new OnClickListener(this, 2);
        giveUpClick = new OnClickListener(this, 3);
        agreementClick = new OnClickListener(this, 1);
        // The first pass must be a full one, so that every text is written and the click listeners
        // are attached.
        invalidateAll();
    }

    /**
     * Assigns 0x4 rather than OR-ing it in; bit 0x4 passes every 0x5 check in executeBindings and
     * is the only bit that attaches the click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 35 sets the listener and id 19 sets the detail. Any other id returns false, meaning the
     * variable is not part of this layout. A value of the wrong type fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setListener((SchemeSellListener) variable);
        }
        else if (19 == variableId) {
            setDetail((SaleStrategyDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration makes this binding observe the detail as local field 0, so later changes
     * reach onFieldChange. A null detail is accepted and binds with all numbers zero, so every
     * view gets its placeholder or null text.
     */
    public void setDetail(@Nullable SaleStrategyDetail Detail) {
        updateRegistration(0, Detail);
        this.detail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x2 gates no view update. Clicks read the field when they happen, so a new listener
     * works without rebinding anything.
     */
    public void setListener(@Nullable SchemeSellListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Only local field 0, the detail, is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((SaleStrategyDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the detail dirty. A change to any other property id returns false and
     * triggers no rebind.
     */
    private boolean onChangeDetail(SaleStrategyDetail Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Several values are formatted only when their branch bit is set, and all views are written
     * only when the detail changed or a full invalidation is pending.
     */
    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step, so a setter that runs during binding
        // sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.listener.SchemeSellListener listener = this.listener;
        com.sylevel.binding.SaleStrategyDetail detail = this.detail;
        // These defaults stand in when the detail is null: every "> 0" test is false, and stat 0
        // is below 4.
        double detailQuitGain = 0.0;
        int detailVolumeHold = 0;
        double detailQuotePrice = 0.0;
        double detailBuyPriceDeal = 0.0;
        java.lang.String detailStockName = null;
        java.lang.String detailStockCode = null;
        java.lang.String strategyIdText = null;
        boolean detailQuitGainInt0 = false;
        boolean detailVolumeHoldInt0 = false;
        boolean detailQuotePriceInt0 = false;
        boolean detailBuyPriceDealInt0 = false;
        boolean detailStockStateInt4 = false;

        // 0x5 covers a detail change (0x1) or a full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
                int detailStockState = 0;
                int detailId = 0;

                // With a null detail, name and code stay null and the id is 0, so the strategy id
                // text ends in "0".
                if (detail != null) {
                    // read detail.quitGain
                    detailQuitGain = detail.getQuitGain();
                    // read detail.volumeHold
                    detailVolumeHold = detail.getVolumeHold();
                    // read detail.quotePrice
                    detailQuotePrice = detail.getQuotePrice();
                    // read detail.buyPriceDeal
                    detailBuyPriceDeal = detail.getBuyPriceDeal();
                    // read detail.stockName
                    detailStockName = detail.getStockName();
                    // read detail.stockCode
                    detailStockCode = detail.getStockCode();
                    // read detail.stat
                    detailStockState = detail.getStat();
                    // read detail.id
                    detailId = detail.getId();
                }


                // read detail.quitGain > 0
                detailQuitGainInt0 = (detailQuitGain) > (0);
                // read detail.volumeHold > 0
                detailVolumeHoldInt0 = (detailVolumeHold) > (0);
                // read detail.quotePrice > 0
                detailQuotePriceInt0 = (detailQuotePrice) > (0);
                // read detail.buyPriceDeal > 0
                detailBuyPriceDealInt0 = (detailBuyPriceDeal) > (0);
                // read detail.stat >= 4
                detailStockStateInt4 = (detailStockState) >= (4);
                // read String.valueOf(detail.id)
                java.lang.String stringValueOfDetailId = String.valueOf(detailId);
            // Each test sets one of two branch bits that decide what gets formatted below. For
            // example, quitGain 2.5 sets 0x40 and is formatted, while quitGain 0 sets 0x20 and the
            // placeholder is used.
            if((dirtyFlags & 0x5L) != 0) {
                if(detailQuitGainInt0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(detailVolumeHoldInt0) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // A positive quote price sets 0x10000, so the quote price is formatted. Otherwise
            // 0x8000 is set and the last close price is formatted.
            if((dirtyFlags & 0x5L) != 0) {
                if(detailQuotePriceInt0) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(detailBuyPriceDealInt0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Stat 4 or higher sets 0x10 (profit text), 0x4000 (profit color) and 0x100000 (deal
            // time). A lower stat sets 0x8, 0x2000 and 0x80000, and the placeholder, light gray
            // and buy_minus are used.
            if((dirtyFlags & 0x5L) != 0) {
                if(detailStockStateInt4) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                }
            }


                // read strategy id prefix + String.valueOf(detail.id)
            strategyIdText = this.mboundView8.getResources().getString(R.string.trade_strategy_id_prefix) + stringValueOfDetailId;
        }
        int quoteTextColor = 0;
        int profitTextColor = 0;
        java.lang.String stringCommonUtilParseSchemeMoney = null;
        // The profit is read only when one of its stat >= 4 bits is set. For example, stat 5 with
        // profit -12.3 yields both a color and a money string for -12.3.
        if ((dirtyFlags & 0x4010L) != 0) {
                double detailProfit = 0.0;

                if (detail != null) {
                    // read detail.profit
                    detailProfit = detail.getProfit();
                }


                // 0x4000 and 0x10 are always set together, so the color and the money text are
                // computed as a pair.
                if((dirtyFlags & 0x4000L) != 0) {
                    // read CommonUtil.getStockTextColor3(detail.profit)
                    profitTextColor = CommonUtil.getStockTextColor3(detailProfit);
                }


                if((dirtyFlags & 0x10L) != 0) {
                    // read CommonUtil.parseSchemeMoney(detail.profit)
                    stringCommonUtilParseSchemeMoney = CommonUtil.parseSchemeMoney(detailProfit);
                }
        }
        // the quote is colored only when both the quote price and the buy price are known
        boolean quoteColored = false;
        // The quote is colored only when both the quote price and the buy price are above zero.
        // That sets 0x40000, so the difference color is computed; otherwise 0x20000 is set and
        // c_unchanged is used.
        if ((dirtyFlags & 0x5L) != 0) {
                quoteColored = ((detailQuotePriceInt0) ? (detailBuyPriceDealInt0) : (false));
            if((dirtyFlags & 0x5L) != 0) {
                if(quoteColored) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // Each text is formatted only if its branch bit is set and is null otherwise. For example,
        // buyPriceDeal 0 sets 0x80, leaves buyPriceText null, and the placeholder fills it in
        // below.
        java.lang.String buyPriceText = ((dirtyFlags & 0x100L) != 0) ? (CommonUtil.formatDoubleDef(detailBuyPriceDeal)) : (null);
        java.lang.String quitGainText = ((dirtyFlags & 0x40L) != 0) ? (CommonUtil.formatDoubleDef(detailQuitGain)) : (null);
        java.lang.String volumeHoldText = ((dirtyFlags & 0x1000L) != 0) ? (String.valueOf(detailVolumeHold)) : (null);
        java.lang.String quotePriceText = ((dirtyFlags & 0x10000L) != 0) ? (CommonUtil.formatDoublePointLength(detailQuotePrice)) : (null);
        // The deal time is formatted only when stat is at least 4.
        java.lang.String dealTimeText = ((dirtyFlags & 0x100000L) != 0) ? (FormatUtil.formatDateTimeYMDHI((detail != null) ? (detail.getDealTime()) : (0L))) : (null);
        // Starts as the last close price text; when the quote price is positive, it is replaced by
        // the quote price text below.
        java.lang.String priceText = ((dirtyFlags & 0x8000L) != 0) ? (CommonUtil.formatDoublePointLength((detail != null) ? (detail.getLastClosePrice()) : (0.0))) : (null);
        int profitColor;
        java.lang.String profitText;
        java.lang.String stateText;
        java.lang.String volumeHoldDisplay;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

                // read stat >= 4 ? CommonUtil.parseSchemeMoney(detail.profit) : trade_null_number
                profitText = ((detailStockStateInt4) ? (stringCommonUtilParseSchemeMoney) : (this.mboundView7.getResources().getString(R.string.trade_null_number)));
                // read quitGain > 0 ? CommonUtil.formatDoubleDef(detail.quitGain) : trade_null_number
                if (!detailQuitGainInt0) {
                    // Any non-positive value gets the placeholder here, including a negative one
                    // such as -1.
                    quitGainText = this.mboundView9.getResources().getString(R.string.trade_null_number);
                }
                // read buyPriceDeal > 0 ? CommonUtil.formatDoubleDef(detail.buyPriceDeal) : trade_null_number
                if (!detailBuyPriceDealInt0) {
                    // Same rule for the buy deal price.
                    buyPriceText = this.sellTradeCost.getResources().getString(R.string.trade_null_number);
                }
                // read volumeHold > 0 ? String.valueOf(detail.volumeHold) : trade_null_number
                volumeHoldDisplay = ((detailVolumeHoldInt0) ? (volumeHoldText) : (this.num.getResources().getString(R.string.trade_null_number)));
                // read stat >= 4 ? CommonUtil.getStockTextColor3(detail.profit) : colorLightGray
                profitColor = ((detailStockStateInt4) ? (profitTextColor) : (getColorFromResource(this.mboundView7, R.color.colorLightGray)));
                // read quotePrice > 0 ? CommonUtil.formatDoublePointLength(detail.quotePrice) : CommonUtil.formatDoublePointLength(detail.lastClosePrice)
                if (detailQuotePriceInt0) {
                    // Quote 10.5 shows "10.5" formatted by formatDoublePointLength, while quote 0
                    // keeps the last close price text.
                    priceText = quotePriceText;
                }
                // read stat >= 4 ? FormatUtil.formatDateTimeYMDHI(detail.dealTime) : buy_minus
                stateText = ((detailStockStateInt4) ? (dealTimeText) : (this.sellTradeTime.getResources().getString(R.string.buy_minus)));
        }
        else {
                // These nulls are never written, because the view updates below are gated by the
                // same 0x5 mask.
                profitColor = 0;
                profitText = null;
                quitGainText = null;
                buyPriceText = null;
                priceText = null;
                stateText = null;
                volumeHoldDisplay = null;
        }
        // read CommonUtil.getStockTextColor3(detail.quotePrice - detail.buyPriceDeal)
        int quoteDiffColor = ((dirtyFlags & 0x40000L) != 0) ? (CommonUtil.getStockTextColor3(detailQuotePrice - detailBuyPriceDeal)) : (0);
        if ((dirtyFlags & 0x5L) != 0) {
                // Falls back to the fixed c_unchanged color when either price is not positive.
                quoteTextColor = ((quoteColored) ? (quoteDiffColor) : (getColorFromResource(this.mboundView6, R.color.c_unchanged)));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Both views show the stock name.
            TextViewBindingAdapter.setText(this.mboundView1, detailStockName);
            TextViewBindingAdapter.setText(this.mboundView2, detailStockName);
            TextViewBindingAdapter.setText(this.mboundView3, detailStockCode);
            TextViewBindingAdapter.setText(this.mboundView6, priceText);
            this.mboundView6.setTextColor(quoteTextColor);
            TextViewBindingAdapter.setText(this.mboundView7, profitText);
            this.mboundView7.setTextColor(profitColor);
            // strategyIdText is set whenever 0x5 is dirty, so this view always gets prefix plus
            // id.
            TextViewBindingAdapter.setText(this.mboundView8, strategyIdText);
            TextViewBindingAdapter.setText(this.mboundView9, quitGainText);
            TextViewBindingAdapter.setText(this.num, volumeHoldDisplay);
            TextViewBindingAdapter.setText(this.sellTradeCost, buyPriceText);
            TextViewBindingAdapter.setText(this.sellTradeTime, stateText);
        }
        // Only bit 0x4 attaches listeners, so setDetail alone never reattaches them. The listener
        // objects are final and carry no detail, so attaching them once is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView8.setOnClickListener(agreementClick);
            this.sellTradeAdd.setOnClickListener(buyOutClick);
            this.sellTradeHand.setOnClickListener(giveUpClick);
            this.sellTradeSub.setOnClickListener(closeStockClick);
            this.sellTradeSub2.setOnClickListener(partSellClick);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies detail and listener into locals before testing them, so the value that
        // is checked is the value that gets used. A null listener makes the click a no-op.
        switch(sourceId) {
            // Close stock, from sellTradeSub. A null detail is passed on unchanged.
            case 4: {
                // localize variables for thread safety
                // detail
                com.sylevel.binding.SaleStrategyDetail detail = this.detail;
                // listener
                com.sylevel.binding.listener.SchemeSellListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.doCloseStock(detail);
                }
                break;
            }
            // Part sell, from the image sellTradeSub2; the clicked view is passed along with the
            // detail.
            case 5: {
                // localize variables for thread safety
                // detail
                com.sylevel.binding.SaleStrategyDetail detail = this.detail;
                // listener
                com.sylevel.binding.listener.SchemeSellListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.showPartSell(callbackArg_0, detail);
                }
                break;
            }
            // Buy out, from sellTradeAdd.
            case 2: {
                // localize variables for thread safety
                // detail
                com.sylevel.binding.SaleStrategyDetail detail = this.detail;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.sylevel.binding.listener.SchemeSellListener listener = this.listener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.doBuyOutStock(detail);
                }
                break;
            }
            // Give up, from sellTradeHand.
            case 3: {
                // localize variables for thread safety
                // detail
                com.sylevel.binding.SaleStrategyDetail detail = this.detail;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.sylevel.binding.listener.SchemeSellListener listener = this.listener;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.doGiveUpStock(detail);
                }
                break;
            }
            // Agreement, from the strategy id text. Unlike the other cases, it needs a non-null
            // detail, because it passes detail.getId() rather than the detail itself.
            case 1: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // detail != null
                boolean detailJavaLangObjectNull = false;
                // listener
                com.sylevel.binding.listener.SchemeSellListener listener = this.listener;
                // detail
                com.sylevel.binding.SaleStrategyDetail detail = this.detail;

                listenerJavaLangObjectNull = (listener) != (null);
                detailJavaLangObjectNull = (detail) != (null);
                if ((listenerJavaLangObjectNull) && (detailJavaLangObjectNull)) {
                    // read detail.id
                    listener.gotoAgreementTDInvestor(detail.getId());
                }
                break;
            }
        }
    }
}

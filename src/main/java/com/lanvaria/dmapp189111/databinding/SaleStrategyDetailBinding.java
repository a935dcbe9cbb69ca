/*
 * Shows one sale strategy's stock name, code, prices, held volume, loss limit, profit and
 * settlement date, and wires four buttons to a SchemeSellListener. The setters store a value, set
 * a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * adds one bit per branch of each condition (positive volume, positive prices, settled state), and
 * computes only the strings and colors whose bit is set. It then writes the views. Clicks go
 * through _internalCallbackOnClick, which reads the current detail and listener fields when the
 * click happens, so a later setter call takes effect without rewiring the buttons.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;

public class SaleStrategyDetailBinding extends android.databinding.ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id land in slots 14 to 24 of the bindings array. Slots 1 to 13 hold the
        // views the constructor clears the tag of, and those are the only ones executeBindings
        // writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sell_stock_stop, 14);
        sViewsWithIds.put(R.id.sell_stock_risk, 15);
        sViewsWithIds.put(R.id.sell_stock_state, 16);
        sViewsWithIds.put(R.id.sell_stock_cost, 17);
        sViewsWithIds.put(R.id.sell_stock_current, 18);
        sViewsWithIds.put(R.id.sell_stock_amount_layout, 19);
        sViewsWithIds.put(R.id.sell_stock_amount, 20);
        sViewsWithIds.put(R.id.sell_stock_part, 21);
        sViewsWithIds.put(R.id.sell_trade_stop_loss, 22);
        sViewsWithIds.put(R.id.trade_strategy_id, 23);
        sViewsWithIds.put(R.id.trade_bargain_time, 24);
    }
    // views
    @NonNull
    public final android.widget.TextView amountText;
    @NonNull
    public final android.support.percent.PercentRelativeLayout amountLayout;
    @NonNull
    public final android.widget.TextView volumeText;
    @NonNull
    public final android.widget.TextView buyOutButton;
    @NonNull
    public final android.widget.TextView codeText;
    @NonNull
    public final android.widget.TextView costLabelText;
    @NonNull
    public final android.widget.TextView costText;
    @NonNull
    public final android.widget.TextView timeLabelText;
    @NonNull
    public final android.widget.TextView currentText;
    @NonNull
    public final android.widget.TextView giveUpButton;
    @NonNull
    public final android.widget.TextView closeButton;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView partIcon;
    @NonNull
    public final android.widget.ImageView riskIcon;
    @NonNull
    public final android.widget.TextView stateText;
    @NonNull
    public final android.widget.TextView stopText;
    @NonNull
    public final android.widget.TextView stopLossText;
    @NonNull
    public final android.widget.TextView riskText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView profitText;
    @NonNull
    public final android.widget.TextView agreementButton;
    @NonNull
    public final android.widget.TextView strategyIdLabel;
    @NonNull
    public final android.widget.TextView strategyIdText;
    // variables
    @Nullable
    private com.sylevel.binding.listener.SchemeSellListener sellListener;
    @Nullable
    private com.sylevel.binding.SaleStrategyDetail strategyDetail;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener closeListener;
    @Nullable
    private final android.view.View.OnClickListener agreementListener;
    @Nullable
    private final android.view.View.OnClickListener buyOutListener;
    @Nullable
    private final android.view.View.OnClickListener giveUpListener;

    /**
     * The 1 passed to super is the number of observable slots; slot 0 is the strategy detail
     * registered in setStrategyDetail. The four OnClickListener ids 1 to 4 are the sourceId values
     * that _internalCallbackOnClick switches on. The closing invalidateAll makes the first bind
     * both fill the texts and attach the listeners.
     */
    public SaleStrategyDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountText = (android.widget.TextView) bindings[20];
        this.amountLayout = (android.support.percent.PercentRelativeLayout) bindings[19];
        this.volumeText = (android.widget.TextView) bindings[9];
        this.volumeText.setTag(null);
        this.buyOutButton = (android.widget.TextView) bindings[4];
        this.buyOutButton.setTag(null);
        this.codeText = (android.widget.TextView) bindings[2];
        this.codeText.setTag(null);
        this.costLabelText = (android.widget.TextView) bindings[17];
        this.costText = (android.widget.TextView) bindings[7];
        this.costText.setTag(null);
        this.timeLabelText = (android.widget.TextView) bindings[18];
        this.currentText = (android.widget.TextView) bindings[8];
        this.currentText.setTag(null);
        this.giveUpButton = (android.widget.TextView) bindings[5];
        this.giveUpButton.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.closeButton = (android.widget.TextView) bindings[6];
        this.closeButton.setTag(null);
        this.partIcon = (android.widget.ImageView) bindings[21];
        this.riskIcon = (android.widget.ImageView) bindings[15];
        this.stateText = (android.widget.TextView) bindings[16];
        this.stopText = (android.widget.TextView) bindings[14];
        this.stopLossText = (android.widget.TextView) bindings[22];
        this.riskText = (android.widget.TextView) bindings[10];
        this.riskText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[24];
        this.dateText = (android.widget.TextView) bindings[13];
        this.dateText.setTag(null);
        this.profitText = (android.widget.TextView) bindings[3];
        this.profitText.setTag(null);
        this.agreementButton = (android.widget.TextView) bindings[12];
        this.agreementButton.setTag(null);
        this.strategyIdLabel = (android.widget.TextView) bindings[23];
        this.strategyIdText = (android.widget.TextView) bindings[11];
        this.strategyIdText.setTag(null);
        setRootTag(root);
        // listeners
        this.closeListener = new OnClickListener(this, 3);
        this.agreementListener = new OnClickListener(this, 4);
        this.buyOutListener = new OnClickListener(this, 1);
        this.giveUpListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x4 alone. That bit is inside both the 0x5 mask that fills the texts
     * and the 0x4 mask that attaches the click listeners, so one full pass refreshes everything.
     * Because this runs after field initialisation in the constructor, it also clears the all-ones
     * start value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setSellListener((com.sylevel.binding.listener.SchemeSellListener) variable);
        }
        else if (19 == variableId) {
            setStrategyDetail((com.sylevel.binding.SaleStrategyDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x2, which no text or listener block in executeBindings tests. The new
     * listener is picked up because the click callbacks read this field at click time.
     */
    public void setSellListener(@Nullable com.sylevel.binding.listener.SchemeSellListener SellListener) {
        this.sellListener = SellListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * updateRegistration moves observation in slot 0 to the new object, so its change
     * notifications reach onFieldChange. Passing null stops observation, and the next bind then
     * shows zeros, empty strings and placeholders.
     */
    public void setStrategyDetail(@Nullable com.sylevel.binding.SaleStrategyDetail StrategyDetail) {
        updateRegistration(0, StrategyDetail);
        this.strategyDetail = StrategyDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStrategyDetailChanged((com.sylevel.binding.SaleStrategyDetail) object, fieldId);
        }
        return false;
    }
    private boolean onStrategyDetailChanged(com.sylevel.binding.SaleStrategyDetail StrategyDetail, int fieldId) {
        // Only field id 0 marks the detail dirty (bit 0x1). Any other property id returns false
        // and causes no rebind.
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
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock. A setter that runs while views are being
        // written then sets fresh bits, which the next pass handles.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.listener.SchemeSellListener sellListener = this.sellListener;
        com.sylevel.binding.SaleStrategyDetail strategyDetail = this.strategyDetail;
        // Mask 0x5 is true after setStrategyDetail (0x1), a change notification (0x1) or
        // invalidateAll (0x4). A pass with only 0x2 set skips all detail work.
        long detailFlags = dirtyFlags & 0x5L;
        double quotePrice;
        double buyPriceDeal;
        String strategyIdValue;
        String stockName;
        String stockCode;
        String quitLossValue;
        int volumeHold;
        boolean isSettled;
        boolean hasVolume;
        boolean hasQuotePrice;
        boolean hasBuyPrice;

        if (detailFlags != 0) {
            double quitLoss;
            int stat;
            int id;
            // A null detail is read as all zeros, so every has flag becomes false and the views
            // get placeholders. The one exception is the strategy id, which still becomes the
            // prefix followed by "0".
            if (strategyDetail != null) {
                volumeHold = strategyDetail.getVolumeHold();
                quotePrice = strategyDetail.getQuotePrice();
                buyPriceDeal = strategyDetail.getBuyPriceDeal();
                stockName = strategyDetail.getStockName();
                stockCode = strategyDetail.getStockCode();
                quitLoss = strategyDetail.getQuitLoss();
                stat = strategyDetail.getStat();
                id = strategyDetail.getId();
            } else {
                quitLoss = 0.0;
                quotePrice = 0.0;
                buyPriceDeal = 0.0;
                stockName = null;
                stockCode = null;
                volumeHold = 0;
                stat = 0;
                id = 0;
            }
            hasVolume = volumeHold > 0;
            hasQuotePrice = quotePrice > 0.0;
            hasBuyPrice = buyPriceDeal > 0.0;
            quitLossValue = CommonUtil.formatDoubleZero(quitLoss);
            // a state of 4 or more means the strategy has been settled
            isSettled = stat >= 4;
            String idValue = String.valueOf(id);
            // mark which branch of each detail-dependent expression is needed
            if (detailFlags != 0) {
                // Each pair of bits records which branch a later expression needs. For example,
                // volumeHold 300 sets 0x400 so the volume string is built, while 0 sets 0x200 and
                // the placeholder is used instead.
                if (hasVolume) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasQuotePrice) {
                    // A positive quotePrice sets 0x10000 to format the quote. Otherwise 0x8000
                    // makes the last close price the fallback for the current price.
                    dirtyFlags = dirtyFlags | 0x40L | 0x10000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20L | 0x8000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasBuyPrice) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // Settled sets 0x100 and 0x4000, which make the profit text and color get
                // computed, and 0x40000, which formats the deal time. Unsettled sets the other
                // three bits, and placeholders are used.
                dirtyFlags = isSettled ? dirtyFlags | 0x100L | 0x4000L | 0x40000L : dirtyFlags | 0x80L | 0x2000L | 0x20000L;
            }
            // The id text is the trade_strategy_id_prefix resource with the id appended. For
            // example, id 57 gives the prefix followed by "57".
            strategyIdValue = this.strategyIdText.getResources().getString(R.string.trade_strategy_id_prefix) + idValue;
        } else {
            quotePrice = 0.0;
            buyPriceDeal = 0.0;
            strategyIdValue = null;
            stockName = null;
            stockCode = null;
            quitLossValue = null;
            volumeHold = 0;
            isSettled = false;
            hasVolume = false;
            hasQuotePrice = false;
            hasBuyPrice = false;
        }
        String profitValue;
        int profitColor;
        // getProfit is read only when 0x100 or 0x4000 is set, which happens only for a settled
        // strategy. Both the color (getStockTextColor3) and the text (parseSchemeMoney with no
        // extra arguments) come from the same profit value.
        if ((dirtyFlags & 0x4100L) != 0) {
            double profit;
            if (strategyDetail != null) {
                profit = strategyDetail.getProfit();
            } else {
                profit = 0.0;
            }
            profitColor = (dirtyFlags & 0x4000L) != 0 ? CommonUtil.getStockTextColor3(profit) : 0;
            if ((dirtyFlags & 0x100L) != 0) {
                profitValue = CommonUtil.parseSchemeMoney(profit, new Integer[0]);
            } else {
                profitValue = null;
            }
        } else {
            profitColor = 0;
            profitValue = null;
        }
        long priceFlags = dirtyFlags & 0x5L;
        boolean hasBothPrices;
        if (priceFlags != 0) {
            // hasBothPrices is true only when quotePrice and buyPriceDeal are both above 0. It
            // chooses 0x1000, which colors the current price by the gain, or 0x800, which uses the
            // unchanged color.
            hasBothPrices = hasQuotePrice ? hasBuyPrice : false;
            if (priceFlags != 0) {
                if (hasBothPrices) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            hasBothPrices = false;
        }
        // The held volume is shown with a fixed suffix. For example, 300 becomes "300" plus that
        // suffix.
        String volumeValue = (dirtyFlags & 0x400L) != 0 ? String.valueOf(volumeHold) + "\u80a1" : null;
        String buyPriceValue = (dirtyFlags & 0x10L) != 0 ? CommonUtil.formatDoublePointLength(buyPriceDeal) : null;
        String quotePriceValue = (dirtyFlags & 0x10000L) != 0 ? CommonUtil.formatDoublePointLength(quotePrice) : null;
        String dealTimeValue;
        if ((dirtyFlags & 0x40000L) != 0) {
            long dealTime;
            if (strategyDetail != null) {
                dealTime = strategyDetail.getDealTime();
            } else {
                dealTime = 0L;
            }
            dealTimeValue = FormatUtil.formatDateTimeYMDHI(dealTime);
        } else {
            dealTimeValue = null;
        }
        String currentPriceValue = (dirtyFlags & 0x8000L) != 0
                ? CommonUtil.formatDoublePointLength(strategyDetail != null ? strategyDetail.getLastClosePrice() : 0.0) : null;
        long textFlags = dirtyFlags & 0x5L;
        String costValue;
        String dateValue;
        String volumeDisplay;
        if (textFlags != 0) {
            // A buy price of 0 or less shows the trade_null_number string instead of a formatted
            // price.
            costValue = !hasBuyPrice ? this.costText.getResources().getString(R.string.trade_null_number) : buyPriceValue;
            // An unsettled strategy shows the placeholder profit in light gray and the buy_minus
            // string as its date. A settled one keeps the profit value and color from above and
            // the formatted deal time.
            if (!isSettled) {
                profitValue = this.profitText.getResources().getString(R.string.trade_null_number);
            }
            volumeDisplay = hasVolume ? volumeValue : this.volumeText.getResources().getString(R.string.trade_null_number);
            if (!isSettled) {
                profitColor = getColorFromResource(this.profitText, R.color.colorLightGray);
            }
            if (hasQuotePrice) {
                currentPriceValue = quotePriceValue;
            }
            dateValue = !isSettled ? this.dateText.getResources().getString(R.string.buy_minus) : dealTimeValue;
        } else {
            costValue = null;
            currentPriceValue = null;
            dateValue = null;
            profitValue = null;
            volumeDisplay = null;
            profitColor = 0;
        }
        // The color comes from quotePrice minus buyPriceDeal. For example, quote 10.5 and buy 10.0
        // pass 0.5 to getStockTextColor3, while a missing price on either side falls back to
        // c_unchanged.
        int currentPriceColor = (dirtyFlags & 0x1000L) != 0 ? CommonUtil.getStockTextColor3(quotePrice - buyPriceDeal) : 0;
        if (textFlags != 0) {
            if (!hasBothPrices) {
                currentPriceColor = getColorFromResource(this.currentText, R.color.c_unchanged);
            }
        } else {
            currentPriceColor = 0;
        }

        // Every text view is rewritten together whenever the detail changes, including the stock
        // code and name, which are not tied to a branch bit.
        if (textFlags != 0) {
            TextViewBindingAdapter.setText(this.volumeText, volumeDisplay);
            TextViewBindingAdapter.setText(this.codeText, stockCode);
            TextViewBindingAdapter.setText(this.costText, costValue);
            TextViewBindingAdapter.setText(this.currentText, currentPriceValue);
            this.currentText.setTextColor(currentPriceColor);
            TextViewBindingAdapter.setText(this.nameText, stockName);
            TextViewBindingAdapter.setText(this.riskText, quitLossValue);
            TextViewBindingAdapter.setText(this.dateText, dateValue);
            TextViewBindingAdapter.setText(this.profitText, profitValue);
            this.profitText.setTextColor(profitColor);
            TextViewBindingAdapter.setText(this.strategyIdText, strategyIdValue);
        }
        // The listeners are attached only on a pass that includes invalidateAll's 0x4 bit. Since
        // the listener objects never change, one attachment is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.buyOutButton.setOnClickListener(buyOutListener);
            this.giveUpButton.setOnClickListener(giveUpListener);
            this.closeButton.setOnClickListener(closeListener);
            this.agreementButton.setOnClickListener(agreementListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Cases 1 to 3 pass the detail even when it is null. Case 4 needs a non-null detail
        // because it reads the id. With no listener set, every click does nothing.
        switch(sourceId) {
            case 1: {
                com.sylevel.binding.SaleStrategyDetail strategyDetail = this.strategyDetail;
                com.sylevel.binding.listener.SchemeSellListener sellListener = this.sellListener;
                if (sellListener != null) {
                    sellListener.doBuyOutStock(strategyDetail);
                }
                break;
            }
            case 2: {
                com.sylevel.binding.SaleStrategyDetail strategyDetail = this.strategyDetail;
                com.sylevel.binding.listener.SchemeSellListener sellListener = this.sellListener;
                if (sellListener != null) {
                    sellListener.doGiveUpStock(strategyDetail);
                }
                break;
            }
            case 3: {
                com.sylevel.binding.SaleStrategyDetail strategyDetail = this.strategyDetail;
                com.sylevel.binding.listener.SchemeSellListener sellListener = this.sellListener;
                if (sellListener != null) {
                    sellListener.doCloseStock(strategyDetail);
                }
                break;
            }
            case 4: {
                com.sylevel.binding.SaleStrategyDetail strategyDetail = this.strategyDetail;
                com.sylevel.binding.listener.SchemeSellListener sellListener = this.sellListener;
                if (sellListener != null && strategyDetail != null) {
                    sellListener.gotoAgreementTDInvestor(strategyDetail.getId());
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

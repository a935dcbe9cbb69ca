/*
 * Binds one stop-list row to a TakeOverDetail and the StockInfo inside it, turning their fields
 * into text, visibility, enabled state and colour on the row's views. Setters and observable
 * change callbacks set bits in a shared dirty mask and request a rebind. executeBindings later
 * reads and clears that mask, derives only the values whose inputs changed, and writes them to the
 * views. It writes in three groups: views that depend only on the detail, views that also depend
 * on the live price, and the two click listeners. Clicks on the close and part-sell views go
 * through one callback that passes the current detail to a SchemeStopListener.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.TakeOverDetail;
import com.sylevel.binding.listener.SchemeStopListener;
import com.sylevel.pojo.StockInfo;
import com.sylevel.pojo.TradeRecord;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class StopItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to binding slots 14 to 20, the views captured by id; slots 0 to 13 are the
     * other views read in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.stop_first_sep, 14);
        sViewsWithIds.put(R.id.stop_item_line1, 15);
        sViewsWithIds.put(R.id.stop_item_layout1, 16);
        sViewsWithIds.put(R.id.stop_buy_price_title, 17);
        sViewsWithIds.put(R.id.stop_sell_amount_title, 18);
        sViewsWithIds.put(R.id.stop_layout, 19);
        sViewsWithIds.put(R.id.stop_hold_amount_title, 20);
    }
    
    /**
     * Bit 0x1 marks any StockInfo change, 0x2 the detail, 0x4 the listener, 0x8 a newPrice change
     * and 0x10 a full invalidation. Higher bits are set only on the local copy inside
     * executeBindings. Every access is under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    
    public final ImageView partSellButton;
    @NonNull
    public final TextView priceLabel;
    @NonNull
    
    public final TextView buyPriceTitle;
    @NonNull
    
    public final TextView priceTitleText;
    @NonNull
    public final View firstSeparator;
    @NonNull
    
    public final TextView holdAmountTitle;
    @NonNull
    
    public final LinearLayout itemLayout1;
    @NonNull
    public final View itemLine1;
    @NonNull
    public final PercentRelativeLayout stopLayout;
    @NonNull
    public final TextView sellAmountTitle;
    @NonNull
    
    private final PercentRelativeLayout rootLayout;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView volumeText;
    @NonNull
    private final TextView holdVolumeText;
    @NonNull
    private final TextView sellPriceLabel;
    @NonNull
    private final ImageView sellPriceIcon;
    @NonNull
    private final TextView tradeNumberText;
    @NonNull
    private final TextView stockCodeText;
    @NonNull
    private final TextView stockNameText;
    @NonNull
    private final TextView closeButton;
    @NonNull
    private final TextView profitText;
    @Nullable
    private final View.OnClickListener partSellClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;    @Nullable
    private SchemeStopListener stopListener;
    @Nullable
    private TakeOverDetail takeOverDetail;
    
    public StopItemBinding(@NonNull DataBindingComponent bindingComponent,@NonNull  View root) {
        // The 2 reserves two observable slots, 0 for the StockInfo and 1 for the TakeOverDetail,
        // matching the ids given to updateRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 2);
        // Returns the 21 views indexed by slot; each cast below must match the layout's view type
        // or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 21
                , sIncludes, sViewsWithIds);
        this.partSellButton = (ImageView) bindings[12];
        this.partSellButton.setTag(null);
        this.priceLabel = (TextView) bindings[3];
        this.priceLabel.setTag(null);
        this.buyPriceTitle = (TextView) bindings[17];
        this.amountText = (TextView) bindings[10];
        this.amountText.setTag(null);
        this.volumeText = (TextView) bindings[11];
        this.volumeText.setTag(null);
        this.holdVolumeText = (TextView) bindings[13];
        this.holdVolumeText.setTag(null);
        this.priceTitleText = (TextView) bindings[8];
        this.priceTitleText.setTag(null);
        this.firstSeparator = (View) bindings[14];
        this.holdAmountTitle = (TextView) bindings[20];
        this.itemLayout1 = (LinearLayout) bindings[16];
        this.itemLine1 = (View) bindings[15];
        this.stopLayout = (PercentRelativeLayout) bindings[19];
        this.sellAmountTitle = (TextView) bindings[18];
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sellPriceLabel = (TextView) bindings[4];
        this.sellPriceLabel.setTag(null);
        this.sellPriceIcon = (ImageView) bindings[7];
        this.sellPriceIcon.setTag(null);
        this.tradeNumberText = (TextView) bindings[9];
        this.tradeNumberText.setTag(null);
        this.stockCodeText = (TextView) bindings[2];
        this.stockCodeText.setTag(null);
        this.stockNameText = (TextView) bindings[1];
        this.stockNameText.setTag(null);
        this.closeButton = (TextView) bindings[5];
        this.closeButton.setTag(null);
        this.profitText = (TextView) bindings[6];
        this.profitText.setTag(null);
        setRootTag(root);
        // listeners
        this.partSellClickListener = new OnClickListener(this, 2);
        this.closeClickListener = new OnClickListener(this, 1);
        // Forces the first pass to fill every view and attach the click listeners, which are
        // attached only while bit 0x10 is dirty.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone is enough, because every view group in executeBindings tests a
                // mask that includes it (0x12, 0x1b or 0x10).
                mDirtyFlags = 0x10L;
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
        // 35: stopListener, 19: takeOverDetail
        boolean variableSet = true;
        if (35 == variableId) {
            setStopListener((SchemeStopListener) variable);
        }
        else if (19 == variableId) {
            setTakeOverDetail((TakeOverDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setStopListener(@Nullable SchemeStopListener stopListener) {
        // Bit 0x4 is in none of the masks executeBindings tests, so a new listener changes no
        // view; the click callback reads this field at click time instead.
        this.stopListener = stopListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setTakeOverDetail(@Nullable TakeOverDetail takeOverDetail) {
        // Moves observable slot 1 to the new detail so its change events arrive through
        // onFieldChange; passing null stops that observation.
        updateRegistration(1, takeOverDetail);
        this.takeOverDetail = takeOverDetail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStockInfoChange((StockInfo) object, fieldId);
            case 1 :
                return onTakeOverDetailChange((TakeOverDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Both bits fall inside mask 0x1b but outside 0x12, so a price update rewrites only the
     * price-dependent views, not the name, code, quote or amount.
     */
    private boolean onStockInfoChange(StockInfo StockInfo, int fieldId) {
        // 0: any property, 40: newPrice
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTakeOverDetailChange(TakeOverDetail TakeOverDetail, int fieldId) {
        // Only a whole-object notification (field id 0) rebinds; an event for a single property of
        // the detail returns false and leaves the views unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one locked step means a change arriving during this
        // pass sets fresh bits for another pass instead of being lost. Higher bits OR-ed into the
        // local copy below record which side of each condition was taken, so later steps compute
        // only the values they need.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SchemeStopListener stopListener = this.stopListener;
        TakeOverDetail takeOverDetail = this.takeOverDetail;
        double quotePrice;
        double newPrice;
        String stockName;
        String stockCode;
        String priceTitle;
        boolean statusBelowEight;
        int status;
        boolean notInSellTime;
        boolean hasSellTime;
        boolean hasQuotePrice;
        boolean closeEnabled;
        int partSellVisibility;
        int volumeHold;
        String volumeHoldText;
        boolean hasNewPrice;
        int profitVisibility;
        int sellPriceVisibility;
        // Mask 0x1b covers detail, StockInfo, newPrice and full invalidation: every bit except the
        // listener's.
        if ((dirtyFlags & 0x1bL) != 0) {
            // Fields read straight from the detail are recomputed only when the detail changed or
            // on a full invalidation; a null detail yields zeros and nulls.
            if ((dirtyFlags & 0x12L) != 0) {
                int canSell;
                List<TradeRecord> tradingRecordList;
                if (takeOverDetail != null) {
                    volumeHold = takeOverDetail.getVolumeHold();
                    quotePrice = takeOverDetail.getQuotePrice();
                    stockName = takeOverDetail.getStockName();
                    canSell = takeOverDetail.getCanSell();
                    stockCode = takeOverDetail.getStockCode();
                    tradingRecordList = takeOverDetail.getTradingRecordList();
                }
                else {
                    volumeHold = 0;
                    canSell = 0;
                    quotePrice = 0.0;
                    tradingRecordList = null;
                    stockName = null;
                    stockCode = null;
                }
                // Example: volumeHold 200 becomes "200"; a null detail gives "0".
                volumeHoldText = String.valueOf(volumeHold);
                hasQuotePrice = quotePrice > 0.0;
                closeEnabled = canSell > 0;
                if (hasQuotePrice) {
                    dirtyFlags |= 0x100000000L | 0x4000000000L;
                }
                else {
                    dirtyFlags |= 0x80000000L | 0x2000000000L;
                }
                if (closeEnabled) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
                // A null trade list counts as empty, so part sell is GONE unless at least one
                // record exists.
                boolean hasTradingRecords = (tradingRecordList != null ? tradingRecordList.size() : 0) > 0;
                partSellVisibility = hasTradingRecords ? View.VISIBLE : View.GONE;
                if (hasTradingRecords) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            else {
                volumeHold = 0;
                partSellVisibility = 0;
                closeEnabled = false;
                hasQuotePrice = false;
                quotePrice = 0.0;
                volumeHoldText = null;
                stockName = null;
                stockCode = null;
            }
            int inSellTime;
            StockInfo stockInfo;
            // Status, sell-time flag and StockInfo are re-read on every pass through this block,
            // because price-only updates also depend on them.
            if (takeOverDetail != null) {
                status = takeOverDetail.getStatus();
                stockInfo = takeOverDetail.getStockInfo();
                inSellTime = takeOverDetail.getInSellTime();
            }
            else {
                status = 0;
                inSellTime = 0;
                stockInfo = null;
            }
            // Observes the current detail's StockInfo in slot 0 so its price changes reach
            // onStockInfoChange; a null StockInfo ends that observation.
            updateRegistration(0, stockInfo);
            if ((dirtyFlags & 0x12L) != 0) {
                // Status 8 shows the sell-price label and icon and titles the price with
                // stock_sell_price; any other status hides both and uses stop_current_money.
                boolean statusEight = status == 8;
                if (statusEight) {
                    dirtyFlags |= 0x1000000L | 0x10000000L;
                }
                else {
                    dirtyFlags |= 0x800000L | 0x8000000L;
                }
                sellPriceVisibility = statusEight ? View.VISIBLE : View.GONE;
                priceTitle = statusEight ? priceTitleText.getResources().getString(R.string.stock_sell_price)
                        : priceTitleText.getResources().getString(R.string.stop_current_money);
            }
            else {
                priceTitle = null;
                sellPriceVisibility = 0;
            }
            // Zero and positive inSellTime are tested separately, so a negative value counts as
            // neither.
            statusBelowEight = 8 > status;
            notInSellTime = inSellTime == 0;
            hasSellTime = inSellTime > 0;
            if (statusBelowEight) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
            if (notInSellTime) {
                dirtyFlags |= 0x400000L;
            }
            else {
                dirtyFlags |= 0x200000L;
            }
            if (hasSellTime) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
            if (stockInfo != null) {
                newPrice = stockInfo.getNewPrice();
            }
            else {
                newPrice = 0.0;
            }
            hasNewPrice = newPrice > 0.0;
            if (hasNewPrice) {
                dirtyFlags |= 0x40000L | 0x1000000000L;
            }
            else {
                dirtyFlags |= 0x20000L | 0x800000000L;
            }
            profitVisibility = hasNewPrice ? View.VISIBLE : View.GONE;
        }
        else {
            quotePrice = 0.0;
            newPrice = 0.0;
            volumeHoldText = null;
            stockName = null;
            stockCode = null;
            priceTitle = null;
            profitVisibility = 0;
            statusBelowEight = false;
            volumeHold = 0;
            hasNewPrice = false;
            status = 0;
            notInSellTime = false;
            hasSellTime = false;
            hasQuotePrice = false;
            sellPriceVisibility = 0;
            closeEnabled = false;
            partSellVisibility = 0;
        }
        boolean hasVolumeHold;
        // On a price-only update volumeHoldText was not set above, so the hold is re-read from the
        // detail here when the price is positive or the quote is positive.
        if ((dirtyFlags & 0x1100000000L) != 0) {
            if (takeOverDetail != null) {
                volumeHold = takeOverDetail.getVolumeHold();
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                volumeHoldText = String.valueOf(volumeHold);
            }
            // hasVolumeHold is evaluated only when the quote price is positive; otherwise the
            // amount falls back to the placeholder string.
            if ((dirtyFlags & 0x100000000L) != 0) {
                hasVolumeHold = volumeHold > 0;
            }
            else {
                hasVolumeHold = false;
            }
        }
        else {
            hasVolumeHold = false;
        }
        // True only for status 4 with inSellTime zero or positive; a negative inSellTime sets
        // neither marker bit and leaves it false.
        boolean statusFour = (dirtyFlags & 0x401000L) != 0 && status == 4;
        // True only when status is below 8 and there is no live price; this drives the price
        // label's visibility.
        boolean noNewPrice = (dirtyFlags & 0x10000L) != 0 && newPrice == 0.0;
        String quotePriceText = (dirtyFlags & 0x4000000000L) != 0 ? CommonUtil.formatDoublePointLength(quotePrice) : null;
        String shownVolumeText;
        boolean sellTimeStatusFour;
        int priceLabelVisibility;
        if ((dirtyFlags & 0x1bL) != 0) {
            // Taken before statusFour is narrowed below, so it means status 4 during sell time
            // (inSellTime above 0).
            sellTimeStatusFour = hasSellTime && statusFour;
            if (!statusBelowEight) {
                noNewPrice = false;
            }
            // From here statusFour means status 4 outside sell time (inSellTime equal to 0).
            if (!notInSellTime) {
                statusFour = false;
            }
            // Without a positive live price the volume view shows "0" instead of the held volume.
            shownVolumeText = hasNewPrice ? volumeHoldText : "0";
            if (sellTimeStatusFour) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }
            if (noNewPrice) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
            if (statusFour) {
                dirtyFlags |= 0x4000000L;
            }
            else {
                dirtyFlags |= 0x2000000L;
            }
            priceLabelVisibility = noNewPrice ? View.VISIBLE : View.GONE;
        }
        else {
            shownVolumeText = null;
            statusFour = false;
            sellTimeStatusFour = false;
            priceLabelVisibility = 0;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Example: with quotePrice 0 both the quote and the amount show the trade_null_number
            // string, whatever the hold.
            if (!hasQuotePrice) {
                hasVolumeHold = false;
            }
            if (!hasQuotePrice) {
                quotePriceText = tradeNumberText.getResources().getString(R.string.trade_null_number);
            }
            if (hasVolumeHold) {
                dirtyFlags |= 0x400000000L;
            }
            else {
                dirtyFlags |= 0x200000000L;
            }
        }
        else {
            quotePriceText = null;
            hasVolumeHold = false;
        }
        int closeVisibility;
        int profitColor;
        if ((dirtyFlags & 0x1bL) != 0) {
            // The close button is visible only for status 4 during sell time with a positive
            // price, e.g. status 4, inSellTime 1, newPrice 10.2; with inSellTime 0 it stays GONE.
            boolean showClose = sellTimeStatusFour && hasNewPrice;
            // Status 4 outside sell time with a positive price draws the profit in the invalid
            // colour; every other case uses the primary colour.
            boolean profitInvalid = statusFour && hasNewPrice;
            if (showClose) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            if (profitInvalid) {
                dirtyFlags |= 0x100000L;
            }
            else {
                dirtyFlags |= 0x80000L;
            }
            closeVisibility = showClose ? View.VISIBLE : View.GONE;
            profitColor = getColorFromResource(profitText, profitInvalid ? R.color.c_txt_invalid : R.color.v3colorPrimary);
        }
        else {
            closeVisibility = 0;
            profitColor = 0;
        }
        String amountValue;
        // Example: quotePrice 12.5 times volumeHold 200 gives 2500.0 for CommonUtil to format;
        // this bit is set only when both quote and hold are positive.
        if ((dirtyFlags & 0x400000000L) != 0) {
            amountValue = CommonUtil.formatDoublePointLength(quotePrice * volumeHold);
        }
        else {
            amountValue = null;
        }
        String amount = null;
        if ((dirtyFlags & 0x12L) != 0) {
            amount = hasVolumeHold ? amountValue : amountText.getResources().getString(R.string.trade_null_number);
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            // Views that depend only on the detail. The close button is enabled whenever canSell
            // is above 0, apart from its visibility set in the next group.
            TextViewBindingAdapter.setText(amountText, amount);
            TextViewBindingAdapter.setText(holdVolumeText, volumeHoldText);
            sellPriceLabel.setVisibility(sellPriceVisibility);
            sellPriceIcon.setVisibility(sellPriceVisibility);
            TextViewBindingAdapter.setText(tradeNumberText, quotePriceText);
            partSellButton.setVisibility(partSellVisibility);
            TextViewBindingAdapter.setText(priceTitleText, priceTitle);
            TextViewBindingAdapter.setText(stockCodeText, stockCode);
            TextViewBindingAdapter.setText(stockNameText, stockName);
            closeButton.setEnabled(closeEnabled);
        }
        // Views that also depend on live price, status and sell time.
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(volumeText, shownVolumeText);
            priceLabel.setVisibility(priceLabelVisibility);
            closeButton.setVisibility(closeVisibility);
            profitText.setTextColor(profitColor);
            profitText.setVisibility(profitVisibility);
        }
        // Listeners are attached only on a full invalidation; they need no refresh because the
        // callback reads the current listener and detail at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            partSellButton.setOnClickListener(partSellClickListener);
            closeButton.setOnClickListener(closeClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                TakeOverDetail takeOverDetail = this.takeOverDetail;
                // listener
                SchemeStopListener stopListener = this.stopListener;
                // listener != null
                boolean stopListenerNotNull = stopListener != null;
                // With no listener set the click is ignored; the detail is passed as it stands and
                // may be null.
                if(stopListenerNotNull) {
                    stopListener.doCloseStock(takeOverDetail);
                }
                break;
            }
            case 2: {
                TakeOverDetail takeOverDetail = this.takeOverDetail;
                // listener
                SchemeStopListener stopListener = this.stopListener;
                // listener != null
                boolean stopListenerNotNull = stopListener != null;
                if(stopListenerNotNull) {
                    // Passes the clicked view along with the detail.
                    stopListener.showPartSell(callbackArg_0, takeOverDetail);
                }
                break;
            }
        }
    }
}

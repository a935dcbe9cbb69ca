/*
 * Fills the price, amplitude and deal text views of a layout from an observable StockInfoDetail
 * model. When the current price (getNewPrice) is not above zero, every one of those views except
 * last close shows the buy_minus placeholder string, and the open, high and low views turn grey.
 * Bits 0x1 to 0x200 record a model replacement, single property changes and a full refresh.
 * executeBindings then adds a second set of bits, from 0x400 up. For each view, these record which
 * side of the positive-price test it takes, so a raw value is read and formatted only when its
 * value branch is used. The pass ends by choosing placeholders or values and colours, then writes
 * only the views whose masks matched.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.utils.CommonUtil;

public class StockInfoDetailBinding3 extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views found by id only, at binding slots 10 to 21. They are exposed as fields, but this
        // class never writes to them.
        viewsWithIds.put(R.id.handicap_layout1, 10);
        viewsWithIds.put(R.id.trade_buy_today, 11);
        viewsWithIds.put(R.id.trade_buy_yesterday, 12);
        viewsWithIds.put(R.id.trade_buy_max, 13);
        viewsWithIds.put(R.id.handicap_layout3, 14);
        viewsWithIds.put(R.id.trade_buy_min, 15);
        viewsWithIds.put(R.id.trade_buy_limit_up, 16);
        viewsWithIds.put(R.id.trade_buy_limit_down, 17);
        viewsWithIds.put(R.id.handicap_layout5, 18);
        viewsWithIds.put(R.id.today_buy_amp, 19);
        viewsWithIds.put(R.id.trade_buy_volume, 20);
        viewsWithIds.put(R.id.trade_buy_amount, 21);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout handicapLayout1;
    @NonNull
    public final android.widget.LinearLayout handicapLayout3;
    @NonNull
    public final android.widget.LinearLayout handicapLayout5;

    // Bindable data.
    @Nullable
    private StockInfoDetail stockInfoDetail;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView todayBuyAmp;
    @NonNull
    public final android.widget.TextView tradeBuyAmount;

    @NonNull
    public final android.widget.TextView dealPrice;
    @NonNull
    public final android.widget.TextView amplitude;
    @NonNull
    public final android.widget.TextView tradeBuyLimitDown;
    @NonNull
    public final android.widget.TextView limitDownPrice;
    @NonNull
    public final android.widget.TextView tradeBuyLimitUp;
    @NonNull
    public final android.widget.TextView limitUpPrice;
    @NonNull
    public final android.widget.TextView tradeBuyMax;
    @NonNull
    public final android.widget.TextView highPrice;
    @NonNull
    public final android.widget.TextView tradeBuyMin;
    @NonNull
    public final android.widget.TextView lowPrice;
    @NonNull
    public final android.widget.TextView tradeBuyToday;
    @NonNull
    public final android.widget.TextView openPrice;
    @NonNull
    public final android.widget.TextView tradeBuyVolume;
    @NonNull
    public final android.widget.TextView dealNum;
    @NonNull
    public final android.widget.TextView tradeBuyYesterday;
    @NonNull
    public final android.widget.TextView lastClosePrice;

    /**
     * Change bits are 0x1 whole model, 0x2 new price, 0x4 open, 0x8 last close, 0x10 high, 0x20
     * low, 0x40 amplitude, 0x80 deal num, 0x100 deal price and 0x200 full refresh. Bits from 0x400
     * upward exist only inside a single executeBindings pass.
     */
    private long dirtyFlags = -1;

    public StockInfoDetailBinding3(@NonNull DataBindingComponent boundComponent, @NonNull View root) {

        // Reserves one observed-object slot, which setStockInfoDetail registers as local field id
        // 0.
        super(boundComponent, root, 1);
        // Returns 22 views by slot. Slots 0 to 9 are the bound views whose tags are cleared below,
        // and slots 10 to 21 come from viewsWithIds.
        final Object[] bindings = mapBindings(boundComponent, root, 22, includedLayouts, viewsWithIds);
        this.handicapLayout1 = (android.widget.LinearLayout) bindings[10];
        this.handicapLayout3 = (android.widget.LinearLayout) bindings[14];
        this.handicapLayout5 = (android.widget.LinearLayout) bindings[18];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.todayBuyAmp = (android.widget.TextView) bindings[19];
        this.tradeBuyAmount = (android.widget.TextView) bindings[21];
        this.dealPrice = (android.widget.TextView) bindings[9];
        this.dealPrice.setTag(null);
        this.amplitude = (android.widget.TextView) bindings[7];
        this.amplitude.setTag(null);
        this.tradeBuyLimitDown = (android.widget.TextView) bindings[17];
        this.limitDownPrice = (android.widget.TextView) bindings[6];
        this.limitDownPrice.setTag(null);
        this.tradeBuyLimitUp = (android.widget.TextView) bindings[16];
        this.limitUpPrice = (android.widget.TextView) bindings[5];
        this.limitUpPrice.setTag(null);
        this.tradeBuyMax = (android.widget.TextView) bindings[13];
        this.highPrice = (android.widget.TextView) bindings[3];
        this.highPrice.setTag(null);
        this.tradeBuyMin = (android.widget.TextView) bindings[15];
        this.lowPrice = (android.widget.TextView) bindings[4];
        this.lowPrice.setTag(null);
        this.tradeBuyToday = (android.widget.TextView) bindings[11];
        this.openPrice = (android.widget.TextView) bindings[1];
        this.openPrice.setTag(null);
        this.tradeBuyVolume = (android.widget.TextView) bindings[20];
        this.dealNum = (android.widget.TextView) bindings[8];
        this.dealNum.setTag(null);
        this.tradeBuyYesterday = (android.widget.TextView) bindings[12];
        this.lastClosePrice = (android.widget.TextView) bindings[2];
        this.lastClosePrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every change mask tested in executeBindings, so a full refresh
            // recomputes every bound view.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 19 is taken. Any other id returns false and changes nothing.
        if (19 == variableId) {
            setStockInfoDetail((StockInfoDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 is in every change mask, so a new or null model rebuilds every bound view. A null
     * model makes the price test fail, which gives the placeholder branch.
     */
    public void setStockInfoDetail(@Nullable StockInfoDetail stockInfoDetail) {
        updateRegistration(0, stockInfoDetail);
        this.stockInfoDetail = stockInfoDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStockInfoDetail((StockInfoDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its change bit. The new-price bit 0x2 is in every view mask except
     * last close's 0x209, because the positive-price test decides placeholder versus value for all
     * the other views.
     */
    private boolean onChangeStockInfoDetail(StockInfoDetail stockInfoDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // newPrice
        else if (fieldId == 40) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        // openPrice
        else if (fieldId == 42) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        // lastClosePrice
        else if (fieldId == 33) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        // highPrice
        else if (fieldId == 31) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        // lowPrice
        else if (fieldId == 37) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        // amplitude
        else if (fieldId == 1) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        // dealNum
        else if (fieldId == 12) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        // dealPrice
        else if (fieldId == 13) {
            synchronized (this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock. Bits set by callbacks during this pass survive for
        // the next pass. Derived bits ORed into the local copy never touch the field.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every getter in this pass is called on the same model.
        StockInfoDetail stockInfoDetail = this.stockInfoDetail;
        boolean stockInfoDetailNewPriceGt0 = false;
        double stockInfoDetailOpenPrice = 0;
        String stockInfoDetailAmplitudeJavaLangObjectNullStringStockInfoDetailAmplitudePercent = null;
        String stockInfoDetailLastClosePriceBigDecimalFormat = null;
        String stockInfoDetailHighPriceBigDecimalFormat = null;
        double stockInfoDetailHighPrice = 0;
        double stockInfoDetailLowPrice = 0;
        String stockInfoDetailDealNum = null;
        String stockInfoDetailDealPrice = null;
        String stockInfoDetailLimitDownPrice = null;
        String stockInfoDetailLimitUpPrice = null;
        String stockInfoDetailLowPriceBigDecimalFormat = null;
        String stockInfoDetailOpenPriceBigDecimalFormat = null;
        double stockInfoDetailLastClosePrice = 0;
        int openPriceTextColor = 0;
        int highPriceTextColor = 0;
        int lowPriceTextColor = 0;

        if ((dirtyFlags & 0x3ffL) != 0) {
            // without a positive current price every value is shown as a placeholder
            stockInfoDetailNewPriceGt0 = (stockInfoDetail != null ? stockInfoDetail.getNewPrice() : 0.0) > 0.0;

            // Each test below checks one view's inputs and adds one bit for the value branch or a
            // different bit for the placeholder branch. Example: a newPrice callback gives 0x2.
            // With a new price of 12.3 the test passes and 0x203 matches, so 0x800 and 0x800000
            // are added and both limit prices are later read from the model.
            if ((dirtyFlags & 0x203L) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x400000L;
                }
            }
            // The high colour mask includes last close (0x8) because the colour depends on high
            // minus last close.
            if ((dirtyFlags & 0x21bL) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // Deal num depends only on the model, the price test and its own property, so 0x8000
            // alone lets the model value through.
            if ((dirtyFlags & 0x283L) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x207L) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x223L) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x22bL) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x213L) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x303L) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            // The open colour mask joins the open price and last close bits, so a change to either
            // re-evaluates the colour.
            if ((dirtyFlags & 0x20fL) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x243L) != 0) {
                if (stockInfoDetailNewPriceGt0) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            // Last close has no placeholder branch. It is formatted whenever the model, its own
            // property or a full refresh is pending, whatever the current price.
            if ((dirtyFlags & 0x209L) != 0) {
                if (stockInfoDetail != null) {
                    stockInfoDetailLastClosePrice = stockInfoDetail.getLastClosePrice();
                }
                stockInfoDetailLastClosePriceBigDecimalFormat = CommonUtil.formatDoubleDef(stockInfoDetailLastClosePrice);
            }
        }
        // High price is read when either its text (0x2000000) or its colour (0x2000) takes the
        // value branch, but it is formatted only for the text.
        if ((dirtyFlags & 0x2002000L) != 0) {
            if (stockInfoDetail != null) {
                stockInfoDetailHighPrice = stockInfoDetail.getHighPrice();
            }
            if ((dirtyFlags & 0x2000000L) != 0) {
                stockInfoDetailHighPriceBigDecimalFormat = CommonUtil.formatDoubleDef(stockInfoDetailHighPrice);
            }
        }
        // Limit prices arrive from the model as strings and are shown unformatted.
        if ((dirtyFlags & 0x800L) != 0 && stockInfoDetail != null) {
            stockInfoDetailLimitUpPrice = stockInfoDetail.getLimitUpPrice();
        }
        if ((dirtyFlags & 0x280000L) != 0) {
            if (stockInfoDetail != null) {
                stockInfoDetailLowPrice = stockInfoDetail.getLowPrice();
            }
            // Low price is formatted only for the text branch, 0x80000. The colour branch,
            // 0x200000, needs just the raw double read above.
            if ((dirtyFlags & 0x80000L) != 0) {
                stockInfoDetailLowPriceBigDecimalFormat = CommonUtil.formatDoubleDef(stockInfoDetailLowPrice);
            }
        }
        if ((dirtyFlags & 0x8000L) != 0 && stockInfoDetail != null) {
            stockInfoDetailDealNum = stockInfoDetail.getDealNum();
        }
        if ((dirtyFlags & 0x20020000L) != 0) {
            if (stockInfoDetail != null) {
                stockInfoDetailOpenPrice = stockInfoDetail.getOpenPrice();
            }
            // Same split for open price: 0x20000 formats the text, while 0x20000000 only needs the
            // raw value for the colour difference.
            if ((dirtyFlags & 0x20000L) != 0) {
                stockInfoDetailOpenPriceBigDecimalFormat = CommonUtil.formatDoubleDef(stockInfoDetailOpenPrice);
            }
        }
        if ((dirtyFlags & 0x8000000L) != 0 && stockInfoDetail != null) {
            stockInfoDetailDealPrice = stockInfoDetail.getDealPrice();
        }
        if ((dirtyFlags & 0x800000L) != 0 && stockInfoDetail != null) {
            stockInfoDetailLimitDownPrice = stockInfoDetail.getLimitDownPrice();
        }
        // A null model formats 0.0. A percent sign is appended to whatever formatDoubleDef
        // returns.
        if ((dirtyFlags & 0x80000000L) != 0) {
            stockInfoDetailAmplitudeJavaLangObjectNullStringStockInfoDetailAmplitudePercent =
                    CommonUtil.formatDoubleDef(stockInfoDetail != null ? stockInfoDetail.getAmplitude() : 0.0) + "%";
        }
        // prices are coloured by their difference to the last close
        if ((dirtyFlags & 0x20202000L) != 0) {
            // Last close is read again here because the block guarded by 0x209 may have been
            // skipped in this pass. Each colour passes its price minus last close to
            // getStockTextColor2. Example: open 10.2 with last close 10.0 passes about 0.2, up to
            // double rounding.
            if (stockInfoDetail != null) {
                stockInfoDetailLastClosePrice = stockInfoDetail.getLastClosePrice();
            }
            if ((dirtyFlags & 0x20000000L) != 0) {
                openPriceTextColor = CommonUtil.getStockTextColor2(stockInfoDetailOpenPrice - stockInfoDetailLastClosePrice);
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                highPriceTextColor = CommonUtil.getStockTextColor2(stockInfoDetailHighPrice - stockInfoDetailLastClosePrice);
            }
            if ((dirtyFlags & 0x200000L) != 0) {
                lowPriceTextColor = CommonUtil.getStockTextColor2(stockInfoDetailLowPrice - stockInfoDetailLastClosePrice);
            }
        }
        String limitDownPriceText = null;
        String limitUpPriceText = null;
        if ((dirtyFlags & 0x203L) != 0) {
            // Without a positive current price both limit views show the buy_minus string
            // resource. Otherwise they show the model strings read under 0x800 and 0x800000.
            limitUpPriceText = !stockInfoDetailNewPriceGt0 ? limitUpPrice.getResources().getString(R.string.buy_minus) : stockInfoDetailLimitUpPrice;
            limitDownPriceText = !stockInfoDetailNewPriceGt0 ? limitDownPrice.getResources().getString(R.string.buy_minus) : stockInfoDetailLimitDownPrice;
        }
        // In the placeholder branch the high colour becomes colorDeepGray. In the value branch the
        // difference-based colour computed above is kept. The else branch only affects passes
        // where the colour write below, under the same mask, is skipped.
        if ((dirtyFlags & 0x21bL) != 0) {
            if (!stockInfoDetailNewPriceGt0) {
                highPriceTextColor = getColorFromResource(highPrice, R.color.colorDeepGray);
            }
        } else {
            highPriceTextColor = 0;
        }
        // The placeholder replaces the deal num string. In the value branch the string fetched
        // under 0x8000 stays.
        if ((dirtyFlags & 0x283L) != 0) {
            if (!stockInfoDetailNewPriceGt0) {
                stockInfoDetailDealNum = dealNum.getResources().getString(R.string.buy_minus);
            }
        } else {
            stockInfoDetailDealNum = null;
        }
        // Open price text shows the placeholder in the same situation as the other price texts.
        // Otherwise it shows the value formatted under 0x20000.
        if ((dirtyFlags & 0x207L) != 0) {
            if (!stockInfoDetailNewPriceGt0) {
                stockInfoDetailOpenPriceBigDecimalFormat = openPrice.getResources().getString(R.string.buy_minus);
            }
        } else {
            stockInfoDetailOpenPriceBigDecimalFormat = null;
        }
        if ((dirtyFlags & 0x223L) != 0) {
            if (!stockInfoDetailNewPriceGt0) {
                stockInfoDetailLowPriceBigDecimalFormat = lowPrice.getResources().getString(R.string.buy_minus);
            }
        } else {
            stockInfoDetailLowPriceBigDecimalFormat = null;
        }
        int lowPriceColor = 0;
        // Low colour is grey in the placeholder branch. Otherwise it is the difference-based
        // colour from lowPriceTextColor.
        if ((dirtyFlags & 0x22bL) != 0) {
            lowPriceColor = stockInfoDetailNewPriceGt0 ? lowPriceTextColor : getColorFromResource(lowPrice, R.color.colorDeepGray);
        }
        if ((dirtyFlags & 0x213L) != 0) {
            if (!stockInfoDetailNewPriceGt0) {
                stockInfoDetailHighPriceBigDecimalFormat = highPrice.getResources().getString(R.string.buy_minus);
            }
        } else {
            stockInfoDetailHighPriceBigDecimalFormat = null;
        }
        // Deal price works like deal num: placeholder when the price is not above zero, otherwise
        // the model string fetched under 0x8000000.
        if ((dirtyFlags & 0x303L) != 0) {
            if (!stockInfoDetailNewPriceGt0) {
                stockInfoDetailDealPrice = dealPrice.getResources().getString(R.string.buy_minus);
            }
        } else {
            stockInfoDetailDealPrice = null;
        }
        int openPriceColor = 0;
        // Open colour follows the same rule as low colour. It is grey without a positive current
        // price, otherwise the colour from open minus last close.
        if ((dirtyFlags & 0x20fL) != 0) {
            if (stockInfoDetailNewPriceGt0) {
                openPriceColor = openPriceTextColor;
            } else {
                openPriceColor = getColorFromResource(openPrice, R.color.colorDeepGray);
            }
        }
        String amplitudeText = null;
        // Amplitude shows the formatted percentage only when the current price is positive.
        // Otherwise it shows the placeholder.
        if ((dirtyFlags & 0x243L) != 0) {
            amplitudeText = stockInfoDetailNewPriceGt0
                    ? stockInfoDetailAmplitudeJavaLangObjectNullStringStockInfoDetailAmplitudePercent
                    : amplitude.getResources().getString(R.string.buy_minus);
        }

        // Each write uses the same mask as the value it takes. Views whose inputs did not change
        // keep their current text and colour.
        if ((dirtyFlags & 0x303L) != 0) {
            TextViewBindingAdapter.setText(this.dealPrice, stockInfoDetailDealPrice);
        }
        if ((dirtyFlags & 0x243L) != 0) {
            TextViewBindingAdapter.setText(this.amplitude, amplitudeText);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            TextViewBindingAdapter.setText(this.limitDownPrice, limitDownPriceText);
            TextViewBindingAdapter.setText(this.limitUpPrice, limitUpPriceText);
        }
        if ((dirtyFlags & 0x213L) != 0) {
            TextViewBindingAdapter.setText(this.highPrice, stockInfoDetailHighPriceBigDecimalFormat);
        }
        if ((dirtyFlags & 0x21bL) != 0) {
            // Colour and text are written under different masks. The colour mask 0x21b includes
            // last close, while the text mask 0x213 does not, so a last-close change recolours the
            // high price without rewriting its text.
            this.highPrice.setTextColor(highPriceTextColor);
        }
        if ((dirtyFlags & 0x223L) != 0) {
            TextViewBindingAdapter.setText(this.lowPrice, stockInfoDetailLowPriceBigDecimalFormat);
        }
        if ((dirtyFlags & 0x22bL) != 0) {
            this.lowPrice.setTextColor(lowPriceColor);
        }
        if ((dirtyFlags & 0x207L) != 0) {
            TextViewBindingAdapter.setText(this.openPrice, stockInfoDetailOpenPriceBigDecimalFormat);
        }
        if ((dirtyFlags & 0x20fL) != 0) {
            this.openPrice.setTextColor(openPriceColor);
        }
        if ((dirtyFlags & 0x283L) != 0) {
            TextViewBindingAdapter.setText(this.dealNum, stockInfoDetailDealNum);
        }
        // Last close is written under its own mask 0x209, so a change to the current price alone
        // leaves this view untouched.
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(this.lastClosePrice, stockInfoDetailLastClosePriceBigDecimalFormat);
        }
    }
}

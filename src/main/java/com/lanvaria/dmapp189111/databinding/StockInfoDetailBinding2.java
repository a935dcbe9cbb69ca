/*
 * Binds one StockInfoDetail to a price panel of seven text views and refreshes only the views
 * whose inputs changed. The setter and property-change callbacks OR bits into dirtyFlags under a
 * lock. executeBindings takes and clears those bits, calls only the getters the affected views
 * need, and writes text and colours. Every view except the last close price depends on whether
 * newPrice is above zero; when it is not, the view shows the buy_minus string and the deep-gray
 * colour instead of the value. The ten views reached only by ID are exposed as fields but never
 * written here.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.utils.CommonUtil;

/**
 * Watches one object in registration slot 0 and keeps a single long of dirty bits, which is only
 * set or cleared inside synchronized(this).
 */
public class StockInfoDetailBinding2 extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.handicap_layout1, 8);
        sViewsWithIds.put(R.id.trade_buy_today, 9);
        sViewsWithIds.put(R.id.trade_buy_yesterday, 10);
        sViewsWithIds.put(R.id.trade_buy_max, 11);
        sViewsWithIds.put(R.id.handicap_layout3, 12);
        sViewsWithIds.put(R.id.trade_buy_min, 13);
        sViewsWithIds.put(R.id.today_buy_amp, 14);
        sViewsWithIds.put(R.id.trade_buy_volume, 15);
        sViewsWithIds.put(R.id.handicap_layout5, 16);
        sViewsWithIds.put(R.id.trade_buy_amount, 17);
    }

    @NonNull
    public final LinearLayout handicapLayout1;
    @NonNull
    public final LinearLayout handicapLayout3;
    @NonNull
    public final LinearLayout handicapLayout5;
    @NonNull
    public final TextView todayBuyAmp;
    @NonNull
    public final TextView tradeBuyAmount;
    @NonNull
    public final TextView dealPrice;
    @NonNull
    public final TextView amplitude;
    @NonNull
    public final TextView tradeBuyMax;
    @NonNull
    public final TextView highPrice;
    @NonNull
    public final TextView tradeBuyMin;
    @NonNull
    public final TextView lowPrice;
    @NonNull
    public final TextView tradeBuyToday;
    @NonNull
    public final TextView openPrice;
    @NonNull
    public final TextView tradeBuyVolume;
    @NonNull
    public final TextView dealNum;
    @NonNull
    public final TextView tradeBuyYesterday;
    @NonNull
    public final TextView lastClosePrice;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 stands for the whole object, 0x2 to 0x100 each stand for one property, and 0x200
     * means a full refresh. Bits from 0x400 up are only set on a local copy inside
     * executeBindings. The starting value of -1 is replaced by 0x200 when the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private StockInfoDetail stockInfoDetail;

    public StockInfoDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed objects, which matches slot 0 used by updateRegistration.
        super(bindingComponent, root, 1);
        // Fills 18 slots: index 0 is the root layout, 1 to 7 are the bound text views, and 8 to 17
        // are the ID-mapped views.
        Object[] bindings = StockInfoDetailBinding2.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.handicapLayout1 = ((LinearLayout)bindings[8]);
        this.handicapLayout3 = ((LinearLayout)bindings[12]);
        this.handicapLayout5 = ((LinearLayout)bindings[16]);
        this.rootLayout = ((LinearLayout)bindings[0]);
        // Only views found by binding tag have the tag cleared; the ID-mapped views keep theirs.
        this.rootLayout.setTag(null);
        this.todayBuyAmp = ((TextView)bindings[14]);
        this.tradeBuyAmount = ((TextView)bindings[17]);
        this.dealPrice = ((TextView)bindings[7]);
        this.dealPrice.setTag(null);
        this.amplitude = ((TextView)bindings[5]);
        this.amplitude.setTag(null);
        this.tradeBuyMax = ((TextView)bindings[11]);
        this.highPrice = ((TextView)bindings[3]);
        this.highPrice.setTag(null);
        this.tradeBuyMin = ((TextView)bindings[13]);
        this.lowPrice = ((TextView)bindings[4]);
        this.lowPrice.setTag(null);
        this.tradeBuyToday = ((TextView)bindings[9]);
        this.openPrice = ((TextView)bindings[1]);
        this.openPrice.setTag(null);
        this.tradeBuyVolume = ((TextView)bindings[15]);
        this.dealNum = ((TextView)bindings[6]);
        this.dealNum.setTag(null);
        this.tradeBuyYesterday = ((TextView)bindings[10]);
        this.lastClosePrice = ((TextView)bindings[2]);
        this.lastClosePrice.setTag(null);
        setRootTag(root);
        // Forces a first pass even before any StockInfoDetail is set. With a null object the
        // prices show the placeholder, and last close shows the formatted value of 0.0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 appears in every view mask, so it alone refreshes
                // all views, and the branch bits are recomputed on each pass anyway.
                dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether a full refresh or a single property.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 19 is accepted. Any other ID returns false so the caller knows it was
        // ignored, and a value of the wrong type throws ClassCastException on the cast.
        if (19 == variableId) {
            setStockInfoDetail((StockInfoDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStockInfoDetail(@Nullable StockInfoDetail StockInfoDetail) {
        // Moves the slot-0 listener to the new object so that its later property changes arrive
        // through onFieldChange.
        updateRegistration(0, StockInfoDetail);
        this.stockInfoDetail = StockInfoDetail;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so replacing the object refreshes all seven views.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // Schedules a later executeBindings pass rather than writing the views now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other local field ID reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeStockInfoDetail((StockInfoDetail) object, fieldId);
        }
        return false;
    }

    // Each changed property of the bound detail marks its own dirty bit
    private boolean onChangeStockInfoDetail(StockInfoDetail stockInfoDetail, int fieldId) {
        // fieldId 0 means the whole object changed and sets the same bit as the setter. The masks
        // in executeBindings decide what each other bit refreshes: 0x2 every view but the last
        // close text; 0x8 the last close text and all three colours; 0x10 the high price; 0x20 the
        // low price; 0x4 the open price; 0x80 the deal count; 0x100 the deal price; 0x40 the
        // amplitude.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unrecognised IDs return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock means a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean hasNewPrice = false;
        double doubleNewPrice = 0.0;
        double doubleHighPrice = 0.0;
        java.lang.String stringHighPrice = null;
        double doubleOpenPrice = 0.0;
        int openPriceColor = 0;
        java.lang.String stringDealPrice = null;
        int highPriceColor = 0;
        double doubleLowPrice = 0.0;
        java.lang.String stringLowPrice = null;
        int lowPriceColor = 0;
        double doubleLastClosePrice = 0.0;
        int highPriceTextColor = 0;
        java.lang.String stringLastClosePrice = null;
        java.lang.String stringOpenPrice = null;
        java.lang.String stringDealNum = null;
        double doubleAmplitude = 0.0;
        java.lang.String stringAmplitude = null;
        // Read once into a local, so a setter running meanwhile cannot swap the object partway
        // through the pass.
        StockInfoDetail stockInfoDetail = this.stockInfoDetail;

        // Bits from 0x400 up record which branch of "newPrice > 0" each view needs
        if ((dirtyFlags & 0x3ffL) != 0) {
            // With no object, newPrice stays 0.0, so every newPrice-dependent view falls back to
            // its placeholder.
            if (stockInfoDetail != null) {
                // read stockInfoDetail.newPrice
                doubleNewPrice = stockInfoDetail.getNewPrice();
            }
            // read: stockInfoDetail.newPrice > 0
            hasNewPrice = doubleNewPrice > 0.0d;
            // Example: only bit 0x10 is set and newPrice is 5.0. Only the masks 0x21b and 0x213
            // hold 0x10, so just 0x800 and 0x200000 are added. Later, only highPrice is read and
            // formatted, its colour is taken from highPrice minus last close, and every other view
            // is skipped.
            if ((dirtyFlags & 0x21bL) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x283L) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x207L) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x223L) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x22bL) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x213L) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x303L) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x20fL) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x243L) != 0) {
                if(hasNewPrice) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }

        // The last close text has no newPrice branch, so it always shows the formatted value.
        if ((dirtyFlags & 0x209L) != 0) {
            if (stockInfoDetail != null) {
                // read stockInfoDetail.lastClosePrice
                doubleLastClosePrice = stockInfoDetail.getLastClosePrice();
            }

            stringLastClosePrice = CommonUtil.formatDoubleDef(doubleLastClosePrice);
        }
        // Getters run only for true-branch bits. When newPrice is not above zero the value would
        // be discarded, so it is never read.
        if ((dirtyFlags & 0x200800L) != 0) {
            if (stockInfoDetail != null) {
                // read stockInfoDetail.highPrice
                doubleHighPrice = stockInfoDetail.getHighPrice();
            }
            // The colour alone (0x800) needs the raw number but not the formatted string.
            if ((dirtyFlags & 0x200000L) != 0) {
                stringHighPrice = CommonUtil.formatDoubleDef(doubleHighPrice);
            }
        }
        if ((dirtyFlags & 0xa0000L) != 0) {
            if (stockInfoDetail != null) {
                // read stockInfoDetail.lowPrice
                doubleLowPrice = stockInfoDetail.getLowPrice();
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                stringLowPrice = CommonUtil.formatDoubleDef(doubleLowPrice);
            }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // The deal count, like the deal price, is shown as the getter returns it, with no
            // formatting.
            if (stockInfoDetail != null) {
                // read stockInfoDetail.dealNum
                stringDealNum = stockInfoDetail.getDealNum();
            }
        }
        if ((dirtyFlags & 0x2008000L) != 0) {
            if (stockInfoDetail != null) {
                // read stockInfoDetail.openPrice
                doubleOpenPrice = stockInfoDetail.getOpenPrice();
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                stringOpenPrice = CommonUtil.formatDoubleDef(doubleOpenPrice);
            }
        }
        if ((dirtyFlags & 0x800000L) != 0) {
            if (stockInfoDetail != null) {
                // read stockInfoDetail.dealPrice
                stringDealPrice = stockInfoDetail.getDealPrice();
            }
        }
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (stockInfoDetail != null) {
                // read stockInfoDetail.amplitude
                doubleAmplitude = stockInfoDetail.getAmplitude();
            }
            // Only the real value gets the percent sign; the placeholder branch shows the resource
            // string as is.
            stringAmplitude = CommonUtil.formatDoubleDef(doubleAmplitude) + "%";
        }
        // Every colour true branch needs last close as its baseline. The open, high and low values
        // were already read above under the same branch bits, so each difference uses current
        // numbers.
        if ((dirtyFlags & 0x2080800L) != 0) {
            if (stockInfoDetail != null) {
                // read stockInfoDetail.lastClosePrice
                doubleLastClosePrice = stockInfoDetail.getLastClosePrice();
            }
            // A positive, zero or negative difference is passed straight to getStockTextColor2,
            // which picks the colour.
            if ((dirtyFlags & 0x2000000L) != 0) {
                // read CommonUtil.getStockTextColor2(openPrice - lastClosePrice)
                openPriceColor = CommonUtil.getStockTextColor2(doubleOpenPrice - doubleLastClosePrice);
            }
            if ((dirtyFlags & 0x800L) != 0) {
                // read CommonUtil.getStockTextColor2(highPrice - lastClosePrice)
                highPriceColor = CommonUtil.getStockTextColor2(doubleHighPrice - doubleLastClosePrice);
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                // read CommonUtil.getStockTextColor2(lowPrice - lastClosePrice)
                lowPriceColor = CommonUtil.getStockTextColor2(doubleLowPrice - doubleLastClosePrice);
            }
        }
        // Each choice pairs the value computed above with a placeholder from resources. Its mask
        // equals the mask of the matching write below, so a value is chosen only when its view
        // will be written.
        if ((dirtyFlags & 0x21bL) != 0) {
            // read newPrice > 0 ? high price color : @color/colorDeepGray
            highPriceTextColor = hasNewPrice ? highPriceColor : getColorFromResource(this.highPrice, R.color.colorDeepGray);
        }
        if ((dirtyFlags & 0x283L) != 0) {
            // read newPrice > 0 ? dealNum : @string/buy_minus
            stringDealNum = hasNewPrice ? stringDealNum : this.dealNum.getResources().getString(R.string.buy_minus);
        }
        if ((dirtyFlags & 0x207L) != 0) {
            // read newPrice > 0 ? openPrice : @string/buy_minus
            stringOpenPrice = hasNewPrice ? stringOpenPrice : this.openPrice.getResources().getString(R.string.buy_minus);
        }
        if ((dirtyFlags & 0x223L) != 0) {
            // read newPrice > 0 ? lowPrice : @string/buy_minus
            stringLowPrice = hasNewPrice ? stringLowPrice : this.lowPrice.getResources().getString(R.string.buy_minus);
        }
        if ((dirtyFlags & 0x22bL) != 0) {
            // read newPrice > 0 ? low price color : @color/colorDeepGray
            lowPriceColor = hasNewPrice ? lowPriceColor : getColorFromResource(this.lowPrice, R.color.colorDeepGray);
        }
        if ((dirtyFlags & 0x213L) != 0) {
            // read newPrice > 0 ? highPrice : @string/buy_minus
            stringHighPrice = hasNewPrice ? stringHighPrice : this.highPrice.getResources().getString(R.string.buy_minus);
        }
        if ((dirtyFlags & 0x303L) != 0) {
            // read newPrice > 0 ? dealPrice : @string/buy_minus
            stringDealPrice = hasNewPrice ? stringDealPrice : this.dealPrice.getResources().getString(R.string.buy_minus);
        }
        if ((dirtyFlags & 0x20fL) != 0) {
            // read newPrice > 0 ? open price color : @color/colorDeepGray
            openPriceColor = hasNewPrice ? openPriceColor : getColorFromResource(this.openPrice, R.color.colorDeepGray);
        }
        if ((dirtyFlags & 0x243L) != 0) {
            // read newPrice > 0 ? amplitude + '%' : @string/buy_minus
            stringAmplitude = hasNewPrice ? stringAmplitude : this.amplitude.getResources().getString(R.string.buy_minus);
        }
        // batch finished
        if ((dirtyFlags & 0x303L) != 0) {
            // Views whose masks share no bit with the taken flags are not touched, so they keep
            // their previous text and colour.
            TextViewBindingAdapter.setText(this.dealPrice, stringDealPrice);
        }
        if ((dirtyFlags & 0x243L) != 0) {
            TextViewBindingAdapter.setText(this.amplitude, stringAmplitude);
        }
        if ((dirtyFlags & 0x213L) != 0) {
            TextViewBindingAdapter.setText(this.highPrice, stringHighPrice);
        }
        if ((dirtyFlags & 0x21bL) != 0) {
            // Only the open, high and low views are recoloured here; last close, amplitude, deal
            // count and deal price never have their colour set by this binding.
            this.highPrice.setTextColor(highPriceTextColor);
        }
        if ((dirtyFlags & 0x223L) != 0) {
            TextViewBindingAdapter.setText(this.lowPrice, stringLowPrice);
        }
        if ((dirtyFlags & 0x22bL) != 0) {
            this.lowPrice.setTextColor(lowPriceColor);
        }
        if ((dirtyFlags & 0x207L) != 0) {
            TextViewBindingAdapter.setText(this.openPrice, stringOpenPrice);
        }
        if ((dirtyFlags & 0x20fL) != 0) {
            this.openPrice.setTextColor(openPriceColor);
        }
        if ((dirtyFlags & 0x283L) != 0) {
            TextViewBindingAdapter.setText(this.dealNum, stringDealNum);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            // Written whenever the whole object, a full refresh or bit 0x8 is set, regardless of
            // newPrice.
            TextViewBindingAdapter.setText(this.lastClosePrice, stringLastClosePrice);
        }
    }
}

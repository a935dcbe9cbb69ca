/*
 * Shows one StockInfoDetail quote in a landscape layout: name, label, system time, current price,
 * change and change rate, with the price views coloured by the price's direction. Each observable
 * property has its own bit in mDirtyFlags, and bit 0x100 means refresh everything. executeBindings
 * uses masks of these bits to work out which view groups need work. While it runs it adds higher
 * bits to a local copy to record which side of the "price above zero" test each expression needs,
 * so only the getters on that side are called. With no positive price, the views fall back to gray
 * text, the last close price and a placeholder string.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.utils.CommonUtil;

public class StockDetailBinding4 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These three views have ids but no binding expressions. They get slots 7 to 9, and their
        // tags are left alone because nothing is bound to them.
        sViewsWithIds.put(R.id.landscape_buy_query_risk, 7);
        sViewsWithIds.put(R.id.landscape_trade_buy_risk, 8);
        sViewsWithIds.put(R.id.landscape_cancel, 9);
    }

    @NonNull
    public final ImageView landscapeBuyQueryRisk;
    @NonNull
    public final ImageView landscapeCancel;
    @NonNull
    public final TextView landscapePrice;
    @NonNull
    public final TextView landscapeTime;
    @NonNull
    public final TextView landscapeTradeBuyRisk;
    @NonNull
    public final TextView priceLabel;
    @NonNull
    public final TextView priceName;
    @NonNull
    public final TextView priceRise;
    @NonNull
    public final TextView priceRiseNum;
    // variables.
    @Nullable
    private StockInfoDetail mStockInfo;
    /**
     * Starting at -1 marks everything as pending until the constructor's invalidateAll sets the
     * flags to the single refresh bit 0x100.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final PercentRelativeLayout mboundView0;

    public StockDetailBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Ten slots: the root at 0, the bound views at 1 to 6 taken from their binding tags, and
        // the unbound views at 7 to 9 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.landscapeBuyQueryRisk = (ImageView) bindings[7];
        this.landscapeCancel = (ImageView) bindings[9];
        this.landscapePrice = (TextView) bindings[3];
        this.landscapePrice.setTag(null);
        this.landscapeTime = (TextView) bindings[6];
        this.landscapeTime.setTag(null);
        this.landscapeTradeBuyRisk = (TextView) bindings[8];
        this.priceLabel = (TextView) bindings[2];
        this.priceLabel.setTag(null);
        this.priceName = (TextView) bindings[1];
        this.priceName.setTag(null);
        this.priceRise = (TextView) bindings[4];
        this.priceRise.setTag(null);
        this.priceRiseNum = (TextView) bindings[5];
        this.priceRiseNum.setTag(null);
        this.mboundView0 = (PercentRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x100 is in every mask in executeBindings, so this refreshes every view group.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setStockInfo((StockInfoDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStockInfo(@Nullable StockInfoDetail StockInfo) {
        updateRegistration(0, StockInfo);
        this.mStockInfo = StockInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStockInfoFieldChange((StockInfoDetail) object, fieldId);
        }
        return false;
    }
    private boolean onStockInfoFieldChange(StockInfoDetail StockInfoDetail, int fieldId) {
        // Each property id sets its own bit: 0 sets 0x1, 58 sets 0x2, 57 sets 0x4, 40 sets 0x8, 33
        // sets 0x10, 20 sets 0x20, 51 sets 0x40 and 62 sets 0x80. Any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StockInfoDetail stockInfo = mStockInfo;
        double theoryPrice;
        boolean hasPrice;
        String stockInfoLabelString;
        String stockInfoName;
        String stockInfoSystemTime;

        // 0x1ff covers every bit that can come from mDirtyFlags, so this block is skipped only
        // when nothing changed.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // The label depends on bits 0x1, 0x4 (field 57) and 0x100. The name uses 0x103, where
            // 0x2 stands for field 58.
            stockInfoLabelString = (dirtyFlags & 0x105L) != 0 && stockInfo != null ? stockInfo.getStockLabel() : null;
            if ((dirtyFlags & 0x103L) != 0 && stockInfo != null) {
                stockInfoName = stockInfo.getStockName();
            } else {
                stockInfoName = null;
            }
            // 0x179 joins the bits for fields 40, 33, 20 and 51 with 0x1 and 0x100. The new price
            // is read once for all three price groups, and a null object gives 0.0, so hasPrice is
            // false.
            if ((dirtyFlags & 0x179L) != 0) {
                if (stockInfo != null) {
                    theoryPrice = stockInfo.getNewPrice();
                } else {
                    theoryPrice = 0.0;
                }
                hasPrice = theoryPrice > 0.0;
                // mark which branch of each price-dependent expression has to be evaluated
                if ((dirtyFlags & 0x119L) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x129L) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x149L) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            } else {
                theoryPrice = 0.0;
                hasPrice = false;
            }
            // Only bit 0x80 (field 62), a whole-object change or a full refresh makes the system
            // time be read again.
            if ((dirtyFlags & 0x181L) != 0 && stockInfo != null) {
                stockInfoSystemTime = stockInfo.getSystemTime();
            } else {
                stockInfoSystemTime = null;
            }
        } else {
            theoryPrice = 0.0;
            hasPrice = false;
            stockInfoLabelString = null;
            stockInfoName = null;
            stockInfoSystemTime = null;
        }
        // The diff and rate getters run only when their group is dirty and the price is positive.
        // Without a price these values are replaced below, so reading them would be wasted work.
        String stockInfoDiff = (dirtyFlags & 0x10000L) != 0 && stockInfo != null ? stockInfo.getDiff() : null;
        String stockInfoRate = (dirtyFlags & 0x100000L) != 0 && stockInfo != null ? stockInfo.getRate() : null;
        String newPriceText = (dirtyFlags & 0x4000L) != 0 ? CommonUtil.formatDoubleDef(theoryPrice) : null;
        int stockPriceColor;
        String priceText;
        // 0x43400 is the colour group on either side of the price test. The last close is needed
        // for the colour when there is a price, or as fallback text (0x2000) when there is none.
        if ((dirtyFlags & 0x43400L) != 0) {
            double pre = stockInfo != null ? stockInfo.getLastClosePrice() : 0.0;
            priceText = (dirtyFlags & 0x2000L) != 0 ? CommonUtil.formatDoubleDef(pre) : null;
            if ((dirtyFlags & 0x41400L) != 0) {
                // The colour depends only on the sign and size of the move. For example, a new
                // price of 10.5 against a last close of 10.0 passes 0.5.
                stockPriceColor = CommonUtil.getStockTextColor2(theoryPrice - pre);
            } else {
                stockPriceColor = 0;
            }
        } else {
            stockPriceColor = 0;
            priceText = null;
        }
        long colorFlags = dirtyFlags & 0x119L;
        int priceRiseColor;
        int landscapePriceColor;
        int priceRiseNumColor;
        if (colorFlags != 0) {
            // With no price all three views use colorDeepGray and landscapePrice keeps the
            // formatted last close. With a price, the shared direction colour and the formatted
            // new price are used instead.
            priceRiseColor = hasPrice ? stockPriceColor : getColorFromResource(priceRise, R.color.colorDeepGray);
            landscapePriceColor = hasPrice ? stockPriceColor : getColorFromResource(landscapePrice, R.color.colorDeepGray);
            if (hasPrice) {
                priceText = newPriceText;
            }
            priceRiseNumColor = hasPrice ? stockPriceColor : getColorFromResource(priceRiseNum, R.color.colorDeepGray);
        } else {
            priceRiseNumColor = 0;
            priceRiseColor = 0;
            landscapePriceColor = 0;
            // Clearing priceText here does no harm because landscapePrice is written only when
            // colorFlags is non-zero.
            priceText = null;
        }
        long diffFlags = dirtyFlags & 0x129L;
        if (diffFlags != 0) {
            if (!hasPrice) {
                // With no positive price the diff text becomes the buy_minus string, loaded
                // through priceRise's resources.
                stockInfoDiff = priceRise.getResources().getString(R.string.buy_minus);
            }
        } else {
            stockInfoDiff = null;
        }
        long rateFlags = dirtyFlags & 0x149L;
        // The rate follows the same rule: the fetched rate when there is a price, otherwise
        // buy_minus.
        String rateText = rateFlags != 0
                ? (hasPrice ? stockInfoRate : priceRiseNum.getResources().getString(R.string.buy_minus))
                : null;

        // The text of landscapePrice is written with the colours, so it follows the 0x119 bits and
        // not a mask of its own.
        if (colorFlags != 0) {
            TextViewBindingAdapter.setText(this.landscapePrice, priceText);
            this.landscapePrice.setTextColor(landscapePriceColor);
            this.priceRise.setTextColor(priceRiseColor);
            this.priceRiseNum.setTextColor(priceRiseNumColor);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.landscapeTime, stockInfoSystemTime);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.priceLabel, stockInfoLabelString);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            TextViewBindingAdapter.setText(this.priceName, stockInfoName);
        }
        // priceRise gets its text from the 0x129 group and its colour from 0x119, so a change to
        // field 20 alone updates the text but keeps the colour.
        if (diffFlags != 0) {
            TextViewBindingAdapter.setText(this.priceRise, stockInfoDiff);
        }
        if (rateFlags != 0) {
            TextViewBindingAdapter.setText(this.priceRiseNum, rateText);
        }
    }
}

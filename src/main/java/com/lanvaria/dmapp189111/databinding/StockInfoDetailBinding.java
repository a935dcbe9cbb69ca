/*
 * Shows a stock's name, label, price, change and change rate from a StockInfoDetail, and passes
 * the same object to an included binding, handicapLayout. Change notifications from the stock
 * object map each property id to its own bit, so executeBindings refreshes only the views tied to
 * that bit. Replacing the object (0x1) or calling invalidateAll (0x100) hits every mask, so all
 * views refresh. Whether the new price is positive decides between live values with a computed
 * color and placeholders in deep gray. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all also act on the included binding.
 */
package com.lanvaria.dmapp189111.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.utils.CommonUtil;

public class StockInfoDetailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 18 binding slots. The layout in slot 2 (contentLayout)
        // includes exponent_handicap_layout, whose binding is stored in slot 12.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(2, 
            new String[] {"exponent_handicap_layout"},
            new int[] {12},
            new int[] {R.layout.exponent_handicap_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 9);
        sViewsWithIds.put(R.id.trade_graphic_trend_layout, 10);
        sViewsWithIds.put(R.id.trade_graphic_kline_layout, 11);
        sViewsWithIds.put(R.id.trade_buy_layout1, 13);
        sViewsWithIds.put(R.id.trade_buy_add, 14);
        sViewsWithIds.put(R.id.trade_buy_risk, 15);
        sViewsWithIds.put(R.id.trade_buy_layout3, 16);
        sViewsWithIds.put(R.id.buy_line1, 17);
    }
    // views
    @Nullable
    public final android.view.View appBar;
    @NonNull
    public final android.view.View buyLine1;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.support.percent.PercentRelativeLayout headerLayout;
    @Nullable
    public final com.lanvaria.dmapp189111.databinding.StockInfoDetailBinding2 handicapLayout;
    @Nullable
    public final android.view.View klineLayout;
    @NonNull
    public final android.widget.TextView labelText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView diffText;
    @NonNull
    public final android.widget.TextView rateText;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout1;
    @NonNull
    public final android.widget.CheckBox addCheckBox;
    @NonNull
    private final android.support.percent.PercentRelativeLayout contentLayout;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout3;
    @NonNull
    public final android.widget.TextView riskText;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.RelativeLayout stockLayout;
    @Nullable
    public final android.view.View trendLayout;
    // variables
    @Nullable
    private com.sylevel.binding.StockInfoDetail stockInfo;

    /**
     * The 2 passed to super gives two observable slots: 0 for the stock info and 1 for the
     * included handicap binding, matching the cases in onFieldChange. setContainedBinding links
     * handicapLayout to this binding as its child.
     */
    public StockInfoDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.appBar = (android.view.View) bindings[9];
        this.buyLine1 = (android.view.View) bindings[17];
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.headerLayout = (android.support.percent.PercentRelativeLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.contentLayout = (android.support.percent.PercentRelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.addCheckBox = (android.widget.CheckBox) bindings[14];
        this.priceText = (android.widget.TextView) bindings[5];
        this.priceText.setTag(null);
        this.stockLayout = (android.widget.RelativeLayout) bindings[8];
        this.stockLayout.setTag(null);
        this.buyLayout1 = (android.support.percent.PercentRelativeLayout) bindings[13];
        this.buyLayout3 = (android.support.percent.PercentRelativeLayout) bindings[16];
        this.riskText = (android.widget.TextView) bindings[15];
        this.labelText = (android.widget.TextView) bindings[4];
        this.labelText.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.diffText = (android.widget.TextView) bindings[6];
        this.diffText.setTag(null);
        this.rateText = (android.widget.TextView) bindings[7];
        this.rateText.setTag(null);
        this.handicapLayout = (com.lanvaria.dmapp189111.databinding.StockInfoDetailBinding2) bindings[12];
        setContainedBinding(this.handicapLayout);
        this.klineLayout = (android.view.View) bindings[11];
        this.trendLayout = (android.view.View) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is part of every mask tested in executeBindings, so this one bit
                // recomputes every view. The included binding is invalidated as well.
                mDirtyFlags = 0x100L;
        }
        handicapLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings stay pending while the included layout has pending work, even when this
        // binding's own flags are clear.
        if (handicapLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setStockInfo((com.sylevel.binding.StockInfoDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1, like 0x100, is inside every mask, so a new object refreshes every view and is also
     * passed on to handicapLayout. A null object shows a price of 0 in the no-price state.
     */
    public void setStockInfo(@Nullable com.sylevel.binding.StockInfoDetail StockInfo) {
        updateRegistration(0, StockInfo);
        this.stockInfo = StockInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public com.sylevel.binding.StockInfoDetail getStockInfo() {
        return stockInfo;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        handicapLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStockInfoChanged((com.sylevel.binding.StockInfoDetail) object, fieldId);
            case 1 :
                return onHandicapChanged((com.lanvaria.dmapp189111.databinding.StockInfoDetailBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onStockInfoChanged(com.sylevel.binding.StockInfoDetail StockInfo, int fieldId) {
        // Each property id sets one bit, and that bit limits what is redrawn. For example, 58
        // (0x4) rewrites only nameText, 57 (0x8) only labelText, 20 (0x40) only the change text,
        // and 51 (0x80) only the rate text. Id 40 (0x10) recomputes every price-dependent view,
        // and 33 (0x20) redoes the price text and the three colors. Unknown ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onHandicapChanged(com.lanvaria.dmapp189111.databinding.StockInfoDetailBinding2 Handicap, int fieldId) {
        // Only field id 0 of the included binding sets bit 0x2, which lies outside every mask
        // tested in executeBindings.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.StockInfoDetail stockInfo = this.stockInfo;
        double newPrice;
        boolean hasPrice;
        String stockLabel;
        String stockName;

        // 0x1fd is every bit except 0x2. The label is read under 0x109 and the name under 0x105,
        // so a name change does not re-read the label.
        if ((dirtyFlags & 0x1fdL) != 0) {
            stockLabel = (dirtyFlags & 0x109L) != 0 && stockInfo != null ? stockInfo.getStockLabel() : null;
            if ((dirtyFlags & 0x105L) != 0 && stockInfo != null) {
                stockName = stockInfo.getStockName();
            } else {
                stockName = null;
            }
            if ((dirtyFlags & 0x1f1L) != 0) {
                if (stockInfo != null) {
                    newPrice = stockInfo.getNewPrice();
                } else {
                    newPrice = 0.0;
                }
                // hasPrice decides every branch below. For example, newPrice 0 sets 0x200, 0x800,
                // 0x2000, 0x8000, 0x80000 and 0x20000, which makes diff and rate show buy_minus,
                // the price show the formatted last close, and all three colors deep gray.
                hasPrice = newPrice > 0.0;
                // mark which branch of each price-dependent expression is needed
                if ((dirtyFlags & 0x151L) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x131L) != 0) {
                    dirtyFlags = hasPrice ? dirtyFlags | 0x1000L | 0x4000L | 0x10000L | 0x100000L
                            : dirtyFlags | 0x800L | 0x2000L | 0x8000L | 0x80000L;
                }
                if ((dirtyFlags & 0x191L) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                newPrice = 0.0;
                hasPrice = false;
            }
        } else {
            newPrice = 0.0;
            hasPrice = false;
            stockLabel = null;
            stockName = null;
        }
        String diff = (dirtyFlags & 0x400L) != 0 && stockInfo != null ? stockInfo.getDiff() : null;
        String rate = (dirtyFlags & 0x40000L) != 0 && stockInfo != null ? stockInfo.getRate() : null;
        String newPriceValue = (dirtyFlags & 0x10000L) != 0 ? CommonUtil.formatDoubleDef(newPrice) : null;
        int stockColor;
        String lastClosePriceValue;
        // 0x10d000 gathers the bits that need the last close price: the fallback text (0x8000) and
        // the three hasPrice color bits. The color is only computed when the price is positive.
        // For example, new 12.3 and last close 12.0 pass 0.3 to getStockTextColor2.
        if ((dirtyFlags & 0x10d000L) != 0) {
            double lastClosePrice = stockInfo != null ? stockInfo.getLastClosePrice() : 0.0;
            lastClosePriceValue = (dirtyFlags & 0x8000L) != 0 ? CommonUtil.formatDoubleDef(lastClosePrice) : null;
            if ((dirtyFlags & 0x105000L) != 0) {
                stockColor = CommonUtil.getStockTextColor2(newPrice - lastClosePrice);
            } else {
                stockColor = 0;
            }
        } else {
            stockColor = 0;
            lastClosePriceValue = null;
        }
        long diffFlags = dirtyFlags & 0x151L;
        // The change text is the object's getDiff string only when the price is positive.
        // Otherwise it is the buy_minus placeholder.
        String diffValue = diffFlags != 0 ? (!hasPrice ? this.diffText.getResources().getString(R.string.buy_minus) : diff) : null;
        long colorFlags = dirtyFlags & 0x131L;
        int rateColor;
        int priceColor;
        int diffColor;
        String priceValue;
        if (colorFlags != 0) {
            rateColor = hasPrice ? stockColor : getColorFromResource(this.rateText, R.color.colorDeepGray);
            priceColor = hasPrice ? stockColor : getColorFromResource(this.priceText, R.color.colorDeepGray);
            // With no positive new price, the price text falls back to the last close price
            // formatted by formatDoubleDef.
            priceValue = !hasPrice ? lastClosePriceValue : newPriceValue;
            diffColor = hasPrice ? stockColor : getColorFromResource(this.diffText, R.color.colorDeepGray);
        } else {
            rateColor = 0;
            priceColor = 0;
            diffColor = 0;
            priceValue = null;
        }
        long rateFlags = dirtyFlags & 0x191L;
        String rateValue = rateFlags != 0 ? (!hasPrice ? this.rateText.getResources().getString(R.string.buy_minus) : rate) : null;

        // The diff color is written here under the color mask, while its text is written
        // separately under diffFlags. A change that sets only 0x40 therefore leaves the diff color
        // as it was.
        if (colorFlags != 0) {
            this.priceText.setTextColor(priceColor);
            TextViewBindingAdapter.setText(this.priceText, priceValue);
            this.diffText.setTextColor(diffColor);
            this.rateText.setTextColor(rateColor);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, stockLabel);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, stockName);
        }
        if (diffFlags != 0) {
            TextViewBindingAdapter.setText(this.diffText, diffValue);
        }
        if (rateFlags != 0) {
            TextViewBindingAdapter.setText(this.rateText, rateValue);
        }
        // The object is passed to the included binding only when it is replaced or everything is
        // invalidated. Property-only changes are not passed on again. executeBindingsOn then runs
        // every pass, so the child's own pending changes are applied too.
        if ((dirtyFlags & 0x101L) != 0) {
            this.handicapLayout.setStockInfoDetail(stockInfo);
        }
        executeBindingsOn(handicapLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

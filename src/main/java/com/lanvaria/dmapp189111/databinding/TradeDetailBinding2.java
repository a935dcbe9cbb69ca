/*
 * Shows two money figures from an observable TradeTDetail, each formatted with
 * CommonUtil.formatDouble: totalAssets, the sum of suspendedValue and marketValue, and
 * availableMoney. setDetail registers the model and marks it dirty, and detailChanged sets one bit
 * per watched field. executeBindings takes and clears the bits under the lock and recomputes only
 * the text whose inputs changed. arrowImage and valueLabel are found by id and exposed without
 * being bound.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.lanvaria.dmapp189111.R;

public class TradeDetailBinding2 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;
    public final android.support.percent.PercentRelativeLayout layout;
    public final android.widget.TextView totalAssets;
    public final android.widget.TextView valueLabel;
    public final android.widget.TextView availableMoney;
    public final android.widget.ImageView arrowImage;
    private com.sylevel.binding.TradeTDetail detail;
    /**
     * Bit 0x1 means the model was replaced or fully changed. 0x2 and 0x4 are fields 38 and 61, the
     * inputs of totalAssets, and 0x8 is field 3, availableMoney. 0x10 is a full invalidation, and
     * it replaces the all-ones start value in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        // These are ids for views with no bound expression: slot 3 is arrowImage and slot 4 is
        // valueLabel.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.trade_right, 3);
        viewIds.put(R.id.trade_layout1_oval, 4);
    }

    public TradeDetailBinding2(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent,
                               @android.support.annotation.NonNull View root) {
        // One observed-object slot, which detail uses at local id 0.
        super(bindingComponent, root, 1);
        // Five slots: 0 is the root layout, 1 totalAssets, 2 availableMoney, and 3 and 4 are the
        // id-only views from viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIds);
        this.layout = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.layout.setTag(null);
        this.totalAssets = (android.widget.TextView) bindings[1];
        this.totalAssets.setTag(null);
        this.valueLabel = (android.widget.TextView) bindings[4];
        this.availableMoney = (android.widget.TextView) bindings[2];
        this.availableMoney.setTag(null);
        this.arrowImage = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // 19 is the detail variable id, the same id the other two bindings use. Other ids leave
        // the binding unchanged and return false.
        if (19 == variableId) {
            setDetail((com.sylevel.binding.TradeTDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetail(@android.support.annotation.Nullable com.sylevel.binding.TradeTDetail Detail) {
        updateRegistration(0, Detail);
        this.detail = Detail;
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
                return detailChanged((com.sylevel.binding.TradeTDetail) object, fieldId);
        }
        return false;
    }

    private boolean detailChanged(com.sylevel.binding.TradeTDetail detail, int fieldId) {
        switch (fieldId) {
            // Field 0 stands for a change to every property, so it sets the same bit as a new
            // model and refreshes both texts.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 38: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 61: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 3: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared in one locked step so that bits set during the update survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.TradeTDetail detail = this.detail;
        java.lang.String stringUtilsFormatDouble1 = null;
        java.math.BigDecimal detailMarketValueDetailSuspendedValue = null;
        java.math.BigDecimal detailSuspendedValue = null;
        java.math.BigDecimal detailMarketValue = null;
        java.lang.String stringUtilsFormatDoubleDetailMarketValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x1 | 0x8 | 0x10, covering a new model, an availableMoney change or a full
            // invalidation. With a null model, formatDouble receives null.
            if ((dirtyFlags & 0x19L) != 0) {
                // read CommonUtil.formatDouble(detail.availableMoney)
                stringUtilsFormatDouble1 = com.sylevel.utils.CommonUtil.formatDouble(detail != null ? detail.getAvailableMoney() : null);
            }
            // 0x17 is 0x1 | 0x2 | 0x4 | 0x10, so either field 38 or field 61 recomputes the total,
            // while field 3 alone (0x8) does not.
            if ((dirtyFlags & 0x17L) != 0) {

                // With a null model both parts stay null, which leads to formatDouble(null) below.
                if (detail != null) {
                    // read detail.suspendedValue
                    detailSuspendedValue = detail.getSuspendedValue();
                    // read detail.marketValue
                    detailMarketValue = detail.getMarketValue();
                }
                // The sum is formed only when suspendedValue is non-null. For example, 1500.25
                // plus 300.10 gives the BigDecimal 1800.35, which is then formatted. Otherwise
                // null is formatted.
                if (detailSuspendedValue != null) {
                    // read detail.suspendedValue + detail.marketValue
                    detailMarketValueDetailSuspendedValue = detailSuspendedValue.add(detailMarketValue);
                }

                // read CommonUtil.formatDouble(detail.suspendedValue + detail.marketValue)
                stringUtilsFormatDoubleDetailMarketValue = com.sylevel.utils.CommonUtil.formatDouble(detailMarketValueDetailSuspendedValue);
            }
        }
        // Each view is written only under the same mask used to compute its string, so a view
        // whose inputs did not change keeps its text.
        if ((dirtyFlags & 0x17L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalAssets, stringUtilsFormatDoubleDetailMarketValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.availableMoney, stringUtilsFormatDouble1);
        }
    }
}

/*
 * Keeps two TextViews in the root PercentRelativeLayout showing the formatted simMoney and
 * profitChange of an observable SimulationDetail. setDetail (or setVariable with id 19) stores the
 * model, registers it in observed slot 0 and sets a dirty bit. Property callbacks arrive through
 * onFieldChange, which sets one bit per watched property. executeBindings later snapshots and
 * clears mDirtyFlags and rewrites only the views whose bits are set. Every access to mDirtyFlags
 * is under the instance lock.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class SimulationDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;

    static {
        includes = null;
        viewIds = null;

    }

    public final android.support.percent.PercentRelativeLayout layout;
    public final android.widget.TextView simMoneyView;
    public final android.widget.TextView profitChangeView;
    private com.sylevel.binding.SimulationDetail detail;
    /**
     * Bit 0x1 means the model was replaced or reported a whole-object change, 0x2 that simMoney
     * changed (field 56), 0x4 that profitChange changed (field 46), and 0x8 a full invalidation.
     * The constructor's invalidateAll replaces the all-ones start value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public SimulationDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent,
                                   @android.support.annotation.NonNull View root) {
        // The 1 reserves one observed-object slot, which detail uses at local field id 0.
        super(bindingComponent, root, 1);
        // Three binding slots: index 0 is the root layout and 1 and 2 are the two TextViews. There
        // are no includes and no id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.layout = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.layout.setTag(null);
        this.simMoneyView = (android.widget.TextView) bindings[1];
        this.simMoneyView.setTag(null);
        this.profitChangeView = (android.widget.TextView) bindings[2];
        this.profitChangeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, dropping earlier bits, because 0x8 alone already
            // matches every mask in executeBindings.
            mDirtyFlags = 0x8L;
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
        // 19 is the id of the detail variable. Any other id leaves the binding unchanged and
        // returns false.
        if (19 == variableId) {
            setDetail((com.sylevel.binding.SimulationDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetail(@android.support.annotation.Nullable com.sylevel.binding.SimulationDetail Detail) {
        updateRegistration(0, Detail);
        this.detail = Detail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that detail changed, and then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return detailChanged((com.sylevel.binding.SimulationDetail) object, fieldId);
        }
        return false;
    }

    private boolean detailChanged(com.sylevel.binding.SimulationDetail detail, int fieldId) {
        switch (fieldId) {
            // Field 0 means every property may have changed, so it sets the same bit as replacing
            // the model and refreshes both views.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 56: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 46: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        double detailProfitChange = 0;
        java.lang.String stringUtilsFormatDoubleDetailSimMoney = null;
        java.lang.String stringUtilsFormatDoubleDetailProfitChange = null;
        double detailSimMoney = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives while the views are
            // being updated sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.SimulationDetail detail = this.detail;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1 | 0x4 | 0x8, covering a new model, a profitChange update or a full
            // invalidation. A simMoney-only change (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                // With a null model the value stays 0, so the view shows formatDoubleDef(0) rather
                // than keeping stale text.
                if (detail != null) {
                    // read detail.profitChange
                    detailProfitChange = detail.getProfitChange();
                }

                // read CommonUtil.formatDoubleDef(detail.profitChange)
                stringUtilsFormatDoubleDetailProfitChange = com.sylevel.utils.CommonUtil.formatDoubleDef(detailProfitChange);
            }

            // 0xb is 0x1 | 0x2 | 0x8, so, for example, field 46 alone (0x4) leaves simMoneyView
            // untouched.
            if ((dirtyFlags & 0xbL) != 0) {

                if (detail != null) {
                    // read detail.simMoney
                    detailSimMoney = detail.getSimMoney();
                }

                // read CommonUtil.formatDoubleDef(detail.simMoney)
                stringUtilsFormatDoubleDetailSimMoney = com.sylevel.utils.CommonUtil.formatDoubleDef(detailSimMoney);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.simMoneyView, stringUtilsFormatDoubleDetailSimMoney);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profitChangeView, stringUtilsFormatDoubleDetailProfitChange);
        }
    }
}

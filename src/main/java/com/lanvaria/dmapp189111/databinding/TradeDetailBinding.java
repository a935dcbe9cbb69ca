/*
 * Binds a trade detail object to three text views inside a percent layout, updating each view only
 * when its own property or the whole object changes. setDetail registers the object as observable
 * slot 0, and onFieldChange maps property notifications to bits 0x2, 0x4 and 0x8, with 0x1 for the
 * whole object and 0x10 for a full invalidation. executeBindings takes and clears those bits under
 * the lock and writes each text view whose mask matches.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.TradeTDetail;

public class TradeDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These three layouts carry no bindings; they are found by id and placed in slots 4 to 6
        // of the bindings array.
        sViewsWithIds.put(R.id.head2_layout1, 4);
        sViewsWithIds.put(R.id.head2_layout2, 5);
        sViewsWithIds.put(R.id.head2_layout3, 6);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout head2Layout1;
    @NonNull
    public final TextView quitlossText;
    @NonNull
    public final LinearLayout head2Layout2;
    @NonNull
    public final TextView totalMoneyText;
    @NonNull
    public final TextView delayConditionText;
    @NonNull
    public final LinearLayout head2Layout3;
    @NonNull
    private final PercentRelativeLayout rootLayout;
    @Nullable
    private TradeTDetail detail;

    public TradeDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seven slots: 0 is the root layout, 1 to 3 the bound text views and 4 to 6 the layouts
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.head2Layout1 = (LinearLayout) bindings[4];
        this.quitlossText = (TextView) bindings[1];
        this.quitlossText.setTag(null);
        this.head2Layout2 = (LinearLayout) bindings[5];
        this.totalMoneyText = (TextView) bindings[3];
        this.totalMoneyText.setTag(null);
        this.delayConditionText = (TextView) bindings[2];
        this.delayConditionText.setTag(null);
        this.head2Layout3 = (LinearLayout) bindings[6];
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every view mask below (0x13, 0x15, 0x19), so a full invalidation rewrites
            // all three texts.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 19: the "detail" variable
        if (19 == variableId) {
            setDetail((TradeTDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetail(@Nullable TradeTDetail Detail) {
        // Moves observable slot 0 to the new object so that its property notifications reach
        // onFieldChange.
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
                return handleDetailChange((TradeTDetail) object, fieldId);
        }
        return false;
    }

    private boolean handleDetailChange(TradeTDetail detail, int fieldId) {
        // 0: whole object, 50: quitloss, 17: delayCondition, 63: totalMoney
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unknown property ids return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.TradeTDetail detail = this.detail;
        java.lang.String quitlossString = null;
        java.lang.String delayConditionString;
        java.lang.String totalMoney;

        // With a null detail the suffixed texts become the word null followed by the suffix,
        // because string concatenation renders null that way.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read (detail.delayCondition) + ("元")
            delayConditionString = (dirtyFlags & 0x15L) != 0 ? (detail != null ? detail.getDelayCondition() : null) + "元" : null;
            // read detail.totalMoney
            totalMoney = (dirtyFlags & 0x19L) != 0 && detail != null ? detail.getTotalMoney() : null;
            if ((dirtyFlags & 0x13L) != 0) {
                    if (detail != null) {
                        // read detail.quitloss
                        quitlossString = detail.getQuitloss();
                    }

                    // read (detail.quitloss) + ("元")
                    quitlossString = quitlossString + "元";
            }
        } else {
            delayConditionString = null;
            totalMoney = null;
        }
        // Each view is written only when its own mask matches, so an unrelated property change
        // leaves its text untouched.
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.quitlossText, quitlossString);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.totalMoneyText, totalMoney);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.delayConditionText, delayConditionString);
        }
    }
}

/*
 * Keeps three text views in step with one GeneralizeUsers object: the username as is, the register
 * time through FormatUtil, and the money amount through CommonUtil. A setter or a property
 * notification sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes those
 * bits, reads the object once and writes all three texts. Both bits in use lead to the same full
 * refresh, so any change redraws every view. The flags are read and written under the binding's
 * own lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.model.GeneralizeUsers;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;

public class GeneralizeUsersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The layout view has an id but no binding expression, so this table tells mapBindings to
        // put it in slot 4.
        sViewsWithIds.put(R.id.layout, 4);
    }

    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final TextView moneyTextView;
    // variables.
    @Nullable
    private GeneralizeUsers mGeneralizeUsers;
    /**
     * Starting at -1 sets every bit, so bindings count as pending until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final PercentRelativeLayout mboundView0;
    @NonNull
    public final TextView usernameTextView;
    @NonNull
    public final TextView usernameTextView1;

    public GeneralizeUsersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // There are five slots: the root at index 0, the layout at 4, and the three text views at
        // the indices taken from their binding tags. The tags are then set to null once each view
        // is held in a field.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layout = (RelativeLayout) bindings[4];
        this.mboundView0 = (PercentRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.usernameTextView = (TextView) bindings[1];
        this.usernameTextView.setTag(null);
        this.usernameTextView1 = (TextView) bindings[3];
        this.usernameTextView1.setTag(null);
        this.moneyTextView = (TextView) bindings[2];
        this.moneyTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full refresh, apart from bit 0x1 for a changed object, so the 0x3
            // mask in executeBindings catches both.
            mDirtyFlags = 2L;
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
            setGeneralizeUsers((GeneralizeUsers) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGeneralizeUsers(@Nullable GeneralizeUsers generalizeUsers) {
        // The listener moves to the new object in slot 0, so its later notifications arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, generalizeUsers);
        this.mGeneralizeUsers = generalizeUsers;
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
                return onGeneralizeUsersFieldChange((GeneralizeUsers) object, fieldId);
        }
        return false;
    }

    private boolean onGeneralizeUsersFieldChange(GeneralizeUsers GeneralizeUsers, int fieldId) {
        // Only fieldId 0, the data binding id for a change to the whole object, marks the binding
        // dirty. A notification for one named property returns false and redraws nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made while views are
            // being written sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String generalizeUsersUsername = null;
        String generalizeUsersRegisterTimeStr = null;
        long generalizeUsersRegisterTime = 0L;
        String stringValueOfMoney = null;
        GeneralizeUsers generalizeUsers = mGeneralizeUsers;
        double generalizeUsersMoney = 0.0;

        if ((dirtyFlags & 0x3L) != 0) {


            // With no object the username stays null, which clears its view, while the formatters
            // still get 0L and 0.0.
            if (generalizeUsers != null) {
                // read generalizeUsers.registerTime
                generalizeUsersRegisterTime = generalizeUsers.getRegisterTime();
                // read generalizeUsers.username
                generalizeUsersUsername = generalizeUsers.getUsername();
                // read generalizeUsers.money
                generalizeUsersMoney = generalizeUsers.getMoney();
            }


            // read FormatUtil.formatDateTimeYMDHIS(generalizeUsers.registerTime)
            generalizeUsersRegisterTimeStr = FormatUtil.formatDateTimeYMDHIS(generalizeUsersRegisterTime);
            // read CommonUtil.formatDoublePointLength(generalizeUsers.money)
            stringValueOfMoney = CommonUtil.formatDoublePointLength(generalizeUsersMoney);
        }
        // The three texts are always written together because every input shares the one 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.usernameTextView, generalizeUsersUsername);
            TextViewBindingAdapter.setText(this.usernameTextView1, generalizeUsersRegisterTimeStr);
            TextViewBindingAdapter.setText(this.moneyTextView, stringValueOfMoney);
        }
    }
}

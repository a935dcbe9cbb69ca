/*
 * Binds a trade detail object into two included header layouts and exposes the tab and pager views
 * of the screen to callers. The constructor reads 12 slots, two of which hold child bindings from
 * the included layouts. invalidateAll, hasPendingBindings and setLifecycleOwner reach both
 * children as well as this binding. setDetail observes the detail and marks it dirty;
 * executeBindings then passes it to both children and runs their pending bindings, so the children
 * do the actual drawing.
 */
package com.lanvaria.dmapp189111.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaria.dmapp189111.R;

public class TradeActivityBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots match the array size the constructor uses. Both includes sit inside slot 1,
        // the contentLayout: trade_head_layout2 binds into slot 4 and activity_trade_head_layout1
        // into slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
            new String[] {"trade_head_layout2", "activity_trade_head_layout1"},
            new int[] {4, 5},
            new int[] {R.layout.trade_head_layout2, R.layout.activity_trade_head_layout1});
        sViewsWithIds = new android.util.SparseIntArray();
        // Plain views found by id fill slots 2, 3 and 6 to 11; none of them receives bound values.
        sViewsWithIds.put(R.id.activity_trade_head_layout2, 2);
        sViewsWithIds.put(R.id.activity_trade_head_layout3, 3);
        sViewsWithIds.put(R.id.appbar, 6);
        sViewsWithIds.put(R.id.tabs_trade, 7);
        sViewsWithIds.put(R.id.tab_trade_buy, 8);
        sViewsWithIds.put(R.id.tab_trade_holdposition, 9);
        sViewsWithIds.put(R.id.tab_trade_result, 10);
        sViewsWithIds.put(R.id.trade_d_container, 11);
    }
    // views
    @Nullable
    public final android.view.View headLayout2;
    @Nullable
    public final android.view.View headLayout3;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinatorRoot;
    @NonNull
    public final android.widget.RadioButton tabBuy;
    @NonNull
    public final android.widget.RadioButton tabHoldPosition;
    @NonNull
    public final android.widget.RadioButton tabResult;
    @NonNull
    public final android.widget.RadioGroup tabGroup;
    @NonNull
    public final com.lanvaria.dmapp189111.views.headview.HeadTitleView headTitle;
    @NonNull
    public final com.sylevel.widgets.NoSwipeViewPager pager;
    /**
     * Child binding from slot 5, the activity_trade_head_layout1 include.
     */
    @Nullable
    public final com.lanvaria.dmapp189111.databinding.TradeDetailBinding2 headLayout1Binding;
    /**
     * Child binding from slot 4, the trade_head_layout2 include; it is not the same as the plain
     * view headLayout2 in slot 2.
     */
    @Nullable
    public final com.lanvaria.dmapp189111.databinding.TradeDetailBinding headLayout2Binding;
    // variables
    @Nullable
    private com.sylevel.binding.TradeTDetail tradeDetail;

    public TradeActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 covers local field ids 0 to 2 handled in onFieldChange: the detail and the two
        // child bindings.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.headLayout2 = (android.view.View) bindings[2];
        this.headLayout3 = (android.view.View) bindings[3];
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.coordinatorRoot = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        this.tabBuy = (android.widget.RadioButton) bindings[8];
        this.tabHoldPosition = (android.widget.RadioButton) bindings[9];
        this.tabResult = (android.widget.RadioButton) bindings[10];
        this.tabGroup = (android.widget.RadioGroup) bindings[7];
        this.headTitle = (com.lanvaria.dmapp189111.views.headview.HeadTitleView) bindings[6];
        this.pager = (com.sylevel.widgets.NoSwipeViewPager) bindings[11];
        this.headLayout1Binding = (com.lanvaria.dmapp189111.databinding.TradeDetailBinding2) bindings[5];
        // Registers the child as contained in this binding, as is done for both includes.
        setContainedBinding(this.headLayout1Binding);
        this.headLayout2Binding = (com.lanvaria.dmapp189111.databinding.TradeDetailBinding) bindings[4];
        setContainedBinding(this.headLayout2Binding);
        setRootTag(root);
        // Runs after both children are assigned, since invalidateAll calls into them and would
        // fail on a null child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches the 0x9 test in executeBindings, so a full pass always re-sends the
                // detail; the children are invalidated too, so they redraw everything.
                mDirtyFlags = 0x8L;
        }
        headLayout2Binding.invalidateAll();
        headLayout1Binding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, even when this binding's own flags are clear.
        if (headLayout2Binding.hasPendingBindings()) {
            return true;
        }
        if (headLayout1Binding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19: detail
        if (19 == variableId) {
            setDetail((com.sylevel.binding.TradeTDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetail(@Nullable com.sylevel.binding.TradeTDetail detail) {
        // Observes the new detail under local field id 0; bit 0x1 makes the next pass hand it to
        // both children.
        updateRegistration(0, detail);
        this.tradeDetail = detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public com.sylevel.binding.TradeTDetail getDetail() {
        return tradeDetail;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so both children use the same one as this binding.
        headLayout2Binding.setLifecycleOwner(lifecycleOwner);
        headLayout1Binding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((com.sylevel.binding.TradeTDetail) object, fieldId);
            case 1 :
                return onChangeHeadLayout2Binding((com.lanvaria.dmapp189111.databinding.TradeDetailBinding) object, fieldId);
            case 2 :
                return onChangeHeadLayout1Binding((com.lanvaria.dmapp189111.databinding.TradeDetailBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(com.sylevel.binding.TradeTDetail Detail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notice (id 0) from the child sets 0x2 and returns true, which schedules a
     * pass; that pass always runs the children's pending work.
     */
    private boolean onChangeHeadLayout2Binding(com.lanvaria.dmapp189111.databinding.TradeDetailBinding headLayout2Binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeadLayout1Binding(com.lanvaria.dmapp189111.databinding.TradeDetailBinding2 headLayout1Binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        com.sylevel.binding.TradeTDetail detail = tradeDetail;
        // 0x9 is the detail bit or the full bit; both children get the same object, null included.
        if ((dirtyFlags & 0x9L) != 0) {

            this.headLayout1Binding.setDetail(detail);
            this.headLayout2Binding.setDetail(detail);
        }
        // Runs after setDetail, so each child's pass already sees the new detail; the children run
        // on every pass, whether or not the detail changed.
        executeBindingsOn(headLayout2Binding);
        executeBindingsOn(headLayout1Binding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: detail
        0x2L: headLayout2Binding
        0x4L: headLayout1Binding
        0x8L: everything (invalidateAll)
    */
}

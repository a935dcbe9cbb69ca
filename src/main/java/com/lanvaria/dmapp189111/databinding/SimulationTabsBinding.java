/*
 * Binds a screen whose included header (a SimulationDetailBinding) shows the simulation figures.
 * The tab RadioButtons, the pager and the divider views are only looked up and exposed, not bound.
 * The only variable is detail: setDetail stores it and sets a dirty bit, and executeBindings
 * forwards it to headLayout, which does the formatting. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all pass through to headLayout, so callers deal only with
 * this object.
 */
package com.lanvaria.dmapp189111.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.lanvaria.dmapp189111.R;

public class SimulationTabsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final android.util.SparseIntArray viewIds;

    static {
        // Twelve binding slots are used. The view in slot 2 (rootLayout) holds the
        // activity_trade_head_layout4 include, whose binding goes into slot 4.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(2,
                new String[]{"activity_trade_head_layout4"},
                new int[]{4},
                new int[]{R.layout.activity_trade_head_layout4});
        // Views listed here have ids but no bound expressions, so mapBindings fills slots 3 and 5
        // to 11 with them by id.
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.appbar, 3);
        viewIds.put(R.id.scheme_line1, 5);
        viewIds.put(R.id.tabs_trade, 6);
        viewIds.put(R.id.tab_trade_buy, 7);
        viewIds.put(R.id.tab_trade_holdposition, 8);
        viewIds.put(R.id.tab_trade_result, 9);
        viewIds.put(R.id.trade_line2, 10);
        viewIds.put(R.id.trade_container, 11);
    }

    public final android.view.View headerView;
    public final android.widget.RelativeLayout rootLayout;
    private final android.support.design.widget.CoordinatorLayout appBar;
    private final android.support.percent.PercentRelativeLayout contentLayout;
    public final android.view.View schemeLine;
    public final android.widget.RadioButton buyTab;
    public final android.widget.RadioButton holdPositionTab;
    public final android.widget.RadioButton resultTab;
    public final android.widget.RadioGroup tabGroup;
    public final com.sylevel.widgets.NoSwipeViewPager viewPager;
    public final com.lanvaria.dmapp189111.databinding.SimulationDetailBinding headLayout;
    public final android.view.View tradeLine;
    private com.sylevel.binding.SimulationDetail detail;
    /**
     * Bit 0x1 means detail was replaced or fully changed, 0x2 that headLayout reported a change,
     * and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public SimulationTabsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent,
                                 @android.support.annotation.NonNull View root) {
        // Two observed-object slots: 0 for detail and 1 for headLayout, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewIds);
        // Only slots 0 to 2 have their tags cleared below. The id-only views are left as they are.
        this.headerView = (android.view.View) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[2];
        this.rootLayout.setTag(null);
        this.appBar = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.appBar.setTag(null);
        this.contentLayout = (android.support.percent.PercentRelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.schemeLine = (android.view.View) bindings[5];
        this.buyTab = (android.widget.RadioButton) bindings[7];
        this.holdPositionTab = (android.widget.RadioButton) bindings[8];
        this.resultTab = (android.widget.RadioButton) bindings[9];
        this.tabGroup = (android.widget.RadioGroup) bindings[6];
        this.viewPager = (com.sylevel.widgets.NoSwipeViewPager) bindings[11];
        this.headLayout = (com.lanvaria.dmapp189111.databinding.SimulationDetailBinding) bindings[4];
        // Registers headLayout as a child of this binding; the overrides below forward work to it.
        setContainedBinding(this.headLayout);
        this.tradeLine = (android.view.View) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind of this screen also reformats both header
        // values.
        headLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, so this returns true even when this binding's
        // own flags are 0.
        if (headLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        boolean variableSet = true;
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
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public
    @android.support.annotation.Nullable
    com.sylevel.binding.SimulationDetail getDetail() {
        // Returns the last value passed to setDetail, which may be null.
        return detail;
    }

    @Override
    public void setLifecycleOwner(@android.support.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the header binding so the two stay in step.
        headLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return detailChanged((com.sylevel.binding.SimulationDetail) object, fieldId);
            case 1:
                return headLayoutChanged((com.lanvaria.dmapp189111.databinding.SimulationDetailBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object change (field 0) is handled here. Per-property changes such as simMoney
     * are picked up by headLayout, since its own setDetail registers the same model.
     */
    private boolean detailChanged(com.sylevel.binding.SimulationDetail detail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean headLayoutChanged(com.lanvaria.dmapp189111.databinding.SimulationDetailBinding HeadLayout, int fieldId) {
        switch (fieldId) {
            // The bit is set, but executeBindings tests only 0x5. A headLayout change alone
            // therefore leads only to the executeBindingsOn call below.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.SimulationDetail detail = this.detail;
        // 0x5 is 0x1 | 0x4, so the model is passed down on replacement or full invalidation. Each
        // call re-registers the model in the child and sets the child's 0x1 bit.
        if ((dirtyFlags & 0x5L) != 0) {
            headLayout.setDetail(detail);
        }
        // Runs every time so the child applies its own pending bits, such as a profitChange
        // update, in the same pass.
        executeBindingsOn(headLayout);
    }
}

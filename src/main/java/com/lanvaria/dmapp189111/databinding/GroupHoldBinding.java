/*
 * Shows a held position's figures and wires its action buttons. A holding-detail object and a
 * listener come in through setDetail, setListener or setVariable, and the detail is observed so
 * that its property changes come back through onFieldChange. Each of these paths ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock, recomputes only the texts whose bits are set, and writes them to the views. Four buttons
 * get reusable wrapper objects that forward clicks to the listener, while the two tab layouts
 * share one callback path that ends in _internalCallbackOnClick calling gotoTrade.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.utils.CommonUtil;

public class GroupHoldBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    /**
     * No layouts are included, so mapBindings gets null here and works only from the id table
     * below.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 16 to 33 of the bindings array the constructor reads; slots 0 to
        // 15, also read there, are not in this table. The slot numbers must agree with the indexes
        // used in the constructor, or a cast there would get the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 16);
        sViewsWithIds.put(R.id.group_layout1, 17);
        sViewsWithIds.put(R.id.group_hold_title, 18);
        sViewsWithIds.put(R.id.group_line1, 19);
        sViewsWithIds.put(R.id.group_layout2, 20);
        sViewsWithIds.put(R.id.group_total_money_title, 21);
        sViewsWithIds.put(R.id.group_general_money_title, 22);
        sViewsWithIds.put(R.id.group_ensure_money_title, 23);
        sViewsWithIds.put(R.id.group_current_money_title, 24);
        sViewsWithIds.put(R.id.group_delay_money_title, 25);
        sViewsWithIds.put(R.id.group_stop_money_title, 26);
        sViewsWithIds.put(R.id.group_layout3, 27);
        sViewsWithIds.put(R.id.group_layout5, 28);
        sViewsWithIds.put(R.id.group_layout4, 29);
        sViewsWithIds.put(R.id.group_current_hold, 30);
        sViewsWithIds.put(R.id.group_trade_record, 31);
        sViewsWithIds.put(R.id.group_history_layout, 32);
        sViewsWithIds.put(R.id.group_history_strategy, 33);
    }
    // views
    @Nullable
    public final android.view.View appBar;
    /**
     * Public fields read from id-table slots (16 to 33) are never written by executeBindings and
     * stay for callers to use; among the public fields only deferChargeText, lossPrincipalText,
     * currentProfitText and moneyText (slots 8, 6, 2 and 4) receive bound text.
     */
    @NonNull
    public final android.widget.TextView currentHold;
    @NonNull
    public final android.widget.TextView currentMoneyTitle;
    @NonNull
    public final android.widget.TextView deferChargeText;
    @NonNull
    public final android.widget.TextView stopMoneyTitle;
    @NonNull
    public final android.widget.TextView lossPrincipalText;
    @NonNull
    public final android.widget.TextView ensureMoneyTitle;
    @NonNull
    public final android.widget.TextView generalMoneyTitle;
    @NonNull
    public final android.support.percent.PercentRelativeLayout historyLayout;
    @NonNull
    public final android.widget.TextView historyStrategy;
    @NonNull
    public final android.widget.TextView currentProfitText;
    @NonNull
    public final android.widget.TextView holdTitle;
    @NonNull
    public final android.support.percent.PercentRelativeLayout groupLayout1;
    @NonNull
    public final android.widget.LinearLayout groupLayout2;
    @NonNull
    public final android.widget.LinearLayout groupLayout3;
    @NonNull
    public final android.widget.LinearLayout groupLayout4;
    @NonNull
    public final android.widget.LinearLayout groupLayout5;
    @NonNull
    public final android.view.View line1;
    @NonNull
    public final android.widget.TextView stopMoneyLabel;
    @NonNull
    public final android.widget.TextView moneyText;
    @NonNull
    public final android.widget.TextView totalMoneyTitle;
    @NonNull
    public final android.widget.TextView tradeRecord;
    /**
     * Private views fill slots 0, 1, 3, 5, 7 and 9 to 15 and are used only inside this class: for
     * texts and click listeners, and for root and topLayout only the tag clearing in the
     * constructor.
     */
    @NonNull
    private final android.support.design.widget.CoordinatorLayout root;
    @NonNull
    private final android.support.percent.PercentRelativeLayout topLayout;
    @NonNull
    private final android.widget.TextView addMoneyButton;
    @NonNull
    private final android.widget.TextView addEnsureButton;
    @NonNull
    private final android.widget.TextView cleanGroupButton;
    @NonNull
    private final android.widget.TextView delayGroupButton;
    @NonNull
    private final android.support.percent.PercentRelativeLayout tab1Layout;
    @NonNull
    private final android.support.percent.PercentRelativeLayout tab2Layout;
    @NonNull
    private final android.widget.TextView availableDaysText;
    @NonNull
    private final android.widget.TextView serviceChargeText;
    @NonNull
    private final android.widget.TextView marketValueText;
    @NonNull
    private final android.widget.TextView suspendedValueText;
    // variables
    @Nullable
    private com.sylevel.binding.listener.GroupHoldListener listener;
    /**
     * The detail currently observed under local field id 0; executeBindings copies it into a local
     * so that one pass works on one object.
     */
    @Nullable
    private com.sylevel.binding.GroupHoldDetail detail;
    // listeners
    private OnClickListenerImpl addMoneyListener;
    /**
     * Like addMoneyListener above, each wrapper field is filled on first need in executeBindings
     * and then reused, with only its listener swapped through setValue.
     */
    private OnClickListenerImpl1 cleanGroupListener;
    private OnClickListenerImpl2 delayGroupListener;
    private OnClickListenerImpl3 addEnsureListener;
    /**
     * Both tab callbacks are built once in the constructor with source ids 1 and 2, which
     * _internalCallbackOnClick switches on; they read the listener at click time, so setListener
     * never needs to rebuild them.
     */
    @Nullable
    private final android.view.View.OnClickListener tab2ClickListener;
    @Nullable
    private final android.view.View.OnClickListener tab1ClickListener;

    /**
     * The 1 passed up is the count of observed local field ids, of which only id 0, the detail, is
     * used. mapBindings fills a 34-entry array, indexes 0 to 33, starting from the root.
     */
    public GroupHoldBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.appBar = (android.view.View) bindings[16];
        this.currentHold = (android.widget.TextView) bindings[30];
        this.currentMoneyTitle = (android.widget.TextView) bindings[24];
        this.deferChargeText = (android.widget.TextView) bindings[8];
        // Clears this view's tag, as is done for every private view and for every public view that
        // gets bound text.
        this.deferChargeText.setTag(null);
        this.stopMoneyTitle = (android.widget.TextView) bindings[25];
        this.lossPrincipalText = (android.widget.TextView) bindings[6];
        this.lossPrincipalText.setTag(null);
        this.ensureMoneyTitle = (android.widget.TextView) bindings[23];
        this.generalMoneyTitle = (android.widget.TextView) bindings[22];
        this.historyLayout = (android.support.percent.PercentRelativeLayout) bindings[32];
        this.historyStrategy = (android.widget.TextView) bindings[33];
        this.currentProfitText = (android.widget.TextView) bindings[2];
        this.currentProfitText.setTag(null);
        this.holdTitle = (android.widget.TextView) bindings[18];
        this.groupLayout1 = (android.support.percent.PercentRelativeLayout) bindings[17];
        this.groupLayout2 = (android.widget.LinearLayout) bindings[20];
        this.groupLayout3 = (android.widget.LinearLayout) bindings[27];
        this.groupLayout4 = (android.widget.LinearLayout) bindings[29];
        this.groupLayout5 = (android.widget.LinearLayout) bindings[28];
        this.line1 = (android.view.View) bindings[19];
        this.stopMoneyLabel = (android.widget.TextView) bindings[26];
        this.moneyText = (android.widget.TextView) bindings[4];
        this.moneyText.setTag(null);
        this.totalMoneyTitle = (android.widget.TextView) bindings[21];
        this.tradeRecord = (android.widget.TextView) bindings[31];
        this.root = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.topLayout = (android.support.percent.PercentRelativeLayout) bindings[1];
        this.topLayout.setTag(null);
        this.addMoneyButton = (android.widget.TextView) bindings[10];
        this.addMoneyButton.setTag(null);
        this.addEnsureButton = (android.widget.TextView) bindings[11];
        this.addEnsureButton.setTag(null);
        this.cleanGroupButton = (android.widget.TextView) bindings[12];
        this.cleanGroupButton.setTag(null);
        this.delayGroupButton = (android.widget.TextView) bindings[13];
        this.delayGroupButton.setTag(null);
        this.tab1Layout = (android.support.percent.PercentRelativeLayout) bindings[14];
        this.tab1Layout.setTag(null);
        this.tab2Layout = (android.support.percent.PercentRelativeLayout) bindings[15];
        this.tab2Layout.setTag(null);
        this.availableDaysText = (android.widget.TextView) bindings[3];
        this.availableDaysText.setTag(null);
        this.serviceChargeText = (android.widget.TextView) bindings[5];
        this.serviceChargeText.setTag(null);
        this.marketValueText = (android.widget.TextView) bindings[7];
        this.marketValueText.setTag(null);
        this.suspendedValueText = (android.widget.TextView) bindings[9];
        this.suspendedValueText.setTag(null);
        // Stores this binding as the root view's tag so it can be found again from the view.
        setRootTag(root);
        // listeners
        tab2ClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        tab1ClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must come last, because it schedules the first pass, which uses the views and tab
        // callbacks assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x400 alone is enough, because every mask tested in
                // executeBindings contains it except 0x1000, so the next pass rebuilds every text
                // and listener. Example: 0x400 & 0x409 is nonzero, so available days is read even
                // though bit 0x8 is clear.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever any bit is set, including the full pass requested at construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 35 and 19 select a setter; any other id changes nothing and returns false.
        boolean variableSet = true;
        // 35: listener, 19: detail
        if (35 == variableId) {
            setListener((com.sylevel.binding.listener.GroupHoldListener) variable);
        }
        else if (19 == variableId) {
            setDetail((com.sylevel.binding.GroupHoldDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listener is stored but not observed, so only another call here changes the buttons; bit
     * 0x2 makes the next pass rebuild the four button listeners.
     */
    public void setListener(@Nullable com.sylevel.binding.listener.GroupHoldListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setDetail(@Nullable com.sylevel.binding.GroupHoldDetail detail) {
        // Moves observation under local field id 0 to the new detail, which is how its
        // notifications reach onFieldChange case 0. Bit 0x1 is in every detail mask, so a new
        // detail recomputes all detail texts.
        updateRegistration(0, detail);
        this.detail = detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public com.sylevel.binding.GroupHoldDetail getDetail() {
        return detail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((com.sylevel.binding.GroupHoldDetail) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(com.sylevel.binding.GroupHoldDetail Detail, int fieldId) {
        // Maps a property id from the detail's notification to one dirty bit, so that only the
        // matching text is recomputed, while id 0 marks the whole detail. Example: a notice with
        // id 39 sets 0x10, and in the next pass only masks 0x7fd and 0x411 match, so just
        // moneyText is rewritten. Unknown ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            // currentProfit
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 2) {
            // availableDays
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // money
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 55) {
            // serviceCharge
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 36) {
            // lossPrincipal
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 38) {
            // marketValue
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // deferCharge
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 61) {
            // suspendedValue
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so bits set by a change that arrives during
        // this pass stay for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailMarketValueParseCommonUtilFormatDoublePointLengthDetailMarketValue = null;
        java.lang.String detailSuspendedValueParseCommonUtilFormatDoublePointLengthDetailSuspendedValue = null;
        java.lang.String detailMoneyParseCommonUtilFormatDoublePointLengthDetailMoney = null;
        double detailMoney = 0.0;
        java.lang.String stringValueOfDetailAvailableDays = null;
        java.math.BigDecimal detailCurrentProfit = null;
        java.lang.String detailCurrentProfitParseCommonUtilParseSchemeMoneyDetailCurrentProfitInt0 = null;
        int detailAvailableDays = 0;
        // Detail and listener are read once into locals, so the whole pass uses one pair even if a
        // setter runs meanwhile.
        com.sylevel.binding.GroupHoldDetail detail = this.detail;
        int currentProfitColor = 0;
        double detailDeferCharge = 0.0;
        java.lang.String detailDeferChargeParseCommonUtilFormatDoublePointLengthDetailDeferCharge = null;
        java.lang.String detailLossPrincipalParseCommonUtilFormatDoublePointLengthDetailLossPrincipal = null;
        java.lang.String detailServiceChargeParseCommonUtilFormatDoublePointLengthDetailServiceCharge = null;
        double detailLossPrincipal = 0.0;
        com.sylevel.binding.listener.GroupHoldListener listener = this.listener;
        // read listener::addMoneyClick(listener)(addMoneyListenerOnClickImpl)
        android.view.View.OnClickListener addMoneyListenerOnClickImpl = null;
        // read listener::cleanGroupClick(listener)(cleanGroupListenerOnClickImpl)
        android.view.View.OnClickListener cleanGroupListenerOnClickImpl = null;
        // read listener::delayGroupClick(listener)(delayGroupListenerOnClickImpl)
        android.view.View.OnClickListener delayGroupListenerOnClickImpl = null;
        // read listener::addEnsureClick(listener)(addEnsureListenerOnClickImpl)
        android.view.View.OnClickListener addEnsureListenerOnClickImpl = null;


        // Runs on a full pass or a listener change, and only when there is a listener. Each
        // wrapper is made once and reused, and setValue returns the wrapper itself. With a null
        // listener the four locals stay null, so the 0x402 block below removes the buttons' click
        // listeners.
        if ((dirtyFlags & 0x402L) != 0 && listener != null) {
            // read (listener != null) ? (listener::addMoneyClick(listener)) : (null)
            addMoneyListenerOnClickImpl = (((addMoneyListener == null) ? (addMoneyListener = new OnClickListenerImpl()) : addMoneyListener).setValue(listener));
            // read (listener != null) ? (listener::cleanGroupClick(listener)) : (null)
            cleanGroupListenerOnClickImpl = (((cleanGroupListener == null) ? (cleanGroupListener = new OnClickListenerImpl1()) : cleanGroupListener).setValue(listener));
            // read (listener != null) ? (listener::delayGroupClick(listener)) : (null)
            delayGroupListenerOnClickImpl = (((delayGroupListener == null) ? (delayGroupListener = new OnClickListenerImpl2()) : delayGroupListener).setValue(listener));
            // read (listener != null) ? (listener::addEnsureClick(listener)) : (null)
            addEnsureListenerOnClickImpl = (((addEnsureListener == null) ? (addEnsureListener = new OnClickListenerImpl3()) : addEnsureListener).setValue(listener));
        }
        // 0x7fd is every detail bit plus the full bit, that is all bits but 0x2, so a change to
        // the listener alone skips every detail read.
        if ((dirtyFlags & 0x7fdL) != 0) {


            // Each mask below combines the full bit 0x400, the whole-detail bit 0x1 and one
            // property bit, here 0x8. With no detail, days is 0 and the text becomes "0".
            if ((dirtyFlags & 0x409L) != 0) {
                    // read detail::getAvailableDays()
                    detailAvailableDays = (detail != null) ? detail.getAvailableDays() : 0;


                    // read (detail != null) ? (detail.getAvailableDays()) : (0)
                    stringValueOfDetailAvailableDays = java.lang.String.valueOf(detailAvailableDays);
            }
            // With no detail the profit is null, and that null still goes to getStockTextColor2,
            // whose color is applied later.
            if ((dirtyFlags & 0x405L) != 0) {

                    // read detail::getCurrentProfit()
                    detailCurrentProfit = (detail != null) ? detail.getCurrentProfit() : null;

                    currentProfitColor = CommonUtil.getStockTextColor2(detailCurrentProfit);


                    // remember whether the profit is known, to pick its text below
                    if ((dirtyFlags & 0x405L) != 0) {
                        // Sets 0x1000 or 0x800 only on this local copy, so it steers just this
                        // pass; 0x1000 gates the profit formatting below.
                        if(detailCurrentProfit != null) {dirtyFlags |= 0x1000L;}
                        else {dirtyFlags |= 0x800L;}
                    }
            }
            // With no detail, null is formatted here, while service charge below formats 0.0
            // instead.
            if ((dirtyFlags & 0x481L) != 0) {

                    // read detail::getMarketValue()
                    detailMarketValueParseCommonUtilFormatDoublePointLengthDetailMarketValue = CommonUtil.formatDoublePointLength((detail != null) ? detail.getMarketValue() : null);
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    // read detail::getServiceCharge()
                    detailServiceChargeParseCommonUtilFormatDoublePointLengthDetailServiceCharge = CommonUtil.formatDoublePointLength((detail != null) ? detail.getServiceCharge() : (double)0.00);
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    // read detail::getLossPrincipal()
                    detailLossPrincipal = (detail != null) ? detail.getLossPrincipal() : 0.0;
                    // read CommonUtil.formatDoublePointLength(detail.getLossPrincipal())
                    detailLossPrincipalParseCommonUtilFormatDoublePointLengthDetailLossPrincipal = CommonUtil.formatDoublePointLength(detailLossPrincipal);
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    // read detail::getMoney()
                    detailMoney = (detail != null) ? detail.getMoney() : 0.0;
                    // read CommonUtil.formatDoublePointLength(detail.getMoney())
                    detailMoneyParseCommonUtilFormatDoublePointLengthDetailMoney = CommonUtil.formatDoublePointLength(detailMoney);
            }
            // 0x501 pairs the deferCharge bit 0x100 with the detail and full bits; with no detail,
            // 0 is formatted.
            if ((dirtyFlags & 0x501L) != 0) {

                    // read detail::getDeferCharge()
                    detailDeferCharge = (detail != null) ? detail.getDeferCharge() : 0;
                    // read CommonUtil.formatDoublePointLength(detail.getDeferCharge())
                    detailDeferChargeParseCommonUtilFormatDoublePointLengthDetailDeferCharge = CommonUtil.formatDoublePointLength(detailDeferCharge);
            }
            // Suspended value, like market value, formats null when there is no detail.
            if ((dirtyFlags & 0x601L) != 0) {

                    // read detail::getSuspendedValue()
                    detailSuspendedValueParseCommonUtilFormatDoublePointLengthDetailSuspendedValue = CommonUtil.formatDoublePointLength((detail != null) ? detail.getSuspendedValue() : null);
            }
        }
        // Formats the profit only when it was non-null in this pass, so parseSchemeMoney never
        // receives a null profit.
        if ((dirtyFlags & 0x1000L) != 0) {


                // read CommonUtil.parseSchemeMoney(detail.getCurrentProfit())
                detailCurrentProfitParseCommonUtilParseSchemeMoneyDetailCurrentProfitInt0 = CommonUtil.parseSchemeMoney(detailCurrentProfit);
        }
        // A null profit falls back to the trade_null_number string resource, while the color
        // computed from null is still applied.
        if ((dirtyFlags & 0x405L) != 0) {
                // an unknown profit shows the placeholder text
                detailCurrentProfitParseCommonUtilParseSchemeMoneyDetailCurrentProfitInt0 = (detailCurrentProfit != null) ? detailCurrentProfitParseCommonUtilParseSchemeMoneyDetailCurrentProfitInt0 : currentProfitText.getResources().getString(R.string.trade_null_number);
        }

        // Color and text are written together whenever the profit, the detail or the full bit
        // changed, so both always come from the same profit value.
        if ((dirtyFlags & 0x405L) != 0) {

            this.currentProfitText.setTextColor(currentProfitColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentProfitText, detailCurrentProfitParseCommonUtilParseSchemeMoneyDetailCurrentProfitInt0);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.deferChargeText, detailDeferChargeParseCommonUtilFormatDoublePointLengthDetailDeferCharge);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.lossPrincipalText, detailLossPrincipalParseCommonUtilFormatDoublePointLengthDetailLossPrincipal);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.moneyText, detailMoneyParseCommonUtilFormatDoublePointLengthDetailMoney);
        }
        // On a full pass or a listener change, all four buttons get their wrapper, or null when
        // there is no listener.
        if ((dirtyFlags & 0x402L) != 0) {

            this.addEnsureButton.setOnClickListener(addEnsureListenerOnClickImpl);
            this.addMoneyButton.setOnClickListener(addMoneyListenerOnClickImpl);
            this.cleanGroupButton.setOnClickListener(cleanGroupListenerOnClickImpl);
            this.delayGroupButton.setOnClickListener(delayGroupListenerOnClickImpl);
        }
        // Only the full bit sets the tab callbacks, because these objects are fixed for the life
        // of this binding; the constructor's full pass is the first to set them.
        if ((dirtyFlags & 0x400L) != 0) {

            this.tab1Layout.setOnClickListener(tab1ClickListener);
            this.tab2Layout.setOnClickListener(tab2ClickListener);
        }
        // The remaining writes use the same masks as the reads above, so a text is set only in a
        // pass that recomputed it.
        if ((dirtyFlags & 0x409L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.availableDaysText, stringValueOfDetailAvailableDays);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceChargeText, detailServiceChargeParseCommonUtilFormatDoublePointLengthDetailServiceCharge);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.marketValueText, detailMarketValueParseCommonUtilFormatDoublePointLengthDetailMarketValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.suspendedValueText, detailSuspendedValueParseCommonUtilFormatDoublePointLengthDetailSuspendedValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.sylevel.binding.listener.GroupHoldListener listener = this.listener;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    // Tab 1 passes 1 for both arguments.
                    listener.gotoTrade(1, 1);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // listener
                com.sylevel.binding.listener.GroupHoldListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {



                    // Tab 2 passes 2 for both arguments.
                    listener.gotoTrade(2, 2);
                }
                break;
            }
        }
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Wrapper for the add-money button. setValue stores the listener and returns null for a
         * null listener, so the button then gets no click handler at all; onClick forwards the
         * tapped view to addMoneyClick.
         */
        private com.sylevel.binding.listener.GroupHoldListener value;
        public OnClickListenerImpl setValue(com.sylevel.binding.listener.GroupHoldListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.addMoneyClick(arg0);
        }
    }
    /**
     * Same pattern as the add-money wrapper, forwarding to cleanGroupClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.sylevel.binding.listener.GroupHoldListener value;
        public OnClickListenerImpl1 setValue(com.sylevel.binding.listener.GroupHoldListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.cleanGroupClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to delayGroupClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.sylevel.binding.listener.GroupHoldListener value;
        public OnClickListenerImpl2 setValue(com.sylevel.binding.listener.GroupHoldListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.delayGroupClick(arg0);
        }
    }
    /**
     * Same pattern, forwarding to addEnsureClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.sylevel.binding.listener.GroupHoldListener value;
        public OnClickListenerImpl3 setValue(com.sylevel.binding.listener.GroupHoldListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.addEnsureClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: detail
        0x2L: listener
        0x4L: detail.currentProfit
        0x8L: detail.availableDays
        0x10L: detail.money
        0x20L: detail.serviceCharge
        0x40L: detail.lossPrincipal
        0x80L: detail.marketValue
        0x100L: detail.deferCharge
        0x200L: detail.suspendedValue
        0x400L: everything (invalidateAll)
        0x800L: detail.currentProfit is null
        0x1000L: detail.currentProfit is not null
    */
}

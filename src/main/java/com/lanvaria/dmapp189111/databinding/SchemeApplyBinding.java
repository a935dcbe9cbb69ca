/*
 * Binds a scheme request detail and an apply listener to a screen of five amount and period text
 * views, three tappable text views and a next button. Setters and the detail's property callbacks
 * only OR bits into dirtyFlags and ask for a rebind. Later, executeBindings takes and clears those
 * bits under the instance lock and updates just the views whose bits are set. The detail is
 * observed through local slot 0, so a change to one of its properties refreshes a single text
 * view, while replacing the listener swaps only the click handlers. Four reusable wrapper objects
 * forward clicks from the views to the listener.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.SchemeRequestDetail;
import com.sylevel.binding.listener.SchemeApplyListener;

public class SchemeApplyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout ids to the array slots that mapBindings fills; slots 11 to 14 come from this
     * table, slots 0 to 10 from the views assigned by index below.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 11);
        viewsWithIds.put(R.id.trade_sign_layout3, 12);
        viewsWithIds.put(R.id.trade_sign_layout4, 13);
        viewsWithIds.put(R.id.trade_sign_layout5, 14);
    }
    @Nullable
    public final View appBar;
    @NonNull
    public final Button doNextButton;
    @NonNull
    public final RelativeLayout signLayout3;
    @NonNull
    public final RelativeLayout signLayout4;
    @NonNull
    public final RelativeLayout signLayout5;
    @NonNull
    private final CoordinatorLayout coordinator;
    @NonNull
    private final LinearLayout layout;
    @NonNull
    private final TextView requestMoneyText;
    @NonNull
    private final TextView periodText;
    @NonNull
    private final TextView ensureMoneyText;
    @NonNull
    private final TextView delayMoneyText;
    @NonNull
    private final TextView totalMoneyText;
    @NonNull
    private final TextView saletorView;
    @NonNull
    private final TextView investorView;
    @NonNull
    private final TextView tradeView;
    /**
     * Pending-update bits: 0x1 new detail or all of its properties, 0x2 new listener, 0x4 to 0x40
     * one detail property each, 0x80 full rebind; the constructor's invalidateAll replaces the
     * initial value with 0x80.
     */
    private long dirtyFlags = -1L;

    public SchemeApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class to keep one observable slot, which setRequestDetail fills at
        // index 0.
        super(bindingComponent, root, 1);
        // The size 15 must exceed the largest index read below, which is 14.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewsWithIds);
        this.appBar = (View) bindings[11];
        // Views at indexes 0 to 10 have their tags reset to null once found, while the id-mapped
        // views at 11 to 14 keep theirs.
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.layout = (LinearLayout) bindings[1];
        this.layout.setTag(null);
        this.requestMoneyText = (TextView) bindings[2];
        this.requestMoneyText.setTag(null);
        this.periodText = (TextView) bindings[3];
        this.periodText.setTag(null);
        this.ensureMoneyText = (TextView) bindings[4];
        this.ensureMoneyText.setTag(null);
        this.delayMoneyText = (TextView) bindings[5];
        this.delayMoneyText.setTag(null);
        this.totalMoneyText = (TextView) bindings[6];
        this.totalMoneyText.setTag(null);
        this.saletorView = (TextView) bindings[7];
        this.saletorView.setTag(null);
        this.investorView = (TextView) bindings[8];
        this.investorView.setTag(null);
        this.tradeView = (TextView) bindings[9];
        this.tradeView.setTag(null);
        this.doNextButton = (Button) bindings[10];
        this.doNextButton.setTag(null);
        this.signLayout3 = (RelativeLayout) bindings[12];
        this.signLayout4 = (RelativeLayout) bindings[13];
        this.signLayout5 = (RelativeLayout) bindings[14];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills every text and click
        // handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Setting 0x80 alone is enough: every mask tested in executeBindings (0x82,
                    // 0xfd, 0x85, 0x89, 0x91, 0xa1, 0xc1) contains 0x80.
                    dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is still waiting for executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 35 goes to the listener setter, 19 to the detail setter, and
        // any other id returns false because this layout has no such variable. A value of the
        // wrong type for a known id fails the cast with ClassCastException.
        boolean variableSet = true;
        if (35 == variableId) {
            setApplyListener((SchemeApplyListener) variable);
        }
        else if (19 == variableId) {
            setRequestDetail((SchemeRequestDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApplyListener(@Nullable SchemeApplyListener applyListener) {
        this.applyListener = applyListener;
        synchronized(this) {
            // Bit 0x2 appears only in the 0x82 mask, so a new listener rebinds the four click
            // handlers and leaves the texts alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setRequestDetail(@Nullable SchemeRequestDetail requestDetail) {
        // Attaches this binding as the observer of the new detail in slot 0 and detaches it from
        // the previous one, so only the current object's property changes reach onFieldChange.
        updateRegistration(0, requestDetail);
        this.requestDetail = requestDetail;
        synchronized(this) {
            // Bit 0x1 is in every text mask but not in 0x82, so a new detail refreshes all five
            // texts and none of the handlers.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public SchemeRequestDetail getRequestDetail() {
        return requestDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object; returning true tells the base class a bit was set
        // and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onRequestDetailChanged((SchemeRequestDetail) object, fieldId);
        }
        return false;
    }
    // Maps a changed property of the request detail to its dirty bit
    private boolean onRequestDetailChanged(SchemeRequestDetail RequestDetail, int fieldId) {
        // Field id 0 is the library's id for a change to every property, so it sets 0x1, the same
        // bit as replacing the detail. Each other id sets one bit that a single text mask tests;
        // for example, 53 sets 0x4, which only the request money mask 0x85 contains.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown field ids leave the flags unchanged and return false, so no rebind follows.
        return false;
    }

    @Nullable
    private SchemeApplyListener applyListener;
    @Nullable
    private SchemeRequestDetail requestDetail;

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter running during this pass
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every local starts null, and each read below sits behind the same mask as the setText
        // that uses it, so a view is only written with a value read in this pass.
        java.lang.String requestDetailRequestMoney = null;
        java.lang.String requestDetailEnsureMoney = null;
        SaletorClickListener applyListenerGotoAgreementTDSaletor = null;
        TradeClickListener applyListenerGotoAgreementTrade = null;
        InvestorClickListener applyListenerGotoAgreementTDInvestor = null;
        SchemeApplyListener applyListener = this.applyListener;
        java.lang.String requestDetailTotalMoney = null;
        SchemeRequestDetail requestDetail = this.requestDetail;
        NextClickListener applyListenerDoNext = null;
        java.lang.String requestDetailPeriod = null;
        java.lang.String requestDetailDelayMoney = null;

        // Mask 0x82 means the listener was replaced or a full rebind is due. Each wrapper is
        // created once, then reused and pointed at the current listener; with a null applyListener
        // the locals stay null and the four views lose their click handlers.
        if ((dirtyFlags & 0x82L) != 0) {
            if (applyListener != null) {
                // read applyListener::gotoAgreementTDSaletor
                applyListenerGotoAgreementTDSaletor = (((saletorClick == null) ? (saletorClick = new SaletorClickListener()) : saletorClick).setListener(applyListener));
                // read applyListener::gotoAgreementTrade
                applyListenerGotoAgreementTrade = (((tradeClick == null) ? (tradeClick = new TradeClickListener()) : tradeClick).setListener(applyListener));
                // read applyListener::doNext
                applyListenerDoNext = (((nextClick == null) ? (nextClick = new NextClickListener()) : nextClick).setListener(applyListener));
                // read applyListener::gotoAgreementTDInvestor
                applyListenerGotoAgreementTDInvestor = (((investorClick == null) ? (investorClick = new InvestorClickListener()) : investorClick).setListener(applyListener));
            }
        }
        // 0xfd is every bit except the listener bit. Flags of 0x1 pass all five inner masks, so
        // every getter runs; with a null detail all five strings stay null and the setText calls
        // below clear the texts.
        if ((dirtyFlags & 0xfdL) != 0) {
            if ((dirtyFlags & 0x85L) != 0 && requestDetail != null) {
                // read requestDetail.requestMoney
                requestDetailRequestMoney = requestDetail.getRequestMoney();
            }
            if ((dirtyFlags & 0x91L) != 0 && requestDetail != null) {
                // read requestDetail.ensureMoney
                requestDetailEnsureMoney = requestDetail.getEnsureMoney();
            }
            if ((dirtyFlags & 0xc1L) != 0 && requestDetail != null) {
                // read requestDetail.totalMoney
                requestDetailTotalMoney = requestDetail.getTotalMoney();
            }
            if ((dirtyFlags & 0xa1L) != 0 && requestDetail != null) {
                // read requestDetail.delayMoney
                requestDetailDelayMoney = requestDetail.getDelayMoney();
            }
            if ((dirtyFlags & 0x89L) != 0 && requestDetail != null) {
                // read requestDetail.period
                requestDetailPeriod = requestDetail.getPeriod();
            }
        }
        // Each text view is written under its own mask, the same one used for its read above; for
        // example, flags 0x8 update only periodText.
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.requestMoneyText, requestDetailRequestMoney);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.periodText, requestDetailPeriod);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.ensureMoneyText, requestDetailEnsureMoney);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.delayMoneyText, requestDetailDelayMoney);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.totalMoneyText, requestDetailTotalMoney);
        }
        // Uses the same 0x82 test as the wrapper setup above, so the locals passed here are
        // current; a null local removes the view's handler.
        if ((dirtyFlags & 0x82L) != 0) {
            this.saletorView.setOnClickListener(applyListenerGotoAgreementTDSaletor);
            this.investorView.setOnClickListener(applyListenerGotoAgreementTDInvestor);
            this.tradeView.setOnClickListener(applyListenerGotoAgreementTrade);
            this.doNextButton.setOnClickListener(applyListenerDoNext);
        }
    }
    /**
     * Each wrapper holds one listener and forwards onClick to one of its methods. setListener
     * returns null for a null listener, so its result can go straight to setOnClickListener and
     * clear the handler.
     */
    public static class InvestorClickListener implements android.view.View.OnClickListener{
        private SchemeApplyListener listener;
        public InvestorClickListener setListener(SchemeApplyListener value){
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            listener.gotoAgreementTDInvestor(view);
        }
    }
    /**
     * Forwards clicks to doNext on the stored listener, with the same null rule in setListener as
     * InvestorClickListener.
     */
    public static class NextClickListener implements android.view.View.OnClickListener{
        private SchemeApplyListener listener;
        public NextClickListener setListener(SchemeApplyListener value){
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            listener.doNext(view);
        }
    }
    /**
     * Forwards clicks to gotoAgreementTDSaletor on the stored listener.
     */
    public static class SaletorClickListener implements android.view.View.OnClickListener{
        private SchemeApplyListener listener;
        public SaletorClickListener setListener(SchemeApplyListener value){
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            listener.gotoAgreementTDSaletor(view);
        }
    }
    /**
     * Forwards clicks to gotoAgreementTrade on the stored listener.
     */
    public static class TradeClickListener implements android.view.View.OnClickListener{
        private SchemeApplyListener listener;
        public TradeClickListener setListener(SchemeApplyListener value){
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            listener.gotoAgreementTrade(view);
        }
    }
    /**
     * One cached wrapper per click target, created lazily in executeBindings and reused on every
     * later listener change.
     */
    private SaletorClickListener saletorClick;
    private TradeClickListener tradeClick;
    private NextClickListener nextClick;
    private InvestorClickListener investorClick;
}

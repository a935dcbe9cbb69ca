/*
 * Binds a simulated buy screen to a SimulationDetail model and a SimulationBuyListener. The
 * setters and onChangeDetail raise dirty bits, and executeBindings copies five detail properties
 * (general fee, total money, ensure fee, stop loss, stop profit) into TextViews and wires click
 * handlers. Two kinds of click handling coexist. Per-method stub classes capture the listener at
 * bind time and route clicks to showDialog1, 2, 3 or 5. Three fixed callbacks forward clicks to
 * _internalCallbackOnClick, which reads the current listener and detail at click time and calls
 * showDialog4 or doNext. Flags change only under the object's lock and are snapshotted and cleared
 * at the start of executeBindings.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.SimulationDetail;
import com.sylevel.binding.listener.SimulationBuyListener;

/**
 * The dirty bits are: 0x1 for the detail replaced or changed as a whole, 0x2 for the listener, 0x4
 * for stopProfit, 0x8 for stopLoss, 0x10 for generalFee, 0x20 for ensureFee, 0x40 for totalMoney,
 * and 0x80 for a full refresh. Every block in executeBindings tests a mask built from these bits.
 */
public class SimulationBuyBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 19);
        sViewsWithIds.put(R.id.buy_layout1, 20);
        sViewsWithIds.put(R.id.buy_layout1_1, 21);
        sViewsWithIds.put(R.id.buy_stock_name, 22);
        sViewsWithIds.put(R.id.buy_stock_name_text, 23);
        sViewsWithIds.put(R.id.buy_layout1_2, 24);
        sViewsWithIds.put(R.id.buy_stock_amount, 25);
        sViewsWithIds.put(R.id.buy_stock_list, 26);
        sViewsWithIds.put(R.id.buy_stock_can_text, 27);
        sViewsWithIds.put(R.id.buy_layout1_6, 28);
        sViewsWithIds.put(R.id.buy_stock_ensure_list, 29);
        sViewsWithIds.put(R.id.buy_layout1_4, 30);
        sViewsWithIds.put(R.id.buy_stock_earn_text, 31);
        sViewsWithIds.put(R.id.buy_layout1_5, 32);
        sViewsWithIds.put(R.id.buy_stock_loss_text, 33);
        sViewsWithIds.put(R.id.buy_layout1_3, 34);
        sViewsWithIds.put(R.id.buy_stock_general_text, 35);
        sViewsWithIds.put(R.id.buy_stock_ensure_text, 36);
        sViewsWithIds.put(R.id.buy_stock_total_text, 37);
        sViewsWithIds.put(R.id.submit_layout, 38);
    }
    // views
    @NonNull
    private final android.support.percent.PercentRelativeLayout mboundView0;
    @NonNull
    public final com.sylevel.widgets.NoScrollGridView buyStockEnsureList;
    @NonNull
    public final android.widget.TextView buyStockEnsureText;
    @NonNull
    public final android.widget.ImageView buyStockDialogIcon2;
    @NonNull
    public final android.widget.ImageView buyStockDialogIcon;
    @NonNull
    public final android.widget.TextView buyStockEnsureFee;
    @NonNull
    public final android.widget.ImageView buyStockDialog3Icon;
    @NonNull
    public final android.widget.TextView buyStockDialog3Text;
    @NonNull
    public final android.widget.TextView buyStockTotalText;
    @NonNull
    public final com.sylevel.widgets.NoScrollGridView buyStockList;
    @NonNull
    public final android.widget.TextView buyStockTotalMoneyText;
    @NonNull
    public final android.widget.TextView buyStockGeneralText;
    @Nullable
    public final android.view.View appbar;
    @NonNull
    public final android.widget.TextView buyStockLossText;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout14;
    @NonNull
    public final android.widget.TextView buyStockEarnText;
    @NonNull
    public final android.widget.TextView buyStockNameText;
    @NonNull
    public final android.widget.TextView buyStockSubmitHint;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout11;
    @NonNull
    public final android.widget.ImageView buyStockLossIcon;
    @NonNull
    public final android.widget.TextView buyStockDialog2Text;
    @NonNull
    public final android.widget.TextView buyStockCanText;
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.LinearLayout submitLayout;
    @NonNull
    public final android.widget.TextView buyStockDialog5Icon;
    @NonNull
    public final android.widget.ImageView buyStockHintIcon;
    @NonNull
    public final android.widget.TextView buyStockStopProfitText;
    @NonNull
    public final android.widget.TextView buyStockDialog5Text;
    @NonNull
    public final android.widget.TextView buyStockStopLossText;
    @NonNull
    public final android.widget.TextView buyStockGeneralFeeText;
    @NonNull
    public final android.widget.TextView buyStockDialog1Text;
    @NonNull
    public final android.widget.ImageView buyStockDialog1Icon;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout12;
    @NonNull
    public final android.widget.TextView buyStockName;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout13;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout16;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout15;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLayout1;
    @NonNull
    public final android.widget.TextView buyStockAmount;
    /**
     * These three handlers are built once in the constructor, and each carries its number to
     * _internalCallbackOnClick. Because they look up the listener and detail only when clicked, a
     * new listener never requires reattaching them.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    @Nullable
    private SimulationBuyListener mBuyListener;
    /**
     * Each stub is created on first use and reused on every later rebind, with setListener
     * updating its target.
     */
    private Dialog5ClickListener mBuyListenerShowDialog5AndroidViewViewOnClickListener;
    private Dialog2ClickListener mBuyListenerShowDialog2AndroidViewViewOnClickListener;
    private Dialog1ClickListener mBuyListenerShowDialog1AndroidViewViewOnClickListener;
    private Dialog3ClickListener mBuyListenerShowDialog3AndroidViewViewOnClickListener;
    @Nullable
    private SimulationDetail mDetail;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public SimulationBuyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves the single observable slot that setDetail registers as local field 0.
        super(bindingComponent, root, 1);
        // Each cast below must match the view type in the layout at that slot, or construction
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.appbar = (android.view.View) bindings[19];
        this.buyLayout1 = (android.support.percent.PercentRelativeLayout) bindings[20];
        this.buyLayout11 = (android.support.percent.PercentRelativeLayout) bindings[21];
        this.buyLayout12 = (android.support.percent.PercentRelativeLayout) bindings[24];
        this.buyLayout13 = (android.support.percent.PercentRelativeLayout) bindings[34];
        this.buyLayout14 = (android.support.percent.PercentRelativeLayout) bindings[30];
        this.buyLayout15 = (android.support.percent.PercentRelativeLayout) bindings[32];
        this.buyLayout16 = (android.support.percent.PercentRelativeLayout) bindings[28];
        this.buyStockAmount = (android.widget.TextView) bindings[25];
        this.buyStockCanText = (android.widget.TextView) bindings[27];
        this.buyStockEarnText = (android.widget.TextView) bindings[31];
        this.buyStockHintIcon = (android.widget.ImageView) bindings[4];
        // Clearing the tag on each bound view removes the marker the layout used to locate it for
        // binding.
        this.buyStockHintIcon.setTag(null);
        this.buyStockDialog5Text = (android.widget.TextView) bindings[2];
        this.buyStockDialog5Text.setTag(null);
        this.buyStockDialog5Icon = (android.widget.TextView) bindings[14];
        this.buyStockDialog5Icon.setTag(null);
        this.buyStockEnsureFee = (android.widget.TextView) bindings[16];
        this.buyStockEnsureFee.setTag(null);
        this.buyStockEnsureList = (com.sylevel.widgets.NoScrollGridView) bindings[29];
        this.buyStockEnsureText = (android.widget.TextView) bindings[36];
        this.buyStockDialogIcon = (android.widget.ImageView) bindings[15];
        this.buyStockDialogIcon.setTag(null);
        this.buyStockDialogIcon2 = (android.widget.ImageView) bindings[1];
        this.buyStockDialogIcon2.setTag(null);
        this.buyStockSubmitHint = (android.widget.TextView) bindings[11];
        this.buyStockSubmitHint.setTag(null);
        this.buyStockGeneralFeeText = (android.widget.TextView) bindings[13];
        this.buyStockGeneralFeeText.setTag(null);
        this.buyStockGeneralText = (android.widget.TextView) bindings[35];
        this.buyStockLossIcon = (android.widget.ImageView) bindings[12];
        this.buyStockLossIcon.setTag(null);
        this.buyStockDialog1Text = (android.widget.TextView) bindings[9];
        this.buyStockDialog1Text.setTag(null);
        this.buyStockDialog1Icon = (android.widget.ImageView) bindings[10];
        this.buyStockDialog1Icon.setTag(null);
        this.buyStockList = (com.sylevel.widgets.NoScrollGridView) bindings[26];
        this.buyStockLossText = (android.widget.TextView) bindings[33];
        this.buyStockDialog3Icon = (android.widget.ImageView) bindings[7];
        this.buyStockDialog3Icon.setTag(null);
        this.buyStockName = (android.widget.TextView) bindings[22];
        this.buyStockNameText = (android.widget.TextView) bindings[23];
        this.buyStockDialog2Text = (android.widget.TextView) bindings[3];
        this.buyStockDialog2Text.setTag(null);
        this.buyStockDialog3Text = (android.widget.TextView) bindings[6];
        this.buyStockDialog3Text.setTag(null);
        this.buyStockTotalMoneyText = (android.widget.TextView) bindings[17];
        this.buyStockTotalMoneyText.setTag(null);
        this.buyStockTotalText = (android.widget.TextView) bindings[37];
        this.mboundView0 = (android.support.percent.PercentRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitLayout = (android.widget.LinearLayout) bindings[38];
        this.buyStockStopProfitText = (android.widget.TextView) bindings[5];
        this.buyStockStopProfitText.setTag(null);
        this.buyStockStopLossText = (android.widget.TextView) bindings[8];
        this.buyStockStopLossText.setTag(null);
        this.submitButton = (android.widget.Button) bindings[18];
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing: 0x80 is in every mask, including the callback
                // block that tests 0x80 alone, so this bit alone redoes every text, stub and
                // callback.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any single property bit also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setBuyListener((SimulationBuyListener) variable);
        }
        else if (19 == variableId) {
            setDetail((SimulationDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBuyListener(@Nullable SimulationBuyListener BuyListener) {
        this.mBuyListener = BuyListener;
        synchronized(this) {
            // Bit 0x2 matches only the 0x82 blocks. Those rewire the stub handlers, while the
            // three numbered callbacks stay attached and pick up the new listener on their next
            // click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setDetail(@Nullable SimulationDetail Detail) {
        // Moves the property-change subscription from the old detail to the new one (or to none
        // for null) before storing it, so onFieldChange only reports the current model.
        updateRegistration(0, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            // 0x1 is in all five text masks (0x91, 0xc1, 0xa1, 0x89, 0x85) but not in 0x82 or
            // 0x80, so a new detail rewrites the texts and leaves click wiring alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public SimulationDetail getDetail() {
        return mDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot setDetail registered; a true return asks the base binding to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((SimulationDetail) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(SimulationDetail Detail, int fieldId) {
        // fieldId 0 means the whole detail changed, so it raises the same bit as setDetail. Ids
        // not listed below return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // detail.stopProfit
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // detail.stopLoss
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // detail.generalFee
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // detail.ensureFee
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // detail.totalMoney
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
            // Reading and zeroing together under the lock means a change that arrives mid-pass
            // raises fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String detailEnsureFee = null;
        java.lang.String detailStopLoss = null;
        java.lang.String detailGeneralFee = null;
        java.lang.String detailTotalMoney = null;
        // The listener is always read, but the detail is read only when some text mask matches.
        SimulationBuyListener buyListener = mBuyListener;
        SimulationDetail detail = null;
        Dialog5ClickListener buyListenerShowDialog5AndroidViewViewOnClickListener = null;
        Dialog2ClickListener buyListenerShowDialog2AndroidViewViewOnClickListener = null;
        Dialog1ClickListener buyListenerShowDialog1AndroidViewViewOnClickListener = null;
        Dialog3ClickListener buyListenerShowDialog3AndroidViewViewOnClickListener = null;
        java.lang.String detailStopProfit = null;

        // Runs on a listener change (0x2) or a full refresh (0x80).
        if ((dirtyFlags & 0x82L) != 0) {

                // A null listener leaves all four stub locals null, so the ten setOnClickListener
                // calls below clear those handlers while the cached stubs are kept.
                if (buyListener != null) {
                    // read buyListener::showDialog5(android.view.View)
                    if (mBuyListenerShowDialog5AndroidViewViewOnClickListener == null) {
                        mBuyListenerShowDialog5AndroidViewViewOnClickListener = new Dialog5ClickListener();
                    }
                    buyListenerShowDialog5AndroidViewViewOnClickListener = mBuyListenerShowDialog5AndroidViewViewOnClickListener.setListener(buyListener);
                    // read buyListener::showDialog2(android.view.View)
                    if (mBuyListenerShowDialog2AndroidViewViewOnClickListener == null) {
                        mBuyListenerShowDialog2AndroidViewViewOnClickListener = new Dialog2ClickListener();
                    }
                    buyListenerShowDialog2AndroidViewViewOnClickListener = mBuyListenerShowDialog2AndroidViewViewOnClickListener.setListener(buyListener);
                    // read buyListener::showDialog1(android.view.View)
                    if (mBuyListenerShowDialog1AndroidViewViewOnClickListener == null) {
                        mBuyListenerShowDialog1AndroidViewViewOnClickListener = new Dialog1ClickListener();
                    }
                    buyListenerShowDialog1AndroidViewViewOnClickListener = mBuyListenerShowDialog1AndroidViewViewOnClickListener.setListener(buyListener);
                    // read buyListener::showDialog3(android.view.View)
                    if (mBuyListenerShowDialog3AndroidViewViewOnClickListener == null) {
                        mBuyListenerShowDialog3AndroidViewViewOnClickListener = new Dialog3ClickListener();
                    }
                    buyListenerShowDialog3AndroidViewViewOnClickListener = mBuyListenerShowDialog3AndroidViewViewOnClickListener.setListener(buyListener);
                }
        }
        // 0xfd is every bit except 0x2, so a listener change on its own never reads the detail.
        if ((dirtyFlags & 0xfdL) != 0) {

                detail = mDetail;
        }
        // Example: the detail reports fieldId 25, which sets 0x10. Only 0x91 contains that bit, so
        // the general fee is fetched and written; the masks 0xc1, 0xa1, 0x89 and 0x85 miss, and
        // the other four texts are untouched.
        if ((dirtyFlags & 0x91L) != 0) {

                if (detail != null) {
                    // read detail.generalFee
                    detailGeneralFee = detail.getGeneralFee();
                }
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                if (detail != null) {
                    // read detail.totalMoney
                    detailTotalMoney = detail.getTotalMoney();
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {

                if (detail != null) {
                    // read detail.ensureFee
                    detailEnsureFee = detail.getEnsureFee();
                }
        }
        if ((dirtyFlags & 0x89L) != 0) {

                if (detail != null) {
                    // read detail.stopLoss
                    detailStopLoss = detail.getStopLoss();
                }
        }
        if ((dirtyFlags & 0x85L) != 0) {

                if (detail != null) {
                    // read detail.stopProfit
                    detailStopProfit = detail.getStopProfit();
                }
        }
        // Routing of the stub handlers: the hint icon and dialog2 text go to showDialog2. The
        // dialog5 text, dialog5 icon and both dialog icons go to showDialog5. The dialog1 text and
        // icon go to showDialog1, and the dialog3 text and icon go to showDialog3.
        if ((dirtyFlags & 0x82L) != 0) {

            this.buyStockHintIcon.setOnClickListener(buyListenerShowDialog2AndroidViewViewOnClickListener);
            this.buyStockDialog5Text.setOnClickListener(buyListenerShowDialog5AndroidViewViewOnClickListener);
            this.buyStockDialog5Icon.setOnClickListener(buyListenerShowDialog5AndroidViewViewOnClickListener);
            this.buyStockDialogIcon.setOnClickListener(buyListenerShowDialog5AndroidViewViewOnClickListener);
            this.buyStockDialogIcon2.setOnClickListener(buyListenerShowDialog5AndroidViewViewOnClickListener);
            this.buyStockDialog1Text.setOnClickListener(buyListenerShowDialog1AndroidViewViewOnClickListener);
            this.buyStockDialog1Icon.setOnClickListener(buyListenerShowDialog1AndroidViewViewOnClickListener);
            this.buyStockDialog3Icon.setOnClickListener(buyListenerShowDialog3AndroidViewViewOnClickListener);
            this.buyStockDialog2Text.setOnClickListener(buyListenerShowDialog2AndroidViewViewOnClickListener);
            this.buyStockDialog3Text.setOnClickListener(buyListenerShowDialog3AndroidViewViewOnClickListener);
        }
        // With a null detail, each getter is skipped, so its text is set to null.
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyStockEnsureFee, detailEnsureFee);
        }
        // Tested against 0x80 alone, because the fixed callbacks depend on no variable and only
        // need attaching on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {

            // The submit hint uses callback 1, the loss icon callback 2, and the submit button
            // callback 3; these numbers select the case in _internalCallbackOnClick.
            this.buyStockSubmitHint.setOnClickListener(mCallback1);
            this.buyStockLossIcon.setOnClickListener(mCallback2);
            this.submitButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyStockGeneralFeeText, detailGeneralFee);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyStockTotalMoneyText, detailTotalMoney);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyStockStopProfitText, detailStopProfit);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyStockStopLossText, detailStopLoss);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Callback 1 (submit hint) and callback 2 (loss icon) make the same showDialog4 call,
            // passing the current detail, which may be null.
            case 1: {
                SimulationDetail detail = mDetail;
                SimulationBuyListener buyListener = mBuyListener;
                // buyListener != null
                boolean buyListenerJavaLangObjectNull = false;

                buyListenerJavaLangObjectNull = (buyListener) != (null);
                if (buyListenerJavaLangObjectNull) {

                    buyListener.showDialog4(callbackArg_0, detail);
                }
                break;
            }
            // Callback 3 (submit button) hands the current detail to doNext; sourceIds outside 1
            // to 3 match no case and are ignored.
            case 3: {
                SimulationDetail detail = mDetail;
                SimulationBuyListener buyListener = mBuyListener;
                // buyListener != null
                boolean buyListenerJavaLangObjectNull = false;

                buyListenerJavaLangObjectNull = (buyListener) != (null);
                if (buyListenerJavaLangObjectNull) {

                    buyListener.doNext(callbackArg_0, detail);
                }
                break;
            }
            case 2: {
                SimulationDetail detail = mDetail;
                SimulationBuyListener buyListener = mBuyListener;
                // buyListener != null
                boolean buyListenerJavaLangObjectNull = false;

                buyListenerJavaLangObjectNull = (buyListener) != (null);
                if (buyListenerJavaLangObjectNull) {

                    buyListener.showDialog4(callbackArg_0, detail);
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    public static class Dialog1ClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the listener from the last bind. onClick calls it directly, and the stub is only
         * attached after setListener received a non-null listener.
         */
        private SimulationBuyListener value;
        /**
         * Returning null for a null listener makes the bound views drop this handler instead of
         * keeping a stub with nothing to call.
         */
        public Dialog1ClickListener setListener(SimulationBuyListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showDialog1(arg0);
        }
    }

    public static class Dialog2ClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern as Dialog1ClickListener, but calls showDialog2; it serves both the hint
         * icon and the dialog2 text.
         */
        private SimulationBuyListener value;
        public Dialog2ClickListener setListener(SimulationBuyListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showDialog2(arg0);
        }
    }

    public static class Dialog3ClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern as Dialog1ClickListener, but calls showDialog3 for the dialog3 icon and
         * text.
         */
        private SimulationBuyListener value;
        public Dialog3ClickListener setListener(SimulationBuyListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showDialog3(arg0);
        }
    }

    public static class Dialog5ClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern as Dialog1ClickListener, but calls showDialog5; one instance is shared by
         * the four views wired to it.
         */
        private SimulationBuyListener value;
        public Dialog5ClickListener setListener(SimulationBuyListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showDialog5(arg0);
        }
    }
}

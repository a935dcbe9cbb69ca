/*
 * Binds a buy screen layout to a StockInfoDetail model and a SchemeBuyListener. The constructor
 * looks up every view, and the two setters store the variables and raise dirty bits. Later,
 * executeBindings copies the detail's balance text, cost text and buy amount into views and wires
 * two click handlers. Changes inside the registered detail arrive through onFieldChange, which
 * sets one narrower bit per property, so only the view that depends on it is rewritten. Flags
 * change only under the object's lock, and executeBindings snapshots and clears them in one step,
 * so bits raised while it runs are kept for the next pass.
 */
package com.lanvaria.dmapp189111.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.binding.listener.SchemeBuyListener;

/**
 * The dirty bits used throughout are: 0x1 for the detail replaced or changed as a whole, 0x2 for
 * the listener, 0x4 for buyAmount, 0x8 for balanceText, 0x10 for costText, and 0x20 for a full
 * refresh. Each update in executeBindings tests a mask made of the bits it depends on.
 */
public class SchemeBuyBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.buy_stock_name_text, 6);
        sViewsWithIds.put(R.id.buy_stock_code_text, 7);
        sViewsWithIds.put(R.id.fragment_buy_quantity, 8);
        sViewsWithIds.put(R.id.td_buy_group, 9);
        sViewsWithIds.put(R.id.td_buy_stock_one, 10);
        sViewsWithIds.put(R.id.td_buy_stock_two, 11);
        sViewsWithIds.put(R.id.td_buy_stock_three, 12);
        sViewsWithIds.put(R.id.td_buy_stock_four, 13);
        sViewsWithIds.put(R.id.relayout, 14);
        sViewsWithIds.put(R.id.buy_stock_stop_profit, 15);
        sViewsWithIds.put(R.id.buy_stock_stop_profit_amount, 16);
        sViewsWithIds.put(R.id.buy_stock_service_fee, 17);
        sViewsWithIds.put(R.id.buy_stock_service_fee_amount, 18);
        sViewsWithIds.put(R.id.buy_stock_money, 19);
        sViewsWithIds.put(R.id.buy_stock_money_text, 20);
        sViewsWithIds.put(R.id.can_buy_stock_money_text, 21);
        sViewsWithIds.put(R.id.buy_lucky_layout, 22);
        sViewsWithIds.put(R.id.buy_lucky_use_tips, 23);
        sViewsWithIds.put(R.id.buy_lucky_check, 24);
    }
    // views
    @NonNull
    public final android.widget.CheckBox buyLuckyCheck;
    @NonNull
    public final android.widget.LinearLayout relayout;
    @NonNull
    public final android.widget.RadioGroup tdBuyGroup;
    @NonNull
    public final android.widget.TextView buyStockCodeLabel;
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.TextView costText;
    @NonNull
    public final android.widget.TextView buyStockMoney;
    @NonNull
    public final android.widget.TextView fragmentBuyQuantity;
    @Nullable
    public final android.view.View appbar;
    @NonNull
    public final android.widget.TextView buyStockStopProfitAmount;
    @NonNull
    public final android.widget.EditText buyAmountInput;
    @NonNull
    public final android.widget.TextView buyStockStopProfit;
    @NonNull
    public final android.support.percent.PercentRelativeLayout buyLuckyLayout;
    @NonNull
    public final android.widget.RadioButton tdBuyStockThree;
    @NonNull
    public final android.widget.TextView canBuyStockMoneyText;
    @NonNull
    public final android.widget.RadioButton tdBuyStockFour;
    @NonNull
    public final android.widget.TextView buyStockMoneyText;
    @NonNull
    public final android.widget.RadioButton tdBuyStockOne;
    @NonNull
    public final android.widget.RadioButton tdBuyStockTwo;
    @NonNull
    public final android.widget.TextView buyStockNameText;
    @NonNull
    public final android.widget.TextView buyLuckyUseTips;
    @NonNull
    public final android.widget.TextView buyStockServiceFeeAmount;
    @NonNull
    public final android.widget.TextView balanceText;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView buyStockServiceFee;
    // listeners
    @Nullable
    private SchemeBuyListener mBuyListener;
    /**
     * Both click stubs are created once and reused on every rebind, so a new listener only changes
     * what they point at instead of allocating new OnClickListener objects.
     */
    private DoNextClickListener mBuyListenerDoNextAndroidViewViewOnClickListener;
    private DecreaseClickListener mBuyListenerDecreaseBuyAmountAndroidViewViewOnClickListener;
    @Nullable
    private StockInfoDetail mDetail;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public SchemeBuyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observable slot, the one setDetail registers as local field 0.
        super(bindingComponent, root, 1);
        // Slot count 25 covers bound views 0 to 4 plus ids 5 to 24. Each cast below must match the
        // view type in the layout, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.appbar = (android.view.View) bindings[5];
        this.buyLuckyCheck = (android.widget.CheckBox) bindings[24];
        this.relayout = (android.widget.LinearLayout) bindings[14];
        this.tdBuyGroup = (android.widget.RadioGroup) bindings[9];
        this.buyStockCodeLabel = (android.widget.TextView) bindings[7];
        this.submitButton = (android.widget.Button) bindings[4];
        // Clearing the tag on each bound view removes the marker the layout used to locate it for
        // binding.
        this.submitButton.setTag(null);
        this.costText = (android.widget.TextView) bindings[3];
        this.costText.setTag(null);
        this.buyStockMoney = (android.widget.TextView) bindings[19];
        this.fragmentBuyQuantity = (android.widget.TextView) bindings[8];
        this.buyStockStopProfitAmount = (android.widget.TextView) bindings[16];
        this.buyAmountInput = (android.widget.EditText) bindings[1];
        this.buyAmountInput.setTag(null);
        this.buyStockStopProfit = (android.widget.TextView) bindings[15];
        this.buyLuckyLayout = (android.support.percent.PercentRelativeLayout) bindings[22];
        this.tdBuyStockThree = (android.widget.RadioButton) bindings[12];
        this.canBuyStockMoneyText = (android.widget.TextView) bindings[21];
        this.tdBuyStockFour = (android.widget.RadioButton) bindings[13];
        this.buyStockMoneyText = (android.widget.TextView) bindings[20];
        this.tdBuyStockOne = (android.widget.RadioButton) bindings[10];
        this.tdBuyStockTwo = (android.widget.RadioButton) bindings[11];
        this.buyStockNameText = (android.widget.TextView) bindings[6];
        this.buyLuckyUseTips = (android.widget.TextView) bindings[23];
        this.buyStockServiceFeeAmount = (android.widget.TextView) bindings[18];
        this.balanceText = (android.widget.TextView) bindings[2];
        this.balanceText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buyStockServiceFee = (android.widget.TextView) bindings[17];
        setRootTag(root);
        // Schedules the first full bind, so the views are populated even before either setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing: 0x20 is part of every mask in executeBindings,
                // so this single bit forces every view update and replaces the all-ones starting
                // value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a lone property bit raised by
            // onChangeDetail.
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
            setBuyListener((SchemeBuyListener) variable);
        }
        else if (19 == variableId) {
            setDetail((StockInfoDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBuyListener(@Nullable SchemeBuyListener BuyListener) {
        this.mBuyListener = BuyListener;
        synchronized(this) {
            // Bit 0x2 matches only the 0x22 blocks, so replacing the listener rewires the two
            // click handlers without rereading or rewriting any text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setDetail(@Nullable StockInfoDetail Detail) {
        // Registering first moves the property-change subscription from the previous detail to the
        // new one (or to none for null), so onFieldChange only hears from the current model.
        updateRegistration(0, Detail);
        this.mDetail = Detail;
        synchronized(this) {
            // 0x1 appears in the balance, cost and amount masks (0x29, 0x31, 0x25) but not in
            // 0x22, so a new detail refreshes the three texts and leaves the click handlers alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public StockInfoDetail getDetail() {
        return mDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot that setDetail registered; a true return asks the base
        // binding to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((StockInfoDetail) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetail(StockInfoDetail Detail, int fieldId) {
        // fieldId 0 means the whole detail changed, so it raises the same 0x1 bit as setDetail.
        // Unlisted ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // detail.buyAmount
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // detail.balanceText
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // detail.costText
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a property change that lands during this
            // pass sets fresh bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailBalanceText = null;
        java.lang.String detailCostText = null;
        java.lang.String detailBuyAmountJavaLangString = null;
        SchemeBuyListener buyListener = mBuyListener;
        StockInfoDetail detail = null;
        DoNextClickListener buyListenerDoNextAndroidViewViewOnClickListener = null;
        int detailBuyAmount = 0;
        DecreaseClickListener buyListenerDecreaseBuyAmountAndroidViewViewOnClickListener = null;

        // Runs when the listener was replaced (0x2) or on a full refresh (0x20).
        if ((dirtyFlags & 0x22L) != 0) {

                // With a null listener both locals stay null, so the setOnClickListener calls
                // below remove the handlers; the cached stubs remain for the next non-null
                // listener.
                if (buyListener != null) {
                    // read buyListener::doNext(android.view.View)
                    if (mBuyListenerDoNextAndroidViewViewOnClickListener == null) {
                        mBuyListenerDoNextAndroidViewViewOnClickListener = new DoNextClickListener();
                    }
                    buyListenerDoNextAndroidViewViewOnClickListener = mBuyListenerDoNextAndroidViewViewOnClickListener.setListener(buyListener);
                    // read buyListener::decreaseBuyAmount(android.view.View)
                    if (mBuyListenerDecreaseBuyAmountAndroidViewViewOnClickListener == null) {
                        mBuyListenerDecreaseBuyAmountAndroidViewViewOnClickListener = new DecreaseClickListener();
                    }
                    buyListenerDecreaseBuyAmountAndroidViewViewOnClickListener = mBuyListenerDecreaseBuyAmountAndroidViewViewOnClickListener.setListener(buyListener);
                }
        }
        // 0x3d is the union of the three text masks, so the detail is loaded whenever any of those
        // texts will be written.
        if ((dirtyFlags & 0x3dL) != 0) {

                detail = mDetail;
        }
        if ((dirtyFlags & 0x29L) != 0) {

                if (detail != null) {
                    // read detail.balanceText
                    detailBalanceText = detail.getBalanceText();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {

                if (detail != null) {
                    // read detail.costText
                    detailCostText = detail.getCostText();
                }
        }
        // Example: the detail reports fieldId 5, which sets 0x4. The 0x25 mask matches while 0x29
        // and 0x31 do not, so only the amount input is rewritten; a buyAmount of 100 becomes the
        // text "100".
        if ((dirtyFlags & 0x25L) != 0) {

                if (detail != null) {
                    // read detail.buyAmount
                    detailBuyAmount = detail.getBuyAmount();
                }

                // read String.valueOf(detail.buyAmount)
                detailBuyAmountJavaLangString = java.lang.String.valueOf(detailBuyAmount);
        }
        // Each write uses the same mask as its read above, so a view is only touched when its
        // value was actually fetched.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.costText, detailCostText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, detailBalanceText);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // Clicks on the amount input call decreaseBuyAmount and clicks on the submit button
            // call doNext, both on the listener captured at the last bind.
            this.buyAmountInput.setOnClickListener(buyListenerDecreaseBuyAmountAndroidViewViewOnClickListener);
            this.submitButton.setOnClickListener(buyListenerDoNextAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyAmountInput, detailBuyAmountJavaLangString);
        }
    }
    // Listener Stub Implementations
    public static class DecreaseClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the listener from the last bind. onClick calls it directly, and executeBindings
         * only attaches this stub after setListener received a non-null listener.
         */
        private SchemeBuyListener value;
        /**
         * Returns null for a null listener, so the view's click handler is cleared instead of
         * pointing at a stub with nothing to call.
         */
        public DecreaseClickListener setListener(SchemeBuyListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.decreaseBuyAmount(arg0);
        }
    }

    public static class DoNextClickListener implements android.view.View.OnClickListener{
        /**
         * Same pattern as DecreaseClickListener, but routes clicks to doNext.
         */
        private SchemeBuyListener value;
        public DoNextClickListener setListener(SchemeBuyListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.doNext(arg0);
        }
    }
}

/*
 * Binds a trade result detail and a click listener to a stock detail layout. The setters store a
 * variable, set a dirty bit and request a rebind. Later, executeBindings takes and clears the
 * bits, builds display text from the detail and writes it to the views: prices, dates, the
 * hold-day count and the deferral charge. The detail is observed, so a whole-object change
 * notification from it also marks it dirty. A click on the detail button passes the detail's id
 * and scheme id to the listener.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.StockResultDetail;
import com.sylevel.binding.listener.StockListener;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;

/**
 * Holds the views found in the inflated layout, the two bound variables and a dirty-bit mask. The
 * bits are 0x1 for the detail, 0x2 for the listener and 0x4 for a full rebind. Bits 0x8 to 0x100
 * are set only inside executeBindings to record which hold-day and scheme branch was taken.
 */
public class StockDetailBinding2 extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views that carry no binding tag to slots 18 to 34 of the bindings array.
     * These slots follow the 18 tagged slots, 0 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar, 18);
        sViewsWithIds.put(R.id.stock_investor, 19);
        sViewsWithIds.put(R.id.stock_buyer, 20);
        sViewsWithIds.put(R.id.stock_name, 21);
        sViewsWithIds.put(R.id.stock_principal, 22);
        sViewsWithIds.put(R.id.stock_buy_price, 23);
        sViewsWithIds.put(R.id.stock_sell_price, 24);
        sViewsWithIds.put(R.id.stock_buy_type, 25);
        sViewsWithIds.put(R.id.stock_sell_type, 26);
        sViewsWithIds.put(R.id.stock_sell_type_text, 27);
        sViewsWithIds.put(R.id.stock_buy_time, 28);
        sViewsWithIds.put(R.id.stock_sell_time, 29);
        sViewsWithIds.put(R.id.stock_hold_day, 30);
        sViewsWithIds.put(R.id.stock_trade_amount, 31);
        sViewsWithIds.put(R.id.stock_line1, 32);
        sViewsWithIds.put(R.id.stock_general_money, 33);
        sViewsWithIds.put(R.id.stock_phase, 34);
    }
    // views
    @Nullable
    public final View appBar;
    /**
     * The layout root, which sits in slot 0 of the bindings array.
     */
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final PercentRelativeLayout percentLayout;
    @NonNull
    private final TextView dealDateView;
    @NonNull
    private final TextView dayCountView;
    @NonNull
    private final TextView serviceChargeView;
    @NonNull
    private final TextView profitView;
    @NonNull
    private final TextView detailButton;
    @NonNull
    private final TextView investorView;
    @NonNull
    private final TextView buyerView;
    @NonNull
    private final TextView stockNameView;
    @NonNull
    private final TextView buyPriceView;
    /**
     * The public views from here on that are never given setTag(null) come from the id map.
     * executeBindings writes none of them, except sellTypeContainer, deferChargeView, moneyView,
     * sellPriceView, closeDateView, volumeView and idView.
     */
    @NonNull
    public final TextView buyPriceLabel;
    @NonNull
    public final TextView buyTimeView;
    @NonNull
    public final TextView buyTypeView;
    @NonNull
    public final TextView buyerNameView;
    @NonNull
    public final TextView sellTypeContainer;
    @NonNull
    public final TextView deferChargeView;
    @NonNull
    public final TextView generalMoneyView;
    @NonNull
    public final TextView holdDayView;
    @NonNull
    public final TextView investorNameView;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final TextView stockTitleView;
    @NonNull
    public final TextView phaseView;
    @NonNull
    public final TextView principalView;
    @NonNull
    public final TextView moneyView;
    @NonNull
    public final TextView sellPriceLabel;
    @NonNull
    public final TextView sellPriceView;
    @NonNull
    public final TextView sellTimeView;
    @NonNull
    public final TextView closeDateView;
    @NonNull
    public final TextView sellTypeView;
    @NonNull
    public final TextView sellTypeTextView;
    @NonNull
    public final TextView tradeAmountView;
    @NonNull
    public final TextView volumeView;
    @NonNull
    public final TextView idView;
    // variables
    @Nullable
    private StockResultDetail detail;
    /**
     * Read fresh on every click, so replacing it takes effect without rewriting any view.
     */
    @Nullable
    private StockListener listener;
    // listeners
    @Nullable
    private final View.OnClickListener clickCallback;

    public StockDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of local observable slots, matching the single slot 0 used by
        // updateRegistration for the detail.
        super(bindingComponent, root, 1);
        // Fills 35 slots. Views carrying binding tags land at their tag index (0 to 17), and the
        // id-mapped views land at the slots given by sViewsWithIds (18 to 34).
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.appBar = (android.view.View) bindings[18];
        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Each tagged view has its tag cleared once found, so the tag no longer holds binding
        // data.
        this.coordinatorLayout.setTag(null);
        this.percentLayout = (android.support.percent.PercentRelativeLayout) bindings[1];
        this.percentLayout.setTag(null);
        this.dealDateView = (android.widget.TextView) bindings[10];
        this.dealDateView.setTag(null);
        this.dayCountView = (android.widget.TextView) bindings[12];
        this.dayCountView.setTag(null);
        this.serviceChargeView = (android.widget.TextView) bindings[14];
        this.serviceChargeView.setTag(null);
        this.profitView = (android.widget.TextView) bindings[17];
        this.profitView.setTag(null);
        this.detailButton = (android.widget.TextView) bindings[3];
        this.detailButton.setTag(null);
        this.investorView = (android.widget.TextView) bindings[4];
        this.investorView.setTag(null);
        this.buyerView = (android.widget.TextView) bindings[5];
        this.buyerView.setTag(null);
        this.stockNameView = (android.widget.TextView) bindings[6];
        this.stockNameView.setTag(null);
        this.buyPriceView = (android.widget.TextView) bindings[8];
        this.buyPriceView.setTag(null);
        this.buyPriceLabel = (android.widget.TextView) bindings[23];
        this.buyTimeView = (android.widget.TextView) bindings[28];
        this.buyTypeView = (android.widget.TextView) bindings[25];
        this.buyerNameView = (android.widget.TextView) bindings[20];
        this.sellTypeContainer = (android.widget.TextView) bindings[15];
        this.sellTypeContainer.setTag(null);
        this.deferChargeView = (android.widget.TextView) bindings[16];
        this.deferChargeView.setTag(null);
        this.generalMoneyView = (android.widget.TextView) bindings[33];
        this.holdDayView = (android.widget.TextView) bindings[30];
        this.investorNameView = (android.widget.TextView) bindings[19];
        this.dividerLine = (android.view.View) bindings[32];
        this.stockTitleView = (android.widget.TextView) bindings[21];
        this.phaseView = (android.widget.TextView) bindings[34];
        this.principalView = (android.widget.TextView) bindings[22];
        this.moneyView = (android.widget.TextView) bindings[7];
        this.moneyView.setTag(null);
        this.sellPriceLabel = (android.widget.TextView) bindings[24];
        this.sellPriceView = (android.widget.TextView) bindings[9];
        this.sellPriceView.setTag(null);
        this.sellTimeView = (android.widget.TextView) bindings[29];
        this.closeDateView = (android.widget.TextView) bindings[11];
        this.closeDateView.setTag(null);
        this.sellTypeView = (android.widget.TextView) bindings[26];
        this.sellTypeTextView = (android.widget.TextView) bindings[27];
        this.tradeAmountView = (android.widget.TextView) bindings[31];
        this.volumeView = (android.widget.TextView) bindings[13];
        this.volumeView.setTag(null);
        this.idView = (android.widget.TextView) bindings[2];
        this.idView.setTag(null);
        // Lets this binding be looked up again from the root view.
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        // Sets the full-rebind bit so the first pass writes every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x4 alone passes both the 0x4 test and the 0x5 test in
            // executeBindings, so every view is rewritten.
            mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several setter calls before the
        // next frame produce one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit set, including just the listener bit 0x2, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 35 is the listener and 19 is the detail. Any other id leaves both untouched
        // and returns false, so the caller knows this layout lacks that variable. A value of the
        // wrong type makes the cast throw.
        if (35 == variableId) {
            setStockListener((StockListener) variable);
        }
        else if (19 == variableId) {
            setStockResultDetail((StockResultDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets only bit 0x2, which no view-writing block tests, so a new listener alone causes a pass
     * that changes no views.
     */
    public void setStockListener(@Nullable StockListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setStockResultDetail(@Nullable StockResultDetail detail) {
        // Moves the slot-0 observer from the old detail to the new one, or drops it when null.
        // Without this, change notifications from the new detail would not trigger a rebind.
        updateRegistration(0, detail);
        this.detail = detail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Unknown slots return false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return markDetailDirty((StockResultDetail) object, fieldId);
        }
        return false;
    }
    private boolean markDetailDirty(StockResultDetail detail, int fieldId) {
        // Only field id 0, which data binding uses for a change to the whole object, marks the
        // detail dirty. A notification for one named property is ignored and does not refresh the
        // views.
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
        // The flags are taken and cleared under the lock. A setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.listener.StockListener listener = this.listener;
        com.sylevel.binding.StockResultDetail detail = this.detail;
        java.lang.String formatDoublePointLengthDetailBuyPrice = null;
        java.lang.String formatDateTimeYMDDetailDealTime = null;
        java.lang.String detailMoneyString = null;
        java.lang.String detailStockName = null;
        java.lang.String formatDoublePointLengthDetailSellPrice = null;
        java.lang.String detailBuyerText = null;
        java.lang.String detailInvestorText = null;
        java.lang.String testParseSchemeMoneyDetailProfitTotal = null;
        java.lang.String formatDoublePointLengthDetailServiceCharge = null;
        java.lang.String detailIdText = null;
        java.lang.String detailVolumeDealString = null;
        java.lang.String formatUtilFormatDateTimeYMDDetailCloseTime = null;
        boolean testDetailHoldDaysGt2 = false;
        boolean testDetailSchemeIdGt0 = false;
        int sellTypeVisibility = 0;
        int detailHoldDays = 0;
        int testStockColor2DetailProfitTotal = 0;

        // Runs when the detail changed (0x1) or on a full rebind (0x4). A listener-only change
        // skips all formatting.
        if ((dirtyFlags & 0x5L) != 0) {
            long detailCloseTime = 0;
            long detailDealTime = 0;
            int detailSchemeId = 0;
            int detailVolumeDeal = 0;
            int detailId = 0;
            int detailUserId = 0;
            double detailSellPrice = 0;
            double detailBuyPrice = 0;
            double detailServiceCharge = 0;
            double detailProfitTotal = 0;
            double detailMoney = 0;
            java.lang.String detailUsername = null;
            java.lang.String detailInvestorUsername = null;
            java.lang.String detailInvestorUserId = null;

            // A null detail leaves the numeric defaults of zero and null strings. The texts then
            // become "JQ0", "0" and "null (ID:0)" for the buyer; hold days is 0, so the day-count
            // text ends in the plain day suffix.
            if (detail != null) {
                // read detail.buyPriceDeal
                detailBuyPrice = detail.getBuyPriceDeal();
                // read detail.stockName
                detailStockName = detail.getStockName();
                // read detail.profitTotal
                detailProfitTotal = detail.getProfitTotal();
                // read detail.sellPriceDeal
                detailSellPrice = detail.getSellPriceDeal();
                // read detail.closeTime
                detailCloseTime = detail.getCloseTime();
                // read detail.userId
                detailUserId = detail.getUserId();
                // read detail.id
                detailId = detail.getId();
                // read detail.schemeId
                detailSchemeId = detail.getSchemeId();
                // read detail.investorUsername
                detailInvestorUsername = detail.getInvestorUsername();
                // read detail.investorUserId
                detailInvestorUserId = detail.getInvestorUserId();
                // read detail.serviceCharge
                detailServiceCharge = detail.getServiceCharge();
                // read detail.holdDays
                detailHoldDays = detail.getHoldDays();
                // read detail.username
                detailUsername = detail.getUsername();
                // read detail.volumeDeal
                detailVolumeDeal = detail.getVolumeDeal();
                // read detail.dealTime
                detailDealTime = detail.getDealTime();
                // read detail.money
                detailMoney = detail.getMoney();
            }


            // read CommonUtil.formatDoublePointLength(detailBuyPrice)
            formatDoublePointLengthDetailBuyPrice = CommonUtil.formatDoublePointLength(detailBuyPrice);
            // read CommonUtil.parseSchemeMoney(detailProfitTotal)
            testParseSchemeMoneyDetailProfitTotal = CommonUtil.parseSchemeMoney(detailProfitTotal);
            // read CommonUtil.getStockTextColor2(detailProfitTotal)
            testStockColor2DetailProfitTotal = CommonUtil.getStockTextColor2(detailProfitTotal);
            // read CommonUtil.formatDoublePointLength(detailSellPrice)
            formatDoublePointLengthDetailSellPrice = CommonUtil.formatDoublePointLength(detailSellPrice);
            // read FormatUtil.formatDateTimeYMD(detailCloseTime)
            formatUtilFormatDateTimeYMDDetailCloseTime = FormatUtil.formatDateTimeYMD(detailCloseTime);
            // read detail.schemeId > 0
            testDetailSchemeIdGt0 = (detailSchemeId) > 0;
            // read CommonUtil.formatDoublePointLength(detailServiceCharge)
            formatDoublePointLengthDetailServiceCharge = CommonUtil.formatDoublePointLength(detailServiceCharge);
            // read detail.holdDays > 2
            testDetailHoldDaysGt2 = (detailHoldDays) > 2;
            // read detail.volumeDeal.toString()
            detailVolumeDealString = java.lang.String.valueOf(detailVolumeDeal);
            // read "JQ" + detail.id
            detailIdText = "JQ" + detailId;
            // read FormatUtil.formatDateTimeYMD(detailDealTime)
            formatDateTimeYMDDetailDealTime = FormatUtil.formatDateTimeYMD(detailDealTime);
            // read detail.money.toString()
            detailMoneyString = java.lang.String.valueOf(detailMoney);
            // Records the scheme branch in the local flags. Scheme id above 0 adds 0x40 and 0x100;
            // otherwise 0x20 and 0x80 are added. Later blocks test 0x100 and 0x80 to build only
            // the day-count text that will be shown.
            if((dirtyFlags & 0x5L) != 0) {
                if(testDetailSchemeIdGt0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
            // Records the hold-day branch: 0x10 for more than 2 days, otherwise 0x8. One of the
            // two is always set here, which makes the deferral-charge block below run.
            if((dirtyFlags & 0x5L) != 0) {
                if(testDetailHoldDaysGt2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // sell type views are hidden when the detail belongs to a scheme
            sellTypeVisibility = testDetailSchemeIdGt0 ? android.view.View.GONE : android.view.View.VISIBLE;

            // read detail.investorUsername + " (ID:" + detail.investorUserId + ")"
            detailInvestorText = ((detailInvestorUsername) + (" (ID:")) + (detailInvestorUserId) + (")");

            // read detail.username + " (ID:" + detail.userId + ")"
            detailBuyerText = ((detailUsername) + (" (ID:")) + (detailUserId) + (")");
        }

        java.lang.String detailHoldDaysTradingDays = null;
        java.lang.String detailHoldDaysDays = null;
        // Builds the hold-day text only when one of the two day-count branch bits is set. Both
        // bits come from the scheme branch above.
        if((dirtyFlags & 0x180L) != 0) {
            // read detail.holdDays.toString()
            java.lang.String detailHoldDaysString = java.lang.String.valueOf(detailHoldDays);
            // Example: with holdDays 5 and schemeId 3, only 0x100 is set, so the text is "5" plus
            // the trading-day suffix.
            if((dirtyFlags & 0x100L) != 0) {
                // read detail.holdDays + "个交易日"
                detailHoldDaysTradingDays = (detailHoldDaysString) + ("个交易日");
            }
            // Example: with holdDays 5 and schemeId 0, only 0x80 is set, so the text is "5" plus
            // the plain day suffix.
            if((dirtyFlags & 0x80L) != 0) {
                // read detail.holdDays + "天"
                detailHoldDaysDays = (detailHoldDaysString) + ("天");
            }
        }

        int detailHoldDaysMinus2 = 0;
        // Example: holdDays 5 gives 3. This value is computed only on the more-than-2 branch, so
        // it is never negative there.
        if((dirtyFlags & 0x10L) != 0) {
            // read detail.holdDays - 2
            detailHoldDaysMinus2 = (detailHoldDays) - (2);
        }

        java.lang.String formatDoublePointLengthDetailDeferCharge = null;
        java.lang.String detailDeferChargeWithCount = null;
        // Reads deferCharge directly from the field instead of from the locals read above,
        // guarding against null with 0.0.
        if((dirtyFlags & 0x18L) != 0) {
            // read CommonUtil.formatDoublePointLength(detail.deferCharge)
            formatDoublePointLengthDetailDeferCharge = CommonUtil.formatDoublePointLength(detail != null ? detail.getDeferCharge() : 0.0);
            // Example: if the formatted deferral charge is S and holdDays is 5, the text becomes
            // S, then "(3", then the count suffix and ")".
            if((dirtyFlags & 0x10L) != 0) {
                // read CommonUtil.formatDoublePointLength(detail.deferCharge) + "(" + (detail.holdDays - 2) + "次)"
                detailDeferChargeWithCount = (((formatDoublePointLengthDetailDeferCharge) + ("(")) + (detailHoldDaysMinus2)) + ("次)");
            }
        }

        java.lang.String detailDayCount = null;
        java.lang.String detailDeferCharge = null;
        // Picks from the branch-only strings. Each branch's string was built in the blocks above
        // because the matching bit was set, so the chosen value is never the unbuilt null.
        if ((dirtyFlags & 0x5L) != 0) {
            // read detail.holdDays > 2 ? deferCharge with count : deferCharge
            detailDeferCharge = testDetailHoldDaysGt2 ? detailDeferChargeWithCount : formatDoublePointLengthDetailDeferCharge;
            // read detail.schemeId > 0 ? trading days : days
            detailDayCount = testDetailSchemeIdGt0 ? detailHoldDaysTradingDays : detailHoldDaysDays;
        }
        // Only a full rebind attaches the click listener. Later detail-only passes leave it in
        // place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.detailButton.setOnClickListener(clickCallback);
        }
        // All view writes share the detail condition. A listener-only pass therefore leaves every
        // view untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dealDateView, formatDateTimeYMDDetailDealTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayCountView, detailDayCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceChargeView, formatDoublePointLengthDetailServiceCharge);
            // The color comes from CommonUtil.getStockTextColor2 applied to the profit total, so
            // the profit text's color follows the same value it displays.
            this.profitView.setTextColor(testStockColor2DetailProfitTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.profitView, testParseSchemeMoneyDetailProfitTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.investorView, detailInvestorText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyerView, detailBuyerText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stockNameView, detailStockName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buyPriceView, formatDoublePointLengthDetailBuyPrice);
            // Scheme id above 0 gives GONE for both the sell-type view and the deferral-charge
            // view, and VISIBLE otherwise. The deferral-charge text is still set while hidden.
            this.sellTypeContainer.setVisibility(sellTypeVisibility);
            this.deferChargeView.setVisibility(sellTypeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deferChargeView, detailDeferCharge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moneyView, detailMoneyString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sellPriceView, formatDoublePointLengthDetailSellPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.closeDateView, formatUtilFormatDateTimeYMDDetailCloseTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.volumeView, detailVolumeDealString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idView, detailIdText);
        }
    }

    /**
     * Reached through clickCallback, which was created with source id 1. The source id is not
     * checked because only one click source exists.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // stockResultDetail
        com.sylevel.binding.StockResultDetail detail = this.detail;
        // listener
        com.sylevel.binding.listener.StockListener listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // detail != null
        boolean detailJavaLangObjectNull = false;



        // The listener and detail are read at click time. A click before either is set does
        // nothing, with no exception.
        listenerJavaLangObjectNull = (listener) != (null);
        detailJavaLangObjectNull = (detail) != (null);
        if (listenerJavaLangObjectNull) {
            if ((detailJavaLangObjectNull)&&(detailJavaLangObjectNull)) {


                // Sends only the id and scheme id. No formatted text is passed, so the listener
                // gets the raw values even if the views have not been rebound yet.
                listener.showStockDetail2(detail.getId(), detail.getSchemeId());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

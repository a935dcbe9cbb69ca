/*
 * Shows one stock trade's details by copying values from an observable StockResultDetail into
 * about twenty TextViews, and sends clicks on one button to a StockListener. The setters,
 * setVariable and property-change callbacks only OR bits into a shared dirty mask under a lock and
 * ask for a rebind. executeBindings then takes and clears that mask and adds derived bits for each
 * branch outcome, such as scheme id equal to 1, above 0 or above 1, hold days above 2, and the
 * sign of the profit total and the profit share. It then writes only the view groups whose bits
 * are set. Shared mutable state is the mask and the two bound variables.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
 * Acts as its own click listener: the single OnClickListener it creates routes clicks back into
 * _internalCallbackOnClick.
 */
public class StockDetailBinding3 extends ViewDataBinding implements OnClickListener.Listener {
    
    /**
     * No layouts are included, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to their slots 23 to 44 in the array that mapBindings returns. These
     * views have ids but no bound expression; slots 0 to 22 hold the views this class writes to.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 23);
        sViewsWithIds.put(R.id.stock_investor, 24);
        sViewsWithIds.put(R.id.stock_buyer, 25);
        sViewsWithIds.put(R.id.stock_name, 26);
        sViewsWithIds.put(R.id.stock_principal, 27);
        sViewsWithIds.put(R.id.stock_buy_price, 28);
        sViewsWithIds.put(R.id.stock_sell_price, 29);
        sViewsWithIds.put(R.id.stock_buy_type, 30);
        sViewsWithIds.put(R.id.stock_sell_type, 31);
        sViewsWithIds.put(R.id.stock_sell_type_text, 32);
        sViewsWithIds.put(R.id.stock_buy_time, 33);
        sViewsWithIds.put(R.id.stock_sell_time, 34);
        sViewsWithIds.put(R.id.stock_hold_day, 35);
        sViewsWithIds.put(R.id.stock_trade_amount, 36);
        sViewsWithIds.put(R.id.stock_line1, 37);
        sViewsWithIds.put(R.id.stock_general_money, 38);
        sViewsWithIds.put(R.id.stock_phase, 39);
        sViewsWithIds.put(R.id.stock_alloc, 40);
        sViewsWithIds.put(R.id.stock_loss, 41);
        sViewsWithIds.put(R.id.stock_freeze, 42);
        sViewsWithIds.put(R.id.stock_deduction, 43);
        sViewsWithIds.put(R.id.stock_return, 44);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final PercentRelativeLayout percentLayout;
    /**
     * The only view field marked nullable, so code that uses it must allow for null.
     */
    @Nullable
    public final View appBar;
    @NonNull
    public final TextView allocText;
    @NonNull
    public final TextView buyPrice;
    @NonNull
    public final TextView buyTime;
    @NonNull
    public final TextView buyType;
    @NonNull
    public final TextView buyer;
    @NonNull
    public final TextView deduction;
    @NonNull
    public final TextView deferChargeLabel;
    @NonNull
    public final TextView deferChargeText;
    @NonNull
    public final TextView freeze;
    @NonNull
    public final TextView generalMoney;
    @NonNull
    public final TextView holdDay;
    @NonNull
    public final TextView investor;
    @NonNull
    public final View line;
    @NonNull
    public final TextView loss;
    @NonNull
    public final TextView lossShareText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView phase;
    @NonNull
    public final TextView principal;
    @NonNull
    public final TextView moneyText;
    @NonNull
    public final TextView returnRate;
    @NonNull
    public final TextView sellPrice;
    @NonNull
    public final TextView sellPriceText;
    @NonNull
    public final TextView sellTime;
    @NonNull
    public final TextView closeTimeText;
    @NonNull
    public final TextView sellType;
    @NonNull
    public final TextView sellTypeText;
    @NonNull
    public final TextView tradeAmount;
    @NonNull
    public final TextView volume;
    @NonNull
    public final TextView orderIdText;
    // variables
    @Nullable
    private StockResultDetail mDetail;
    /**
     * Read only when a click arrives, so replacing it needs no view refresh.
     */
    @Nullable
    private StockListener mListener;
    /**
     * The private TextViews from here on, with the public ones that carry setTag(null) in the
     * constructor, are the views executeBindings writes to.
     */
    @NonNull
    private final TextView dealTimeText;
    @NonNull
    private final TextView holdDaysText;
    @NonNull
    private final TextView serviceChargeText;
    @NonNull
    private final TextView profitTotalText;
    @NonNull
    private final TextView profitShareText;
    @NonNull
    private final TextView lossPrincipalText;
    @NonNull
    private final TextView negativeShareText;
    @NonNull
    private final TextView backMoneyText;
    @NonNull
    private final TextView detailButton;
    @NonNull
    private final TextView investorText;
    @NonNull
    private final TextView usernameText;
    @NonNull
    private final TextView stockNameText;
    @NonNull
    private final TextView buyPriceText;
    // OnClickListener
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Bit meanings: 0x1 means the detail was set or all of its properties changed, 0x2 the
     * listener was set, 0x4 detail property 47 changed, 0x8 everything must be rebound. Higher
     * bits are only set inside executeBindings to record branch outcomes. The starting value of -1
     * is replaced by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    /**
     * Wires every view from the inflated root, then marks everything dirty so the first pass fills
     * all texts and attaches the click listener.
     */
    public StockDetailBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, slot 0, which setDetail uses through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // Returns 45 slots. Index 0 is the root CoordinatorLayout, 1 to 22 are the views with
        // bound expressions, and 23 to 44 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        this.appBar = (View) bindings[23];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the tag that was used to locate this view, so the view no longer carries binding
        // data.
        this.coordinatorLayout.setTag(null);
        this.percentLayout = (PercentRelativeLayout) bindings[1];
        this.percentLayout.setTag(null);
        this.dealTimeText = (TextView) bindings[10];
        this.dealTimeText.setTag(null);
        this.holdDaysText = (TextView) bindings[12];
        this.holdDaysText.setTag(null);
        this.serviceChargeText = (TextView) bindings[14];
        this.serviceChargeText.setTag(null);
        this.profitTotalText = (TextView) bindings[17];
        this.profitTotalText.setTag(null);
        this.profitShareText = (TextView) bindings[18];
        this.profitShareText.setTag(null);
        this.lossPrincipalText = (TextView) bindings[20];
        this.lossPrincipalText.setTag(null);
        this.negativeShareText = (TextView) bindings[21];
        this.negativeShareText.setTag(null);
        this.backMoneyText = (TextView) bindings[22];
        this.backMoneyText.setTag(null);
        this.detailButton = (TextView) bindings[3];
        this.detailButton.setTag(null);
        this.investorText = (TextView) bindings[4];
        this.investorText.setTag(null);
        this.usernameText = (TextView) bindings[5];
        this.usernameText.setTag(null);
        this.stockNameText = (TextView) bindings[6];
        this.stockNameText.setTag(null);
        this.buyPriceText = (TextView) bindings[8];
        this.buyPriceText.setTag(null);
        this.allocText = (TextView) bindings[40];
        this.buyPrice = (TextView) bindings[28];
        this.buyTime = (TextView) bindings[33];
        this.buyType = (TextView) bindings[30];
        this.buyer = (TextView) bindings[25];
        this.deduction = (TextView) bindings[43];
        this.deferChargeLabel = (TextView) bindings[15];
        this.deferChargeLabel.setTag(null);
        this.deferChargeText = (TextView) bindings[16];
        this.deferChargeText.setTag(null);
        this.freeze = (TextView) bindings[42];
        this.generalMoney = (TextView) bindings[38];
        this.holdDay = (TextView) bindings[35];
        this.investor = (TextView) bindings[24];
        this.line = (View) bindings[37];
        this.loss = (TextView) bindings[41];
        this.lossShareText = (TextView) bindings[19];
        this.lossShareText.setTag(null);
        this.nameText = (TextView) bindings[26];
        this.phase = (TextView) bindings[39];
        this.principal = (TextView) bindings[27];
        this.moneyText = (TextView) bindings[7];
        this.moneyText.setTag(null);
        this.returnRate = (TextView) bindings[44];
        this.sellPrice = (TextView) bindings[29];
        this.sellPriceText = (TextView) bindings[9];
        this.sellPriceText.setTag(null);
        this.sellTime = (TextView) bindings[34];
        this.closeTimeText = (TextView) bindings[11];
        this.closeTimeText.setTag(null);
        this.sellType = (TextView) bindings[31];
        this.sellTypeText = (TextView) bindings[32];
        this.tradeAmount = (TextView) bindings[36];
        this.volume = (TextView) bindings[13];
        this.volume.setTag(null);
        this.orderIdText = (TextView) bindings[2];
        this.orderIdText.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Must come after mCallback1 is built, because the 0x8 bit makes the next pass attach
        // mCallback1 to detailButton.
        invalidateAll();
    }

    /**
     * Assigns 0x8 instead of ORing it. This is enough because every mask tested in executeBindings
     * (0x9, 0xd and the derived bits) is reached from 0x8.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit, including the listener-only bit 0x2, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 35 and 19 select the listener and the detail. Any other id returns false and changes
     * nothing. The casts throw ClassCastException if the value has the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setListener((StockListener) variable);
        }
        else if (19 == variableId) {
            setDetail((StockResultDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is not tested by executeBindings, so the rebind pass updates no views here. The
     * click handler picks up the new listener the next time it runs.
     */
    public void setListener(@Nullable StockListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Setting null clears the registration and makes the next pass write the zero and null
     * defaults into the views.
     */
    public void setDetail(@Nullable StockResultDetail detail) {
        // Stops watching the previous detail and starts watching this one in slot 0, so its
        // property changes reach onFieldChange.
        updateRegistration(0, detail);
        this.mDetail = detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observable slot, so every change is about the detail. Returning true asks
     * the library to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDetail((StockResultDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a detail property change into dirty bits. Property ids other than 0 and 47 are ignored
     * and cause no rebind.
     */
    private boolean onChangeDetail(StockResultDetail detail, int fieldId) {
        // Field id 0 means all properties changed, which is treated the same as setting a new
        // detail.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            // Bit 0x4 refreshes only the profit-share, negative-share and loss-share texts. Those
            // depend on profit values read again in the 0xd block.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds all values first, then writes views in three groups: the detail group under 0x9, the
     * share group under 0xd, and the click listener under 0x8. Derived bits are ORed into the
     * local copy only, so each pass starts from the bits the setters left.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the mask in one locked step, so a change that arrives during this pass
        // sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        StockResultDetail detail = mDetail;
        double profitShare;
        String serviceChargeValue;
        String dealTimeValue;
        String orderIdValue;
        String volumeValue;
        String closeTimeValue;
        String buyPriceValue;
        String sellPriceValue;
        String stockName;
        String usernameValue;
        String moneyValue;
        int holdDays;
        int profitTotalColor;
        boolean holdDaysOverTwo;
        boolean schemeIdOne;
        boolean profitShareNegative;
        boolean schemeIdPositive;
        boolean profitTotalNegative;
        boolean profitTotalPositive;
        int schemeId;
        boolean schemeIdNotOne;
        String investorValue;
        int detailButtonVisibility;
        String backMoney;
        String profitTotalValue;

        // Runs when the detail was set or fully changed, property 47 changed, or everything was
        // invalidated. It does not run when only the listener changed.
        if ((dirtyFlags & 0xdL) != 0) {
            // Nonzero only for bits 0x1 or 0x8. When only property 47 changed, every detail-group
            // value stays null or false.
            long detailDirty = dirtyFlags & 0x9L;
            if (detailDirty != 0) {
                long detailCloseTime;
                long detailDealTime;
                double buyPriceDeal;
                double sellPriceDeal;
                double detailServiceCharge;
                double detailMoney;
                String investorUsername;
                String detailUsername;
                String investorUserId;
                int detailVolumeDeal;
                int detailId;
                int userId;
                // With no detail, numbers fall back to 0 and strings to null. The texts then read,
                // for example, "0.0", "JQ0" and "null (ID:null)".
                if (detail != null) {
                    buyPriceDeal = detail.getBuyPriceDeal();
                    stockName = detail.getStockName();
                    sellPriceDeal = detail.getSellPriceDeal();
                    schemeId = detail.getSchemeId();
                    detailServiceCharge = detail.getServiceCharge();
                    holdDays = detail.getHoldDays();
                    detailVolumeDeal = detail.getVolumeDeal();
                    detailCloseTime = detail.getCloseTime();
                    userId = detail.getUserId();
                    investorUsername = detail.getInvestorUsername();
                    investorUserId = detail.getInvestorUserId();
                    detailUsername = detail.getUsername();
                    backMoney = detail.getBackMoney();
                    detailId = detail.getId();
                    detailDealTime = detail.getDealTime();
                    detailMoney = detail.getMoney();
                } else {
                    detailCloseTime = 0L;
                    detailDealTime = 0L;
                    buyPriceDeal = 0.0;
                    sellPriceDeal = 0.0;
                    detailServiceCharge = 0.0;
                    detailMoney = 0.0;
                    stockName = null;
                    backMoney = null;
                    investorUsername = null;
                    detailUsername = null;
                    investorUserId = null;
                    holdDays = 0;
                    detailVolumeDeal = 0;
                    schemeId = 0;
                    detailId = 0;
                    userId = 0;
                }
                buyPriceValue = CommonUtil.formatDoublePointLength(buyPriceDeal);
                sellPriceValue = CommonUtil.formatDoublePointLength(sellPriceDeal);
                // Scheme id 1 decides the loss-principal text and the defer-charge visibility,
                // above 0 the day wording, and above 1 the detail button.
                schemeIdNotOne = schemeId != 1;
                schemeIdOne = 1 == schemeId;
                schemeIdPositive = schemeId > 0;
                boolean schemeIdOverOne = schemeId > 1;
                serviceChargeValue = CommonUtil.formatDoublePointLength(detailServiceCharge);
                holdDaysOverTwo = holdDays > 2;
                volumeValue = String.valueOf(detailVolumeDeal);
                closeTimeValue = FormatUtil.formatDateTimeYMD(detailCloseTime);
                String investorPrefix = investorUsername + " (ID:";
                String usernamePrefix = detailUsername + " (ID:";
                // The id is appended to a fixed prefix, so id 17 shows as "JQ17".
                orderIdValue = "JQ" + detailId;
                dealTimeValue = FormatUtil.formatDateTimeYMD(detailDealTime);
                // Uses Java's double formatting, so 1000 shows as "1000.0" rather than going
                // through CommonUtil.
                moneyValue = String.valueOf(detailMoney);
                // 0x800 makes the loss principal get read later, because it is shown only when
                // scheme id is not 1; 0x400 marks scheme id 1.
                if (detailDirty != 0) {
                    if (schemeIdNotOne) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // 0x100000 records scheme id not equal to 1; the defer-charge check needs it to
                // hide the charge for scheme 2.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (schemeIdOne) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // 0x200 selects the trading-day text and 0x100 the plain day text for the hold
                // period.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (schemeIdPositive) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Scheme ids above 1 hide the detail button. Ids 0 and 1, and negative ids, leave
                // it visible.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (schemeIdOverOne) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // 0x8000 means the defer charge gets a count of extra deferrals; 0x4000 means the
                // plain charge is shown.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (holdDaysOverTwo) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                detailButtonVisibility = schemeIdOverOne ? View.GONE : View.VISIBLE;
                investorValue = investorPrefix + investorUserId + ")";
                usernameValue = usernamePrefix + userId + ")";
            } else {
                usernameValue = null;
                orderIdValue = null;
                investorValue = null;
                closeTimeValue = null;
                moneyValue = null;
                serviceChargeValue = null;
                stockName = null;
                backMoney = null;
                volumeValue = null;
                buyPriceValue = null;
                sellPriceValue = null;
                dealTimeValue = null;
                holdDaysOverTwo = false;
                detailButtonVisibility = 0;
                schemeIdNotOne = false;
                schemeIdOne = false;
                schemeIdPositive = false;
                schemeId = 0;
                holdDays = 0;
            }
            // Read even when only property 47 changed, because the share texts depend on these two
            // values.
            double profitTotal;
            if (detail != null) {
                profitShare = detail.getProfitShare();
                profitTotal = detail.getProfitTotal();
            } else {
                profitTotal = 0.0;
                profitShare = 0.0;
            }
            // Exactly zero counts as neither negative nor positive, so a zero total sets neither
            // 0x20000 nor 0x800000.
            profitShareNegative = 0.0 > profitShare;
            profitTotalNegative = 0.0 > profitTotal;
            profitTotalPositive = profitTotal > 0.0;
            // 0x2000 (share below zero) drives the negative-share text and makes the scheme id be
            // checked again further down.
            if ((dirtyFlags & 0xdL) != 0) {
                if (profitShareNegative) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // In the detail group, a negative total gives its text colour to the loss share;
            // otherwise the profit share gets it.
            if ((dirtyFlags & 0x9L) != 0) {
                if (profitTotalNegative) {
                        dirtyFlags |= 0x80L | 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x1000000L;
                }
            }
            // 0x20000 (total below zero) makes the share money get formatted for the loss-share
            // text.
            if ((dirtyFlags & 0xdL) != 0) {
                if (profitTotalNegative) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // 0x800000 (total above zero) makes the share money get formatted for the profit-share
            // text.
            if ((dirtyFlags & 0xdL) != 0) {
                if (profitTotalPositive) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            // Formats and colours the total only when the detail group will be written, so a
            // property-47-only pass leaves these null and 0.
            if ((dirtyFlags & 0x9L) != 0) {
                profitTotalValue = CommonUtil.parseSchemeMoney(profitTotal, new Integer[0]);
                profitTotalColor = CommonUtil.getStockTextColor2(profitTotal);
            } else {
                profitTotalValue = null;
                profitTotalColor = 0;
            }
        } else {
            profitShare = 0.0;
            serviceChargeValue = null;
            investorValue = null;
            dealTimeValue = null;
            backMoney = null;
            profitTotalValue = null;
            orderIdValue = null;
            volumeValue = null;
            closeTimeValue = null;
            buyPriceValue = null;
            sellPriceValue = null;
            stockName = null;
            usernameValue = null;
            moneyValue = null;
            holdDays = 0;
            profitTotalColor = 0;
            holdDaysOverTwo = false;
            schemeIdOne = false;
            detailButtonVisibility = 0;
            profitShareNegative = false;
            schemeIdPositive = false;
            profitTotalNegative = false;
            profitTotalPositive = false;
            schemeId = 0;
            schemeIdNotOne = false;
        }

        // Gates every value that only the detail-group writes use.
        long detailDirty = dirtyFlags & 0x9L;
        int lossShareColor;
        int profitShareColor;
        // Example: with a total of -5, the loss share takes the colour CommonUtil gives for -5 and
        // the profit share takes c_333333. With a total of +5 the two swap.
        if (detailDirty != 0) {
            // a negative total colours the loss share, otherwise the profit share
            if (profitTotalNegative) {
                lossShareColor = profitTotalColor;
            } else {
                lossShareColor = getColorFromResource(this.lossShareText, R.color.c_333333);
            }
            if (profitTotalNegative) {
                profitShareColor = getColorFromResource(this.profitShareText, R.color.c_333333);
            } else {
                profitShareColor = profitTotalColor;
            }
        } else {
            profitShareColor = 0;
            lossShareColor = 0;
        }

        boolean hideDeferCharge;
        // Entered for a negative share or a scheme id other than 1. After a property-47-only pass,
        // schemeIdNotOne is still false, so it is worked out again here.
        if ((dirtyFlags & 0x102000L) != 0) {
            // Reads the detail directly, because the local schemeId holds 0 when the detail block
            // was skipped.
            int currentSchemeId = detail != null ? detail.getSchemeId() : schemeId;
            if ((dirtyFlags & 0x2000L) != 0) {
                schemeIdNotOne = currentSchemeId != 1;
                if (detailDirty != 0) {
                    if (schemeIdNotOne) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // Hides the defer charge for scheme 2. Scheme 1 is hidden separately below.
            hideDeferCharge = (dirtyFlags & 0x100000L) != 0 && currentSchemeId == 2;
        } else {
            hideDeferCharge = false;
        }

        // Set only when hold days exceed 2, so deferTimes is at least 1 whenever it is used.
        long extraDeferFlag = dirtyFlags & 0x8000L;
        // number of deferrals beyond the first two hold days
        int deferTimes = extraDeferFlag != 0 ? holdDays - 2 : 0;

        String profitShareMoney;
        // Formats the share only when the total is strictly negative or strictly positive. A zero
        // total leaves it null, and both share texts later become "0".
        if ((dirtyFlags & 0x820000L) != 0) {
            profitShareMoney = CommonUtil.parseSchemeMoney(profitShare, new Integer[0]);
        } else {
            profitShareMoney = null;
        }

        String tradeDaysText;
        String daysText;
        // Builds only the wording that the scheme id chose in the detail block.
        if ((dirtyFlags & 0x300L) != 0) {
            String holdDaysValue = String.valueOf(holdDays);
            if ((dirtyFlags & 0x200L) != 0) {
                tradeDaysText = holdDaysValue + "个交易日";
            } else {
                tradeDaysText = null;
            }
            if ((dirtyFlags & 0x100L) != 0) {
                daysText = holdDaysValue + "天";
            } else {
                daysText = null;
            }
        } else {
            daysText = null;
            tradeDaysText = null;
        }

        String deferChargeValue;
        String deferChargeWithTimes;
        // Reads the defer charge whenever the detail group runs, because one of 0x8000 or 0x4000
        // is always set there.
        if ((dirtyFlags & 0xc000L) != 0) {
            double deferCharge;
            if (detail != null) {
                deferCharge = detail.getDeferCharge();
            } else {
                deferCharge = 0.0;
            }
            deferChargeValue = CommonUtil.formatDoubleDef(deferCharge);
            if (extraDeferFlag != 0) {
                // Example: 7 hold days with a charge that formats to "12.00" gives "12.00(5次)".
                deferChargeWithTimes = deferChargeValue + "(" + deferTimes + "次)";
            } else {
                deferChargeWithTimes = null;
            }
        } else {
            deferChargeWithTimes = null;
            deferChargeValue = null;
        }

        int deferChargeVisibility;
        if (detailDirty != 0) {
            // Scheme id above 0 uses the trading-day wording; otherwise daysText keeps the plain
            // day wording.
            if (schemeIdPositive) {
                daysText = tradeDaysText;
            }
            // Two or fewer hold days show the formatted charge with no count.
            if (!holdDaysOverTwo) {
                deferChargeWithTimes = deferChargeValue;
            }
            // Scheme 1 hides the defer label and value, like scheme 2. Other ids, such as 3 or 0,
            // keep them visible.
            if (schemeIdOne) {
                hideDeferCharge = true;
            }
            if (hideDeferCharge) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
            deferChargeVisibility = hideDeferCharge ? View.GONE : View.VISIBLE;
        } else {
            daysText = null;
            deferChargeWithTimes = null;
            deferChargeVisibility = 0;
        }

        boolean showNegativeShare;
        String lossShareValue;
        // Runs for the share group, which includes property-47-only passes.
        if ((dirtyFlags & 0xdL) != 0) {
            // The negative share is shown only when the share is below zero and the scheme id is
            // not 1; otherwise its text is "0".
            showNegativeShare = profitShareNegative ? schemeIdNotOne : false;
            // Example: total -5 and share -3 put the formatted -3 in the loss-share text and "0"
            // in the profit-share text. Total +5 and share 3 do the reverse.
            lossShareValue = profitTotalNegative ? profitShareMoney : "0";
            if (!profitTotalPositive) {
                profitShareMoney = "0";
            }
            if (showNegativeShare) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        } else {
            profitShareMoney = null;
            lossShareValue = null;
            showNegativeShare = false;
        }

        String lossPrincipal;
        // Reads the loss principal only when scheme id is not 1, the only case where it is
        // displayed.
        if ((dirtyFlags & 0x800L) != 0) {
            lossPrincipal = CommonUtil.formatDoublePointLength(detail != null ? detail.getLossPrincipal() : 0.0);
        } else {
            lossPrincipal = null;
        }
        // Formats the raw share, which is negative here, with the same helper as the prices.
        String negativeShareValue = (dirtyFlags & 0x20L) != 0 ? CommonUtil.formatDoublePointLength(profitShare) : null;
        long shareDirty = dirtyFlags & 0xdL;
        if (shareDirty != 0) {
            if (!showNegativeShare) {
                negativeShareValue = "0";
            }
        } else {
            negativeShareValue = null;
        }
        // Scheme 1 always shows "0" for the loss principal.
        String lossPrincipalValue = detailDirty != 0 ? (schemeIdNotOne ? lossPrincipal : "0") : null;

        // Writes the detail group. The profit-share and loss-share colours are set here, but their
        // texts are set in the share group below.
        if (detailDirty != 0) {
            TextViewBindingAdapter.setText(this.dealTimeText, dealTimeValue);
            TextViewBindingAdapter.setText(this.holdDaysText, daysText);
            TextViewBindingAdapter.setText(this.serviceChargeText, serviceChargeValue);
            this.profitTotalText.setTextColor(profitTotalColor);
            TextViewBindingAdapter.setText(this.profitTotalText, profitTotalValue);
            this.profitShareText.setTextColor(profitShareColor);
            TextViewBindingAdapter.setText(this.lossPrincipalText, lossPrincipalValue);
            TextViewBindingAdapter.setText(this.backMoneyText, backMoney);
            this.detailButton.setVisibility(detailButtonVisibility);
            TextViewBindingAdapter.setText(this.investorText, investorValue);
            TextViewBindingAdapter.setText(this.usernameText, usernameValue);
            TextViewBindingAdapter.setText(this.stockNameText, stockName);
            TextViewBindingAdapter.setText(this.buyPriceText, buyPriceValue);
            this.deferChargeLabel.setVisibility(deferChargeVisibility);
            this.deferChargeText.setVisibility(deferChargeVisibility);
            TextViewBindingAdapter.setText(this.deferChargeText, deferChargeWithTimes);
            this.lossShareText.setTextColor(lossShareColor);
            TextViewBindingAdapter.setText(this.moneyText, moneyValue);
            TextViewBindingAdapter.setText(this.sellPriceText, sellPriceValue);
            TextViewBindingAdapter.setText(this.closeTimeText, closeTimeValue);
            TextViewBindingAdapter.setText(this.volume, volumeValue);
            TextViewBindingAdapter.setText(this.orderIdText, orderIdValue);
        }
        // Also runs on property-47-only passes, so these three texts can change without the rest
        // of the screen changing.
        if (shareDirty != 0) {
            TextViewBindingAdapter.setText(this.profitShareText, profitShareMoney);
            TextViewBindingAdapter.setText(this.negativeShareText, negativeShareValue);
            TextViewBindingAdapter.setText(this.lossShareText, lossShareValue);
        }
        // Only invalidateAll sets 0x8, so the listener is attached on the first pass and never
        // removed.
        if ((dirtyFlags & 0x8L) != 0) {
            this.detailButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the current fields at click time. The click source id is not checked, because this
        // class creates only one callback.
        StockResultDetail detail = mDetail;
        StockListener listener = mListener;

        // Does nothing until both a listener and a detail are set. The detail's id and scheme id
        // are passed on.
        if (listener != null && detail != null) {
            listener.showStockDetail(detail.getId(), detail.getSchemeId());
        }
    }
}

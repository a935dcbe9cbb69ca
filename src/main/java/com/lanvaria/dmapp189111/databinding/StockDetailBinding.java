/*
 * Binds a stock result detail object and a click listener to a stock detail screen through Android
 * data binding. The setters store a variable, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, derives display strings and colours from the
 * detail, and writes them to the tagged text views in one pass. Bit 0x1 marks the detail, 0x2 the
 * listener and 0x4 a full invalidation; higher bits record which branch each conditional result
 * takes within a pass. A click on the detail button goes through detailClickListener to
 * _internalCallbackOnClick, which reads both variables at click time.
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
import com.sylevel.binding.FreeStockResultDetail;
import com.sylevel.binding.listener.StockListener;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;

/**
 * Implements the callback listener interface so the shared click object can call back into
 * _internalCallbackOnClick with its source id.
 */
public class StockDetailBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 20 through 42 of the
     * bindings array; mapBindings finds the views in slots 0 through 19 by their binding tags
     * instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar, 20);
        sViewsWithIds.put(R.id.stock_investor, 21);
        sViewsWithIds.put(R.id.stock_buyer, 22);
        sViewsWithIds.put(R.id.stock_name, 23);
        sViewsWithIds.put(R.id.stock_principal, 24);
        sViewsWithIds.put(R.id.stock_buy_price, 25);
        sViewsWithIds.put(R.id.stock_sell_price, 26);
        sViewsWithIds.put(R.id.stock_buy_type, 27);
        sViewsWithIds.put(R.id.stock_sell_type, 28);
        sViewsWithIds.put(R.id.stock_sell_type_text, 29);
        sViewsWithIds.put(R.id.stock_buy_time, 30);
        sViewsWithIds.put(R.id.stock_sell_time, 31);
        sViewsWithIds.put(R.id.stock_hold_day, 32);
        sViewsWithIds.put(R.id.stock_trade_amount, 33);
        sViewsWithIds.put(R.id.stock_line1, 34);
        sViewsWithIds.put(R.id.stock_general_money, 35);
        sViewsWithIds.put(R.id.stock_delay_money, 36);
        sViewsWithIds.put(R.id.stock_phase, 37);
        sViewsWithIds.put(R.id.stock_alloc, 38);
        sViewsWithIds.put(R.id.stock_loss, 39);
        sViewsWithIds.put(R.id.stock_freeze, 40);
        sViewsWithIds.put(R.id.stock_deduction, 41);
        sViewsWithIds.put(R.id.stock_return, 42);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4; every read and write is made under the instance lock.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final PercentRelativeLayout rootLayout;
    @NonNull
    private final TextView buyTimeText;
    @NonNull
    private final TextView holdDaysText;
    @NonNull
    private final TextView serviceChargeText;
    @NonNull
    private final TextView profitText;
    @NonNull
    private final TextView profitRateText;
    @NonNull
    private final TextView lossPrincipalText;
    @NonNull
    private final TextView detailButton;
    @NonNull
    private final TextView investorText;
    @NonNull
    private final TextView userText;
    @NonNull
    private final TextView stockNameView;
    @NonNull
    private final TextView buyPriceTextView;
    @NonNull
    public final TextView stockAlloc;
    @NonNull
    public final TextView sellPriceTextView;
    @NonNull
    public final TextView buyTimeValue;
    @NonNull
    public final TextView buyTypeText;
    @NonNull
    public final TextView stockBuyer;
    @NonNull
    public final TextView deductionText;
    @NonNull
    public final TextView delayMoneyText;
    @NonNull
    public final TextView deferChargeText;
    @NonNull
    public final TextView freezeText;
    @NonNull
    public final TextView generalMoneyText;
    @NonNull
    public final TextView holdDayText;
    @NonNull
    public final TextView stockInvestor;
    @NonNull
    public final View line1;
    @NonNull
    public final TextView lossText;
    @NonNull
    public final TextView profitAmountText;
    @NonNull
    public final TextView stockNameValue;
    @NonNull
    public final TextView phaseText;
    @NonNull
    public final TextView principalText;
    @NonNull
    public final TextView holdValueText;
    @NonNull
    public final TextView returnText;
    @NonNull
    public final TextView sellPriceText;
    @NonNull
    public final TextView sellPriceValueText;
    @NonNull
    public final TextView sellTimeDateText;
    @NonNull
    public final TextView sellTimeText;
    @NonNull
    public final TextView sellTypeText;
    @NonNull
    public final TextView sellTypeDescText;
    @NonNull
    public final TextView tradeAmountText;
    @NonNull
    public final TextView holdNumText;
    @NonNull
    public final TextView strategyText;
    @Nullable
    public final View appBar;
    /**
     * Created once in the constructor with source id 1; it forwards clicks on the detail button to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener detailClickListener;
    /**
     * Current detail, also registered as observable slot 0 so that its change notifications reach
     * onFieldChange.
     */
    @Nullable
    private FreeStockResultDetail mDetail;
    /**
     * executeBindings never reads this field; only the click handler does, so replacing it needs
     * no view updates.
     */
    @Nullable
    private StockListener mStockListener;

    public StockDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots, matching the single slot 0 that setDetail
        // registers.
        super(bindingComponent, root, 1);
        // Fills a 43-element array: slot 0 is the root CoordinatorLayout, 1 to 19 are views found
        // by binding tags, and 20 to 42 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds);
        this.appBar = (View) bindings[20];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The tags on bound views served only to locate them, so each is cleared after lookup;
        // views found by id keep their own tags.
        this.coordinatorLayout.setTag(null);
        this.rootLayout = (PercentRelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.buyTimeText = (TextView) bindings[10];
        this.buyTimeText.setTag(null);
        this.holdDaysText = (TextView) bindings[12];
        this.holdDaysText.setTag(null);
        this.serviceChargeText = (TextView) bindings[14];
        this.serviceChargeText.setTag(null);
        this.profitText = (TextView) bindings[16];
        this.profitText.setTag(null);
        this.profitRateText = (TextView) bindings[17];
        this.profitRateText.setTag(null);
        this.lossPrincipalText = (TextView) bindings[19];
        this.lossPrincipalText.setTag(null);
        this.detailButton = (TextView) bindings[3];
        this.detailButton.setTag(null);
        this.investorText = (TextView) bindings[4];
        this.investorText.setTag(null);
        this.userText = (TextView) bindings[5];
        this.userText.setTag(null);
        this.stockNameView = (TextView) bindings[6];
        this.stockNameView.setTag(null);
        this.buyPriceTextView = (TextView) bindings[8];
        this.buyPriceTextView.setTag(null);
        // Public fields taken from slots 20 and above are located by id only; executeBindings
        // writes none of these.
        this.stockAlloc = (TextView) bindings[38];
        this.sellPriceTextView = (TextView) bindings[25];
        this.buyTimeValue = (TextView) bindings[30];
        this.buyTypeText = (TextView) bindings[27];
        this.stockBuyer = (TextView) bindings[22];
        this.deductionText = (TextView) bindings[41];
        this.delayMoneyText = (TextView) bindings[36];
        this.deferChargeText = (TextView) bindings[15];
        this.deferChargeText.setTag(null);
        this.freezeText = (TextView) bindings[40];
        this.generalMoneyText = (TextView) bindings[35];
        this.holdDayText = (TextView) bindings[32];
        this.stockInvestor = (TextView) bindings[21];
        this.line1 = (View) bindings[34];
        this.lossText = (TextView) bindings[39];
        this.profitAmountText = (TextView) bindings[18];
        this.profitAmountText.setTag(null);
        this.stockNameValue = (TextView) bindings[23];
        this.phaseText = (TextView) bindings[37];
        this.principalText = (TextView) bindings[24];
        this.holdValueText = (TextView) bindings[7];
        this.holdValueText.setTag(null);
        this.returnText = (TextView) bindings[42];
        this.sellPriceText = (TextView) bindings[26];
        this.sellPriceValueText = (TextView) bindings[9];
        this.sellPriceValueText.setTag(null);
        this.sellTimeDateText = (TextView) bindings[31];
        this.sellTimeText = (TextView) bindings[11];
        this.sellTimeText.setTag(null);
        this.sellTypeText = (TextView) bindings[28];
        this.sellTypeDescText = (TextView) bindings[29];
        this.tradeAmountText = (TextView) bindings[33];
        this.holdNumText = (TextView) bindings[13];
        this.holdNumText.setTag(null);
        this.strategyText = (TextView) bindings[2];
        this.strategyText.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        detailClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must run after detailClickListener exists, because the first pass attaches it through
        // the 0x4 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 alone is enough, since executeBindings includes it in
            // the detail mask 0x5 and checks it for attaching the listener, so every view is
            // rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the flags, even when only the listener bit
            // 0x2 is set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 35: the "stockListener" variable, 19: the "detail" variable
        if (35 == variableId) {
            setStockListener((StockListener) variable);
        } else if (19 == variableId) {
            setDetail((FreeStockResultDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setStockListener(@Nullable StockListener StockListener) {
        // Bit 0x2 drives no view write; the new listener simply takes effect on the next click.
        this.mStockListener = StockListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setDetail(@Nullable FreeStockResultDetail Detail) {
        // Moves observable slot 0 to the new object, so notifications from the old detail stop and
        // those from the new one arrive in onFieldChange.
        updateRegistration(0, Detail);
        this.mDetail = Detail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed;
        // requestRebind then schedules executeBindings.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered slot, so any other id is ignored and returns
                // false.
                return handleDetailChange((FreeStockResultDetail) object, fieldId);
        }
        return false;
    }

    private boolean handleDetailChange(FreeStockResultDetail detail, int fieldId) {
        // Only a whole-object notification, field id 0, marks the detail dirty; notifications for
        // single properties return false and leave the screen as it is.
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
        // Snapshot and clear under the lock, so a setter call during this pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevel.binding.listener.StockListener stockListener = this.mStockListener;
        com.sylevel.binding.FreeStockResultDetail detail = this.mDetail;
        // 0x5 combines the detail bit 0x1 and the full-invalidate bit 0x4; only these cause the
        // views below to be rewritten.
        long detailDirty = dirtyFlags & 0x5L;
        int profitTextColor;
        java.lang.String profitString;
        java.lang.String serviceChargeString;
        java.lang.String buyTimeString;
        int detailButtonVisibility;
        boolean profitNegative;
        boolean profitPositive;
        int holdDays;
        boolean notFirstScheme;
        boolean hasScheme;
        boolean holdDaysOverTwo;
        java.lang.String holdNumString;
        java.lang.String sellTimeString;
        java.lang.String strategyString;
        java.lang.String sellPriceString;
        java.lang.String holdValueString;
        int profitAmountColor;
        java.lang.String buyPriceString;
        java.lang.String investorString;
        java.lang.String stockName;
        java.lang.String userString;

        if (detailDirty != 0) {
            long realSellTime;
            double serviceCharge;
            double realBuyPrice;
            double realSellPrice;
            java.lang.String investorUserName;
            int schemeId;
            java.lang.String userName;
            int strategyId;
            int holdNum;
            int userId;
            java.lang.String investorUserId;
            long realBuyTime;
            double holdvalue;
            double profit;
            if (detail != null) {
                stockName = detail.getStockName();
                realBuyPrice = detail.getRealBuyPrice();
                schemeId = detail.getSchemeId();
                realSellTime = detail.getRealSellTime();
                holdvalue = detail.getHoldvalue();
                serviceCharge = detail.getServiceCharge();
                holdDays = detail.getHoldDays();
                userName = detail.getUserName();
                realBuyTime = detail.getRealBuyTime();
                profit = detail.getProfit();
                investorUserName = detail.getInvestorUserName();
                userId = detail.getUserId();
                investorUserId = detail.getInvestorUserId();
                realSellPrice = detail.getRealSellPrice();
                strategyId = detail.getStrategyId();
                holdNum = detail.getHoldNum();
            } else {
                realSellTime = 0L;
                serviceCharge = 0.0;
                realBuyPrice = 0.0;
                profit = 0.0;
                realSellPrice = 0.0;
                investorUserName = null;
                schemeId = 0;
                userName = null;
                holdDays = 0;
                stockName = null;
                strategyId = 0;
                holdNum = 0;
                userId = 0;
                investorUserId = null;
                realBuyTime = 0L;
                holdvalue = 0.0;
            }
            buyPriceString = CommonUtil.formatDoublePointLength(realBuyPrice);
            // The scheme id drives three flags: schemeId 0 gives notFirstScheme true, hasScheme
            // false and laterScheme false; 1 gives false, true, false; 2 or more gives true, true,
            // true.
            notFirstScheme = schemeId != 1;
            hasScheme = schemeId > 0;
            boolean laterScheme = schemeId > 1;
            sellTimeString = FormatUtil.formatDateTimeYMD(realSellTime);
            holdValueString = String.valueOf(holdvalue);
            serviceChargeString = CommonUtil.formatDoublePointLength(serviceCharge);
            holdDaysOverTwo = holdDays > 2;
            // With userName trader and userId 7 the final user text becomes trader (ID:7); the
            // closing parenthesis is appended further down.
            java.lang.String userPrefix = userName + " (ID:";
            buyTimeString = FormatUtil.formatDateTimeYMD(realBuyTime);
            // Zero profit makes both flags false, so the profit rate and the profit amount both
            // fall back to 0 below.
            profitNegative = 0.0 > profit;
            profitPositive = profit > 0.0;
            profitTextColor = CommonUtil.getStockTextColor2(profit);
            profitString = CommonUtil.parseSchemeMoney(profit, new Integer[0]);
            java.lang.String investorPrefix = investorUserName + " (ID:";
            sellPriceString = CommonUtil.formatDoublePointLength(realSellPrice);
            // The strategy text is a fixed two-letter prefix followed by the id, so strategyId 12
            // ends with 12.
            strategyString = "JQ" + strategyId;
            holdNumString = String.valueOf(holdNum);

            // mark which branch of each conditional expression has to be evaluated below
            if (notFirstScheme) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            if (hasScheme) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            if (laterScheme) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
            if (holdDaysOverTwo) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
            if (profitNegative) {
                // A negative profit sets three bits at once; of these only 0x40000 is tested
                // below, where it, like 0x10 for a positive profit, makes the pass compute
                // userProfitString.
                dirtyFlags = dirtyFlags | 0x1000L | 0x4000L | 0x40000L;
            } else {
                dirtyFlags = dirtyFlags | 0x800L | 0x2000L | 0x20000L;
            }
            if (profitPositive) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }

            // The detail button is hidden for scheme ids above 1 and shown otherwise, including
            // for a null detail, whose schemeId is 0.
            detailButtonVisibility = laterScheme ? View.GONE : View.VISIBLE;
            java.lang.String userWithId = userPrefix + userId;
            if (profitNegative) {
                // The amount view turns to the down colour only for a loss; zero and gains use the
                // primary text colour.
                profitAmountColor = getColorFromResource(profitAmountText, R.color.c_down_green);
            } else {
                profitAmountColor = getColorFromResource(profitAmountText, R.color.c_txt_first);
            }
            java.lang.String investorWithId = investorPrefix + investorUserId;
            userString = userWithId + ")";
            investorString = investorWithId + ")";
        } else {
            profitTextColor = 0;
            profitString = null;
            investorString = null;
            stockName = null;
            profitAmountColor = 0;
            serviceChargeString = null;
            buyTimeString = null;
            userString = null;
            holdValueString = null;
            detailButtonVisibility = 0;
            profitNegative = false;
            buyPriceString = null;
            profitPositive = false;
            holdDays = 0;
            notFirstScheme = false;
            hasScheme = false;
            holdDaysOverTwo = false;
            holdNumString = null;
            sellTimeString = null;
            strategyString = null;
            sellPriceString = null;
        }

        // 0x400 is set only when holdDays is above 2; for holdDays 5 the count is 3, and for 2 or
        // fewer it stays 0 and is never shown.
        long deferCountDirty = dirtyFlags & 0x400L;
        int deferCount;
        if (deferCountDirty != 0) {
            deferCount = holdDays - 2;
        } else {
            deferCount = 0;
        }
        int profitRateColor;
        // A loss shows the rate view in a fixed colour, while zero and gains reuse the colour
        // CommonUtil.getStockTextColor2 returned for the profit.
        if (detailDirty != 0) {
            if (profitNegative) {
                profitRateColor = getColorFromResource(profitRateText, R.color.c_333333);
            } else {
                profitRateColor = profitTextColor;
            }
        } else {
            profitRateColor = 0;
        }
        java.lang.String lossPrincipalString;
        // 0x100 stands for notFirstScheme, so the principal loss is formatted only when it will be
        // shown; for schemeId 1 it is replaced by 0 further down.
        if ((dirtyFlags & 0x100L) != 0) {
            // read StringUtil.formatDoublePointLength(detail.lossPrincipal)
            lossPrincipalString = CommonUtil.formatDoublePointLength(detail != null ? detail.getLossPrincipal() : 0.0);
        } else {
            lossPrincipalString = null;
        }
        java.lang.String userProfitString;
        // 0x40010 covers a negative profit (0x40000) and a positive one (0x10); at zero profit
        // neither bit is set and userProfitString stays null, which both of its uses then ignore
        // in favour of 0.
        if ((dirtyFlags & 0x40010L) != 0) {
            userProfitString = CommonUtil.parseSchemeMoney(detail != null ? detail.getUserProfit() : 0.0, new Integer[0]);
        } else {
            userProfitString = null;
        }
        java.lang.String tradeDaysString;
        java.lang.String daysString;
        // In a detail pass exactly one of 0x20 and 0x40 is set; 0x40, a scheme present, selects
        // the first suffix and 0x20 the second, so the day count always gets one of them.
        if ((dirtyFlags & 0x60L) != 0) {
            java.lang.String holdDaysValue = String.valueOf(holdDays);
            tradeDaysString = (dirtyFlags & 0x40L) != 0 ? holdDaysValue + "个交易日" : null;
            if ((dirtyFlags & 0x20L) != 0) {
                daysString = holdDaysValue + "天";
            } else {
                daysString = null;
            }
        } else {
            daysString = null;
            tradeDaysString = null;
        }
        java.lang.String deferChargeCountString;
        java.lang.String deferChargeString;
        // In a detail pass one of 0x200 and 0x400 is always set, so the charge is always
        // formatted; for holdDays 4 the extra-day count 2 and a suffix are appended in
        // parentheses.
        if ((dirtyFlags & 0x600L) != 0) {
            deferChargeString = CommonUtil.formatDoubleDef(detail != null ? detail.getDeferCharge() : 0.0);
            if (deferCountDirty != 0) {
                deferChargeCountString = deferChargeString + "(" + deferCount + "次)";
            } else {
                deferChargeCountString = null;
            }
        } else {
            deferChargeCountString = null;
            deferChargeString = null;
        }
        java.lang.String profitRateString;
        java.lang.String profitAmountString;
        // Picks the final text for each case: a profit of 12.5 shows userProfitString in the rate
        // view and 0 in the amount view, and a profit of -3 does the reverse.
        if (detailDirty != 0) {
            profitRateString = profitPositive ? userProfitString : "0";
            if (hasScheme) {
                daysString = tradeDaysString;
            }
            // schemeId 1 is the only value that makes notFirstScheme false, so only that scheme
            // shows a principal loss of 0.
            if (!notFirstScheme) {
                lossPrincipalString = "0";
            }
            if (holdDaysOverTwo) {
                deferChargeString = deferChargeCountString;
            }
            profitAmountString = profitNegative ? userProfitString : "0";
        } else {
            daysString = null;
            profitRateString = null;
            lossPrincipalString = null;
            profitAmountString = null;
            deferChargeString = null;
        }

        // All bound texts and colours are written together from one snapshot of the detail, so a
        // detail change never updates only part of the screen.
        if (detailDirty != 0) {
            TextViewBindingAdapter.setText(this.buyTimeText, buyTimeString);
            TextViewBindingAdapter.setText(this.holdDaysText, daysString);
            TextViewBindingAdapter.setText(this.serviceChargeText, serviceChargeString);
            this.profitText.setTextColor(profitTextColor);
            TextViewBindingAdapter.setText(this.profitText, profitString);
            this.profitRateText.setTextColor(profitRateColor);
            TextViewBindingAdapter.setText(this.profitRateText, profitRateString);
            TextViewBindingAdapter.setText(this.lossPrincipalText, lossPrincipalString);
            this.detailButton.setVisibility(detailButtonVisibility);
            TextViewBindingAdapter.setText(this.investorText, investorString);
            TextViewBindingAdapter.setText(this.userText, userString);
            TextViewBindingAdapter.setText(this.stockNameView, stockName);
            TextViewBindingAdapter.setText(this.buyPriceTextView, buyPriceString);
            TextViewBindingAdapter.setText(this.deferChargeText, deferChargeString);
            this.profitAmountText.setTextColor(profitAmountColor);
            TextViewBindingAdapter.setText(this.profitAmountText, profitAmountString);
            TextViewBindingAdapter.setText(this.holdValueText, holdValueString);
            TextViewBindingAdapter.setText(this.sellPriceValueText, sellPriceString);
            TextViewBindingAdapter.setText(this.sellTimeText, sellTimeString);
            TextViewBindingAdapter.setText(this.holdNumText, holdNumString);
            TextViewBindingAdapter.setText(this.strategyText, strategyString);
        }
        // Bit 0x4 is set only by invalidateAll, so the listener is attached on the first pass
        // after construction and again on each later full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.detailButton.setOnClickListener(this.detailClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both variables are read at click time rather than at bind time, so the latest listener
        // and detail apply; sourceId is not checked because this binding creates only one
        // callback.
        com.sylevel.binding.listener.StockListener stockListener = mStockListener;
        com.sylevel.binding.FreeStockResultDetail detail = mDetail;
        // stockListener != null
        boolean stockListener1 = false;
        // detail != null
        boolean detail1 = false;

        stockListener1 = (stockListener) != (null);
        detail1 = (detail) != (null);
        // A missing listener or a missing detail makes the click do nothing.
        if (stockListener1 && detail1) {
            stockListener.showStockDetail(detail.getStrategyId(), detail.getSchemeId());
        }
    }
}

/*
 * Binds a stock buy screen to a StockInfoDetail and an ActualBuyListener with Android data
 * binding. The constructor maps 46 views into fields, then invalidateAll marks a full refresh.
 * Setters and observable callbacks OR bits into mDirtyFlags and request a rebind. executeBindings
 * then snapshots and clears those bits, reads only the StockInfoDetail values whose bits are set,
 * writes them to the views and runs the two included child bindings. The price, change and rate
 * texts and their colors switch on whether the new price is above zero.
 */
package com.lanvaria.dmapp189111.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.binding.listener.ActualBuyListener;
import com.sylevel.utils.CommonUtil;
import com.sylevel.widgets.VerticalScrollView;

/**
 * Local observable slots are 0 for the StockInfoDetail and 1 and 2 for the two included bindings,
 * which matches the count 3 passed to super.
 */
public class TradeBuyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PercentRelativeLayout buyLayout1_3;
    @NonNull
    public final PercentRelativeLayout buyLayout1_4;
    @NonNull
    public final View buyLine1;
    @NonNull
    public final TextView freeBuyMoney;
    @NonNull
    public final TextView canText;
    @NonNull
    public final TextView ensureFee;
    @NonNull
    public final TextView ensureFeeAmount;
    @NonNull
    public final TextView ensureText;
    @NonNull
    public final TextView generalFee;
    @NonNull
    public final TextView generalFeeAmount;
    @NonNull
    public final TextView generalText;
    @NonNull
    public final TextView holdTime;
    @NonNull
    public final TextView lossTips;
    @NonNull
    public final TextView stockMoney;
    @NonNull
    public final TextView reachEarn;
    @Nullable
    public final StockDetailBinding4 handicapLayout;
    @NonNull
    public final View lineView;
    @NonNull
    public final LinearLayout llLayout;
    @NonNull
    private final PercentRelativeLayout stockLayout;
    @NonNull
    private final PercentRelativeLayout landscapeRoot;
    @NonNull
    private final TextView tradingTime;
    @NonNull
    public final CheckBox buyAddCheck;
    @NonNull
    public final TextView changeStock;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView gainRatio;
    @NonNull
    public final RadioGroup buyGroup;
    @NonNull
    public final RadioButton buyKline;
    @NonNull
    public final RadioButton buyKlineM;
    @NonNull
    public final RadioButton buyKlineW;
    @NonNull
    public final RelativeLayout infoLayout;
    @NonNull
    public final PercentRelativeLayout buyLayout1;
    @NonNull
    public final PercentRelativeLayout handicapContainer;
    @NonNull
    public final RadioButton pankouRadio;
    @NonNull
    public final ImageView queryRiskIcon;
    @NonNull
    public final TextView riskText;
    @NonNull
    public final TextView stockLabel;
    @NonNull
    public final TextView stockName;
    @NonNull
    public final Button buyButton;
    @NonNull
    public final RadioButton timeRadio;
    @NonNull
    public final TextView changeText;
    @NonNull
    public final TextView rateText;
    @Nullable
    public final StockInfoDetailBinding3 landscapeInfo;
    @Nullable
    public final View klineLayout;
    @Nullable
    public final View trendLayout;
    @NonNull
    public final PercentRelativeLayout submitLayout;
    /**
     * Kept across rebinds, so a listener change only swaps the wrapped ActualBuyListener instead
     * of creating a new click handler.
     */
    private TradeBuyBinding.BuyClickListener buyClickListener;
    @Nullable
    private ActualBuyListener actualBuyListener;
    /**
     * Pending work as bits: 1 is a new StockInfoDetail, 2 and 4 are the included bindings, 8 is
     * the listener, 16 to 4096 are single StockInfoDetail properties and 8192 is a full refresh.
     * executeBindings adds bits from 16384 up only to its local copy.
     */
    private long mDirtyFlags;
    @Nullable
    private StockInfoDetail stockInfoDetail;
    @NonNull
    public final VerticalScrollView buyLayout;

    public TradeBuyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // -1 marks every bit pending until invalidateAll below narrows it to the full-refresh bit.
        this.mDirtyFlags = -1L;
        // Walks the view tree into a 46-slot array, placing views by their binding tags or through
        // sIncludes and sViewsWithIds; every cast below depends on that slot numbering.
        Object[] bindings = mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds);
        this.buyLayout = (VerticalScrollView)bindings[17];
        this.buyLayout1_3 = (PercentRelativeLayout)bindings[35];
        this.buyLayout1_4 = (PercentRelativeLayout)bindings[37];
        this.buyLine1 = (View)bindings[30];
        this.freeBuyMoney = (TextView)bindings[9];
        // Views found through their binding tag get the tag cleared once they are mapped.
        this.freeBuyMoney.setTag((Object)null);
        this.canText = (TextView)bindings[34];
        this.ensureFee = (TextView)bindings[42];
        this.ensureFeeAmount = (TextView)bindings[43];
        this.ensureText = (TextView)bindings[44];
        this.generalFee = (TextView)bindings[39];
        this.generalFeeAmount = (TextView)bindings[40];
        this.generalText = (TextView)bindings[41];
        this.holdTime = (TextView)bindings[36];
        this.lossTips = (TextView)bindings[33];
        this.stockMoney = (TextView)bindings[32];
        this.reachEarn = (TextView)bindings[38];
        this.handicapLayout = (StockDetailBinding4)bindings[15];
        // Registers the included binding as a child of this one so its rebinds are driven through
        // this binding.
        this.setContainedBinding(this.handicapLayout);
        this.lineView = (View)bindings[23];
        this.llLayout = (LinearLayout)bindings[31];
        this.stockLayout = (PercentRelativeLayout)bindings[0];
        this.stockLayout.setTag((Object)null);
        this.landscapeRoot = (PercentRelativeLayout)bindings[1];
        this.landscapeRoot.setTag((Object)null);
        this.tradingTime = (TextView)bindings[11];
        this.tradingTime.setTag((Object)null);
        this.buyAddCheck = (CheckBox)bindings[19];
        this.changeStock = (TextView)bindings[22];
        this.price = (TextView)bindings[4];
        this.price.setTag((Object)null);
        this.gainRatio = (TextView)bindings[10];
        this.gainRatio.setTag((Object)null);
        this.buyGroup = (RadioGroup)bindings[24];
        this.buyKline = (RadioButton)bindings[26];
        this.buyKlineM = (RadioButton)bindings[28];
        this.buyKlineW = (RadioButton)bindings[27];
        this.infoLayout = (RelativeLayout)bindings[8];
        this.infoLayout.setTag((Object)null);
        this.buyLayout1 = (PercentRelativeLayout)bindings[18];
        this.handicapContainer = (PercentRelativeLayout)bindings[7];
        this.handicapContainer.setTag((Object)null);
        this.pankouRadio = (RadioButton)bindings[29];
        this.queryRiskIcon = (ImageView)bindings[20];
        this.riskText = (TextView)bindings[21];
        this.stockLabel = (TextView)bindings[3];
        this.stockLabel.setTag((Object)null);
        this.stockName = (TextView)bindings[2];
        this.stockName.setTag((Object)null);
        this.buyButton = (Button)bindings[12];
        this.buyButton.setTag((Object)null);
        this.timeRadio = (RadioButton)bindings[25];
        this.changeText = (TextView)bindings[5];
        this.changeText.setTag((Object)null);
        this.rateText = (TextView)bindings[6];
        this.rateText.setTag((Object)null);
        this.landscapeInfo = (StockInfoDetailBinding3)bindings[16];
        this.setContainedBinding(this.landscapeInfo);
        this.klineLayout = (View)bindings[14];
        this.trendLayout = (View)bindings[13];
        this.submitLayout = (PercentRelativeLayout)bindings[45];
        // Stores this binding on the root view so it can be looked up from that view.
        this.setRootTag(root);
        // Runs after every field is assigned, because the first pass reads all of them.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 8192 is the full-refresh bit, and every mask that executeBindings tests on mDirtyFlags
        // contains it, so the next pass rewrites every bound view.
        synchronized(this){this.mDirtyFlags = 8192L;}

        // Children keep their own dirty flags, so they must be invalidated separately.
        this.handicapLayout.invalidateAll();
        this.landscapeInfo.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags first and then each child, so a pending change anywhere in
        // the tree reports true.
        synchronized(this){if (this.mDirtyFlags != 0) {return true;}}

        if (this.handicapLayout.hasPendingBindings()) {
            return true;
        } else if (this.landscapeInfo.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 35 and 19 are the ids of the two layout variables. Any other id returns false to tell
        // the caller this layout has no such variable.
        if (35 == variableId) {
            this.setActualBuyListener((ActualBuyListener)variable);
        } else {
            if (19 != variableId) {
                return false;
            }

            this.setStockInfoDetail((StockInfoDetail)variable);
        }

        return true;
    }

    public void setActualBuyListener(@Nullable ActualBuyListener actualBuyListener) {
        this.actualBuyListener = actualBuyListener;
        // Bit 8 reaches only the click-listener step in executeBindings, through mask 8200
        // (8192|8).
        synchronized(this){this.mDirtyFlags |= 8L;}

        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setStockInfoDetail(@Nullable StockInfoDetail stockInfoDetail) {
        // Moves observable slot 0 to the new object so its property changes arrive in
        // onStockInfoChanged; with null, nothing is observed.
        this.updateRegistration(0, stockInfoDetail);
        this.stockInfoDetail = stockInfoDetail;
        // Bit 1 is in every StockInfoDetail mask, so replacing the object refreshes all the text
        // derived from it.
        synchronized(this){this.mDirtyFlags |= 1L;}

        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.handicapLayout.setLifecycleOwner(lifecycleOwner);
        this.landscapeInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks the change as relevant, and the base class then schedules a rebind;
        // false leaves the views alone.
        switch(localFieldId) {
            case 0:
                return this.onStockInfoChanged((StockInfoDetail)object, fieldId);
            case 1:
                return this.onHandicapChanged((StockDetailBinding4)object, fieldId);
            case 2:
                return this.onLandscapeChanged((StockInfoDetailBinding3)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onStockInfoChanged(StockInfoDetail object, int fieldId) {
        // Field id 0 means the whole object changed, so it sets the same bit as replacing it. Each
        // other known id sets one bit that only the matching view step tests; for example id 58
        // sets 16, and mask 8209 (8192|16|1) then refreshes only stockName. Unknown ids return
        // false.
        if (fieldId == 0) {
            synchronized(this){this.mDirtyFlags |= 1L;}
            return true;
        } else if (fieldId == 58) {
            synchronized(this){this.mDirtyFlags |= 16L;}

            return true;
        } else if (fieldId == 57) {
            synchronized(this){this.mDirtyFlags |= 32L;}

            return true;
        } else if (fieldId == 40) {
            // Bit 64 feeds newPrice, which drives the price, change and rate views, so it appears
            // in all three of their masks.
            synchronized(this){this.mDirtyFlags |= 64L;}

            return true;
        } else if (fieldId == 33) {
            // Bit 128 appears only in mask 8385, which covers the price text and the three text
            // colors.
            synchronized(this){this.mDirtyFlags |= 128L;}

            return true;
        } else if (fieldId == 20) {
            // Bit 256 feeds only the change text, through mask 8513, and bit 512 below feeds only
            // the rate text, through mask 8769.
            synchronized(this){this.mDirtyFlags |= 256L;}

            return true;
        } else if (fieldId == 51) {
            synchronized(this){this.mDirtyFlags |= 512L;}

            return true;
        } else if (fieldId == 23) {
            // Bits 1024, 2048 and 4096 each refresh one text view: free buy money (9217), gain
            // ratio (10241) and trading time (12289).
            synchronized(this){this.mDirtyFlags |= 1024L;}

            return true;
        } else if (fieldId == 24) {
            synchronized(this){this.mDirtyFlags |= 2048L;}

            return true;
        } else if (fieldId == 66) {
            synchronized(this){this.mDirtyFlags |= 4096L;}

            return true;
        } else {
            return false;
        }
    }

    private boolean onHandicapChanged(StockDetailBinding4 object, int fieldId) {
        // Bits 2 and 4 appear in no mask in executeBindings. They only make the flags nonzero so a
        // pass runs, and each pass calls executeBindingsOn for both children.
        if (fieldId == 0) {
            synchronized(this){this.mDirtyFlags |= 2L;}
            return true;
        } else {
            return false;
        }
    }

    private boolean onLandscapeChanged(StockInfoDetailBinding3 object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this){this.mDirtyFlags |= 4L;}
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock, so changes that arrive while this pass
        // runs set fresh bits and get a pass of their own.
        synchronized(this){dirtyFlags = this.mDirtyFlags;this.mDirtyFlags = 0L;}

        ActualBuyListener actualBuyListener = this.actualBuyListener;
        StockInfoDetail stockInfoDetail = this.stockInfoDetail;
        BuyClickListener actualBuyListenerJavaLangObjectNullJavaLangObjectNull;
        // The wrapper is built only for a non-null listener. Otherwise null is later handed to
        // setOnClickListener, which removes the button's click handler.
        if ((8200L & dirtyFlags) != 0L && actualBuyListener != null) {
            BuyClickListener actualBuyClickLogin;
            if (this.buyClickListener == null) {
                actualBuyClickLogin = new BuyClickListener();
                this.buyClickListener = actualBuyClickLogin;
            } else {
                actualBuyClickLogin = this.buyClickListener;
            }
            actualBuyListenerJavaLangObjectNullJavaLangObjectNull = actualBuyClickLogin.withListener(actualBuyListener);
        } else {
            actualBuyListenerJavaLangObjectNullJavaLangObjectNull = null;
        }

        double newPrice;
        boolean isStockUpOne;
        String prefixStockLabel;
        String freeGainRatioValue;
        String tradingTimeLimitValue;
        String freeBuyMoney;
        String stockName;
        // 16369 is the union of bit 1, the property bits 16 to 4096 and 8192. If none of them is
        // set, no StockInfoDetail getter is called.
        if ((16369L & dirtyFlags) != 0L) {
            if ((8225L & dirtyFlags) != 0L && stockInfoDetail != null) {
                prefixStockLabel = stockInfoDetail.getStockLabel();
            } else {
                prefixStockLabel = null;
            }

            if ((10241L & dirtyFlags) != 0L && stockInfoDetail != null) {
                freeGainRatioValue = stockInfoDetail.getFreeGainRatio();
            } else {
                freeGainRatioValue = null;
            }

            if ((12289L & dirtyFlags) != 0L && stockInfoDetail != null) {
                tradingTimeLimitValue = stockInfoDetail.getTradingTimeLimit();
            } else {
                tradingTimeLimitValue = null;
            }

            if ((8209L & dirtyFlags) != 0L && stockInfoDetail != null) {
                stockName = stockInfoDetail.getStockName();
            } else {
                stockName = null;
            }

            // 9153 is the union of the price (8385), change (8513) and rate (8769) masks. Any
            // non-positive price, including the 0.0 used for a null detail, takes the non-positive
            // branch.
            if ((9153L & dirtyFlags) != 0L) {
                if (stockInfoDetail != null) {
                    newPrice = stockInfoDetail.getNewPrice();
                } else {
                    newPrice = 0.0D;
                }

                isStockUpOne = newPrice > 0.0D;
                // Branch bits go only into the local copy, so the later lookups fetch just what
                // the chosen branch shows; here 32768 asks for getDiff.
                if ((8513L & dirtyFlags) != 0L) {
                    if (isStockUpOne) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }

                // For the price view, 2097152 formats newPrice and 131072, 524288 and 33554432 ask
                // for the computed color; 1048576 instead formats lastClosePrice when the price is
                // not positive.
                if ((8385L & dirtyFlags) != 0L) {
                    if (isStockUpOne) {
                        dirtyFlags |= 131072L | 524288L | 2097152L | 33554432L;
                    } else {
                        dirtyFlags |= 65536L | 262144L | 1048576L | 16777216L;
                    }
                }

                // 8388608 asks for getRate for the rate view.
                if ((8769L & dirtyFlags) != 0L) {
                    if (isStockUpOne) {
                        dirtyFlags |= 8388608L;
                    } else {
                        dirtyFlags |= 4194304L;
                    }
                }
            } else {
                // These defaults never reach a view: the change, price and rate masks are all
                // subsets of 9153, so those views are skipped whenever this branch runs.
                newPrice = 0.0D;
                isStockUpOne = false;
            }

            if ((9217L & dirtyFlags) != 0L && stockInfoDetail != null) {
                freeBuyMoney = stockInfoDetail.getFreeBuyMoney();
            } else {
                freeBuyMoney = null;
            }
        } else {
            newPrice = 0.0D;
            isStockUpOne = false;
            prefixStockLabel = null;
            freeGainRatioValue = null;
            tradingTimeLimitValue = null;
            freeBuyMoney = null;
            stockName = null;
        }

        // Example: newPrice 10.5 and lastClosePrice 10.0 take the positive branch, so price shows
        // formatDoubleDef(10.5) in the color from getStockTextColor2(0.5), and changeText and
        // rateText show getDiff and getRate.
        String diff = (32768L & dirtyFlags) != 0L && stockInfoDetail != null ? stockInfoDetail.getDiff() : null;
        String priceTxtContent = (8388608L & dirtyFlags) != 0L && stockInfoDetail != null ? stockInfoDetail.getRate() : null;
        String buyTxtContent;
        if ((2097152L & dirtyFlags) != 0L) {
            buyTxtContent = CommonUtil.formatDoubleDef(newPrice);
        } else {
            buyTxtContent = null;
        }

        int stockTextColor2;
        String stockPercentage;
        // 35258368 is the union of the bits that need lastClosePrice, either for its formatted
        // text or for the color difference.
        if ((35258368L & dirtyFlags) != 0L) {
            double lastClosePrice = stockInfoDetail != null ? stockInfoDetail.getLastClosePrice() : 0.0D;
            stockPercentage = (1048576L & dirtyFlags) != 0L ? CommonUtil.formatDoubleDef(lastClosePrice) : null;
            if ((34209792L & dirtyFlags) != 0L) {
                // Reached only on the positive branch, so with a null detail (newPrice 0.0) the
                // color stays 0 and is never shown.
                stockTextColor2 = CommonUtil.getStockTextColor2(newPrice - lastClosePrice);
            } else {
                stockTextColor2 = 0;
            }
        } else {
            stockTextColor2 = 0;
            stockPercentage = null;
        }

        long changeDirtyFlags = dirtyFlags & 8513L;
        String changeTxtContent;
        if (changeDirtyFlags != 0L) {
            // A non-positive price replaces the change amount with the buy_minus string resource.
            changeTxtContent = !isStockUpOne ? this.changeText.getResources().getString(R.string.buy_minus) : diff;
        } else {
            changeTxtContent = null;
        }

        long priceDirtyFlags = dirtyFlags & 8385L;
        int buyRatioTxtColor;
        int buyTxtColor;
        int oneToStockTextViewColor;
        String buyRatioTxtContent;
        if (priceDirtyFlags != 0L) {
            // With a positive price, all three views use the computed color. Otherwise they use
            // colorDeepGray and price falls back to the last close, so newPrice 0.0 and
            // lastClosePrice 9.8 show formatDoubleDef(9.8) in gray.
            oneToStockTextViewColor = isStockUpOne ? stockTextColor2 : this.getColorFromResource(this.rateText, R.color.colorDeepGray);
            buyRatioTxtColor = isStockUpOne ? stockTextColor2 : this.getColorFromResource(this.price, R.color.colorDeepGray);
            buyRatioTxtContent = !isStockUpOne ? stockPercentage : buyTxtContent;
            buyTxtColor = isStockUpOne ? stockTextColor2 : this.getColorFromResource(this.changeText, R.color.colorDeepGray);
        } else {
            buyRatioTxtColor = 0;
            buyTxtColor = 0;
            oneToStockTextViewColor = 0;
            buyRatioTxtContent = null;
        }

        long rateDirtyFlags = dirtyFlags & 8769L;
        if (rateDirtyFlags != 0L) {
            // priceTxtContent already holds getRate for a positive price, so only the non-positive
            // case overwrites it.
            if (!isStockUpOne) {
                priceTxtContent = this.rateText.getResources().getString(R.string.buy_minus);
            }
        } else {
            priceTxtContent = null;
        }

        // View writes follow. Each is guarded by the mask used to compute its value, so views
        // whose data did not change are not rewritten.
        if ((9217L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.freeBuyMoney, freeBuyMoney);
        }

        // Only a replaced detail or a full refresh hands the object to both included bindings.
        if ((8193L & dirtyFlags) != 0L) {
            this.handicapLayout.setStockInfo(stockInfoDetail);
            this.landscapeInfo.setStockInfoDetail(stockInfoDetail);
        }

        if ((12289L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tradingTime, tradingTimeLimitValue);
        }

        if (priceDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.price, buyRatioTxtContent);
            // Text and colors are set together because both come from the same sign test on
            // newPrice.
            this.price.setTextColor(buyRatioTxtColor);
            this.changeText.setTextColor(buyTxtColor);
            this.rateText.setTextColor(oneToStockTextViewColor);
        }

        if ((10241L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.gainRatio, freeGainRatioValue);
        }

        if ((8225L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.stockLabel, prefixStockLabel);
        }

        if ((8209L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.stockName, stockName);
        }

        if ((8200L & dirtyFlags) != 0L) {
            // A null value here clears the button's click handler.
            this.buyButton.setOnClickListener(actualBuyListenerJavaLangObjectNullJavaLangObjectNull);
        }

        if (changeDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.changeText, changeTxtContent);
        }

        if (rateDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.rateText, priceTxtContent);
        }

        // Children run after this binding's writes on every pass, so the detail handed to them
        // above is applied in the same pass.
        executeBindingsOn(this.handicapLayout);
        executeBindingsOn(this.landscapeInfo);
    }

    static {
        // 46 slots, matching the count given to mapBindings. Each setIncludes call names the
        // parent slot that hosts an included layout and the slot that receives that layout's
        // binding: the layout under slot 7 binds into slot 16, and the one under slot 1 binds into
        // slot 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(7, new String[]{"handicap_layout1"}, new int[]{16}, new int[]{R.layout.handicap_layout1});
        sIncludes.setIncludes(1, new String[]{"item_landscape"}, new int[]{15}, new int[]{R.layout.item_landscape});
        sViewsWithIds = new SparseIntArray();
        // Views that are looked up by id rather than by binding tag, at the slot numbers the
        // constructor reads.
        sViewsWithIds.put(R.id.trade_graphic_trend_layout, 13);
        sViewsWithIds.put(R.id.trade_graphic_kline_layout, 14);
        sViewsWithIds.put(R.id.buy_layout, 17);
        sViewsWithIds.put(R.id.trade_buy_layout1, 18);
        sViewsWithIds.put(R.id.trade_buy_add, 19);
        sViewsWithIds.put(R.id.trade_buy_query_risk, 20);
        sViewsWithIds.put(R.id.trade_buy_risk, 21);
        sViewsWithIds.put(R.id.trade_buy_change_stock, 22);
        sViewsWithIds.put(R.id.line, 23);
        sViewsWithIds.put(R.id.trade_buy_group, 24);
        sViewsWithIds.put(R.id.trade_buy_time, 25);
        sViewsWithIds.put(R.id.trade_buy_kline, 26);
        sViewsWithIds.put(R.id.trade_buy_kline_w, 27);
        sViewsWithIds.put(R.id.trade_buy_kline_m, 28);
        sViewsWithIds.put(R.id.trade_buy_pankou, 29);
        sViewsWithIds.put(R.id.buy_line1, 30);
        sViewsWithIds.put(R.id.ll, 31);
        sViewsWithIds.put(R.id.buy_stock_money, 32);
        sViewsWithIds.put(R.id.buy_stock_loss_tips, 33);
        sViewsWithIds.put(R.id.buy_stock_can_text, 34);
        sViewsWithIds.put(R.id.buy_layout1_3, 35);
        sViewsWithIds.put(R.id.buy_stock_hold_time, 36);
        sViewsWithIds.put(R.id.buy_layout1_4, 37);
        sViewsWithIds.put(R.id.buy_stock_reach_earn, 38);
        sViewsWithIds.put(R.id.buy_stock_general_fee, 39);
        sViewsWithIds.put(R.id.buy_stock_general_fee_amount, 40);
        sViewsWithIds.put(R.id.buy_stock_general_text, 41);
        sViewsWithIds.put(R.id.buy_stock_ensure_fee, 42);
        sViewsWithIds.put(R.id.buy_stock_ensure_fee_amount, 43);
        sViewsWithIds.put(R.id.buy_stock_ensure_text, 44);
        sViewsWithIds.put(R.id.trade_submit_layout, 45);
    }

    /**
     * Adapts ActualBuyListener to View.OnClickListener; one instance is cached on the binding and
     * pointed at each new listener.
     */
    public static class BuyClickListener implements View.OnClickListener {
        private ActualBuyListener listener;

        public BuyClickListener() {
        }

        public TradeBuyBinding.BuyClickListener withListener(ActualBuyListener value) {
            this.listener = value;
            // Returns null for a null listener, so the binding passes null to setOnClickListener
            // rather than a handler that would call a null listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to doNext. executeBindings installs this handler only
            // after withListener received a non-null listener.
            this.listener.doNext(view);
        }
    }
}

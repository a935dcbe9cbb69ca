/*
 * Binds a stock trade screen layout to a SimulationListener and an observable StockInfoDetail, and
 * keeps its views and an included item_landscape binding up to date. The constructor takes thirty
 * views from mapBindings, using the index tables built in the static block. Setters and
 * onFieldChange record what changed as bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes those bits and writes only the affected texts, colours and the submit click
 * listener. Price, diff and rate display depend on whether the new price is above zero.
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
import com.lanvaria.dmapp189111.views.HandicapView;
import com.lanvaria.dmapp189111.views.TimeSharingAndFiveGearsView;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.binding.listener.SimulationListener;
import com.sylevel.utils.CommonUtil;
import com.sylevel.widgets.WrapListView;

/**
 * Each bit of mDirtyFlags stands for one source of change: 0x1 is a new stock detail, 0x2 is the
 * included binding, 0x4 is the listener, 0x8 to 0x100 are single observed stock detail fields, and
 * 0x200 is a full invalidate.
 */
public class StockTradeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout buyLayout2;
    @NonNull
    public final View buyLine1;
    /**
     * Click handler cached across rebinds, so a new listener reuses the same instance through
     * setValue instead of allocating another.
     */
    private ClickHandler mSimulationListenerDoNextAndroidViewViewOnClickListener;
    @Nullable
    private SimulationListener mSimulationListener;
    @Nullable
    private StockInfoDetail mStockDetail;
    @NonNull
    public final WrapListView index3ContentList;
    @Nullable
    public final ItemLandscapeBinding itemLandscape;
    @NonNull
    private final PercentRelativeLayout mboundView0;
    @NonNull
    private final PercentRelativeLayout mboundView1;
    @NonNull
    public final CheckBox tradeBuyAdd;
    @NonNull
    public final TextView tradeBuyChangeStock;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final RadioGroup tradeBuyGroup;
    @NonNull
    public final RadioButton tradeBuyKline;
    @NonNull
    public final RadioButton tradeBuyKlineM;
    @NonNull
    public final RadioButton tradeBuyKlineW;
    @NonNull
    public final RelativeLayout priceLayout;
    @NonNull
    public final PercentRelativeLayout tradeBuyLayout1;
    @NonNull
    public final PercentRelativeLayout tradeBuyLayout3;
    @NonNull
    public final RadioButton tradeBuyPankou;
    @NonNull
    public final RadioButton tradeBuyPankou1;
    @NonNull
    public final ImageView tradeBuyQueryRisk;
    @NonNull
    public final TextView tradeBuyRisk;
    @NonNull
    public final TextView stockLabel;
    @NonNull
    public final TextView stockName;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final RadioButton tradeBuyTime;
    @NonNull
    public final TextView diffText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final HandicapView handicapView;
    @Nullable
    public final View klineLayout;
    @NonNull
    public final LinearLayout submitLayout;
    @NonNull
    public final TimeSharingAndFiveGearsView timeSharingView;
    /**
     * Guarded by synchronized(this) everywhere it is read or written, because setters and field
     * callbacks can arrive while executeBindings is consuming the bits.
     */
    private long mDirtyFlags;

    public StockTradeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: index 0 is the stock detail and index 1 is
        // the included item_landscape binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        mDirtyFlags = -1L;
        // Fills a 30-slot array: views found by id go to the slots given in sViewsWithIds, and the
        // included layout goes to slot 10 as declared in sIncludes.
        Object[] bindings = mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
        buyLayout2 = (LinearLayout) bindings[18];
        buyLine1 = (View) bindings[17];
        index3ContentList = (WrapListView) bindings[28];
        itemLandscape = (ItemLandscapeBinding) bindings[10];
        // Registers the included binding as a child, so its changes reach onFieldChange under
        // local id 1.
        setContainedBinding(itemLandscape);
        mboundView0 = (PercentRelativeLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (PercentRelativeLayout) bindings[1];
        mboundView1.setTag(null);
        tradeBuyAdd = (CheckBox) bindings[12];
        tradeBuyChangeStock = (TextView) bindings[15];
        priceText = (TextView) bindings[4];
        priceText.setTag(null);
        tradeBuyGroup = (RadioGroup) bindings[19];
        tradeBuyKline = (RadioButton) bindings[21];
        tradeBuyKlineM = (RadioButton) bindings[23];
        tradeBuyKlineW = (RadioButton) bindings[22];
        priceLayout = (RelativeLayout) bindings[7];
        priceLayout.setTag(null);
        tradeBuyLayout1 = (PercentRelativeLayout) bindings[11];
        tradeBuyLayout3 = (PercentRelativeLayout) bindings[16];
        tradeBuyPankou = (RadioButton) bindings[24];
        tradeBuyPankou1 = (RadioButton) bindings[25];
        tradeBuyQueryRisk = (ImageView) bindings[13];
        tradeBuyRisk = (TextView) bindings[14];
        stockLabel = (TextView) bindings[3];
        stockLabel.setTag(null);
        stockName = (TextView) bindings[2];
        stockName.setTag(null);
        submitButton = (Button) bindings[8];
        submitButton.setTag(null);
        tradeBuyTime = (RadioButton) bindings[20];
        diffText = (TextView) bindings[5];
        diffText.setTag(null);
        rateText = (TextView) bindings[6];
        rateText.setTag(null);
        handicapView = (HandicapView) bindings[27];
        klineLayout = (View) bindings[9];
        submitLayout = (LinearLayout) bindings[29];
        timeSharingView = (TimeSharingAndFiveGearsView) bindings[26];
        setRootTag(root);
        // Replaces the -1 set above with the single 0x200 bit, which every mask in executeBindings
        // contains, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask tested in executeBindings, so this one bit forces every
            // view to be rewritten.
            mDirtyFlags = 512;
        }
        // The included binding holds its own flags, so it has to be invalidated separately.
        itemLandscape.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any bit is set here or if the included binding still has pending
        // work of its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemLandscape.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only these two variable ids are accepted, and any other id returns false so the caller
        // knows the variable is not part of this layout.
        if (35 == variableId) {
            setSimulationListener((SimulationListener) variable);
        } else if (19 == variableId) {
            setStockDetail((StockInfoDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSimulationListener(@Nullable SimulationListener SimulationListener) {
        mSimulationListener = SimulationListener;
        // Bit 0x4 selects only the click listener work in executeBindings, through masks 0x204.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setStockDetail(@Nullable StockInfoDetail StockDetail) {
        // Moves the observation at local id 0 from the previous detail to this one, so later
        // property changes on the new object arrive through onChangeStockDetail; passing null
        // simply stops observing.
        updateRegistration(0, StockDetail);
        mStockDetail = StockDetail;
        synchronized (this) {
            // Bit 0x1 is in every stock detail mask, so a new object refreshes the name, label,
            // price, diff, rate and the included binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public StockInfoDetail getStockDetail() {
        return mStockDetail;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle owner as this one.
        this.itemLandscape.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local ids return false, meaning the change did not mark anything dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeStockDetail((StockInfoDetail) object, fieldId);
            case 1 :
                return onChangeItemLandscape((ItemLandscapeBinding) object, fieldId);
        }
        return false;
    }

    // each observed field id of the stock detail marks its own dirty bit
    private boolean onChangeStockDetail(StockInfoDetail StockDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 58) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any whole-object change of the included binding, field id 0, sets bit 0x2 and reports the
     * change as handled; other field ids are ignored.
     */
    private boolean onChangeItemLandscape(ItemLandscapeBinding ItemLandscape, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step, so a change that arrives while
        // binding sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SimulationListener simulationListener = mSimulationListener;
        java.lang.String stockDetailDiff = null;
        double stockDetailNewPrice = 0;
        java.lang.String stockDetailStockName = null;
        double stockDetailLastClosePrice = 0;
        boolean isStockDetailUpJavaLangObjectNull = false;
        int stockTextColor = 0;
        int colorStock = 0;
        int colorStock1 = 0;
        int colorStock2 = 0;
        java.lang.String stockDetailLastClosePriceJavaLangObjectNullStockDetailLastClosePrice = null;
        ClickHandler simulationListenerDoNextAndroidViewViewOnClickListener = null;
        StockInfoDetail stockDetail = mStockDetail;
        java.lang.String stockLabel = null;
        java.lang.String stockRate = null;
        java.lang.String stockDetailNewPriceJavaLangObjectNullStockDetailNewPrice = null;

        // 0x204 is the full invalidate or a listener change; with a null listener the local
        // handler stays null, so the button gets a null click listener.
        if ((dirtyFlags & 0x204L) != 0) {
            if (simulationListener != null) {
                // read simulationListener::doNext
                if ((mSimulationListenerDoNextAndroidViewViewOnClickListener) == null) {
                    simulationListenerDoNextAndroidViewViewOnClickListener = new ClickHandler().setValue(simulationListener);
                    mSimulationListenerDoNextAndroidViewViewOnClickListener = simulationListenerDoNextAndroidViewViewOnClickListener;

                } else {
                    simulationListenerDoNextAndroidViewViewOnClickListener = mSimulationListenerDoNextAndroidViewViewOnClickListener.setValue(simulationListener);
                }
            }
        }
        // 0x3f9 combines every stock detail bit with the invalidate bit; each inner mask reads
        // only the getters that the changed fields feed.
        if ((dirtyFlags & 0x3f9L) != 0) {
                if((dirtyFlags & 0x211L) != 0) {
                    // read stockDetail == null ? null : stockDetail.getStockLabel()
                    stockLabel = ((stockDetail) == null) ? null : stockDetail.getStockLabel();
                }
                if((dirtyFlags & 0x209L) != 0) {
                    // read stockDetail == null ? null : stockDetail.getStockName()
                    stockDetailStockName = ((stockDetail) == null) ? null : stockDetail.getStockName();
                }
                // A null stock detail gives a price of 0, so it takes the same not-positive path
                // as a real zero or negative price.
                if((dirtyFlags & 0x3e1L) != 0) {
                    // read stockDetail == null ? 0.0 : stockDetail.getNewPrice()
                    stockDetailNewPrice = ((stockDetail) == null) ? 0 : stockDetail.getNewPrice();
                    // read (stockDetail == null ? 0.0 : stockDetail.getNewPrice()) > 0.0
                    isStockDetailUpJavaLangObjectNull = (stockDetailNewPrice) > 0.0;
                }
            // Bits 0x400 and above exist only in the local copy and record which branch was
            // chosen, so later steps read only the values that branch displays.
            if((dirtyFlags & 0x2a1L) != 0) {
                if(isStockDetailUpJavaLangObjectNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // For a positive price, 0x20000 requests the formatted new price and 0x2000, 0x8000
            // and 0x200000 request the last close price and the text colour; otherwise 0x10000
            // requests the formatted last close price.
            if((dirtyFlags & 0x261L) != 0) {
                if(isStockDetailUpJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x321L) != 0) {
                if(isStockDetailUpJavaLangObjectNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }

        // The real diff is read only when the price is positive (bit 0x800); otherwise the
        // placeholder string replaces it further down.
        if((dirtyFlags & 0x800L) != 0) {
                // read stockDetail == null ? null : stockDetail.getDiff()
                stockDetailDiff = stockDetail == null ? null : stockDetail.getDiff();
        }
        if((dirtyFlags & 0x80000L) != 0) {
                // read stockDetail == null ? null : stockDetail.getRate()
                stockRate = stockDetail == null ? null : stockDetail.getRate();
        }
        if((dirtyFlags & 0x20000L) != 0) {
                // read formatDoubleDef(stockDetail == null ? 0.0 : stockDetail.getNewPrice())
                stockDetailNewPriceJavaLangObjectNullStockDetailNewPrice = CommonUtil.formatDoubleDef(stockDetailNewPrice);
        }
        // 0x21a000 covers both branches, since the positive branch needs the last close price for
        // the colour and the other branch displays it.
        if((dirtyFlags & 0x21a000L) != 0) {
                // read stockDetail == null ? 0.0 : stockDetail.getLastClosePrice()
                stockDetailLastClosePrice = ((stockDetail) == null) ? 0 : stockDetail.getLastClosePrice();
            if((dirtyFlags & 0x10000L) != 0) {
                // read formatDoubleDef(stockDetail == null ? 0.0 : stockDetail.getLastClosePrice())
                stockDetailLastClosePriceJavaLangObjectNullStockDetailLastClosePrice = CommonUtil.formatDoubleDef(stockDetailLastClosePrice);
            }
            // The colour is taken only on the positive branch. Example: new price 10.5 and last
            // close 10.0 give getStockTextColor2(0.5), applied to the price, diff and rate texts.
            if((dirtyFlags & 0x20a000L) != 0) {
                // read getStockTextColor2(newPrice - lastClosePrice)
                stockTextColor = CommonUtil.getStockTextColor2(stockDetailNewPrice - stockDetailLastClosePrice);
            }
        }
        if((dirtyFlags & 0x2a1L) != 0) {
            // without a positive price the diff shows the placeholder string
            if(!isStockDetailUpJavaLangObjectNull) {
                stockDetailDiff = diffText.getResources().getString(R.string.buy_minus);
            }
        } else {
            stockDetailDiff = null;
        }
        // Example: a price of 0, or a null detail, shows formatDoubleDef(last close price) in the
        // price text and paints the price, diff and rate texts in the deep gray resource colour.
        if((dirtyFlags & 0x261L) != 0) {
                colorStock2 = isStockDetailUpJavaLangObjectNull ? stockTextColor : getColorFromResource(rateText, R.color.colorDeepGray);
                colorStock = isStockDetailUpJavaLangObjectNull ? stockTextColor : getColorFromResource(priceText, R.color.colorDeepGray);
                // without a positive price the last close price is shown instead
                if(!isStockDetailUpJavaLangObjectNull) {
                    stockDetailNewPriceJavaLangObjectNullStockDetailNewPrice = stockDetailLastClosePriceJavaLangObjectNullStockDetailLastClosePrice;
                }
                colorStock1 = isStockDetailUpJavaLangObjectNull ? stockTextColor : getColorFromResource(diffText, R.color.colorDeepGray);
        } else {
            stockDetailNewPriceJavaLangObjectNullStockDetailNewPrice = null;
        }
        // Same rule as the diff: a price that is not positive shows the placeholder string in
        // place of the rate.
        if((dirtyFlags & 0x321L) != 0) {
            if(!isStockDetailUpJavaLangObjectNull) {
                stockRate = rateText.getResources().getString(R.string.buy_minus);
            }
        } else {
            stockRate = null;
        }

        // The included layout receives the same stock detail object whenever the object itself
        // changes or everything is invalidated.
        if ((dirtyFlags & 0x201L) != 0) {
            this.itemLandscape.setStockDetail(stockDetail);
        }
        // The price text and all three colours are written together, under the same mask that
        // computed them above.
        if ((dirtyFlags & 0x261L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, stockDetailNewPriceJavaLangObjectNullStockDetailNewPrice);
            this.priceText.setTextColor(colorStock);
            this.diffText.setTextColor(colorStock1);
            this.rateText.setTextColor(colorStock2);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.stockLabel, stockLabel);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(this.stockName, stockDetailStockName);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            submitButton.setOnClickListener(simulationListenerDoNextAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2a1L) != 0) {
            TextViewBindingAdapter.setText(this.diffText, stockDetailDiff);
        }
        if ((dirtyFlags & 0x321L) != 0) {
            TextViewBindingAdapter.setText(this.rateText, stockRate);
        }
        // Runs the included binding's own pending work immediately after this binding's views are
        // written.
        executeBindingsOn(itemLandscape);
    }

    /**
     * Routes a view click to the current listener's doNext with the clicked view.
     */
    public static class ClickHandler implements View.OnClickListener {
        private SimulationListener value;
        public ClickHandler setValue(SimulationListener value) {
            this.value = value;
            // Returns null for a null listener, so callers attaching the result also end up with
            // no click listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.doNext(arg0);
        }
    }
    static {
        // Declares that the view at slot 1 contains an included item_landscape layout whose
        // binding occupies slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(1, 
            new String[] {"item_landscape"},
            new int[] {10},
            new int[] {R.layout.item_landscape});
        // Maps layout view ids to the binding array slots used by the constructor casts; these
        // views get no setTag(null) in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buy_line1, 17);
        sViewsWithIds.put(R.id.buy_layout2, 18);
        sViewsWithIds.put(R.id.tsv_fb_timesharing, 26);
        sViewsWithIds.put(R.id.trade_buy_change_stock, 15);
        sViewsWithIds.put(R.id.trade_buy_group, 19);
        sViewsWithIds.put(R.id.trade_buy_layout3, 16);
        sViewsWithIds.put(R.id.trade_buy_add, 12);
        sViewsWithIds.put(R.id.trade_buy_layout1, 11);
        sViewsWithIds.put(R.id.trade_buy_time, 20);
        sViewsWithIds.put(R.id.trade_buy_query_risk, 13);
        sViewsWithIds.put(R.id.trade_buy_risk, 14);
        sViewsWithIds.put(R.id.trade_buy_kline, 21);
        sViewsWithIds.put(R.id.trade_buy_kline_w, 22);
        sViewsWithIds.put(R.id.trade_buy_kline_m, 23);
        sViewsWithIds.put(R.id.trade_buy_pankou, 24);
        sViewsWithIds.put(R.id.trade_buy_pankou1, 25);
        sViewsWithIds.put(R.id.trade_graphic_handicap_layout, 27);
        sViewsWithIds.put(R.id.index3_content_list, 28);
        sViewsWithIds.put(R.id.trade_submit_layout, 29);
        sViewsWithIds.put(R.id.trade_graphic_kline_layout, 9);
    }
}

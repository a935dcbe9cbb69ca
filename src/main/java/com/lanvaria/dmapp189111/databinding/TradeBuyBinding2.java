/*
 * Binds a stock buy screen's views to a StockInfoDetail and a SchemeBuyListener through the
 * Android data binding framework. The constructor resolves the layout's views into fields once.
 * After that, setters and property-change callbacks from the observed detail set bits in the
 * shared mDirtyFlags word and request a rebind. executeBindings then takes and clears those bits,
 * reads only the detail values whose bits are set, and writes the name, label, price, difference
 * and rate texts and colors, the submit button's click handler and the included landscape item's
 * detail. Every read and write of mDirtyFlags happens while holding the binding's own lock.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.views.HandicapView;
import com.lanvaria.dmapp189111.views.TimeSharingAndFiveGearsView;
import com.sylevel.binding.StockInfoDetail;
import com.sylevel.binding.listener.SchemeBuyListener;
import com.sylevel.utils.CommonUtil;
import com.sylevel.widgets.VerticalScrollView;
import com.sylevel.widgets.WrapListView;

public class TradeBuyBinding2 extends ViewDataBinding {
    /**
     * Holds the single included layout among the 29 binding slots; mapBindings reads it to create
     * the nested binding in its slot.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(29);
    /**
     * Maps view ids that carry no binding expression to their binding slots, so mapBindings can
     * find those views by id.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The item_landscape layout sits inside the view in slot 1, and its binding goes to slot
        // 10, which the constructor reads as itemLandscape.
        INCLUDES.setIncludes(1, new String[]{"item_landscape"}, new int[]{10}, new int[]{R.layout.item_landscape});
        // Slots 9 and 11 to 28 are found by id; slots 0 to 8 are the views holding expressions and
        // slot 10 is the include.
        VIEW_IDS.put(R.id.trade_graphic_kline_layout, 9);
        VIEW_IDS.put(R.id.buy_layout, 11);
        VIEW_IDS.put(R.id.trade_buy_layout1, 12);
        VIEW_IDS.put(R.id.trade_buy_add, 13);
        VIEW_IDS.put(R.id.trade_buy_query_risk, 14);
        VIEW_IDS.put(R.id.trade_buy_risk, 15);
        VIEW_IDS.put(R.id.trade_buy_change_stock, 16);
        VIEW_IDS.put(R.id.trade_buy_layout3, 17);
        VIEW_IDS.put(R.id.trade_buy_group, 18);
        VIEW_IDS.put(R.id.trade_buy_time, 19);
        VIEW_IDS.put(R.id.trade_buy_kline, 20);
        VIEW_IDS.put(R.id.trade_buy_kline_w, 21);
        VIEW_IDS.put(R.id.trade_buy_kline_m, 22);
        VIEW_IDS.put(R.id.trade_buy_pankou, 23);
        VIEW_IDS.put(R.id.trade_buy_pankou1, 24);
        VIEW_IDS.put(R.id.tsv_fb_timesharing, 25);
        VIEW_IDS.put(R.id.trade_graphic_handicap_layout, 26);
        VIEW_IDS.put(R.id.index3_content_list, 27);
        VIEW_IDS.put(R.id.trade_submit_layout, 28);
    }

    @NonNull
    public final VerticalScrollView contentScroll;
    @NonNull
    public final WrapListView contentList;
    @Nullable
    public final ItemLandscapeBinding itemLandscape;
    @NonNull
    private final PercentRelativeLayout firstLayout;
    @NonNull
    private final PercentRelativeLayout secondLayout;
    @NonNull
    public final CheckBox addCheckBox;
    @NonNull
    public final TextView changeStockText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final RadioGroup buyGroup;
    @NonNull
    public final RadioButton klineRadio;
    @NonNull
    public final RadioButton monthlyKlineRadio;
    @NonNull
    public final RadioButton weeklyKlineRadio;
    @NonNull
    public final RelativeLayout tradeLayout;
    @NonNull
    public final PercentRelativeLayout buyLayoutFirst;
    @NonNull
    public final PercentRelativeLayout buyLayoutThird;
    @NonNull
    public final RadioButton pankouRadio;
    @NonNull
    public final RadioButton pankou1Radio;
    @NonNull
    public final ImageView queryRiskIcon;
    @NonNull
    public final TextView riskText;
    @NonNull
    public final TextView stockLabelText;
    @NonNull
    public final TextView stockNameText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final RadioButton timeRadio;
    @NonNull
    public final TextView diffText;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final HandicapView handicapView;
    @Nullable
    public final View klineView;
    @NonNull
    public final PercentRelativeLayout submitLayout;
    @NonNull
    public final TimeSharingAndFiveGearsView timeSharingView;
    /**
     * Bits: 0x1 whole detail, 0x2 included binding, 0x4 listener, 0x8 to 0x100 single detail
     * properties, 0x200 full rebind; bits from 0x400 up live only in the local copy inside
     * executeBindings. The constructor's invalidateAll overwrites the starting value.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private SchemeBuyListener listener;
    @Nullable
    private StockInfoDetail detail;
    /**
     * Kept across passes so a new listener reuses the same click wrapper instead of allocating one
     * each time.
     */
    private SchemeBuyClickListener clickListener;

    public TradeBuyBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed local fields: slot 0 for the detail and slot 1 for the
        // included binding, as onFieldChange shows.
        super(bindingComponent, root, 2);
        // Walks the view tree once and fills a 29-element array, indexed by the slots above, with
        // the views and the included binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, INCLUDES, VIEW_IDS);
        this.contentScroll = ((VerticalScrollView)bindings[11]);
        this.contentList = ((WrapListView)bindings[27]);
        this.itemLandscape = ((ItemLandscapeBinding)bindings[10]);
        // Records this binding as the container of the included one.
        setContainedBinding(this.itemLandscape);
        this.firstLayout = ((PercentRelativeLayout)bindings[0]);
        // Tags on views that hold binding expressions are cleared once mapped; the same is done
        // for each such view below.
        this.firstLayout.setTag(null);
        this.secondLayout = ((PercentRelativeLayout)bindings[1]);
        this.secondLayout.setTag(null);
        this.addCheckBox = ((CheckBox)bindings[13]);
        this.changeStockText = ((TextView)bindings[16]);
        this.priceText = ((TextView)bindings[4]);
        this.priceText.setTag(null);
        this.buyGroup = ((RadioGroup)bindings[18]);
        this.klineRadio = ((RadioButton)bindings[20]);
        this.monthlyKlineRadio = ((RadioButton)bindings[22]);
        this.weeklyKlineRadio = ((RadioButton)bindings[21]);
        this.tradeLayout = ((RelativeLayout)bindings[7]);
        this.tradeLayout.setTag(null);
        this.buyLayoutFirst = ((PercentRelativeLayout)bindings[12]);
        this.buyLayoutThird = ((PercentRelativeLayout)bindings[17]);
        this.pankouRadio = ((RadioButton)bindings[23]);
        this.pankou1Radio = ((RadioButton)bindings[24]);
        this.queryRiskIcon = ((ImageView)bindings[14]);
        this.riskText = ((TextView)bindings[15]);
        this.stockLabelText = ((TextView)bindings[3]);
        this.stockLabelText.setTag(null);
        this.stockNameText = ((TextView)bindings[2]);
        this.stockNameText.setTag(null);
        this.submitButton = ((Button)bindings[8]);
        this.submitButton.setTag(null);
        this.timeRadio = ((RadioButton)bindings[19]);
        this.diffText = ((TextView)bindings[5]);
        this.diffText.setTag(null);
        this.rateText = ((TextView)bindings[6]);
        this.rateText.setTag(null);
        this.handicapView = ((HandicapView)bindings[26]);
        this.klineView = ((View)bindings[9]);
        this.submitLayout = ((PercentRelativeLayout)bindings[28]);
        this.timeSharingView = ((TimeSharingAndFiveGearsView)bindings[25]);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full pass so every bound view gets its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x200 is part of every mask tested in executeBindings, so the next pass
                // recomputes and rewrites all views.
                mDirtyFlags = 0x200L;
        }
        // The included binding keeps its own flags and has to be invalidated separately.
        itemLandscape.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending work counts too, because its flags are not part of
        // mDirtyFlags.
        if (itemLandscape.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 35 and 19 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, telling the caller this binding has no such variable.
        if (35 == variableId) {
            setListener((SchemeBuyListener) variable);
        }
        else if (19 == variableId) {
            setDetail((StockInfoDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The listener is not observed, so calling this setter is the only way the submit button's
     * handler changes; it sets bit 0x4 only.
     */
    public void setListener(@Nullable SchemeBuyListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setDetail(@Nullable StockInfoDetail detail) {
        // Observes the new detail under local field 0 in place of any previous one, so its later
        // property changes reach onFieldChange; null just removes the observation.
        updateRegistration(0, detail);
        this.detail = detail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public StockInfoDetail getDetail() {
        return detail;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding observes under the same lifecycle.
        itemLandscape.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the framework a rebind is needed; unknown local ids return false
        // and change nothing.
        switch (localFieldId) {
            case 0:
                return onDetailChange((StockInfoDetail) object, fieldId);
            case 1:
                return onItemLandscapeChange((ItemLandscapeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onDetailChange(StockInfoDetail Detail, int fieldId) {
        // Field id 0 means the whole detail changed, so bit 0x1 makes every detail-dependent view
        // refresh.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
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

    private boolean onItemLandscapeChange(ItemLandscapeBinding ItemLandscape, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a setter running during this pass sets
        // fresh bits and requests another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SchemeBuyListener listener = this.listener;
        StockInfoDetail detail = this.detail;
        SchemeBuyClickListener clickListener;

        // Rebuilt only when the listener changed or on a full rebind; a null listener yields a
        // null click handler.
        if ((dirtyFlags & 0x204L) != 0 && listener != null) {
            if (this.clickListener == null) {
                this.clickListener = new SchemeBuyClickListener();
            }
            clickListener = this.clickListener.setListener(listener);
        } else {
            clickListener = null;
        }

        double defaultValue = 0.0D;
        double newPrice;
        boolean hasPrice;
        String stockLabel;
        String stockName;
        // 0x3f9 is the union of every mask that reads the detail; if none of its bits is set,
        // nothing is read.
        if ((dirtyFlags & 0x3f9L) != 0) {
            if ((dirtyFlags & 0x211L) != 0 && detail != null) {
                stockLabel = detail.getStockLabel();
            } else {
                stockLabel = null;
            }
            if ((dirtyFlags & 0x209L) != 0 && detail != null) {
                stockName = detail.getStockName();
            } else {
                stockName = null;
            }
            // Example: only property 40 changes, so flags are 0x20; with price 10.5 the blocks
            // below add 0x800, 0x2000, 0x8000, 0x20000, 0x200000 and 0x80000, so diff, rate, the
            // formatted price and the price color are computed while label and name stay
            // untouched.
            if ((dirtyFlags & 0x3e1L) != 0) {
                // A missing detail counts as price 0, and any price not above 0, negative
                // included, counts as no price.
                newPrice = detail != null ? detail.getNewPrice() : 0.0D;
                hasPrice = newPrice > 0.0D;

                // Mark which of the dependent values must be computed below.
                if ((dirtyFlags & 0x2a1L) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x261L) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 0x2000L | 0x8000L | 0x20000L | 0x200000L;
                    } else {
                        // Example with price 0: 0x10000 makes the last close get formatted, but
                        // none of 0x2000, 0x8000 or 0x200000 is set, so priceColor stays 0 and the
                        // gray color is used instead.
                        dirtyFlags |= 0x1000L | 0x4000L | 0x10000L | 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x321L) != 0) {
                    if (hasPrice) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                newPrice = 0.0D;
                hasPrice = false;
            }
        } else {
            newPrice = 0.0D;
            hasPrice = false;
            stockLabel = null;
            stockName = null;
        }

        // Each value is fetched only when its derived bit was set above; otherwise it stays null.
        String diff = (dirtyFlags & 0x800L) != 0 && detail != null ? detail.getDiff() : null;
        String rate = (dirtyFlags & 0x80000L) != 0 && detail != null ? detail.getRate() : null;
        String priceString = (dirtyFlags & 0x20000L) != 0 ? CommonUtil.formatDoubleDef(newPrice) : null;
        int priceColor;
        String lastClosePriceString;
        if ((dirtyFlags & 0x21a000L) != 0) {
            // Read when the last close is needed, either as fallback text or as the base of the
            // price color.
            double lastClosePrice = detail != null ? detail.getLastClosePrice() : defaultValue;
            lastClosePriceString = (dirtyFlags & 0x10000L) != 0 ? CommonUtil.formatDoubleDef(lastClosePrice) : null;
            if ((dirtyFlags & 0x20a000L) != 0) {
                // The color comes from CommonUtil for the change new price minus last close; for
                // 10.5 against 10.0 it is given 0.5.
                priceColor = CommonUtil.getStockTextColor2(newPrice - lastClosePrice);
            } else {
                priceColor = 0;
            }
        } else {
            priceColor = 0;
            lastClosePriceString = null;
        }

        long diffFlags = dirtyFlags & 0x2a1L;
        if (diffFlags != 0) {
            if (!hasPrice) {
                // Without a price the difference text becomes the buy_minus string instead of the
                // detail's value.
                diff = diffText.getResources().getString(R.string.buy_minus);
            }
        } else {
            // This null is never written, because the same diffFlags gate the setText call.
            diff = null;
        }

        // Without a current price the last close price is shown in gray.
        long colorFlags = dirtyFlags & 0x261L;
        int diffColor;
        int rateColor;
        int priceTextColor;
        if (colorFlags != 0) {
            // With a price all three texts share priceColor, so they always match one another.
            rateColor = hasPrice ? priceColor : getColorFromResource(rateText, R.color.colorDeepGray);
            priceTextColor = hasPrice ? priceColor : getColorFromResource(priceText, R.color.colorDeepGray);
            if (!hasPrice) {
                // Without a price the price text shows the formatted last close instead of the
                // current price.
                priceString = lastClosePriceString;
            }
            diffColor = hasPrice ? priceColor : getColorFromResource(diffText, R.color.colorDeepGray);
        } else {
            diffColor = 0;
            rateColor = 0;
            priceTextColor = 0;
            priceString = null;
        }

        long rateFlags = dirtyFlags & 0x321L;
        if (rateFlags != 0) {
            if (!hasPrice) {
                // Same placeholder rule as the difference text.
                rate = rateText.getResources().getString(R.string.buy_minus);
            }
        } else {
            rate = null;
        }

        if ((dirtyFlags & 0x201L) != 0) {
            // The included binding gets the detail only on a full rebind or when the whole detail
            // changed, not on single property changes.
            itemLandscape.setDetail(detail);
        }
        if (colorFlags != 0) {
            // Text and colors are written under the same colorFlags, so the fallback text and the
            // gray color always appear together.
            TextViewBindingAdapter.setText(this.priceText, priceString);
            this.priceText.setTextColor(priceTextColor);
            this.diffText.setTextColor(diffColor);
            this.rateText.setTextColor(rateColor);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.stockLabelText, stockLabel);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(this.stockNameText, stockName);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // A null handler here removes any earlier one from the button.
            this.submitButton.setOnClickListener(clickListener);
        }
        if (diffFlags != 0) {
            TextViewBindingAdapter.setText(this.diffText, diff);
        }
        if (rateFlags != 0) {
            TextViewBindingAdapter.setText(this.rateText, rate);
        }
        // Runs the included binding's pending work after it received the detail above.
        executeBindingsOn(itemLandscape);
    }

    /**
     * Adapts a SchemeBuyListener to a view click listener; the binding caches one instance and
     * retargets it when the listener changes.
     */
    public static class SchemeBuyClickListener implements View.OnClickListener {
        private SchemeBuyListener listener;

        public SchemeBuyClickListener setListener(SchemeBuyListener value) {
            this.listener= value;
            // Returning null for a null listener lets the binding pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the listener's doNext.
            listener.doNext(view);
        }
    }
}

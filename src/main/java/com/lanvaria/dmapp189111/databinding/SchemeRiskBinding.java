/*
 * Binds a scheme risk detail and a listener to a screen of ratio texts, a composed trade-buy
 * sentence, five tappable items and a next button. Setters and the detail's property callbacks
 * only OR bits into dirtyFlags and request a rebind. Later, executeBindings takes and clears those
 * bits under the instance lock and updates only the views they select. Ratio values get a percent
 * sign appended, and the trade-buy text is a string resource whose {1}, {2} and {3} placeholders
 * are filled from the detail. Clicks reach the listener in two ways: four reusable wrappers
 * rebound whenever the listener changes, and two fixed callbacks that route by source id through
 * _internalCallbackOnClick and also pass the current detail.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.views.TextAndImageView;
import com.sylevel.binding.SchemeRiskDetail;
import com.sylevel.binding.listener.SchemeListener;
import com.sylevel.pojo.ValueDesc;
import com.sylevel.utils.CommonUtil;
import com.sylevel.widgets.NoScrollGridView;

public class SchemeRiskBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout ids to the array slots 14 to 23 that mapBindings fills; slots 0 to 13 are the
     * views assigned by index in the constructor.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 14);
        viewsWithIds.put(R.id.buy_other_amount, 15);
        viewsWithIds.put(R.id.tab_trade_buy, 16);
        viewsWithIds.put(R.id.tab_trade_holdposition, 17);
        viewsWithIds.put(R.id.buy_stock_list, 18);
        viewsWithIds.put(R.id.buy_layout1_3, 19);
        viewsWithIds.put(R.id.buy_stock_hold_tips, 20);
        viewsWithIds.put(R.id.buy_hold_radios, 21);
        viewsWithIds.put(R.id.buy_layout1_4, 22);
        viewsWithIds.put(R.id.buy_layout1_5, 23);
    }
    @Nullable
    public final View appBar;
    @NonNull
    public final NoScrollGridView holdRadios;
    @NonNull
    public final LinearLayout layout2;
    @NonNull
    public final PercentRelativeLayout layout3;
    @NonNull
    public final PercentRelativeLayout layout4;
    @NonNull
    public final PercentRelativeLayout layout5;
    @Nullable
    public final View otherAmount;
    @NonNull
    public final TextAndImageView quitLossItem;
    @NonNull
    public final TextView dialog1Text;
    @NonNull
    public final TextView holdTipsText;
    @NonNull
    public final NoScrollGridView stockList;
    @NonNull
    public final TextAndImageView dialog5Item;
    @NonNull
    public final TextAndImageView dialog2Item;
    @NonNull
    public final TextAndImageView dialog3Item;
    /**
     * These two callbacks are created once in the constructor with source ids 1 and 2. They look
     * up the listener at click time, so they never need rebinding when the listener changes.
     */
    @Nullable
    private final android.view.View.OnClickListener dialog1Click;
    @Nullable
    private final android.view.View.OnClickListener dialog5Click;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final PercentRelativeLayout rootContent;
    @NonNull
    private final TextView percentProfitText;
    @NonNull
    private final TextView maxMoneyText;
    @NonNull
    private final TextView quitGainText;
    @NonNull
    private final TextView quitLossText;
    @NonNull
    private final TextView deferText;
    @NonNull
    public final RadioButton radio1;
    @NonNull
    public final RadioButton radio2;
    @NonNull
    public final Button button;
    /**
     * Cached wrappers, created lazily in executeBindings, reused afterwards and pointed at the
     * current listener on each listener change.
     */
    private Dialog2ClickListener dialog2ClickListener;
    private NextClickListener nextClickListener;
    private Dialog4ClickListener dialog4ClickListener;
    private Dialog3ClickListener dialog3ClickListener;
    /**
     * Pending-update bits: 0x1 new detail or all of its properties, 0x2 new listener, 0x4 quit
     * gain, 0x8 quit loss, 0x10 defer ratio, 0x20 percent profit, 0x40 a property feeding only the
     * trade text, 0x80 full rebind.
     */
    private long dirtyFlags = -1L;

    public SchemeRiskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which setRiskDetail fills at index 0.
        super(bindingComponent, root, 1);
        // The size 24 must exceed the largest index read below, which is 23.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 24, includedLayouts, viewsWithIds);
        this.appBar = (View) bindings[14];
        // Views taken from indexes 14 to 23 keep their tags; all the others have their tags
        // cleared after lookup.
        this.holdRadios = (NoScrollGridView) bindings[21];
        this.layout2 = (LinearLayout) bindings[2];
        this.layout2.setTag(null);
        this.layout3 = (PercentRelativeLayout) bindings[19];
        this.layout4 = (PercentRelativeLayout) bindings[22];
        this.layout5 = (PercentRelativeLayout) bindings[23];
        this.otherAmount = (View) bindings[15];
        this.quitLossItem = (TextAndImageView) bindings[8];
        this.quitLossItem.setTag(null);
        this.dialog1Text = (TextView) bindings[3];
        this.dialog1Text.setTag(null);
        this.holdTipsText = (TextView) bindings[20];
        this.stockList = (NoScrollGridView) bindings[18];
        this.dialog5Item = (TextAndImageView) bindings[10];
        this.dialog5Item.setTag(null);
        this.dialog2Item = (TextAndImageView) bindings[4];
        this.dialog2Item.setTag(null);
        this.dialog3Item = (TextAndImageView) bindings[6];
        this.dialog3Item.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rootContent = (PercentRelativeLayout) bindings[1];
        this.rootContent.setTag(null);
        this.percentProfitText = (TextView) bindings[11];
        this.percentProfitText.setTag(null);
        this.maxMoneyText = (TextView) bindings[12];
        this.maxMoneyText.setTag(null);
        this.quitGainText = (TextView) bindings[5];
        this.quitGainText.setTag(null);
        this.quitLossText = (TextView) bindings[7];
        this.quitLossText.setTag(null);
        this.deferText = (TextView) bindings[9];
        this.deferText.setTag(null);
        this.radio1 = (RadioButton) bindings[16];
        this.radio2 = (RadioButton) bindings[17];
        this.button = (Button) bindings[13];
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        this.dialog1Click = new OnClickListener(this, 1);
        // Source id 2 selects showDialog5 in _internalCallbackOnClick, and id 1 on the line above
        // selects showDialog1.
        this.dialog5Click = new OnClickListener(this, 2);
        // Runs after both callbacks exist, because the first pass binds them under bit 0x80 and
        // would otherwise install null handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Every mask tested in executeBindings contains 0x80, including the 0x80-only
                    // test that binds the two fixed callbacks, so this one bit refreshes the whole
                    // screen.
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
        // Id 35 sets the listener and 19 sets the detail; other ids return false, and a value of
        // the wrong type fails the cast.
        boolean variableSet = true;
        if (35 == variableId) {
            setListener((SchemeListener) variable);
        }
        else if (19 == variableId) {
            setRiskDetail((SchemeRiskDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable SchemeListener listener) {
        this.listener = listener;
        synchronized(this) {
            // Bit 0x2 appears only in the 0x82 mask, so only the four wrapper handlers are
            // rebound; the two fixed callbacks need nothing, since they read the field at click
            // time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public void setRiskDetail(@Nullable SchemeRiskDetail riskDetail) {
        // Attaches this binding as observer of the new detail in slot 0 and detaches it from the
        // previous one, so stale objects no longer trigger rebinds.
        updateRegistration(0, riskDetail);
        this.riskDetail = riskDetail;
        synchronized(this) {
            // Bit 0x1 is in every detail mask, so a new detail refreshes every text but no click
            // handler.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public SchemeRiskDetail getRiskDetail() {
        return riskDetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object; returning true tells the base class a bit was set
        // and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onRiskDetailChanged((SchemeRiskDetail) object, fieldId);
        }
        return false;
    }
    // Maps a changed property of the risk detail to its dirty bit
    private boolean onRiskDetailChanged(SchemeRiskDetail RiskDetail, int fieldId) {
        // Field id 0 is the library's id for a change to every property, so it sets 0x1 like
        // replacing the detail. For the others, 43 sets 0x20, which both 0xa1 and 0xe1 contain, so
        // percentProfitText and maxMoneyText change; 34 sets 0x40, which only 0xe1 contains, so
        // only maxMoneyText changes.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown field ids leave the flags unchanged and return false, so no rebind follows.
        return false;
    }

    @Nullable
    private SchemeListener listener;
    @Nullable
    private SchemeRiskDetail riskDetail;

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock keeps bits set by a concurrent setter for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SchemeListener listener = this.listener;
        SchemeRiskDetail riskDetail = this.riskDetail;
        Dialog2ClickListener listenerShowDialog2 = null;
        NextClickListener listenerDoNext = null;
        Dialog4ClickListener listenerShowDialog4 = null;
        Dialog3ClickListener listenerShowDialog3 = null;
        java.lang.String riskDetailPercentProfit = null;
        java.lang.String quitGainRatioText = null;
        java.lang.String quitLossRatioText = null;
        java.lang.String deferConditionRatioText = null;
        java.lang.String tradeBuyText = null;

        // Mask 0x82 means a new listener or a full rebind. Each wrapper is made once and
        // repointed; with a null listener the locals stay null and the four views lose their
        // handlers.
        if ((dirtyFlags & 0x82L) != 0) {
            if (listener != null) {
                // read listener::showDialog2
                listenerShowDialog2 = (((dialog2ClickListener == null) ? (dialog2ClickListener = new Dialog2ClickListener()) : dialog2ClickListener).setListener(listener));
                // read listener::doNext
                listenerDoNext = (((nextClickListener == null) ? (nextClickListener = new NextClickListener()) : nextClickListener).setListener(listener));
                // read listener::showDialog4
                listenerShowDialog4 = (((dialog4ClickListener == null) ? (dialog4ClickListener = new Dialog4ClickListener()) : dialog4ClickListener).setListener(listener));
                // read listener::showDialog3
                listenerShowDialog3 = (((dialog3ClickListener == null) ? (dialog3ClickListener = new Dialog3ClickListener()) : dialog3ClickListener).setListener(listener));
            }
        }
        // 0xfd is every bit except the listener bit, so any detail change or a full rebind enters
        // here.
        if ((dirtyFlags & 0xfdL) != 0) {
            if ((dirtyFlags & 0x89L) != 0) {
                ValueDesc riskDetailQuitLossRatio = null;
                if (riskDetail != null) {
                    // read riskDetail.quitLossRatio
                    riskDetailQuitLossRatio = riskDetail.getQuitLossRatio();
                }
                // If the ratio value is "5", the text is "5%". A null detail, ratio or value gives
                // "null%", because Java string concatenation turns a null operand into the word
                // null.
                quitLossRatioText = (riskDetailQuitLossRatio != null ? riskDetailQuitLossRatio.getValue() : null) + "%";
            }
            if ((dirtyFlags & 0x91L) != 0) {
                ValueDesc riskDetailDeferConditionRatio = null;
                if (riskDetail != null) {
                    // read riskDetail.deferConditionRatio
                    riskDetailDeferConditionRatio = riskDetail.getDeferConditionRatio();
                }
                deferConditionRatioText = (riskDetailDeferConditionRatio != null ? riskDetailDeferConditionRatio.getValue() : null) + "%";
            }
            // Mask 0xe1 covers a new detail (0x1), percent profit (0x20), property 34 (0x40) or a
            // full rebind (0x80). All three inputs are read together because a change to any one
            // of them rebuilds the whole sentence.
            if ((dirtyFlags & 0xe1L) != 0) {
                ValueDesc riskDetailMaxMoneyOneStock = null;
                java.lang.String riskDetailLeftProfit = null;
                if (riskDetail != null) {
                    // read riskDetail.leftProfit
                    riskDetailLeftProfit = riskDetail.getLeftProfit();
                    // read riskDetail.percentProfit
                    riskDetailPercentProfit = riskDetail.getPercentProfit();
                    // read riskDetail.maxMoneyOneStock
                    riskDetailMaxMoneyOneStock = riskDetail.getMaxMoneyOneStock();
                }
                // Both profit strings go through parseEmpty before the replacements, even when the
                // detail is null and they are still null.
                java.lang.String parsedLeftProfit = CommonUtil.parseEmpty(riskDetailLeftProfit);
                java.lang.String parsedPercentProfit = CommonUtil.parseEmpty(riskDetailPercentProfit);
                java.lang.String riskDetailMaxMoneyOneStockValue = null;
                if (riskDetailMaxMoneyOneStock != null) {
                    // read riskDetail.maxMoneyOneStock.value
                    riskDetailMaxMoneyOneStockValue = riskDetailMaxMoneyOneStock.getValue();
                }
                // fill the placeholders {1}, {2} and {3} of the trade text
                java.lang.String withPercentProfit = maxMoneyText.getResources().getString(R.string.trade_buy_text).replace("{1}", parsedPercentProfit);
                // The value may be null here when the detail or maxMoneyOneStock is null. For a
                // value of "250000", the division below passes 25.0 and 2 to the formatter.
                double maxMoneyOneStock = CommonUtil.parseDouble(riskDetailMaxMoneyOneStockValue);
                // A null step in this chain leaves tradeBuyText null, which then clears
                // maxMoneyText.
                java.lang.String withLeftProfit = withPercentProfit != null ? withPercentProfit.replace("{2}", parsedLeftProfit) : null;
                // maximum money per stock in units of ten thousand
                java.lang.String maxMoneyInTenThousands = CommonUtil.formatDoublePointLength(maxMoneyOneStock / 10000.0, 2);
                tradeBuyText = withLeftProfit != null ? withLeftProfit.replace("{3}", maxMoneyInTenThousands) : null;
            }
            // Same percent rule as the quit loss text: a quit gain value of "8" gives "8%".
            if ((dirtyFlags & 0x85L) != 0) {
                ValueDesc riskDetailQuitGainRatio = null;
                if (riskDetail != null) {
                    // read riskDetail.quitGainRatio
                    riskDetailQuitGainRatio = riskDetail.getQuitGainRatio();
                }
                quitGainRatioText = (riskDetailQuitGainRatio != null ? riskDetailQuitGainRatio.getValue() : null) + "%";
            }
        }
        // Uses the same 0x82 test as the wrapper setup, so these locals are current; a null local
        // removes the handler.
        if ((dirtyFlags & 0x82L) != 0) {
            this.quitLossItem.setOnClickListener(listenerShowDialog4);
            this.dialog2Item.setOnClickListener(listenerShowDialog2);
            this.dialog3Item.setOnClickListener(listenerShowDialog3);
            this.button.setOnClickListener(listenerDoNext);
        }
        // Only a full rebind binds the two fixed callbacks, since they never change after
        // construction.
        if ((dirtyFlags & 0x80L) != 0) {
            this.dialog1Text.setOnClickListener(dialog1Click);
            this.dialog5Item.setOnClickListener(dialog5Click);
        }
        // Every bit of 0xa1 also lies in 0xe1, so riskDetailPercentProfit was read above whenever
        // this line writes it.
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.percentProfitText, riskDetailPercentProfit);
        }
        // Written under the same 0xe1 mask as the block that builds tradeBuyText.
        if ((dirtyFlags & 0xe1L) != 0) {
            TextViewBindingAdapter.setText(this.maxMoneyText, tradeBuyText);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.quitGainText, quitGainRatioText);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.quitLossText, quitLossRatioText);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.deferText, deferConditionRatioText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.sylevel.binding.SchemeRiskDetail riskDetail = this.riskDetail;
        // listener.showDialog1(riskDetail)
        boolean listenerShowDialog1 = false;
        // The listener and detail are read when the click happens. Source 1 calls showDialog1 and
        // source 2 calls showDialog5, each with the clicked view and the current detail, which may
        // be null; a null listener makes the click do nothing, and any other source id is ignored.
        com.sylevel.binding.listener.SchemeListener listener = this.listener;
        // listener.showDialog5(riskDetail)
        boolean listenerShowDialog5 = false;

        switch(sourceId) {
            case 1: {
                listenerShowDialog1 = (listener) != (null);
                if (listenerShowDialog1) {
                    listener.showDialog1(callbackArg_0, riskDetail);
                }
                break;
            }
            case 2: {
                listenerShowDialog5 = (listener) != (null);
                if (listenerShowDialog5) {
                    listener.showDialog5(callbackArg_0, riskDetail);
                }
                break;
            }
        }
    }
    /**
     * Each of the four wrappers holds one listener and forwards onClick to one of its methods.
     * setListener returns null for a null listener, so the result can go straight to
     * setOnClickListener and clear the handler.
     */
    public static class Dialog2ClickListener implements android.view.View.OnClickListener{
        private SchemeListener listener;
        public Dialog2ClickListener setListener(SchemeListener value){
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            listener.showDialog2(view);
        }
    }
    /**
     * Forwards clicks to showDialog3 on the stored listener, with the same null rule in
     * setListener.
     */
    public static class Dialog3ClickListener implements android.view.View.OnClickListener{
        private SchemeListener listener;
        public Dialog3ClickListener setListener(SchemeListener value){
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            listener.showDialog3(view);
        }
    }
    /**
     * Forwards clicks to showDialog4; in executeBindings it is bound to the quit loss item.
     */
    public static class Dialog4ClickListener implements android.view.View.OnClickListener{
        private SchemeListener listener;
        public Dialog4ClickListener setListener(SchemeListener value){
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            listener.showDialog4(view);
        }
    }
    /**
     * Forwards clicks to doNext; in executeBindings it is bound to the button.
     */
    public static class NextClickListener implements android.view.View.OnClickListener{
        private SchemeListener listener;
        public NextClickListener setListener(SchemeListener value){
            this.listener = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            listener.doNext(view);
        }
    }
}

/*
 * Keeps a detail row's text views in step with an observable GroupHoldDetail model. Setting the
 * model, or a property-change callback from it, sets a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, calls only the getters whose bits are set,
 * formats the numbers through CommonUtil and writes each result to its view. Bit 0x1 stands for
 * the whole model and 0x80 for a full refresh; bits 0x2 to 0x40 each stand for one property, so
 * every view's mask is those two shared bits plus its own. The title, icon and layout views are
 * looked up once and exposed, but nothing here writes to them.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.GroupHoldDetail;
import com.sylevel.utils.CommonUtil;

import java.math.BigDecimal;

public class GroupHoldDetailBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views that have an id but no binding expression are found by id and placed at binding
        // slots 8 to 16. Slots 0 to 7 are the bound views that the constructor reads.
        viewsWithIds.put(R.id.history_layout1, 8);
        viewsWithIds.put(R.id.history_stock_ico, 9);
        viewsWithIds.put(R.id.history_layout2, 10);
        viewsWithIds.put(R.id.history_total_money_title, 11);
        viewsWithIds.put(R.id.history_general_money_title, 12);
        viewsWithIds.put(R.id.history_ensure_money_title, 13);
        viewsWithIds.put(R.id.history_market_price_title, 14);
        viewsWithIds.put(R.id.history_delay_money_title, 15);
        viewsWithIds.put(R.id.history_result_change_title, 16);
    }

    // views
    @NonNull
    private final PercentRelativeLayout rootLayout;

    // Bindable data.
    @Nullable
    private GroupHoldDetail groupHoldDetail;
    @NonNull
    private final android.widget.TextView serviceCharge;
    @NonNull
    private final android.widget.TextView profitShare;

    @NonNull
    public final android.widget.TextView deferCharge;
    @NonNull
    public final android.widget.TextView delayMoneyTitle;
    @NonNull
    public final android.widget.TextView lossPrincipal;
    @NonNull
    public final android.widget.TextView ensureMoneyTitle;
    @NonNull
    public final android.widget.TextView generalMoneyTitle;
    @NonNull
    public final PercentRelativeLayout historyLayout1;
    @NonNull
    public final android.widget.LinearLayout historyLayout2;
    @NonNull
    public final android.widget.TextView marketPriceTitle;
    @NonNull
    public final android.widget.TextView resultChangeTitle;
    @NonNull
    public final android.widget.TextView groupId;
    @NonNull
    public final android.widget.ImageView historyStockIco;
    @NonNull
    public final android.widget.TextView holdDays;
    @NonNull
    public final android.widget.TextView money;
    @NonNull
    public final android.widget.TextView totalMoneyTitle;

    /**
     * Pending-update bits are 0x1 for the whole model, 0x2 hold days, 0x4 money, 0x8 service
     * charge, 0x10 loss principal, 0x20 profit share, 0x40 defer charge and 0x80 full refresh. The
     * starting value of -1 is overwritten by the invalidateAll call in the constructor.
     */
    private long dirtyFlags = -1;

    public GroupHoldDetailBinding(@NonNull DataBindingComponent boundComponent, @NonNull View root) {

        // The last argument reserves one observed-object slot. Local field id 0 in
        // updateRegistration and onFieldChange refers to that slot.
        super(boundComponent, root, 1);
        // Walks the inflated tree once and returns 17 views indexed by binding slot. Each cast
        // below must match the view type that the layout puts at that slot.
        final Object[] bindings = mapBindings(boundComponent, root, 17, includedLayouts, viewsWithIds);
        this.deferCharge = (android.widget.TextView) bindings[7];
        // Each bound view's binding tag is cleared once mapBindings has located the view.
        this.deferCharge.setTag(null);
        this.delayMoneyTitle = (android.widget.TextView) bindings[15];
        this.lossPrincipal = (android.widget.TextView) bindings[5];
        this.lossPrincipal.setTag(null);
        this.ensureMoneyTitle = (android.widget.TextView) bindings[13];
        this.generalMoneyTitle = (android.widget.TextView) bindings[12];
        this.historyLayout1 = (PercentRelativeLayout) bindings[8];
        this.historyLayout2 = (android.widget.LinearLayout) bindings[10];
        this.marketPriceTitle = (android.widget.TextView) bindings[14];
        this.resultChangeTitle = (android.widget.TextView) bindings[16];
        this.groupId = (android.widget.TextView) bindings[1];
        this.groupId.setTag(null);
        this.historyStockIco = (android.widget.ImageView) bindings[9];
        this.holdDays = (android.widget.TextView) bindings[2];
        this.holdDays.setTag(null);
        this.money = (android.widget.TextView) bindings[3];
        this.money.setTag(null);
        this.totalMoneyTitle = (android.widget.TextView) bindings[11];
        this.rootLayout = (PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.serviceCharge = (android.widget.TextView) bindings[4];
        this.serviceCharge.setTag(null);
        this.profitShare = (android.widget.TextView) bindings[6];
        this.profitShare.setTag(null);
        setRootTag(root);
        // Marks every view dirty, so the first rebind fills all seven bound texts even before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x80 alone matches every mask tested in executeBindings, so
            // any earlier bits would add nothing.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 19 is accepted. Any other id returns false, which tells the caller that
        // this binding has no such variable.
        if (19 == variableId) {
            setGroupHoldDetail((GroupHoldDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the model sets bit 0x1, which is part of every view's mask. All bound texts are
     * then recomputed from the new object, or from zero and null defaults when the new model is
     * null.
     */
    public void setGroupHoldDetail(@Nullable GroupHoldDetail groupHoldDetail) {
        // Moves property-change observation to the new model under slot 0, so that model's later
        // changes arrive in onFieldChange.
        updateRegistration(0, groupHoldDetail);
        this.groupHoldDetail = groupHoldDetail;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeGroupHoldDetail((GroupHoldDetail) object, fieldId);
        }
        return false;
    }

    /**
     * Maps a property id to its dirty bit and returns true, so the base class schedules a rebind.
     * Field id 0 means every property changed and sets the whole-model bit. An unknown id returns
     * false and leaves the views as they are.
     */
    private boolean onChangeGroupHoldDetail(GroupHoldDetail groupHoldDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 30) { // hadHoldDays
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 39) { // money
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 55) { // serviceCharge
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 36) { // lossPrincipal
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 47) { // profitShare
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 15) { // deferCharge
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock. A change that arrives while the views
        // are being written then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        double groupHoldDetailMoney = 0;
        int profitShareColor = 0;
        int groupHoldDetailId = 0;
        int groupHoldDetailHadHoldDays = 0;
        double groupHoldDetailServiceCharge = 0;
        // Reads the model field once, so the whole pass works on the same object even if the
        // setter runs in the meantime.
        GroupHoldDetail groupHoldDetail = this.groupHoldDetail;
        double groupHoldDetailDeferCharge = 0;
        double groupHoldDetailLossPrincipal = 0;
        BigDecimal groupHoldDetailProfitShare = null;
        String groupHoldDetailLossPrincipalBigDecimalFormat = null;
        String groupHoldDetailDeferChargeBigDecimalFormat = null;
        String hadHoldDays = null;
        String groupIdText = null;
        String moneyBigDecimalFormat = null;
        String serviceChargeBigDecimalFormat = null;
        String profitBigDecimalFormat = null;

        // 0xff covers all eight bits, so this computing stage is skipped when nothing is pending.
        if ((dirtyFlags & 0xffL) != 0) {
            // Only the whole-model and full-refresh bits reach the id, because no property
            // callback has a bit for it. A null model leaves the id at 0, which is shown as the
            // text 0.
            if ((dirtyFlags & 0x81L) != 0) {
                if (groupHoldDetail != null) {
                    groupHoldDetailId = groupHoldDetail.getId();
                }
                groupIdText = String.valueOf(groupHoldDetailId);
            }
            // Example: after a hadHoldDays callback dirtyFlags is 0x2. Since 0x2 & 0x83 is
            // non-zero, only this block and the hold-days write below run.
            if ((dirtyFlags & 0x83L) != 0) {
                if (groupHoldDetail != null) {
                    groupHoldDetailHadHoldDays = groupHoldDetail.getHadHoldDays();
                }
                // A fixed suffix is appended to the day count, so a null model still shows 0
                // followed by that suffix.
                hadHoldDays = String.valueOf(groupHoldDetailHadHoldDays) + "\u5929";
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (groupHoldDetail != null) {
                    groupHoldDetailProfitShare = groupHoldDetail.getProfitShare();
                }
                // One BigDecimal supplies both the text and the text colour. With a null model
                // both CommonUtil calls receive null.
                profitBigDecimalFormat = CommonUtil.parseSchemeMoney(groupHoldDetailProfitShare);
                profitShareColor = CommonUtil.getStockTextColor2(groupHoldDetailProfitShare);
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (groupHoldDetail != null) {
                    groupHoldDetailServiceCharge = groupHoldDetail.getServiceCharge();
                }
                // Service charge, defer charge, money and loss principal are primitive doubles
                // formatted by the same CommonUtil helper. A null model makes each of them format
                // 0.
                serviceChargeBigDecimalFormat = CommonUtil.formatDoublePointLength(groupHoldDetailServiceCharge);
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (groupHoldDetail != null) {
                    groupHoldDetailDeferCharge = groupHoldDetail.getDeferCharge();
                }
                groupHoldDetailDeferChargeBigDecimalFormat = CommonUtil.formatDoublePointLength(groupHoldDetailDeferCharge);
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (groupHoldDetail != null) {
                    groupHoldDetailMoney = groupHoldDetail.getMoney();
                }
                moneyBigDecimalFormat = CommonUtil.formatDoublePointLength(groupHoldDetailMoney);
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (groupHoldDetail != null) {
                    groupHoldDetailLossPrincipal = groupHoldDetail.getLossPrincipal();
                }
                groupHoldDetailLossPrincipalBigDecimalFormat = CommonUtil.formatDoublePointLength(groupHoldDetailLossPrincipal);
            }
        }
        // Each view is written only under the same mask that computed its value. A view whose bits
        // are clear keeps its current text, and the null defaults above never reach it.
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.deferCharge, groupHoldDetailDeferChargeBigDecimalFormat);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.lossPrincipal, groupHoldDetailLossPrincipalBigDecimalFormat);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.groupId, groupIdText);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.holdDays, hadHoldDays);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.money, moneyBigDecimalFormat);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.serviceCharge, serviceChargeBigDecimalFormat);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // The colour and text of the profit share come from one computation, so both are
            // written together under 0xa1.
            this.profitShare.setTextColor(profitShareColor);
            TextViewBindingAdapter.setText(this.profitShare, profitBigDecimalFormat);
        }
    }
}

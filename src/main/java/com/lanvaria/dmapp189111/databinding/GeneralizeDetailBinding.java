/*
 * Binds a detail object and a click listener to a promotion detail layout. The constructor caches
 * the layout's views, wires two click callbacks and schedules a full rebind. The setters, and
 * change events from the observed detail object, set bits in one shared dirty mask.
 * executeBindings takes and clears that mask under the lock, then refreshes only the texts and
 * visibilities whose bits are set. Clicks are routed through _internalCallbackOnClick, which reads
 * the current listener and detail when the click happens.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.GeneralizeDetail;
import com.sylevel.binding.listener.GeneralizeListener;
import com.sylevel.utils.CommonUtil;
import com.sylevel.widgets.VerticalScrollView;

/**
 * Implements OnClickListener.Listener so that both click callbacks created in the constructor
 * report back here with their numeric source id.
 */
public class GeneralizeDetailBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 16–27 of the array returned by mapBindings; slots 0–15 are found by
     * binding tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView extensionAgent;
    @Nullable
    public final View extensionAgentMember;
    @NonNull
    public final ImageView image1;
    @NonNull
    public final LinearLayout layout1;
    @NonNull
    public final RelativeLayout layout2;
    @NonNull
    public final TextView layout2Text1;
    @NonNull
    public final TextView visibilityText;
    @NonNull
    public final RelativeLayout generalizeLayout;
    @NonNull
    public final LinearLayout tradeLayout;
    @NonNull
    public final LinearLayout countLayout;
    @NonNull
    public final Button generalizeButton;
    @NonNull
    public final ImageView mark;
    @NonNull
    private final PercentRelativeLayout mboundView0;
    @NonNull
    private final Button mboundView10;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    public final SimpleDraweeView avatar;
    @NonNull
    public final TextView generalizeCount;
    @NonNull
    public final TextView particularLayout1Text1;
    @NonNull
    public final TextView particularLayout2Text1;
    @NonNull
    public final TextView ratioText;
    @NonNull
    public final TextView copyText;
    @NonNull
    public final TextView commissionText;
    @NonNull
    public final TextView particularMyuser;
    @NonNull
    public final TextView tradeUserText;
    @NonNull
    public final TextView userCountText;
    @NonNull
    public final VerticalScrollView scrollView;
    @NonNull
    public final ImageView starImg;
    @NonNull
    public final RelativeLayout memberLayout;
    /**
     * Bit mask of pending work: 0x1 detail replaced, 0x2 listener replaced, 0x4–0x100 single
     * detail fields (see updateDirtyFlag), 0x200 full invalidation. It starts at all ones and is
     * read and cleared only under the object's lock.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private GeneralizeDetail mdetail;
    /**
     * Click callback with source id 1, attached to copyText.
     */
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private GeneralizeListener mlistener;
    /**
     * Click callback with source id 2, attached to mboundView10.
     */
    @Nullable
    private final View.OnClickListener mCallback11;

    public GeneralizeDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed-object slot, which setDetail fills as slot 0.
        super(bindingComponent, root, 1);
        // Collects 28 views into one array; the index of each slot decides which field it is cast
        // into below.
        Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.extensionAgent = (TextView) objects[27];
        this.extensionAgentMember = (View) objects[16];
        this.image1 = (ImageView) objects[26];
        this.layout1 = (LinearLayout) objects[18];
        this.layout2 = (RelativeLayout) objects[24];
        this.layout2Text1 = (TextView) objects[25];
        this.visibilityText = (TextView) objects[11];
        // Clearing the tag on each of the tagged views (slots 0–15) removes the binding marker
        // once the view has been found.
        this.visibilityText.setTag(null);
        this.generalizeLayout = (RelativeLayout) objects[14];
        this.generalizeLayout.setTag(null);
        this.tradeLayout = (LinearLayout) objects[6];
        this.tradeLayout.setTag(null);
        this.countLayout = (LinearLayout) objects[8];
        this.countLayout.setTag(null);
        this.generalizeButton = (Button) objects[13];
        this.generalizeButton.setTag(null);
        this.mark = (ImageView) objects[21];
        this.mboundView0 = (PercentRelativeLayout) objects[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (Button) objects[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (TextView) objects[3];
        this.mboundView3.setTag(null);
        this.avatar = (SimpleDraweeView) objects[12];
        this.avatar.setTag(null);
        this.generalizeCount = (TextView) objects[7];
        this.generalizeCount.setTag(null);
        this.particularLayout1Text1 = (TextView) objects[19];
        this.particularLayout2Text1 = (TextView) objects[20];
        this.ratioText = (TextView) objects[2];
        this.ratioText.setTag(null);
        this.copyText = (TextView) objects[9];
        this.copyText.setTag(null);
        this.commissionText = (TextView) objects[1];
        this.commissionText.setTag(null);
        this.particularMyuser = (TextView) objects[23];
        this.tradeUserText = (TextView) objects[5];
        this.tradeUserText.setTag(null);
        this.userCountText = (TextView) objects[4];
        this.userCountText.setTag(null);
        this.scrollView = (VerticalScrollView) objects[17];
        this.starImg = (ImageView) objects[22];
        this.memberLayout = (RelativeLayout) objects[15];
        this.memberLayout.setTag(null);
        setRootTag(root);
        // The callbacks are built before invalidateAll, because the first executeBindings pass
        // attaches them under the 0x200 bit.
        this.mCallback12 = new OnClickListener(this, 1);
        this.mCallback11 = new OnClickListener(this, 2);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.extension_agent_member, 16);
        sViewsWithIds.put(R.id.scrollview, 17);
        sViewsWithIds.put(R.id.layout1, 18);
        sViewsWithIds.put(R.id.particular_layout1_text1, 19);
        sViewsWithIds.put(R.id.particular_layout2_text1, 20);
        sViewsWithIds.put(R.id.mark, 21);
        sViewsWithIds.put(R.id.star_img, 22);
        sViewsWithIds.put(R.id.particular_myuser, 23);
        sViewsWithIds.put(R.id.layout2, 24);
        sViewsWithIds.put(R.id.layout2_text1, 25);
        sViewsWithIds.put(R.id.image1, 26);
        sViewsWithIds.put(R.id.extension_agent, 27);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x200 rather than OR-ing it in; every binding mask below includes 0x200, so
            // the next pass recomputes all texts and visibilities and reattaches the click
            // listeners.
            this.mDirtyFlags = 0x200L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial all-ones value, counts as pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only ids 35 and 19 are accepted; any other id returns false and changes nothing.
        if (35 == variableId) {
            this.setListener((GeneralizeListener) variable);
        } else if (19 == variableId) {
            this.setDetail((GeneralizeDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only bit 0x2 is set. That bit is not in any binding mask, so no view is redrawn; the click
     * callbacks read mlistener at click time, so a new listener takes effect on the next click.
     */
    public void setListener(@Nullable GeneralizeListener listener) {
        this.mlistener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setDetail(@Nullable GeneralizeDetail detail) {
        // Stops observing the previous detail and observes the new one in slot 0, so its
        // field-change events reach onFieldChange. A null detail just ends observation.
        this.updateRegistration(0, detail);
        this.mdetail = detail;
        synchronized (this) {
            // 0x1 is part of every data mask in executeBindings, so replacing the detail refreshes
            // every text and visibility.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public GeneralizeDetail getDetail() {
        return this.mdetail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean outcome = false;
        // Slot 0 is the only observed object, so every other slot id returns false.
        switch (localFieldId) {
            case 0:
                return this.updateDirtyFlag((GeneralizeDetail) object, fieldId);
        }
        return outcome;
    }

    /**
     * Converts a field id from the detail into its own dirty bit so that only dependent views are
     * refreshed. Field id 0 means "everything changed" and maps to 0x1. Unknown ids return false
     * and schedule nothing.
     */
    private boolean updateDirtyFlag(GeneralizeDetail objectDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 9) { // commission
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 52) { // ratio
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 8) { // commType
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 67) { // userCount
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 65) { // tradeUserText
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 27) { // generalizeUrl
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 26) { // generalizeCount
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the mask inside the lock means any change that arrives during this
        // pass sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GeneralizeListener listener = this.mlistener;
        GeneralizeDetail detail = this.mdetail;
        String stringGetTradeUserTextviewTradeUsertradeUserTextAndroidStringFindExtensionTradeUser = null;
        double commssionDouble = 0;
        String generalizeUrl = null;
        boolean hasGeneralizeUrl = false;
        int visibilityGeneralizeUrl = 0;
        double ratioDouble = 0;
        int visibilityGeneralizeUrlMember = 0;
        int visibilityGeneralizeUrlButtonMember = 0;
        String commTypeString = null;
        String commssionString = null;
        String ratioString = null;
        String generalizeCountString = null;
        String userCountString = null;
        int asInt = 0;
        // 0x3fd is every bit except 0x2, so a listener-only change skips all value computation.
        if ((dirtyFlags & 0x3fdL) != 0) {
            // 0x205 = invalidation, detail replaced or commission changed. With a null detail, 0.0
            // is formatted.
            if ((dirtyFlags & 0x205L) != 0) {
                if (detail != null) {
                    commssionDouble = detail.getCommission();
                }
                commssionString = CommonUtil.formatDoubleDef(commssionDouble);
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (detail != null) {
                    generalizeUrl = detail.getGeneralizeUrl();
                }
                hasGeneralizeUrl = generalizeUrl != null;
                // Bits 0x400 and above are set only on the local copy of the mask and are not read
                // later in this method.
                if ((dirtyFlags & 0x281L) != 0) {
                    if (hasGeneralizeUrl) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x281L) != 0) {
                    if (hasGeneralizeUrl) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x281L) != 0) {
                    if (hasGeneralizeUrl) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // With a generalize url the details are shown and the button hidden
                visibilityGeneralizeUrl = hasGeneralizeUrl ? 0 : 4;
                // Visibility values are the View constants: 0 VISIBLE, 4 INVISIBLE, 8 GONE.
                // Without a URL the detail texts keep their space but are hidden, the avatar is
                // removed from layout and the button appears; with a URL it is the reverse.
                visibilityGeneralizeUrlMember = hasGeneralizeUrl ? 0 : 8;
                visibilityGeneralizeUrlButtonMember = hasGeneralizeUrl ? 8 : 0;
            }
            // Reads the user count as an int and passes it through formatDoublePoint. A null
            // detail shows the formatted value of 0.
            if ((dirtyFlags & 0x221L) != 0) {
                if (detail != null) {
                    asInt = detail.getUserCount();
                }
                userCountString = CommonUtil.formatDoublePoint(asInt);
            }
            // Example: a ratio field change (id 52) sets only 0x8. Of the masks, only 0x209
            // matches it, so just this block and the ratioText update run, showing the
            // formatDoublePointLength result followed by "%".
            if ((dirtyFlags & 0x209L) != 0) {
                if (detail != null) {
                    ratioDouble = detail.getRatio();
                }
                ratioString = CommonUtil.formatDoublePointLength(ratioDouble) + "%";
            }
            if ((dirtyFlags & 0x211L) != 0) {
                String getCommTypestring = null;
                if (detail != null) {
                    getCommTypestring = detail.getCommType();
                }
                boolean hasCommType = getCommTypestring != null;
                if ((dirtyFlags & 0x211L) != 0) {
                    if (hasCommType) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // A missing commType falls back to the find_extension_agent string resource,
                // loaded through the same view's resources.
                commTypeString = hasCommType ? getCommTypestring : mboundView3.getResources().getString(R.string.find_extension_agent);
            }
            // No formatting is applied: the raw string goes to the view, so a null detail or null
            // count sets null text.
            if ((dirtyFlags & 0x301L) != 0) {
                if (detail != null) {
                    generalizeCountString = detail.getGeneralizeCount();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                String tradeUserString = null;
                if (detail != null) {
                    tradeUserString = detail.getTradeUserText();
                }
                boolean hasTradeUserText = tradeUserString != null;
                if ((dirtyFlags & 0x241L) != 0) {
                    if (hasTradeUserText) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // Like commType, a missing trade user text falls back to a string resource:
                // find_extension_tradeUser.
                stringGetTradeUserTextviewTradeUsertradeUserTextAndroidStringFindExtensionTradeUser = hasTradeUserText ? tradeUserString : tradeUserText.getResources().getString(R.string.find_extension_tradeUser);
            }
        }
        // All visibility changes share the URL mask 0x281, so the five views always switch
        // together.
        if ((dirtyFlags & 0x281L) != 0) {
            visibilityText.setVisibility(visibilityGeneralizeUrl);
            tradeLayout.setVisibility(visibilityGeneralizeUrl);
            countLayout.setVisibility(visibilityGeneralizeUrl);
            generalizeButton.setVisibility(visibilityGeneralizeUrlButtonMember);
            avatar.setVisibility(visibilityGeneralizeUrlMember);
        }
        // Click listeners are attached only on full invalidation. That is safe because the
        // callbacks never change and look up mlistener and mdetail when clicked.
        if ((dirtyFlags & 0x200L) != 0) {
            mboundView10.setOnClickListener(mCallback11);
            copyText.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            // Each setText call below is guarded by the same mask that computed its value, so a
            // view is only written when its source bit was set.
            TextViewBindingAdapter.setText(mboundView3, commTypeString);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(generalizeCount, generalizeCountString);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(ratioText, ratioString);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            TextViewBindingAdapter.setText(commissionText, commssionString);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(tradeUserText, stringGetTradeUserTextviewTradeUsertradeUserTextAndroidStringFindExtensionTradeUser);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(userCountText, userCountString);
        }
    }


    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        GeneralizeListener listener;
        GeneralizeDetail detail;
        boolean flag;
        switch (sourceId) {
            case 1:
                detail = this.mdetail;
                listener = this.mlistener;
                flag = listener != null;
                if (flag) {
                    listener.copy(view, detail);
                }
                break;
            case 2:
                detail = this.mdetail;
                listener = this.mlistener;
                flag = listener != null;
                if (flag) {
                    listener.copy(view, detail);
                }
                break;
        }
    }

}

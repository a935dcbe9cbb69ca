/*
 * Binds a settings screen layout to a SettingsDetail model and a SettingListener callback object.
 * The constructor gathers the layout's views into fields, and invalidateAll then schedules a first
 * full pass. setDetail and setListener OR bits into mDirtyFlags and request a rebind. So do
 * property-change callbacks from the observed detail and its UserInfo, which arrive through
 * onFieldChange. executeBindings later takes and clears those bits, reads only the model values
 * whose bits are set, and writes text, colors, visibility, enabled state, the toggle state and
 * click handlers into the views. The nested static classes are reusable click adapters, each
 * forwarding one view's click to one SettingListener method.
 */
package com.lanvaria.dmapp189111.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.percent.PercentRelativeLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvaria.dmapp189111.R;
import com.sylevel.binding.SettingsDetail;
import com.sylevel.binding.listener.SettingListener;
import com.sylevel.pojo.UserInfo;

/**
 * The low dirty bits are set by setters, callbacks and invalidateAll. 0x1 means the detail was
 * replaced or changed as a whole, 0x2 its user info, 0x4 the listener, 0x8 the gesture flag, 0x10
 * the card count, 0x20 the notification flag, 0x40 the version name and 0x80 full invalidation.
 * Bits from 0x100 upward are set only inside executeBindings, to record which branch a condition
 * took.
 */
public class SettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 22–47 of the bindings array. These views are found by id only,
        // while slots 0–21 are the views whose binding tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 22);
        sViewsWithIds.put(R.id.setting_layout1, 23);
        sViewsWithIds.put(R.id.settings_head, 24);
        sViewsWithIds.put(R.id.setting_certificate, 25);
        sViewsWithIds.put(R.id.setting_line1, 26);
        sViewsWithIds.put(R.id.setting_phone, 27);
        sViewsWithIds.put(R.id.setting_phone_edit, 28);
        sViewsWithIds.put(R.id.setting_alipay, 29);
        sViewsWithIds.put(R.id.setting_alipay_edit, 30);
        sViewsWithIds.put(R.id.setting_line2, 31);
        sViewsWithIds.put(R.id.setting_username_title, 32);
        sViewsWithIds.put(R.id.iv_setting_username, 33);
        sViewsWithIds.put(R.id.setting_login_pass, 34);
        sViewsWithIds.put(R.id.setting_login_pass_text, 35);
        sViewsWithIds.put(R.id.setting_login_pass_edit, 36);
        sViewsWithIds.put(R.id.setting_withdraw_pass, 37);
        sViewsWithIds.put(R.id.setting_withdraw_pass_edit, 38);
        sViewsWithIds.put(R.id.setting_line3, 39);
        sViewsWithIds.put(R.id.setting_gesture_pass, 40);
        sViewsWithIds.put(R.id.setting_gesture_pass_edit, 41);
        sViewsWithIds.put(R.id.setting_mybank, 42);
        sViewsWithIds.put(R.id.setting_mybank_edit, 43);
        sViewsWithIds.put(R.id.setting_layout5, 44);
        sViewsWithIds.put(R.id.setting_notification, 45);
        sViewsWithIds.put(R.id.setting_layout6, 46);
        sViewsWithIds.put(R.id.setting_version, 47);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x80 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private SettingListener mListener;
    /**
     * The adapter fields are created lazily in executeBindings and reused on later passes, so a
     * new SettingListener only repoints the existing adapter instead of allocating another.
     */
    private UserNameClickListener
            mListenerGotoChangeUserNameAndroidViewViewOnClickListener;
    private GesturePassClickListener mListenerGotoGesturePassAndroidViewViewOnClickListener;
    private LoginModifyClickListener
            mListenerGotoModifyLoginAndroidViewViewOnClickListener;
    private WithdrawModifyClickListener
            mListenerGotoModifyWithdrawAndroidViewViewOnClickListener;
    private WithdrawSetClickListener
            mListenerGotoSetWithdrawAndroidViewViewOnClickListener;
    private BankCardClickListener mListenerGotoBankCardAndroidViewViewOnClickListener;
    private BindMobileClickListener mListenerGotoBindMobileAndroidViewViewOnClickListener;
    private CertificateClickListener
            mListenerGotoCertificateAndroidViewViewOnClickListener;
    private LogOutClickListener mListenerDoLogOutAndroidViewViewOnClickListener;
    private AlipayCertificateClickListener
            mListenerGotoAlipayCertificateAndroidViewViewOnClickListener;
    /**
     * Observed model, registered with the base class under local field id 0 by setDetail.
     */
    @Nullable
    private SettingsDetail mDetail;

    @Nullable
    public final View appbar;
    @NonNull
    public final ImageView ivSettingUsername;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final PercentRelativeLayout setting2;
    @NonNull
    private final PercentRelativeLayout setting3;
    @NonNull
    private final PercentRelativeLayout setting4;
    @NonNull
    private final PercentRelativeLayout setting5;
    @NonNull
    private final PercentRelativeLayout setting6;
    @NonNull
    private final PercentRelativeLayout settingCertificate;
    @NonNull
    private final PercentRelativeLayout settingLayout3;
    @NonNull
    private final PercentRelativeLayout settingLayout4;
    @NonNull
    public final ToggleButton settingNotification;
    @NonNull
    public final TextView settingAlipay;
    @NonNull
    public final ImageView settingAlipayEdit;
    @NonNull
    public final TextView settingCertificateEdit;
    @NonNull
    public final TextView settingCertificateText;
    @NonNull
    public final ImageView settingEdit;
    @NonNull
    public final TextView settingEditText;
    @NonNull
    public final TextView settingGesturePass;
    @NonNull
    public final ImageView settingGesturePassEdit;
    @NonNull
    public final TextView settingGesturePassText;
    @NonNull
    public final LinearLayout settingInfo;
    @NonNull
    public final PercentRelativeLayout settingMybank;
    @NonNull
    public final PercentRelativeLayout settingNotification2;
    @NonNull
    public final PercentRelativeLayout settingVersion;
    @NonNull
    public final View settingsLineAlipay;
    @NonNull
    public final View settingsLineLoginPass;
    @NonNull
    public final View settingsLineWithdrawPass;
    @NonNull
    public final TextView tvSettingLoginPass;
    @NonNull
    public final ImageView tvSettingLoginPassEdit;
    @NonNull
    public final TextView tvSettingLoginPassText;
    @NonNull
    public final Button tvSettingLogout;
    @NonNull
    public final TextView tvSettingPhone;
    @NonNull
    public final TextView tvSettingMybank;
    @NonNull
    public final ImageView ivSettingMybankEdit;
    @NonNull
    public final TextView tvSettingMybankText;
    @NonNull
    public final TextView tvSettingNotification;
    @NonNull
    public final TextView tvSettingPhoneTitle;
    @NonNull
    public final ImageView ivSettingPhoneEdit;
    @NonNull
    public final TextView tvSettingUsername;
    @NonNull
    public final TextView tvSettingUsernameText;
    @NonNull
    public final TextView tvSettingUsernameTitle;
    @NonNull
    public final TextView tvSettingVersion;
    @NonNull
    public final TextView tvSettingVersionText;
    @NonNull
    public final TextView tvSettingWithdrawPass;
    @NonNull
    public final ImageView tvSettingWithdrawPassEdit;
    @NonNull
    public final TextView tvSettingWithdrawPassText;
    @NonNull
    public final ImageView userIcon;

    /**
     * Runs once per inflated layout. It stores every mapped view, then schedules the first full
     * binding pass, so no model value is shown until executeBindings runs.
     */
    public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable local fields: 0 for the detail and 1 for its user info,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // 48 slots cover indices 0–47: the 22 views carrying binding expressions plus the 26 views
        // listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
        appbar = (View) bindings[22];
        ivSettingUsername = (ImageView) bindings[33];
        mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the binding tag used to find this view during mapping; the same is done for every
        // view in slots 0–21.
        mboundView0.setTag(null);
        setting2 = (PercentRelativeLayout) bindings[1];
        setting2.setTag(null);
        setting3 = (PercentRelativeLayout) bindings[10];
        setting3.setTag(null);
        setting4 = (PercentRelativeLayout) bindings[12];
        setting4.setTag(null);
        setting5 = (PercentRelativeLayout) bindings[13];
        setting5.setTag(null);
        setting6 = (PercentRelativeLayout) bindings[15];
        setting6.setTag(null);
        settingCertificate = (PercentRelativeLayout) bindings[3];
        settingCertificate.setTag(null);
        settingLayout3 = (PercentRelativeLayout) bindings[6];
        settingLayout3.setTag(null);
        settingLayout4 = (PercentRelativeLayout) bindings[8];
        settingLayout4.setTag(null);
        settingNotification = (ToggleButton) bindings[19];
        settingNotification.setTag(null);
        settingAlipay = (TextView) bindings[29];
        settingAlipayEdit = (ImageView) bindings[30];
        settingCertificateEdit = (TextView) bindings[9];
        settingCertificateEdit.setTag(null);
        settingCertificateText = (TextView) bindings[25];
        settingEdit = (ImageView) bindings[5];
        settingEdit.setTag(null);
        settingEditText = (TextView) bindings[4];
        settingEditText.setTag(null);
        settingGesturePass = (TextView) bindings[40];
        settingGesturePassEdit = (ImageView) bindings[41];
        settingGesturePassText = (TextView) bindings[16];
        settingGesturePassText.setTag(null);
        settingInfo = (LinearLayout) bindings[23];
        settingMybank = (PercentRelativeLayout) bindings[17];
        settingMybank.setTag(null);
        settingNotification2 = (PercentRelativeLayout) bindings[44];
        settingVersion = (PercentRelativeLayout) bindings[46];
        settingsLineAlipay = (View) bindings[26];
        settingsLineLoginPass = (View) bindings[31];
        settingsLineWithdrawPass = (View) bindings[39];
        tvSettingLoginPass = (TextView) bindings[34];
        tvSettingLoginPassEdit = (ImageView) bindings[36];
        tvSettingLoginPassText = (TextView) bindings[35];
        tvSettingLogout = (Button) bindings[21];
        tvSettingLogout.setTag(null);
        tvSettingPhone = (TextView) bindings[7];
        tvSettingPhone.setTag(null);
        tvSettingMybank = (TextView) bindings[42];
        ivSettingMybankEdit = (ImageView) bindings[43];
        tvSettingMybankText = (TextView) bindings[18];
        tvSettingMybankText.setTag(null);
        tvSettingNotification = (TextView) bindings[45];
        tvSettingPhoneTitle = (TextView) bindings[27];
        ivSettingPhoneEdit = (ImageView) bindings[28];
        tvSettingUsername = (TextView) bindings[11];
        tvSettingUsername.setTag(null);
        tvSettingUsernameText = (TextView) bindings[2];
        tvSettingUsernameText.setTag(null);
        tvSettingUsernameTitle = (TextView) bindings[32];
        tvSettingVersion = (TextView) bindings[47];
        tvSettingVersionText = (TextView) bindings[20];
        tvSettingVersionText.setTag(null);
        tvSettingWithdrawPass = (TextView) bindings[37];
        tvSettingWithdrawPassEdit = (ImageView) bindings[38];
        tvSettingWithdrawPassText = (TextView) bindings[14];
        tvSettingWithdrawPassText.setTag(null);
        userIcon = (ImageView) bindings[24];
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks every section dirty so the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 is part of every mask tested in executeBindings, so it
            // alone forces every section to recompute, and earlier bits add nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings stay pending while any bit is left that executeBindings has not yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point for layout variables: id 19 routes to setDetail and id 35 to
     * setListener, both returning true, while any other id is ignored and returns false. A wrong
     * object type for a known id fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setDetail((SettingsDetail) variable);
        } else if (35 == variableId) {
            setListener((SettingListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only bit 0x4 is set. The listener is stored as a plain reference with no change
     * registration, so only another setListener call refreshes the click handlers.
     */
    public void setListener(@Nullable SettingListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding with the same id that setVariable routes to this
        // setter.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    public void setDetail(@Nullable SettingsDetail detail) {
        // Moves the field 0 observer to the new detail before storing it, so later changes of the
        // previous detail no longer mark this binding dirty.
        updateRegistration(0, detail);
        this.mDetail = detail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Nullable
    public SettingsDetail getDetail() {
        return mDetail;
    }

    /**
     * Called by the base class when an observed object reports a change. localFieldId tells which
     * registration fired, 0 for the detail and 1 for its user info, and returning true makes the
     * base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDetail((SettingsDetail) object, fieldId);
            case 1:
                return onChangeDetailUserInfo((UserInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDetail(SettingsDetail object, int fieldId) {
        // Field id 0 means the whole object changed, so it is treated like a new detail (bit 0x1),
        // which every detail-dependent mask includes.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 68) {
            // userInfo
            synchronized (this) {
                // Only 0x2 is dirtied; executeBindings then re-reads the user info and
                // re-registers field 1 on the object now held.
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 29) {
            // gestureSet
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 6) {
            // cardNum
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 41) {
            // notificationSet
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 69) {
            // versionName
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Any other detail property is not shown on this screen, so false is returned and no
        // rebind is requested.
        return false;
    }

    private boolean onChangeDetailUserInfo(UserInfo object, int fieldId) {
        // Only a whole-object change of the user info is handled here; any single-property change
        // returns false and by itself requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two stages: it first computes values for each dirty mask, OR-ing branch bits into
     * the local copy, then writes views under the same masks. Each mask combines one or more field
     * bits with 0x80. For example, 0x89 is the gesture bit 0x8, the detail bit 0x1 and the full
     * bit 0x80.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        BankCardClickListener bankCardClickListener = null;
        CertificateClickListener certificateClickListener = null;
        LoginModifyClickListener loginModifyClickListener = null;
        AlipayCertificateClickListener alipayCertificateClickListener = null;
        BindMobileClickListener bindMobileClickListener = null;
        GesturePassClickListener gesturePassClickListener = null;
        UserNameClickListener userNameClickListener = null;
        LogOutClickListener logOutClickListener = null;
        WithdrawSetClickListener withdrawSetClickListener = null;
        WithdrawModifyClickListener withdrawModifyClickListener = null;
        UserInfo detailUserInfo = null;
        boolean certificateEnabled = false;
        int detailCardNum = 0;
        boolean detailUserInfoIsWithdrawPw = false;
        boolean detailUserInfoIsNamed = false;
        boolean detailHasCard = false;
        int alipayStatusColor = 0;
        int certificateArrowVisibility = 0;
        String detailUserInfoLoginMobile = null;
        String detailWithdrawPassText = null;
        boolean isNotificationSet = false;
        String detailGesturePassText = null;
        String versionText = null;
        String alipayStatusText = null;
        String detailUserInfoUsername = null;

        // Takes and clears the flags under the lock that the setters also use, so a bit set during
        // this pass survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both fields once so the whole pass works with one consistent listener and detail.
        SettingListener listener = mListener;
        SettingsDetail detail = mDetail;

        // 0x84 is the listener bit 0x4 or the full bit 0x80. With a null listener this block is
        // skipped and every adapter local stays null, so the views below receive null click
        // listeners and lose their handlers.
        if ((dirtyFlags & 0x84L) != 0 && listener != null) {
            // Each adapter is created on first use and then pointed at the current listener;
            // because the listener is non-null here, setListener returns the adapter itself.
            alipayCertificateClickListener = ((mListenerGotoAlipayCertificateAndroidViewViewOnClickListener == null) ?
                    (mListenerGotoAlipayCertificateAndroidViewViewOnClickListener = new AlipayCertificateClickListener()) :
                    mListenerGotoAlipayCertificateAndroidViewViewOnClickListener).setListener(listener);
            bindMobileClickListener = ((mListenerGotoBindMobileAndroidViewViewOnClickListener == null) ?
                    (mListenerGotoBindMobileAndroidViewViewOnClickListener = new BindMobileClickListener()) :
                    mListenerGotoBindMobileAndroidViewViewOnClickListener).setListener(listener);
            logOutClickListener = ((mListenerDoLogOutAndroidViewViewOnClickListener == null) ?
                    (mListenerDoLogOutAndroidViewViewOnClickListener = new LogOutClickListener()) :
                    mListenerDoLogOutAndroidViewViewOnClickListener).setListener(listener);
            gesturePassClickListener = ((mListenerGotoGesturePassAndroidViewViewOnClickListener == null) ?
                    (mListenerGotoGesturePassAndroidViewViewOnClickListener = new GesturePassClickListener()) :
                    mListenerGotoGesturePassAndroidViewViewOnClickListener).setListener(listener);
            userNameClickListener = ((mListenerGotoChangeUserNameAndroidViewViewOnClickListener == null) ?
                    (mListenerGotoChangeUserNameAndroidViewViewOnClickListener = new UserNameClickListener()) :
                    mListenerGotoChangeUserNameAndroidViewViewOnClickListener).setListener(listener);
            loginModifyClickListener = ((mListenerGotoModifyLoginAndroidViewViewOnClickListener == null) ?
                    (mListenerGotoModifyLoginAndroidViewViewOnClickListener = new LoginModifyClickListener()) :
                    mListenerGotoModifyLoginAndroidViewViewOnClickListener).setListener(listener);
            bankCardClickListener = ((mListenerGotoBankCardAndroidViewViewOnClickListener == null) ?
                    (mListenerGotoBankCardAndroidViewViewOnClickListener = new BankCardClickListener()) :
                    mListenerGotoBankCardAndroidViewViewOnClickListener).setListener(listener);
            certificateClickListener = ((mListenerGotoCertificateAndroidViewViewOnClickListener == null) ?
                    (mListenerGotoCertificateAndroidViewViewOnClickListener = new CertificateClickListener()) :
                    mListenerGotoCertificateAndroidViewViewOnClickListener).setListener(listener);
        }

        // 0xff covers every bit that a setter, callback or invalidateAll can set; when none is
        // set, the model is not read at all.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xa1 is notification 0x20, detail 0x1 and full 0x80; a null detail leaves the toggle
            // value false.
            if ((dirtyFlags & 0xa1L) != 0) {
                if (detail != null) {
                    isNotificationSet = detail.isNotificationSet();
                }
            }
            // 0x89 covers the gesture flag. A null detail counts as not set and yields the
            // not_open string.
            if ((dirtyFlags & 0x89L) != 0) {
                boolean isGestureSet = false;
                if (detail != null) {
                    isGestureSet = detail.isGestureSet();
                }
                if ((dirtyFlags & 0x89L) != 0) {
                    if (isGestureSet) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // Both strings come from the resources of the view that will show them.
                detailGesturePassText = isGestureSet ? settingGesturePassText.getResources().getString(R.string.has_open)
                        : settingGesturePassText.getResources().getString(R.string.not_open);
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (detail != null) {
                    versionText = detail.getVersionName();
                }
            }
            // 0x87 is user info 0x2, listener 0x4, detail 0x1 and full 0x80. The listener bit is
            // included because the withdraw row's click adapter depends on isWithdrawPw.
            if ((dirtyFlags & 0x87L) != 0) {
                if (detail != null) {
                    detailUserInfo = detail.getUserInfo();
                }
                // Re-registers local field 1 on whatever user info the detail now holds, so
                // onChangeDetailUserInfo follows a replaced user info. This runs even when the
                // detail is null.
                updateRegistration(1, detailUserInfo);
                if (detailUserInfo != null) {
                    detailUserInfoIsWithdrawPw = detailUserInfo.isWithdrawPw();
                }
                if ((dirtyFlags & 0x87L) != 0) {
                    // Bits 0x100 and 0x200 record this choice for the block after the model
                    // section, which creates only the matching withdraw adapter.
                    if (detailUserInfoIsWithdrawPw) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x83L) != 0) {
                    if (detailUserInfoIsWithdrawPw) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // 0x83 leaves out the listener bit, so a change of listener alone does not rewrite
                // any text.
                if ((dirtyFlags & 0x83L) != 0) {
                    detailWithdrawPassText = detailUserInfoIsWithdrawPw
                            ? tvSettingWithdrawPassText.getResources().getString(R.string.modify)
                            : tvSettingWithdrawPassText.getResources().getString(R.string.no_set);
                }
                if ((dirtyFlags & 0x83L) != 0) {
                    // With a null user info every value keeps its default: not bound to Alipay,
                    // not named, and a null phone and username.
                    boolean detailUserInfoIsBindingAlipayAccount = false;
                    if (detailUserInfo != null) {
                        detailUserInfoIsBindingAlipayAccount = detailUserInfo.isBindingAlipayAccount();
                        detailUserInfoLoginMobile = detailUserInfo.getLoginMobile();
                        detailUserInfoUsername = detailUserInfo.getUsername();
                        detailUserInfoIsNamed = detailUserInfo.isNamed();
                    }
                    if ((dirtyFlags & 0x83L) != 0) {
                        if (detailUserInfoIsBindingAlipayAccount) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                        }
                    }
                    if ((dirtyFlags & 0x83L) != 0) {
                        if (detailUserInfoIsNamed) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000L;
                        }
                    }
                    // A bound account shows a fixed literal label; an unbound one shows the
                    // setting_not_certificate resource string.
                    alipayStatusText = detailUserInfoIsBindingAlipayAccount
                            ? "已认证"
                            : settingCertificateEdit.getResources().getString(R.string.setting_not_certificate);
                    // The color follows the same flag: the main color when bound and the
                    // invalid-text color otherwise.
                    alipayStatusColor = detailUserInfoIsBindingAlipayAccount
                            ? getColorFromResource(settingCertificateEdit, R.color.c_main_color)
                            : getColorFromResource(settingCertificateEdit, R.color.c_txt_invalid);
                    // Once the user is named, the arrow is hidden while INVISIBLE keeps its layout
                    // space. The row is also disabled, so it stops reacting to clicks.
                    certificateArrowVisibility = detailUserInfoIsNamed ? View.INVISIBLE : View.VISIBLE;
                    certificateEnabled = !detailUserInfoIsNamed;
                }
            }
            // 0x91 is card count 0x10, detail 0x1 and full 0x80; a null detail gives a count of 0.
            if ((dirtyFlags & 0x91L) != 0) {
                if (detail != null) {
                    detailCardNum = detail.getCardNum();
                }
                // For example, a count of 3 sets 0x800 and later gives the text "3" with a literal
                // suffix, while a count of 0 or below sets 0x400 and gives the not_bind string.
                detailHasCard = detailCardNum > 0;
                if ((dirtyFlags & 0x91L) != 0) {
                    if (detailHasCard) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
        }

        // 0x100: withdraw password not set yet, 0x200: withdraw password already set
        if ((dirtyFlags & 0x300L) != 0) {
            // Each withdraw adapter is created only for the branch that was taken and only with a
            // non-null listener; the other adapter local stays null.
            if ((dirtyFlags & 0x100L) != 0 && listener != null) {
                withdrawSetClickListener = ((mListenerGotoSetWithdrawAndroidViewViewOnClickListener == null) ?
                        (mListenerGotoSetWithdrawAndroidViewViewOnClickListener = new WithdrawSetClickListener()) :
                        mListenerGotoSetWithdrawAndroidViewViewOnClickListener).setListener(listener);
            }
            if ((dirtyFlags & 0x200L) != 0 && listener != null) {
                withdrawModifyClickListener = ((mListenerGotoModifyWithdrawAndroidViewViewOnClickListener == null) ?
                        (mListenerGotoModifyWithdrawAndroidViewViewOnClickListener = new WithdrawModifyClickListener()) :
                        mListenerGotoModifyWithdrawAndroidViewViewOnClickListener).setListener(listener);
            }
        }

        String detailVerifyText = null;
        // 0x2000000 is set only when the user is named, so a named user's row shows the status
        // string read from the user info.
        if ((dirtyFlags & 0x2000000L) != 0 && detailUserInfo != null) {
            detailVerifyText = detailUserInfo.getNameVerifyStatus();
        }
        String detailCardNumText = null;
        if ((dirtyFlags & 0x800L) != 0) {
            // Concatenation already yields a String, so the value is the count followed by the
            // literal suffix.
            detailCardNumText = String.valueOf(detailCardNum + "张");
        }
        View.OnClickListener withdrawClickListener = null;
        if ((dirtyFlags & 0x87L) != 0) {
            // If isWithdrawPw is true, 0x200 was set and the modify adapter was created, so it is
            // chosen here; if false, the set adapter is chosen. With a null listener, both are
            // null.
            withdrawClickListener = detailUserInfoIsWithdrawPw ? withdrawModifyClickListener : withdrawSetClickListener;
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // With no card, the not_bind string replaces the count text; outside the 0x91 mask the
            // value is cleared and never applied.
            if (!detailHasCard) {
                detailCardNumText = tvSettingMybankText.getResources().getString(R.string.not_bind);
            }
        } else {
            detailCardNumText = null;
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // An unnamed user gets the same setting_not_certificate string that an unbound Alipay
            // account shows; a named user keeps the status read above.
            if (!detailUserInfoIsNamed) {
                detailVerifyText = settingEditText.getResources().getString(R.string.setting_not_certificate);
            }
        } else {
            detailVerifyText = null;
        }

        // Each view write is guarded by the mask used to compute its value, so a view changes only
        // when its inputs did. For example, a setListener call alone gives 0x4: it passes 0x84 and
        // 0x87 but not 0x83, so the handlers are refreshed while all texts stay untouched.
        if ((dirtyFlags & 0x84L) != 0) {
            setting3.setOnClickListener(userNameClickListener);
            setting4.setOnClickListener(loginModifyClickListener);
            setting6.setOnClickListener(gesturePassClickListener);
            settingCertificate.setOnClickListener(certificateClickListener);
            settingLayout3.setOnClickListener(bindMobileClickListener);
            settingLayout4.setOnClickListener(alipayCertificateClickListener);
            settingMybank.setOnClickListener(bankCardClickListener);
            tvSettingLogout.setOnClickListener(logOutClickListener);
        }
        if ((dirtyFlags & 0x87L) != 0) {
            // The withdraw row has its own mask because its handler depends on both the listener
            // and the user info's withdraw flag.
            setting5.setOnClickListener(withdrawClickListener);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // The username is written to two views, and the certificate row's enabled state,
            // arrow, status text and color all come from the 0x83 user info values.
            settingCertificate.setEnabled(certificateEnabled);
            TextViewBindingAdapter.setText(settingCertificateEdit, alipayStatusText);
            settingCertificateEdit.setTextColor(alipayStatusColor);
            settingEdit.setVisibility(certificateArrowVisibility);
            TextViewBindingAdapter.setText(settingEditText, detailVerifyText);
            TextViewBindingAdapter.setText(tvSettingPhone, detailUserInfoLoginMobile);
            TextViewBindingAdapter.setText(tvSettingUsername, detailUserInfoUsername);
            TextViewBindingAdapter.setText(tvSettingUsernameText, detailUserInfoUsername);
            TextViewBindingAdapter.setText(tvSettingWithdrawPassText, detailWithdrawPassText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // The toggle mirrors the detail's notification flag and is false for a null detail.
            CompoundButtonBindingAdapter.setChecked(settingNotification, isNotificationSet);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // Shows has_open or not_open according to the gesture flag.
            TextViewBindingAdapter.setText(settingGesturePassText, detailGesturePassText);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // Shows either the count text or the not_bind string.
            TextViewBindingAdapter.setText(tvSettingMybankText, detailCardNumText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // A null detail leaves the version text null.
            TextViewBindingAdapter.setText(tvSettingVersionText, versionText);
        }
    }
// Listener Stub Implementations

    public static class LogOutClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        /**
         * Returns null for a null listener, so the caller's result would clear the view's handler;
         * otherwise it returns this, so creating and rebinding fit in one expression.
         */
        public LogOutClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to doLogOut. executeBindings installs this adapter on
            // tvSettingLogout only after giving it a non-null listener.
            this.value.doLogOut(arg0);
        }
    }

    /**
     * Installed on setting4; forwards clicks to gotoModifyLogin.
     */
    public static class LoginModifyClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public LoginModifyClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoModifyLogin(arg0);
        }
    }

    /**
     * Installed on setting5 only while the user info reports a withdraw password; forwards clicks
     * to gotoModifyWithdraw.
     */
    public static class WithdrawModifyClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public WithdrawModifyClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoModifyWithdraw(arg0);
        }
    }

    /**
     * Installed on setting5 while no withdraw password is reported; forwards clicks to
     * gotoSetWithdraw.
     */
    public static class WithdrawSetClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public WithdrawSetClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoSetWithdraw(arg0);
        }
    }

    /**
     * Installed on setting3; forwards clicks to gotoChangeUserName.
     */
    public static class UserNameClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public UserNameClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoChangeUserName(arg0);
        }
    }

    /**
     * Installed on setting6; forwards clicks to gotoGesturePass.
     */
    public static class GesturePassClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public GesturePassClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoGesturePass(arg0);
        }
    }

    /**
     * Installed on settingMybank; forwards clicks to gotoBankCard.
     */
    public static class BankCardClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public BankCardClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoBankCard(arg0);
        }
    }

    /**
     * Installed on settingLayout3; forwards clicks to gotoBindMobile.
     */
    public static class BindMobileClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public BindMobileClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoBindMobile(arg0);
        }
    }

    /**
     * Installed on settingCertificate, which is disabled once the user is named; forwards clicks
     * to gotoCertificate.
     */
    public static class CertificateClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public CertificateClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoCertificate(arg0);
        }
    }

    /**
     * Installed on settingLayout4; forwards clicks to gotoAlipayCertificate.
     */
    public static class AlipayCertificateClickListener implements android.view.View.OnClickListener{

        private SettingListener value;

        public AlipayCertificateClickListener setListener(SettingListener val) {
            this.value = val;
            return val == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.gotoAlipayCertificate(arg0);
        }
    }
}

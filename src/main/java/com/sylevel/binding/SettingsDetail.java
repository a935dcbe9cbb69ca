/*
 * Observable holder for a user object, a card count, two on/off flags and a version string. Every
 * setter stores its value and then notifies observers of that one property.
 */
package com.sylevel.binding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sylevel.pojo.UserInfo;

public class SettingsDetail extends BaseObservable {
    private UserInfo userInfo;
    private int cardNum;
    private boolean gestureSet;
    /**
     * The notification flag starts on while the gesture flag starts off. cardNum starts at 0, and
     * userInfo and versionName stay null until they are set.
     */
    private boolean notificationSet = true;
    private String versionName;

    @Bindable
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        notifyPropertyChanged(68);
    }

    @Bindable
    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
        notifyPropertyChanged(6);
    }

    /**
     * Boolean properties use an is-prefixed getter, which data binding accepts as the bindable
     * accessor.
     */
    @Bindable
    public boolean isGestureSet() {
        return gestureSet;
    }

    public void setGestureSet(boolean gestureSet) {
        this.gestureSet = gestureSet;
        notifyPropertyChanged(29);
    }

    @Bindable
    public boolean isNotificationSet() {
        return notificationSet;
    }

    public void setNotificationSet(boolean notificationSet) {
        this.notificationSet = notificationSet;
        notifyPropertyChanged(41);
    }

    @Bindable
    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
        notifyPropertyChanged(69);
    }
}

package com.lanvaria.dmapp189111.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylevel.network.NetHelper;

/**
 * Receives the login broadcast ("com.sylevel.login.action") and tells the screen that registered
 * it whether the user is now logged in or out.
 */
public class LoginStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a context that implements LoginCallback is told; any other context ignores the
        // broadcast.
        if (context instanceof LoginCallback) {
            // The state is read from NetHelper.isLogin when the broadcast arrives, not from the
            // intent.
            if (NetHelper.isLogin) {
                ((LoginCallback) context).onLoggedIn();
            } else {
                ((LoginCallback) context).onLoggedOut();
            }
        }
    }

    public interface LoginCallback {
        void onLoggedIn();

        void onLoggedOut();
    }
}

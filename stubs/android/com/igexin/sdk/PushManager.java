/*
 * Stand-in for the Getui push SDK (a service not rebuilt here): there is no push connection; once
 * the SDK is initialised and a receiver service registered, it hands that service this install's
 * client id, as the SDK does when it connects.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
        handClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
        handClientId(context);
    }

    private void handClientId(Context context) {
        if (!initialized || service == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = preferences.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("clientid", clientId).apply();
        }
        context.startService(new Intent(context, service).putExtra(GTIntentService.CLIENT_ID, clientId));
    }

    /**
     * This method and turnOffPush are empty in this stub, while in the SDK they switch receiving
     * push messages on and off.
     */
    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}

package com.lanvaria.dmapp189111;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric hosts it (Robolectric picks "Test" + the application class by name):
 * the host has no native-library directory, so Fresco's native loader runs in its test mode.
 */
public class TestDmApp extends DmApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

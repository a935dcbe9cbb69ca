package com.lanvaria.dmapp189111;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.squareup.sqlbrite.SqlBrite;
import com.sylevel.constant.Account;
import com.sylevel.database.DmSQLiteOpenHelper;
import com.sylevel.network.NetHelper;
import com.sylevel.network.store.PersistentCookieStore;
import com.sylevel.pojo.UserInfo;
import com.sylevel.services.BaseService;
import com.sylevel.utils.SPUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The app as Robolectric hosts it (Robolectric picks "Test" + the application class by name).
 * Robolectric keeps the app's static state from test to test, so each test's app starts as a new
 * process would: once the last test's calls have ended, the settings, the login flag, the current
 * user, the downloaded rules, the cookies, the throttles and the database are set up afresh. The host has no native
 * libraries, so Fresco's native loader runs in its test mode and Fresco is set up again with its
 * Java-heap buffers and Java transcoder. The app's API_HOST and PATCH_ONLINE_PATH settings point
 * at the stand-in server before the app reads them.
 */
public class TestDmApp extends DmApp {
    /** The last test's app, whose services' calls (the heartbeat, the polls) end with its process. */
    private static DmApp previous;

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        freshProcess();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory.newBuilder(this, BaseService.IMAGE_CLIENT)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build());
    }

    private void freshProcess() {
        try {
            Object preferences = field(SPUtils.class, "PREFERENCE").get(null);
            field(preferences.getClass(), "sp").set(preferences, getSharedPreferences("dm", MODE_PRIVATE));
            SPUtils.put("API_HOST", Host.server().address());
            SPUtils.put("PATCH_ONLINE_PATH", Host.server().address() + "/patch/");
            Host.closeLast();
            if (previous != null) {
                for (Object service : ((Map<?, ?>) field(DmApp.class, "services").get(previous)).values()) {
                    ((BaseService) service).clearSubscriptions();
                }
            }
            previous = this;
            for (int i = 0; i < 200 && Host.networkBusy(); i++) {
                Thread.sleep(50);
            }
            NetHelper.isLogin = false;
            com.sylevel.constant.Settings.YZTZ_LOCAL_DEFAULT_STOCK = "600000";
            Account.CURRENT_USER = new UserInfo();
            for (Field data : com.sylevel.constant.System.class.getFields()) {
                if (!Modifier.isFinal(data.getModifiers()) && !data.getType().isPrimitive()) {
                    data.set(null, data.getType().newInstance());
                }
            }
            field(BaseService.class, "mApiTimeDiff").set(null, 0L);
            field(BaseService.class, "cookieStore").set(null, new PersistentCookieStore(this));
            ((com.squareup.sqlbrite.BriteDatabase) field(BaseService.class, "db").get(null)).close();
            field(BaseService.class, "db").set(null, SqlBrite.create().wrapDatabaseHelper(new DmSQLiteOpenHelper(this), Schedulers.io()));
            ((Map<?, ?>) field(BaseService.class, "_timeCaches").get(null)).clear();
            Class<?> enroll = com.lanvaria.dmapp189111.activities.actual.TradeSimulationEnrollActivity.class;
            field(enroll, "lastFinishTime").set(null, 0L);
            field(enroll, "lastCheckTime").set(null, 0L);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

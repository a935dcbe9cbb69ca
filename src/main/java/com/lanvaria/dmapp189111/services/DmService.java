/*
 * A started service that, on the trade index action, asks TradeService for the index and starts
 * IndexTradeTask; binding is not supported.
 */
package com.lanvaria.dmapp189111.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lanvaria.dmapp189111.DmApp;
import com.sylevel.services.TradeService;
import com.sylevel.task.IndexTradeTask;

public class DmService extends Service {
    public DmService() {
    }
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DmService","dmService already start");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start mode chosen by the superclass is returned unchanged.
        int code =  super.onStartCommand(intent, flags, startId);
        try{
            // A null intent or action throws here; the catch logs it so the call still returns the
            // superclass code.
            String action = intent.getAction();
            Log.d("DmService", "action is:"+action);
            // Any other action is only logged.
            if(action.equals("com.sylevel.index.trade.action")){
                DmApp.getInstance().getService(TradeService.class).getIndex();
                IndexTradeTask.startTask();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return code;
    }
}

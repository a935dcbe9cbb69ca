/*
 * Holds an optional ListenerOperation and forwards doNext clicks to it; with no callback the click
 * is ignored.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.sylevel.binding.calls.ListenerOperation;

public class SimulationListener {

    private ListenerOperation call;

    public SimulationListener(ListenerOperation call){
        this.call = call;
    }

    public void doNext(View v){
        if(call != null)
            call.next();
    }
}

/*
 * Holds an optional ListenerOperation and forwards doNext(View) to it; with a null callback the
 * click does nothing.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.sylevel.binding.calls.ListenerOperation;

public class ActualBuyListener {

    private ListenerOperation call;

    public ActualBuyListener(ListenerOperation call){
        this.call = call;
    }

    public void doNext(View v){
        if(call != null)
            call.next();
    }
}

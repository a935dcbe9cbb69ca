/*
 * Forwards doNext to an optional ListenerOperation and opens one of three agreement pages through
 * the most recent activity, passing null as the second argument and no query.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.binding.calls.ListenerOperation;
import com.sylevel.network.NetPage;

public class SchemeApplyListener {
    private ListenerOperation call;

    public SchemeApplyListener(ListenerOperation call){
        this.call = call;
    }

    public void doNext(View v){
        if(call != null)
            call.next();
    }

    public void gotoAgreementTDSaletor(View view) {
        ContextHelper.getLastActivity().openPage(NetPage.AGREEMENTTDSALETOR, null);
    }

    public void gotoAgreementTDInvestor(View view) {
        ContextHelper.getLastActivity().openPage(NetPage.AGREEMENTTDINVESTOR, null);
    }

    public void gotoAgreementTrade(View view) {
        ContextHelper.getLastActivity().openPage(NetPage.AGREEMENTTRADE, null);
    }

}

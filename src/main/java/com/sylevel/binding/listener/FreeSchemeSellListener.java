/*
 * Binds sell-side actions on a FreeSaleStrategyExt to a FreeSchemeSellOperation, forwarding each
 * do method only when the callback is set, and opens the investor agreement page for a trade id.
 * It uses SchemeListener's protected no-arg constructor, so the inherited dialogs work but the
 * inherited doNext does nothing.
 */
package com.sylevel.binding.listener;

import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.binding.calls.FreeSchemeSellOperation;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.FreeSaleStrategyExt;

public class FreeSchemeSellListener extends SchemeListener {

    private FreeSchemeSellOperation call;

    public FreeSchemeSellListener(FreeSchemeSellOperation call){
        this.call = call;
    }

    public void doBuyOutStock(FreeSaleStrategyExt info){
        if(call != null)
            call.buyOutStock(info);
    }

    public void doGiveUpStock(FreeSaleStrategyExt info){
        if(call != null)
            call.giveUpStock(info);
    }

    public void doCloseStock(FreeSaleStrategyExt info) {
        if(call != null)
            call.closeStock(info);
    }

    /**
     * tradeId is already a String; String.valueOf turns a null id into the text "null" instead of
     * throwing.
     */
    public void gotoAgreementTDInvestor(String tradeId) {
        ContextHelper.getLastActivity().openPageWithQuery(NetPage.AGREEMENTTDINVESTOR, null, false, "tradeID",String.valueOf(tradeId));
    }
}

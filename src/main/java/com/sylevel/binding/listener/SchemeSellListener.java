/*
 * Forwards three sell actions on a SaleStrategyExt to an optional SchemeSellOperation, opens the
 * investor agreement page for a numeric trade id, and shows a partial-sale dialog whose message is
 * built from the held volume and trade records.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.lanvaria.dmapp189111.dialog.SellPartDialog;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.binding.calls.SchemeSellOperation;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.pojo.TradeRecord;

public class SchemeSellListener extends SchemeListener {

    private SchemeSellOperation call;

    public SchemeSellListener(SchemeSellOperation call){
        this.call = call;
    }

    public void doBuyOutStock(SaleStrategyExt info){
        if(call != null)
            call.buyOutStock(info);
    }

    public void doGiveUpStock(SaleStrategyExt info){
        if(call != null)
            call.giveUpStock(info);
    }

    public void doCloseStock(SaleStrategyExt info) {
        if(call != null)
            call.closeStock(info);
    }

    public void gotoAgreementTDInvestor(int tradeId) {
        ContextHelper.getLastActivity().openPageWithQuery(NetPage.AGREEMENTTDINVESTOR, null, false, "tradeID",String.valueOf(tradeId));
    }

    public void showPartSell(View v,SaleStrategyExt item) {
        // The original quantity is the remaining volumeHold plus the amounts of all trade records;
        // for example 300 held with records of 500 and 200 shows 1000 originally and 300
        // remaining.
        int amount = item.getVolumeHold();
        for(TradeRecord tr : item.getTradingRecordList()) {
            amount = amount + tr.getAmount();
        }
        String tips = "行情波动过大，造成部分成交，原持有数量";
        String all = tips + amount + "股，现剩余" + item.getVolumeHold()+ "股，请处理剩余数量，以便结算！";
        // The dialog receives the item itself along with the composed message.
        SellPartDialog sd = new SellPartDialog(v.getContext(),item,all);
        sd.show();
    }
}

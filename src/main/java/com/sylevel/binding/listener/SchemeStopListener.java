/*
 * Forwards close actions on a TakeOverDetail to an optional SchemeStopOperation and shows the same
 * partial-sale message as SchemeSellListener, after adapting the detail for the dialog.
 */
package com.sylevel.binding.listener;

import android.view.View;

import com.lanvaria.dmapp189111.dialog.SellPartDialog;
import com.sylevel.binding.TakeOverDetail;
import com.sylevel.binding.calls.SchemeStopOperation;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.pojo.TradeRecord;

public class SchemeStopListener {

    private SchemeStopOperation call;

    public SchemeStopListener(SchemeStopOperation call){
        this.call = call;
    }

    public void doCloseStock(TakeOverDetail info){
        if(call != null)
            call.closeStock(info);
    }

    public void showPartSell(View v,TakeOverDetail item) {
        // SellPartDialog takes a SaleStrategyExt, so a new one is filled from the detail through
        // cloneObjectOrginal; the quantities in the message still come from the TakeOverDetail
        // itself.
        SaleStrategyExt st = new SaleStrategyExt();
        st.cloneObjectOrginal(item);
        int amount = item.getVolumeHold();
        for(TradeRecord tr : item.getTradingRecordList()) {
            amount = amount + tr.getAmount();
        }
        String tips = "行情波动过大，造成部分成交，原持有数量";
        String all = tips + amount + "股，现剩余" + item.getVolumeHold()+ "股，请处理剩余数量，以便结算！";
        SellPartDialog sd = new SellPartDialog(v.getContext(),st,all);
        sd.show();
    }
}

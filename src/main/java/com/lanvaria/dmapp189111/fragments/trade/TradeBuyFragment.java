package com.lanvaria.dmapp189111.fragments.trade;

import android.content.Intent;

import com.lanvaria.dmapp189111.activities.login.LoginActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeTDBuyActivity;
import com.lanvaria.dmapp189111.dialog.SimpleAlertDialog;
import com.lanvaria.dmapp189111.R;
import com.sylevel.network.NetHelper;

/**
 * The buy page of the scheme (T+D) trade screen: the stock's quote as on the strategy buy page;
 * buying goes on in the scheme's own buy page, with the current price, and its result (10002)
 * returns to the trade screen.
 */
public class TradeBuyFragment extends BuyFragment {

    @Override
    public void trySubmit() {
        // Nothing can be bought before the quote arrives.
        if (stockInfo == null) {
            return;
        }
        // A price of 0 is refused with the stop_stock_cannot_buy message.
        if (newPrice == 0) {
            new SimpleAlertDialog(getContext(), getString(R.string.stop_stock_cannot_buy)).show();
            return;
        }
        if (!NetHelper.isLogin) {
            // The request goes through the activity, so the activity's onActivityResult gets
            // 10001, not this fragment's.
            getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 10001);
            return;
        }
        Intent intent = new Intent(getActivity(), TradeTDBuyActivity.class);
        // The current price goes to the buy page under "price".
        intent.putExtra("price", newPrice);
        getActivity().startActivityForResult(intent, 10002);
    }
}

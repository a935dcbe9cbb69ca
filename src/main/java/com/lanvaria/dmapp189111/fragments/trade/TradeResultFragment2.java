/*
 * Loads the first page of settled strategy results for the current scheme id from tradeService and
 * shows them in a ListView through StrategyDetailAdapter. The fragment and the adapter share the
 * resultData list, so each load clears and refills that list in place and then notifies the
 * adapter. Loading runs once when the view is created and again each time the fragment becomes
 * visible after its view exists. Tapping a row opens StockDetailActivity for that row's id.
 * Tapping the empty-state image switches the host TradeTDActivity's pager to page 0.
 */
package com.lanvaria.dmapp189111.fragments.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.StrategyDetailAdapter;
import com.lanvaria.dmapp189111.activities.trade.StockDetailActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeTDActivity;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.sylevel.model.TradeTDResultModel;
import com.sylevel.pojo.TradeTDResult;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已平仓
 */
public class TradeResultFragment2 extends BaseSubscriptionFragment {

    private ListView resultList;
    private StrategyDetailAdapter resultAdapter;
    private ImageView noDataImg;
    /**
     * The same list instance is handed to the adapter, so updates must clear and refill it rather
     * than replace the reference.
     */
    private List<TradeTDResult> resultData = new ArrayList<>();
    /**
     * Set to 1 at the start of every load, so only the first page is ever requested here.
     */
    private int page = 0;
    private boolean userVisible;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result_d, container, false);
        resultList = ((ListView) rootView.findViewById(R.id.trade_result_list));
        noDataImg = (ImageView) rootView.findViewById(R.id.no_data_img);
        resultAdapter = new StrategyDetailAdapter(getContext(), resultData);
        resultList.setAdapter(resultAdapter);
        // The adapter shows this view in place of the list whenever it has no rows, including
        // before the first load returns.
        resultList.setEmptyView(rootView.findViewById(R.id.d_no_data_view));
        noDataImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TradeTDActivity) getActivity()).getViewPager().setCurrentItem(0);
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), StockDetailActivity.class);
                // The extras carry the tapped row's result id and a fixed second parameter of 1.
                intent.putExtra("params_one", resultAdapter.getResult(position).getId());
                intent.putExtra("params_two", 1);
                getActivity().startActivity(intent);
            }
        });
        loadSettleList();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;

        // The visibility hint can arrive before onCreateView, while rootView is still null; the
        // guard skips that call, and onCreateView does the first load itself.
        if(this.userVisible && rootView != null) {
            //refresh here
            loadSettleList();
        }
    }

    public void loadSettleList() {
        page = 1;
        // The request is registered under the "SettleQuery" tag with the scheme id currently held
        // in System.SCHEME_CURRENT_ID.
        addTaggedSubscription(tradeService.getTDSettleStrategyByPage(page, com.sylevel.constant.System.SCHEME_CURRENT_ID.get())
                .subscribe(new SafeOnlyNextSubscriber() {
                    @Override
                    public void onNext(Object s) {
                        handleResult((TradeTDResultModel) s);
                    }

                    public void handleResult(TradeTDResultModel tradeSettleModel) {
                        super.onNext(tradeSettleModel);
                        // Code 100 is the success value. Any other code shows the server message
                        // as a toast and leaves the current rows unchanged.
                        if (tradeSettleModel.getCode() == 100) {
                            List<TradeTDResult> result = tradeSettleModel.getData().getDataList();
                            resultData.clear();
                            // Replacing the list rather than appending keeps repeated loads, one
                            // per visibility change, from duplicating rows.
                            resultData.addAll(result);
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShortToast(tradeSettleModel.getResultMsg());
                        }
                    }
                }), "SettleQuery");
    }
}

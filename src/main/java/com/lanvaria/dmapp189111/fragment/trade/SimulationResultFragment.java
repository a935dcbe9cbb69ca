/*
 * Shows simulated settlement results in a list, fetched through tradeService when the view is
 * created and again each time the fragment becomes visible. Each response with code 100 replaces
 * the contents of tradeResults, which resultAdapter wraps, and then the adapter is notified.
 * Tapping the empty-state image switches the hosting TradeSimulationActivity to page 0. Tapping a
 * row opens SimStockDetailActivity for that row's result id.
 */
package com.lanvaria.dmapp189111.fragment.trade;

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
import com.lanvaria.dmapp189111.activities.actual.TradeSimulationActivity;
import com.lanvaria.dmapp189111.activities.trade.SimStockDetailActivity;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.sylevel.model.ActualResultModel;
import com.sylevel.pojo.TradeTDResult;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SimulationResultFragment extends BaseSubscriptionFragment {
    private View rootView;

    private ListView          resultList;
    private ImageView         noDataImage;
    private StrategyDetailAdapter resultAdapter;

    /**
     * resultAdapter holds this same list, so loadResults clears and refills it in place and never
     * reassigns it.
     */
    private List<TradeTDResult>   tradeResults = new ArrayList<>();

    private boolean visibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_result_d, container, false);

        resultList = (ListView) rootView.findViewById(R.id.trade_result_list);
        noDataImage = (ImageView) rootView.findViewById(R.id.no_data_img);

        resultAdapter = new StrategyDetailAdapter(getContext(), tradeResults);
        resultList.setAdapter(resultAdapter);
        // The ListView shows this view whenever the adapter has no rows, including before the
        // first response arrives.
        resultList.setEmptyView(rootView.findViewById(R.id.d_no_data_view));

        // The cast assumes the host is TradeSimulationActivity and fails for any other activity.
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TradeSimulationActivity)getActivity()).initServices().setCurrentItem(0);
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), SimStockDetailActivity.class);
                // position indexes the adapter, so the id belongs to the row that was tapped.
                intent.putExtra("params_one", resultAdapter.getResult(position).getId());
                intent.putExtra("params_two", 3);
                getActivity().startActivity(intent);
            }
        });

        // The first load happens here because setUserVisibleHint can run before onCreateView,
        // while rootView is still null and its own load is skipped.
        loadResults();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        if (visibleToUser) {
            if (rootView != null) {
                loadResults();
            }
        }
    }

    public void loadResults() {
        addTaggedSubscription(tradeService.getSimulationSettleStrategy().subscribe(new SafeOnlyNextSubscriber<ActualResultModel>(){
            @Override
            public void onNext(ActualResultModel result) {
                super.onNext(result);
                // Only code 100 updates the list; any other code keeps the previous rows and
                // toasts the server message.
                if (result.getCode() == 100) {
                    List<TradeTDResult> results = result.getData();
                    tradeResults.clear();
                    tradeResults.addAll(results);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(result.getResultMsg());
                }
            }
        }), "SimSettleQuery");
    }
}

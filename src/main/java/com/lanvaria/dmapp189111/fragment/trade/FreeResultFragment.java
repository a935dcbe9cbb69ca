/*
 * Shows the list of settled free-trade strategies that the trade service returns. loadSettleResult
 * runs when the view is first built and again each time the fragment becomes visible once its view
 * exists. Each successful reply refills resultData, the list that both backs the adapter and is
 * indexed by the row click handler. Tapping a row opens the detail screen for that strategy;
 * tapping the no-data image switches the host's pager to its first page.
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
import com.lanvaria.dmapp189111.adapter.FreeResultAdapter;
import com.lanvaria.dmapp189111.activities.actual.TradeFreeActivity;
import com.lanvaria.dmapp189111.activities.trade.FreeStockDetailActivity;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.sylevel.model.FreeResultModel;
import com.sylevel.model.data.FreeResultData;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeResultFragment extends BaseSubscriptionFragment {
    private View rootView;
    private ListView resultList;
    private FreeResultAdapter resultAdapter;
    private ImageView noDataImage;

    private boolean userVisible;
    /**
     * Mutated in place only, because the adapter and the click handler both hold this same list.
     */
    private List<FreeResultData> resultData = new ArrayList<>();
    private int selectedIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_result_d, container, false);
        resultList=(ListView) (rootView.findViewById(R.id.trade_result_list));
        noDataImage=(ImageView) (rootView.findViewById(R.id.no_data_img));

        resultAdapter=new FreeResultAdapter(getContext(), resultData);
        resultList.setAdapter(resultAdapter);
        // ListView shows this view instead of rows whenever the adapter's count is zero.
        resultList.setEmptyView(rootView.findViewById(R.id.d_no_data_view));

        // Assumes the host is TradeFreeActivity; any other host makes this cast throw
        // ClassCastException.
        noDataImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((TradeFreeActivity)getActivity()).getViewPager().setCurrentItem(0);
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), FreeStockDetailActivity.class);
                // Row position i doubles as an index into resultData, since the adapter is built
                // on that list and no header views are added here.
                intent.putExtra("params_one", resultData.get(i).getStrategyId());
                intent.putExtra("params_two", 4);
                getActivity().startActivity(intent);
            }
        });
        // The first load happens here because a visibility hint that arrives before onCreateView
        // finds rootView null and skips loading.
        loadSettleResult();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible=isVisibleToUser;
        if(userVisible && rootView!=null){
            loadSettleResult();
        }
    }

    public void loadSettleResult(){
        // Registered under "SettleQuery", the tag under which the base class tracks this request.
        addTaggedSubscription(tradeService.getFreeSettleStrategy()
                .subscribe(new SafeOnlyNextSubscriber<FreeResultModel>() {
                    @Override
                    public void onNext(FreeResultModel allStockResultModel) {
                        super.onNext(allStockResultModel);
                        // 100 is the success code here; any other code shows the server's message
                        // and leaves the current rows unchanged.
                        if(allStockResultModel.getCode()==100){
                            List<FreeResultData> data=allStockResultModel.getData();

                            // Clearing and refilling keeps the adapter's reference valid. A null
                            // data list from the server leaves the rows empty.
                            resultData.clear();
                            if(data!=null){
                                resultData.addAll(data);
                            }

                            resultAdapter.notifyDataSetChanged();
                        }
                        else{
                            ToastUtil.showShortToast(allStockResultModel.getResultMsg());
                        }
                    }
                }), "SettleQuery");
    }
}

/*
 * Shows a notice list whose rows expand and collapse on tap, plus four shortcut entries that each
 * open their own activity. onCreateView inflates the layout, creates the NoticeAdapter with an
 * empty list and wires both the list and the entries. setUserVisibleHint loads notices from
 * homeService into that adapter whenever the fragment becomes visible and its view exists.
 * Visibility may be reported before the view exists, so the flag is kept in visible and
 * onCreateView replays the load at its end. Notice requests are registered under the tag
 * "NoticeList", and the previous one is dropped before each new load.
 */
package com.lanvaria.dmapp189111.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.NoticeAdapter;
import com.lanvaria.dmapp189111.activities.find.CommissionActivity;
import com.lanvaria.dmapp189111.activities.find.DayProfitActivity;
import com.lanvaria.dmapp189111.activities.find.GeneralizeActivity;
import com.lanvaria.dmapp189111.activities.find.LuckyMoneyFirstActivity;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.sylevel.model.NoticeModel;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.SystemUtil;
import com.sylevel.utils.ToastUtil;

import java.util.ArrayList;

public class FindFragment extends BaseSubscriptionFragment {

    /**
     * Last visibility passed to setUserVisibleHint; onCreateView reads it to run a load that was
     * requested before the view existed.
     */
    private boolean visible;
    /**
     * Null until onCreateView runs; setUserVisibleHint treats a non-null value as proof that
     * noticeAdapter exists and a load can start.
     */
    private View rootView;
    private NoticeAdapter noticeAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Both conditions are needed because the response handler writes into noticeAdapter, which
        // is created together with rootView in onCreateView.
        if(visible && rootView != null){

            // The previous request under this tag is dropped first, so repeated visible reports do
            // not stack several notice loads.
            unsubscribeByTag("NoticeList");
            addTaggedSubscription(homeService.getNotices()
                    .subscribe(new SafeOnlyNextSubscriber(){
                        @Override
                        public void onNext(Object o) {
                            handleNotice((NoticeModel)o);
                        }

                        public void handleNotice(NoticeModel model){
                            super.onNext(model);
                            // With code 100 the returned items are handed to the adapter; with any
                            // other code the list is left as it is and the server's result message
                            // is shown as a toast.
                            if(model.getCode() == 100){
                                noticeAdapter.setNotices(model.getData().getItems());
                            }else{
                                ToastUtil.showShortToast(model.getResultMsg());
                            }
                        }
                    }), "NoticeList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_find, container, false);
        noticeAdapter = new NoticeAdapter(getContext(), new ArrayList<>());
        ListView view = rootView.findViewById(R.id.notice_list);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a row flips the expanded state of that position; notifyDataSetChanged
                // makes the list redraw with the new state.
                noticeAdapter.toggleExpanded(i);
                noticeAdapter.notifyDataSetChanged();
            }
        });
        view.setAdapter(noticeAdapter);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity mainActivity = ((HomeActivity) getActivity());
                switch (view.getId()) {
                    case R.id.fragment_find_actioncenter:
                        Intent intent1 = new Intent(getActivity(), LuckyMoneyFirstActivity.class);
                        getActivity().startActivity(intent1);
                        break;
                    case R.id.fragment_find_actual_experience:
                        Intent intent2 = new Intent(getActivity(), GeneralizeActivity.class);
                        getActivity().startActivity(intent2);
                        break;

                    case R.id.fragment_find_day_commission:

                        Intent intent3 = new Intent(getActivity(), CommissionActivity.class);
                        getActivity().startActivity(intent3);
                        break;
                    case R.id.fragment_find_day_profit:
                        getActivity().startActivity(new Intent(getActivity(), DayProfitActivity.class));
                        break;
                    default:
                        break;
                }
            }
        };
        // The experience entry is visible only in the base package; it still gets the shared
        // listener below, but a GONE view receives no taps.
        rootView.findViewById(R.id.fragment_find_actual_experience).setVisibility( SystemUtil.isBasePackage() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.fragment_find_actual_experience).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.fragment_find_day_commission).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.fragment_find_day_profit).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.fragment_find_actioncenter).setOnClickListener(onClickListener);
        // Replays a visibility report that arrived before the view existed; it has to come after
        // noticeAdapter is created, because the notice handler writes into it.
        if(visible){
            setUserVisibleHint(true);
        }
        return rootView;
    }

}

/*
 * Shows a paged list of users. A refresh fetches page 1 and replaces the list, and a footer click
 * fetches the next page and appends it. Both paths read and write pageIndex and totalPages. Both
 * run only when the fragment is visible and its view exists. setUserVisibleHint and onCreateView
 * can come in either order, so each of them tries to start the refresh.
 */
package com.lanvaria.dmapp189111.generalize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.adapter.MyUserAdapter;
import com.lanvaria.dmapp189111.fragment.BaseSubscriptionFragment;
import com.sylevel.binding.listener.GeneralizeListener;
import com.sylevel.model.GeneralizeUsers;
import com.sylevel.model.GeneralizeUsersModel;
import com.sylevel.model.data.GeneralizeUsersData;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的用户
 */
public class MyUserFragment extends BaseSubscriptionFragment {
    /**
     * Mirrors the last visibility hint. It starts false, so the load in onCreateView does nothing
     * until the hint arrives.
     */
    private boolean visible;
    private View rootView;
    private ListView userList;
    private MyUserAdapter userAdapter;
    /**
     * This same list instance is handed to the adapter, so it is only changed in place (clear,
     * addAll) and never reassigned; otherwise notifyDataSetChanged would show stale rows.
     */
    private List<GeneralizeUsers> users = new ArrayList<>();
    /**
     * Starts at 0 and is replaced only by successful (code 100) responses or by the reset in
     * loadUsers.
     */
    private int pageIndex = 0;
    private int totalPages = 1;
    private TextView moreText, countText;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // This covers the case where the view was created before the fragment became visible; the
        // opposite order is covered by the call in onCreateView.
        if (visible && rootView != null) {
            //加载数据
            loadUsers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_user, container, false);
        userList = rootView.findViewById(R.id.user_list);
        // 设置空布局显示的控件
        userList.setEmptyView(rootView.findViewById(R.id.no_data_text));
        // 适配器
        userAdapter = new MyUserAdapter(inflater, users, new GeneralizeListener());
        userList.setAdapter(userAdapter);

        // The whole footer row takes the click, not just its text; moreText and countText live
        // inside it.
        View view = inflater.inflate(R.layout.item_listview_footer,null);
        userList.addFooterView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 加载更多
                loadMoreUsers();
            }
        });

        moreText = view.findViewById(R.id.my_user_more);
        countText = view.findViewById(R.id.my_user_count);
        // Loads only if the visibility hint already arrived; otherwise the guard in loadUsers
        // returns at once.
        loadUsers();
        return rootView;
    }

    /**
     * Load data and refresh.
     */
    private void loadUsers() {
        if (!visible || rootView == null)
            return;

        // Set before the request goes out, so loadMoreUsers sees 1 >= totalPages (initially 1) and
        // does nothing until the first response updates totalPages.
        pageIndex = 1;

        addTaggedSubscription(userService.getGeneralizeUsers(pageIndex).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                // The cast assumes the service emits GeneralizeUsersModel; any other type throws
                // ClassCastException here.
                onDataReceived((GeneralizeUsersModel) o);
            }
            public void onDataReceived(GeneralizeUsersModel model) {
                super.onNext(model);

                // Only code 100 is handled; any other code leaves the list, page state and footer
                // unchanged.
                if (model.getCode() == 100) {
                    GeneralizeUsersData financialData = model.getData();

                    // Clearing first makes a refresh replace the rows instead of appending; a null
                    // data list leaves the list empty.
                    users.clear();
                    if (financialData.getDataList() != null)
                        users.addAll(financialData.getDataList());
                    userAdapter.notifyDataSetChanged();

                    pageIndex = model.getData().getPageIndex();
                    totalPages = model.getData().getTotalPage();

                    String count = model.getData().getTradeCount() == 0 ? "0" : String.valueOf(model.getData().getTradeCount());
                    // Example: 12 users in total and 3 trading give "（共12人，交易3人）".
                    String total="（共{total}人，".replace("{total}",String.valueOf(model.getData().getTotalUserCount()));
                    String trade = "交易{trade}人）".replace("{trade}",count);
                    countText.setText(total + trade);

                    // Example: page 2 of 3 shows the "more" text, and page 3 of 3 hides it.
                    if (pageIndex == totalPages)
                        moreText.setVisibility(View.GONE);
                    else
                        moreText.setVisibility(View.VISIBLE);
                }
            }
        }),"RefreshGeneralizeUsers");
    }

    /**
     * Load more data.
     */
    private void loadMoreUsers() {
        if (!visible || rootView == null)
            return;
        // Example: with pageIndex 3 and totalPages 3, nothing is requested.
        if (pageIndex >= totalPages)
            return;
        // The next page is requested; the page index is overwritten only by a code-100
        // response.
        int nextPage = pageIndex + 1;

        addTaggedSubscription(userService.getGeneralizeUsers(nextPage).subscribe(new SafeOnlyNextSubscriber() {
            @Override
            public void onNext(Object o) {
                onDataReceived((GeneralizeUsersModel) o);
            }

            public void onDataReceived(GeneralizeUsersModel model) {
                super.onNext(model);

                if (model.getCode() == 100) {
                    GeneralizeUsersData financialData = model.getData();
                    // A null data list appends nothing.
                    if (financialData.getDataList() != null)
                        users.addAll(financialData.getDataList());
                    userAdapter.notifyDataSetChanged();

                    // The server's page index is stored, so the next click asks for the page after
                    // the one actually returned.
                    pageIndex = model.getData().getPageIndex();
                    totalPages = model.getData().getTotalPage();

                    if (pageIndex == totalPages)
                        moreText.setVisibility(View.GONE);
                    else
                        moreText.setVisibility(View.VISIBLE);
                }
            }
        }),"LoadGeneralizeUsers");
    }
}

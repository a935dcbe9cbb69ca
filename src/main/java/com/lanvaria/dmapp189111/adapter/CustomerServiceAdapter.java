/*
 * Binds CustomerServiecItem messages into item_customer_service rows. Each row shows the question
 * and its time. The answer block and divider appear only for items with a non-empty reply.
 * setServices swaps the whole list and redraws.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.model.CustomerServiecItem;
import com.sylevel.pojo.SaleStrategyExt;
import com.sylevel.utils.FormatUtil;

import java.util.List;

public class CustomerServiceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<CustomerServiecItem> services;

    public CustomerServiceAdapter(Context context, List<CustomerServiecItem> services) {
        this.context = context;
        this.services = services;
        // The inflater is built once from the context and reused for every new row.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return getSaleStrategy(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        // Existing row views are reused; every field is set again below, so no text from an
        // earlier item remains.
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_customer_service, null);
        } else {
            v = convertView;
        }

        CustomerServiecItem itemService = getServiceItem(position);

        TextView tv_question_info = (TextView) v.findViewById(R.id.tv_question_info);
        TextView tv_question_time = (TextView) v.findViewById(R.id.tv_question_time);
        View line_division = v.findViewById(R.id.line_division);
        LinearLayout ll_answer = (LinearLayout) v.findViewById(R.id.ll_answer);
        TextView tv_answer_info = (TextView) v.findViewById(R.id.tv_answer_info);
        TextView tv_answer_time = (TextView) v.findViewById(R.id.tv_answer_time);

        tv_question_info.setText(itemService.getMsg());
        // Both the question and answer times use FormatUtil.formatDateTimeYMDHI.
        tv_question_time.setText(FormatUtil.formatDateTimeYMDHI(itemService.getMsgTime()));

        // A null or empty reply hides both the divider and the answer block. Otherwise both are
        // shown and filled, which also undoes a hide left by an earlier binding of a recycled
        // view.
        if (itemService.getReply() == null || itemService.getReply().equals("")) {
            line_division.setVisibility(View.GONE);
            ll_answer.setVisibility(View.GONE);
        } else {
            line_division.setVisibility(View.VISIBLE);
            ll_answer.setVisibility(View.VISIBLE);
            tv_answer_info.setText(itemService.getReply());
            tv_answer_time.setText(FormatUtil.formatDateTimeYMDHI(itemService.getReplyTime()));
        }

        return v;
    }

    public CustomerServiecItem getServiceItem(int position) {
        return services.get(position);
    }

    /**
     * The new list replaces the old one by reference, and the redraw makes the list view read it
     * again.
     */
    public void setServices(List<CustomerServiecItem> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    public SaleStrategyExt getSaleStrategy(int position) {
        return null;
    }


}

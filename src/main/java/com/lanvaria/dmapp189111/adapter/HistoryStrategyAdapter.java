/*
 * Shows SchemeInfo records through data binding. The adapter keeps its own list, which callers
 * replace with setSchemes or extend with addSchemes, and both calls refresh the view. Each row's
 * binding is stored as the view tag when the row is inflated, so recycled rows reuse it. Every
 * bind wraps the record in a new GroupHoldDetail.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.databinding.GroupHoldDetailBinding;
import com.sylevel.binding.GroupHoldDetail;
import com.sylevel.pojo.SchemeInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryStrategyAdapter extends BaseAdapter {
    /**
     * Owned by the adapter. Callers' elements are added into this list, so later changes to a
     * caller's list object do not alter the rows until the next set or add call.
     */
    private List<SchemeInfo> schemes = new ArrayList<>();
    private Context context;

    public HistoryStrategyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return schemes.size();
    }

    @Override
    public Object getItem(int position) {
        return getScheme(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SchemeInfo getScheme(int position) {
        return schemes.get(position);
    }

    public void setSchemes(List<SchemeInfo> schemes) {
        this.schemes.clear();
        this.schemes.addAll(schemes);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing. For example, adding 10 schemes to 20 existing ones gives 30 rows.
     */
    public void addSchemes(List<SchemeInfo> schemes) {
        this.schemes.addAll(schemes);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHoldDetailBinding binding;
        if(convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_history_strategy, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (GroupHoldDetailBinding) convertView.getTag();
        }

        SchemeInfo info = getScheme(position);
        GroupHoldDetail groupHoldDetail = new GroupHoldDetail();
        groupHoldDetail.cloneFromBean(info);
        binding.setGroupHoldDetail(groupHoldDetail);
        return convertView;
    }
}

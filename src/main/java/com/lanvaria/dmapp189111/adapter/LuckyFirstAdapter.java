/*
 * Shows one image per LuckyFirst entry from a list held by reference, building each image address
 * from NetConst.API_HOST.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvaria.dmapp189111.R;
import com.sylevel.network.NetConst;
import com.sylevel.pojo.LuckyFirst;

import java.util.List;

public class LuckyFirstAdapter extends BaseAdapter {

    private Context context;
    private List<LuckyFirst> items;

    public LuckyFirstAdapter(Context context, List<LuckyFirst> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewgroup) {
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.item_lucky_first, null);
        }
        SimpleDraweeView item = (SimpleDraweeView)converView.findViewById(R.id.item_image);
        // bannerUrl may hold several comma-separated paths and only the first is shown. For
        // example, "a.png,b.png" gives API_HOST + "a.png", and a value with no comma is used
        // whole.
        String[] imgUrl = items.get(i).getBannerUrl().split(",");
        item.setImageURI(NetConst.API_HOST + imgUrl[0]);
        return converView;
    }
}

/*
 * Binds a list of FiveGearsBean rows into a RecyclerView, each row showing a serial number, a
 * price and an amount. Each price is colored by its difference from a base price supplied through
 * updateData. The serial cell's background and text color come from a style that setStyle can
 * replace. A price of zero is treated as no quote, so both the price and the amount cells show the
 * placeholder string.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.model.FiveGearsBean;
import com.sylevel.utils.ColorUtil;
import com.sylevel.utils.CommonUtil;

import java.util.List;

public class FiveGearsAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<FiveGearsBean> beans;
    /**
     * Reference price that each row's price is compared with for coloring. It stays 0 until
     * updateData sets it, so before then the color is chosen from the price itself.
     */
    private double basePrice;
    private int backgroundRes;
    private int textColor;
    public FiveGearsAdapter(Context context, List<FiveGearsBean> beans) {
        this.context = context;
        this.beans = beans;
        // Default serial-cell style. setStyle replaces both values but triggers no redraw, so the
        // new style appears only on rows bound afterwards.
        this.backgroundRes = R.drawable.shape_strokef83d3b;
        this.textColor = ColorUtil.RED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_five_gears_layout, parent, false);
        return new FiveGearsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FiveGearsHolder h = (FiveGearsHolder) holder;
        FiveGearsBean bean = beans.get(position);
        // Concatenating with "" hands setText a CharSequence, so the number is shown as text
        // rather than used as a resource id.
        h.serialText.setText(bean.getSerialNumber() + "");
        h.serialText.setBackground(ContextCompat.getDrawable(context,backgroundRes));
        h.serialText.setTextColor(textColor);
        if(bean.getPrice() == 0){
            h.priceText.setText(R.string.trade_null_number);
            h.priceText.setTextColor(ColorUtil.DEEPGARY);
        }else {
            h.priceText.setText(bean.getPrice() + "");
            // The color helper gets the signed gap to the base price, e.g. price 10.5 with
            // basePrice 10.0 passes 0.5.
            h.priceText.setTextColor(CommonUtil.getStockTextColor2(bean.getPrice() - basePrice));
        }
        // The amount cell follows the price check, not the amount, so a zero price also hides any
        // amount.
        if (bean.getPrice() == 0){
            h.amountText.setText(R.string.trade_null_number);
        }else {
            h.amountText.setText(bean.getAmount() + "");
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setStyle(int bgRes, int textColor){
        this.backgroundRes = bgRes;
        this.textColor = textColor;
    }

    /**
     * Replaces the list reference and base price together, then redraws every row. The adapter
     * keeps the passed list itself, so later outside changes to it show on the next bind.
     */
    public void updateData(List<FiveGearsBean> beans, double basePrice){
        this.beans = beans;
        this.basePrice = basePrice;
        notifyDataSetChanged();
    }

    static class FiveGearsHolder extends RecyclerView.ViewHolder{

        private TextView serialText;
        private TextView priceText;
        private TextView amountText;

        public FiveGearsHolder(View itemView) {
            super(itemView);
            // Views are looked up once per created row and reused on every later bind of that
            // holder.
            serialText = (TextView) itemView.findViewById(R.id.tv_serial_num);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}

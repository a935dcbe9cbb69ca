package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.sylevel.pojo.TipRecord;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists award money records. Each record's title code is mapped through a fixed lookup table to
 * display text, and type 1 counts as income shown with "+", while other types show "-". setRecords
 * refills the same list object that was passed to the constructor, so the caller's list changes
 * too.
 */
public class TipRecordAdapter extends BaseAdapter {

    private Context context;
    private List<TipRecord> records;
    /**
     * Built lazily on the first call to getTitleMap and reused afterwards.
     */
    private Map<String, String> titleMap = null;

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    public TipRecordAdapter(Context context, List<TipRecord> records) {
        this.context = context;
        this.records = records;
    }

    public Map<String, String> getTitleMap() {
        if (titleMap == null) {
            // An anonymous HashMap subclass whose instance initializer fills the table once.
            titleMap = new HashMap<String, String>() {{
                put("ZCHB", "新用户注册送红包");
                put("SCCZ", "首次充值送红包");
                put("SPJY", "首次实盘交易送红包");
                put("SMRZ", "完成实名认证送红包");
                put("JYZHF", "实盘交易手续费抵扣");
                put("MFTYHB", "免费体验红包");
                put("HBBF", "红包补发");
                put("XSFL", "新手福利");
            }};
        }
        return titleMap;
    }

    public void setRecords(List<TipRecord> records) {
        // Clears and refills the constructor's list object in place rather than replacing the
        // reference.
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public TipRecord getRecord(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.item_lucky_detail, null);
        }
        TipRecord tipRecord = records.get(i);
        TextView titleTV = (TextView)converView.findViewById(R.id.lucky_detail_title);
        TextView moneyTV = (TextView)converView.findViewById(R.id.lucky_detail_money);
        TextView timeTV = (TextView)converView.findViewById(R.id.lucky_detail_time);
        String title = String.valueOf(getTitleMap().get(tipRecord.getTitle()));
        // For income records, the deduction word in the title is replaced with the refund word,
        // which changes only the JYZHF title in this table.
        if (tipRecord.getType() == 1) { // 收入
            title = title.replace("抵扣", "返还");
        }
        titleTV.setText(title);
        // For example, type 1 with money 5 gives "+" followed by formatDoubleLength(5, 2) and the
        // currency suffix, while any other type gives "-".
        String money = tipRecord.getType() == 1 ? "+" : "-";
        money += CommonUtil.formatDoubleLength(tipRecord.getMoney(), 2) + "元";
        moneyTV.setText(money);
        timeTV.setText(FormatUtil.formatDateTimeYMDHIS(tipRecord.getTime()));
        return converView;
    }
}

/*
 * Lists award activities, each with one action button whose look and click behaviour depend on the
 * item's status: 1 is claimable, 2 is already claimed and any other value is pending. A single
 * clickListener reads the position tag from the clicked view and looks the item up again in
 * actList. A claimable item is passed to LuckyMoneyActivity.requestReceiveTip, a pending one is
 * routed by its title code to a screen or the home tab, and a claimed one is ignored. The list is
 * held by reference.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.find.LuckyMoneyActivity;
import com.lanvaria.dmapp189111.activities.login.RegisterFirstActivity;
import com.lanvaria.dmapp189111.activities.my.CertificateActivity;
import com.lanvaria.dmapp189111.activities.my.RechargeFirstActivity;
import com.lanvaria.dmapp189111.helper.ContextHelper;
import com.sylevel.pojo.ActAwardSetInfo;
import com.sylevel.utils.ColorUtil;

import java.util.List;

public class LuckyActAdapter extends BaseAdapter {

    private Context context;
    private List<ActAwardSetInfo> actList;

    public LuckyActAdapter(Context context, List<ActAwardSetInfo> actList) {
        this.context = context;
        this.actList = actList;
    }

    @Override
    public int getCount() {
        return actList.size();
    }

    @Override
    public Object getItem(int i) {
        return actList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup viewGroup) {
        if (converView == null) {
            converView = LayoutInflater.from(context).inflate(R.layout.item_lucky_act, null);
        }
        // The row's tag is its position; clickListener reads it when a pending row is tapped.
        converView.setTag(i);
        TextView titleTV = (TextView)converView.findViewById(R.id.lucky_act_title);
        TextView tipsTV = (TextView)converView.findViewById(R.id.lucky_act_tips);
        Button actionBtn = (Button)converView.findViewById(R.id.lucky_act_action);
        ImageView isNew = (ImageView)converView.findViewById(R.id.lukcy_act_ico);
        // Every row except the last gets the hot icon and the last gets the new icon. For example,
        // with 3 items positions 0 and 1 are hot and 2 is new, and a single item is new.
        if (i < (actList.size()-1)) {
            isNew.setBackgroundResource(R.mipmap.icon_hot);
        } else {
            isNew.setBackgroundResource(R.mipmap.icon_new);
        }
        titleTV.setText(actList.get(i).getName());
        tipsTV.setText(actList.get(i).getDescription());
        actionBtn.setText(String.valueOf(actList.get(i).getValue()) + "元");
        // Clears the listener and re-enables the button, because a recycled view may still carry
        // the state of another status.
        actionBtn.setOnClickListener(null);
        actionBtn.setEnabled(true);
        if (actList.get(i).getStatus() == 1) { // 领取
            actionBtn.setBackgroundResource(R.mipmap.lucky_finish);
            tipsTV.setTextColor(ColorUtil.DEEPGARY);
            // The button gets the position tag so clickListener can find this item.
            actionBtn.setTag(i);
            actionBtn.setOnClickListener(clickListener);
        } else if (actList.get(i).getStatus() == 2) { // 已领取
            actionBtn.setEnabled(false);
            actionBtn.setBackgroundResource(R.mipmap.lucky_received);
            tipsTV.setTextColor(ColorUtil.GRAY);
        } else { // 待完成
            actionBtn.setBackgroundResource(R.mipmap.lucky_go);
            tipsTV.setTextColor(ColorUtil.DEEPGARY);
            // For pending items the whole row is clickable, not the button, and it uses the tag
            // set above.
            converView.setOnClickListener(clickListener);
        }
        return converView;
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The activity is looked up through ContextHelper on every click, not taken from
            // context.
            LuckyMoneyActivity lucky = ContextHelper.getActivity(LuckyMoneyActivity.class);
            int position = (int)view.getTag();
            ActAwardSetInfo actItem = actList.get(position);
            // Status is read from the list again at click time, so a claimed item does nothing
            // even if its row was bound earlier.
            if (actItem.getStatus() == 2) {
                return;
            } else if (actItem.getStatus() == 1) { // 去领取
                lucky.requestReceiveTip(actItem.getValue(), actItem.getTitle(), actItem.getAwardLogId());
                return;
            }
            // A title code not listed here does nothing.
            switch (actList.get(position).getTitle()) {
                case "ZCHB": {
                    Intent intent = new Intent(context, RegisterFirstActivity.class);
                    context.startActivity(intent);
                } break;
                case "SCCZ": {
                    Intent intent = new Intent(context, RechargeFirstActivity.class);
                    context.startActivity(intent);
                } break;
                case "SPJY": // 进入首页
                    lucky.switchTab(0);
                    break;
                case "SMRZ": {
                    Intent intent = new Intent(context, CertificateActivity.class);
                    context.startActivity(intent);
                } break;
            }
        }
    };
}

/*
 * Renders fund records (AssetsAll) as expandable rows and lets the user cancel a pending
 * withdrawal. The caller owns the selectedPosition counter. Row taps toggle it and call
 * notifyDataSetChanged, and getView reads it to decide which row shows a detail panel. getView
 * picks the panel, date, signed amount and status label from each record's explain text, type and
 * status, and for "提现取出" records it also fills a progress view. Tapping the status label of a
 * pending type 2 record opens a confirmation dialog and calls the cancel service. On success the
 * record is marked status 3 in place and the list redraws.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvaria.dmapp189111.DmApp;
import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.dialog.ConfirmDialog;
import com.lanvaria.dmapp189111.dialog.callback.OnConfirmListener;
import com.lanvaria.dmapp189111.drawable.ScaledGradientDrawable;
import com.sylevel.constant.System;
import com.sylevel.model.StringModel;
import com.sylevel.pojo.AssetsAll;
import com.sylevel.services.UserService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;
import com.sylevel.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AssetsDetailAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<AssetsAll> assets;
    /**
     * Shared with the caller; it holds the index of the expanded row, or -1 when no row is
     * expanded.
     */
    private AtomicInteger selectedPosition;
    public AssetsDetailAdapter(Context context, AtomicInteger selectedPosition, List<AssetsAll> assets) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.assets = assets;
    }
    @Override
    public int getCount() {
        return assets.size();
    }
    @Override
    public Object getItem(int position) {
        return assets.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssetsAll assetsAll = assets.get(position);
        if (convertView == null) {
            // The row listener is attached only when the view is first inflated. The tag set below
            // is refreshed on every bind, so the listener always reads the current position of a
            // recycled view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_assets_detail, null);
            convertView.setOnClickListener(itemClickListener);
        }
        convertView.setTag(position);
        TextView title = (TextView) convertView.findViewById(R.id.assets_detail_title);
        TextView date = (TextView) convertView.findViewById(R.id.assets_detail_date);
        TextView money = (TextView) convertView.findViewById(R.id.assets_detail_money);
        TextView state = (TextView) convertView.findViewById(R.id.assets_detail_state);
        TextView assetsDetail = (TextView) convertView.findViewById(R.id.assets_detail_type);
        View detailLayout2 = convertView.findViewById(R.id.assets_detail_layout2);
        // Only the selected row is expanded. layout2 is the general detail panel for any record
        // whose explain is not "提现取出". layout3, set next, is the withdrawal progress panel and
        // also requires type 2. Collapsed rows hide both.
        int layout2visible = (position == selectedPosition.get()) && !assetsAll.getExplain().equals("提现取出") ? View.VISIBLE : View.GONE;
        detailLayout2.setVisibility(layout2visible);
        View detailLayout3 = convertView.findViewById(R.id.assets_detail_layout3);
        int layout3visible = position == selectedPosition.get() && assetsAll.getType()==2 && assetsAll.getExplain().equals("提现取出") ? View.VISIBLE : View.GONE;
        detailLayout3.setVisibility(layout3visible);
        //标题
        title.setText(assetsAll.getExplain());
        // The top divider is shown only above the first row.
        if(position == 0) {
            convertView.findViewById(R.id.first_line).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.first_line).setVisibility(View.GONE);
        }
        //时间
        if (assetsAll.getExplain().equals("充值存入") || assetsAll.getExplain().equals("提现取出")) {
            // Records whose explain is "充值存入" or "提现取出" show their processing time; all other
            // records show their request time.
            date.setText(FormatUtil.formatDateTimeYMDHIS2(assetsAll.getDisposeTime()));
        } else {
            date.setText(FormatUtil.formatDateTimeYMDHIS2(assetsAll.getRequestTime()));
        }
        // Type 1 is shown with a "+" prefix and type 2 with a "-" prefix.
        if (assetsAll.getType() == 1) {
            money.setText("+".concat(CommonUtil.formatDoubleDef(assetsAll.getMoney())));
        } else if (assetsAll.getType() == 2) {
            money.setText("-".concat(CommonUtil.formatDoubleDef(assetsAll.getMoney())));
        }
        // Colour, padding and background are reset on every bind because the view may be recycled
        // from a row that was styled as a cancel button below.
        state.setTextColor(context.getResources().getColor(R.color.c_333333));
        state.setPadding(0, 0, 0,0);
        state.setBackground(null);
        // onClick reads this tag to find the record behind a tapped status label.
        state.setTag(position);
        int mainColor = ContextCompat.getColor(context, R.color.c_main_color);
        // Only a pending (status 0) type 2 record gets an outlined, padded label that takes clicks
        // and acts as a cancel button. A pending record of any other type shows the not-dealt
        // text.
        if (assetsAll.getStatus() == 0) {
            if (assetsAll.getType() == 2) {
                state.setText(DmApp.getInstance().getString(R.string.cancel));
                ScaledGradientDrawable drawable = new ScaledGradientDrawable(3, 3, 3, 3);
                drawable.setScaledStroke(1, mainColor);
                state.setTextColor(mainColor);
                state.setBackground(drawable);
                // Padding is scaled by System.SCALE_WIDTH. For example, a scale of 2 gives 14
                // pixels horizontally and 2 vertically.
                int paddingWidth = (int) (7 * System.SCALE_WIDTH);
                int paddingHeight = (int) (1 * System.SCALE_WIDTH);
                state.setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);
                state.setOnClickListener(this);
            }else {
                state.setText(DmApp.getInstance().getString(R.string.not_deal));
            }
        }else if (assetsAll.getStatus() == 1) {
            state.setText(DmApp.getInstance().getString(R.string.success));
            state.setTextColor(mainColor);
        }else if(assetsAll.getStatus() == 2) {
            state.setText(DmApp.getInstance().getString(R.string.fail));
        }else if(assetsAll.getStatus() == 3) {
            state.setText(DmApp.getInstance().getString(R.string.canceled));
        }else if(assetsAll.getStatus() == 4){
            state.setText(DmApp.getInstance().getString(R.string.in_deal));
        }
        if (assetsAll.getType() == 2) {
            if (assetsAll.getExplain().equals("提现取出")) {
                TextView startDate = (TextView) convertView.findViewById(R.id.withdraw_start_date);
                Button loadingIm = (Button) convertView.findViewById(R.id.withdraw_loading_img);
                Button finishIm = (Button) convertView.findViewById(R.id.withdraw_finish_img);
                TextView finishTitle = (TextView) convertView.findViewById(R.id.withdraw_finish_title);
                TextView finishDate = (TextView) convertView.findViewById(R.id.withdraw_finish_date);
                ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.withdraw_progress);
                TextView account = (TextView) convertView.findViewById(R.id.withdraw_account);
                TextView loadingDate = (TextView) convertView.findViewById(R.id.withdraw_loading_date);
                //处理中
                loadingIm.setEnabled(assetsAll.getStatus() != 0);
                // 提现成功 || 提现失败 || 取消提现
                boolean finish = assetsAll.getStatus() == 1 || assetsAll.getStatus() == 2 || assetsAll.getStatus() == 3;
                // finish is true for statuses 1, 2 and 3. Failed (2) and cancelled (3) withdrawals
                // get the fail icon and every other status gets the success icon. The finish date
                // stays empty until finish is true.
                finishIm.setBackgroundResource(assetsAll.getStatus() == 2 || assetsAll.getStatus() == 3 ? R.drawable.withdraw_fail : R.drawable.withdraw_success);
                finishIm.setEnabled(finish);
                // Status 3 shows the cancelled title, status 2 the failure title, and any other
                // status the success title.
                finishTitle.setText(assetsAll.getStatus() == 3 ? R.string.canceled : assetsAll.getStatus() == 2 ? R.string.withdraw_fail : R.string.withdraw_success);
                finishDate.setText(finish ? FormatUtil.formatDateTimeYMD3(assetsAll.getDisposeTime()) : null);
                startDate.setText(FormatUtil.formatDateTimeYMD3(assetsAll.getRequestTime()));
                // The middle step's date is the request time while in progress (4), the processing
                // time once settled (1 to 3), and empty while pending (0).
                String loadingDateContent = assetsAll.getStatus() == 4 ? FormatUtil.formatDateTimeYMD3(assetsAll.getRequestTime()) :
                        assetsAll.getStatus() < 4 && assetsAll.getStatus() > 0 ? FormatUtil.formatDateTimeYMD3(assetsAll.getDisposeTime()) : null;
                loadingDate.setText(loadingDateContent);
                // Progress steps: pending gives 25, settled gives 100, and any other status (in
                // progress) gives 75.
                progressBar.setProgress(assetsAll.getStatus() == 0 ? 25 : finish ? 100 : 75);
                //详情
                String accountString = DmApp.getInstance().getString(R.string.assets_account).replace("{detail}", assetsAll.getDetail());
                if (assetsAll.getStatus() == 3) {
                    SpannableString ssb = new SpannableString(accountString + "\n\n详情:您已取消提现，提现金额已返还至你的账户余额。");
                    // The size span starts at the end of the account text and runs to the end of
                    // the combined string, so only the appended cancellation note is drawn
                    // smaller.
                    ssb.setSpan(new AbsoluteSizeSpan((int) DmApp.getInstance().getResources().getDimension(R.dimen.smallTextSize)), accountString.length(), (accountString + "\n\n详情:您已取消提现，提现金额已返还至你的账户余额。").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    account.setText(ssb);
                } else {
                    account.setText(new SpannableString(accountString));
                }
            }else {
                assetsDetail.setText(DmApp.getInstance().getString(R.string.assets_detail).replace("{detail}",assetsAll.getDetail()));
            }
        }else {
            assetsDetail.setText(DmApp.getInstance().getString(R.string.assets_detail).replace("{detail}",assetsAll.getDetail()));
        }
        return convertView;
    }

    // Expands the tapped row, or collapses it if it is already expanded
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: tapping row 3 while row 3 is expanded sets -1 and collapses it. Tapping row
            // 5 expands it and collapses whichever row was open, because every row is compared
            // against this single index.
            int position = (int) v.getTag();
            if(position == selectedPosition.get()) selectedPosition.set(-1);
            else selectedPosition.set(position);
            notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.assets_detail_state) {
            int position = (int) view.getTag();
            AssetsAll assetsAll = assets.get(position);
            // A recycled label can keep this listener after its row stops being a pending
            // withdrawal. Such taps are passed to the view two parents above the label, so they
            // toggle expansion the same way a row tap does.
            if(assetsAll.getStatus() != 0 || assetsAll.getType() != 2) {
                ((View)view.getParent().getParent()).performClick();
                return;
            }
            new ConfirmDialog(context, new OnConfirmListener() {
                @Override
                public void onSure() {
                    // A result code of 100 sets the record to status 3 in place and redraws, which
                    // turns the label into the cancelled text, and the server's data is shown as a
                    // toast. Any other code shows the result message and leaves the record
                    // unchanged.
                    DmApp.getInstance().getService(UserService.class).getCancelWithdraw(assetsAll.getId())
                            .subscribe(new SafeOnlyNextSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleCancelResult((StringModel) o);
                                }
                                public void handleCancelResult(StringModel stringModel) {
                                    super.onNext(stringModel);
                                    if(stringModel.getCode() == 100) {
                                        assetsAll.setStatus(3);
                                        notifyDataSetChanged();
                                        ToastUtil.showShortToast(stringModel.getData());
                                    }
                                    else {
                                        ToastUtil.showShortToast(stringModel.getResultMsg());
                                    }
                                }
                            });
                }
                @Override
                public void onCancel() {
                }
            }).displayCenteredMessage("取消提现后金额自动退还到账户余额");
        }
    }
}

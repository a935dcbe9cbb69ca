/*
 * Binds AssetsDetail records into item_assets_detail rows. The caller's mode and selectedPosition
 * AtomicIntegers are kept by reference, so values the caller sets are used on the next redraw.
 * Tapping a row toggles selectedPosition and redraws every row, which expands the detail panel of
 * the chosen row: layout2 outside mode 1, layout3 in mode 1. In mode 1 a status-0 row shows a
 * bordered cancel label. Its click asks for confirmation in a ConfirmDialog, then calls
 * UserService.getCancelWithdraw. A reply with code 100 sets the record to status 3 locally and
 * redraws the list.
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
import com.sylevel.model.StringModel;
import com.sylevel.pojo.AssetsDetail;
import com.sylevel.services.UserService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.FormatUtil;
import com.sylevel.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.sylevel.constant.System.SCALE_WIDTH;

/**
 * 资金明细适配器
 */
public class AssetsDetailAdapter2 extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<AssetsDetail> assetsList;

    /**
     * 模式：1 为提现明细
     */
    private AtomicInteger mode;
    /**
     * Index of the expanded row, or -1 when no row is expanded (set by itemClickListener);
     * compared against each position in getView.
     */
    private AtomicInteger selectedPosition;

    /**
     * The list and both counters are stored as given, not copied, so later changes by the caller
     * show on the next notifyDataSetChanged.
     */
    public AssetsDetailAdapter2(Context context, List<AssetsDetail> assetsList, AtomicInteger mode, AtomicInteger selectedPosition) {
        this.context = context;
        this.assetsList = assetsList;
        this.mode = mode;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onClick(View v) {
        // Both the mode and the view id are checked because this listener is attached to the state
        // label, and a recycled row view keeps it after being rebound to another record.
        if (mode.get() == 1 && v.getId() == R.id.assets_detail_state) {
            // The tag is the row position, set on the state label in getView.
            int position = (int) v.getTag();

            final AssetsDetail detail = assetsList.get(position);

            // Only status 0 can be cancelled. For any other status the tap is passed to the view
            // two levels above the label, so it behaves like a tap on the row.
            if (detail.getStatus() != 0) {
                ((View)v.getParent().getParent()).performClick();
                return;
            }

            // Only onSure acts; cancelling the dialog leaves the record unchanged.
            new ConfirmDialog(context, new OnConfirmListener() {
                @Override
                public void onSure() {
                    DmApp.getInstance().getService(UserService.class)
                            .getCancelWithdraw(detail.getId())
                            .subscribe(new SafeOnlyNextSubscriber() {
                                @Override
                                public void onNext(Object model) {
                                    // The reply is cast to StringModel, so the service is expected
                                    // to deliver that type here.
                                    handleResult((StringModel) model);
                                }

                                public void handleResult(StringModel result) {
                                    // The base subscriber's onNext runs first, before the result
                                    // code is examined.
                                    super.onNext(result);
                                    // Code 100 means success. The record is marked status 3 in
                                    // memory rather than reloaded, and the redraw shows the
                                    // cancelled state. The success toast uses getData; any other
                                    // code shows getResultMsg.
                                    if (result.getCode() == 100) {
                                        detail.setStatus(3);
                                        notifyDataSetChanged();
                                        ToastUtil.showShortToast(result.getData());
                                    } else {
                                        ToastUtil.showShortToast(result.getResultMsg());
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

    @Override
    public int getCount() {
        return assetsList.size();
    }

    @Override
    public Object getItem(int i) {
        return assetsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        final AssetsDetail detail = assetsList.get(position);

        // New row views get the row click listener once; recycled views already carry it.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_assets_detail, null);
            v.setOnClickListener(itemClickListener);
        }

        // The position tag is what itemClickListener reads to know which row was tapped.
        v.setTag(position);

        TextView title = (TextView) v.findViewById(R.id.assets_detail_title);
        TextView date = (TextView) v.findViewById(R.id.assets_detail_date);
        TextView money = (TextView) v.findViewById(R.id.assets_detail_money);
        TextView state = (TextView) v.findViewById(R.id.assets_detail_state);
        TextView type = (TextView) v.findViewById(R.id.assets_detail_type);
        View layout2 = v.findViewById(R.id.assets_detail_layout2);

        // Example: with selectedPosition 2 and mode 0, only row 2 shows layout2. With mode 1, row
        // 2 shows layout3 instead. A value of -1 matches no row, so every panel is hidden.
        layout2.setVisibility(position == selectedPosition.get() && mode.get() != 1 ? View.VISIBLE: View.GONE);
        v.findViewById(R.id.assets_detail_layout3).setVisibility(position == selectedPosition.get() && mode.get() == 1 ? View.VISIBLE: View.GONE);
        title.setText(detail.getExplain());
        // The top divider is shown on the first row only.
        v.findViewById(R.id.first_line).setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // Modes below 2 show the dispose time, while modes 2 and above show the record's time.
        if (mode.get() < 2) {
            date.setText(FormatUtil.formatDateTimeYMDHIS2(detail.getDisposeTime()));
        } else {
            date.setText(FormatUtil.formatDateTimeYMDHIS2(detail.getTime()));
        }

        // Type 1 is prefixed with "+" and type 2 with "-"; any other type sets no money text here.
        if (detail.getType() == 1) {
            money.setText("+".concat(CommonUtil.formatDoubleDef(detail.getMoney())));
        } else if (detail.getType() == 2) {
            money.setText("-".concat(CommonUtil.formatDoubleDef(detail.getMoney())));
        }

        // Colour, padding and background are reset first, so cancel-button styling from an earlier
        // status-0 binding does not carry over to this record.
        state.setTextColor(context.getResources().getColor(R.color.c_333333));
        state.setPadding(0, 0, 0, 0);
        state.setBackground(null);
        state.setTag(position);
        int color = ContextCompat.getColor(context, R.color.c_main_color);
        if (detail.getStatus() == 0) {
            if (mode.get() == 1) {
                state.setText(DmApp.getInstance().getString(R.string.cancel));
                ScaledGradientDrawable gradientDrawable = new ScaledGradientDrawable(3, 3, 3, 3);
                gradientDrawable.setScaledStroke(1, color);
                state.setTextColor(color);
                state.setBackground(gradientDrawable);
                // The padding scales with SCALE_WIDTH and is truncated to int. For example, with
                // SCALE_WIDTH 1.5 this gives 10 horizontally and 1 vertically.
                int padding = (int) (7 * SCALE_WIDTH);
                int padding2 = (int) SCALE_WIDTH;
                state.setPadding(padding, padding2, padding, padding2);
                // The listener is attached only here; onClick checks the status again because it
                // is never removed.
                state.setOnClickListener(this);
            } else {
                state.setText(DmApp.getInstance().getString(R.string.not_deal));
            }
        } else if (detail.getStatus() == 1){
            state.setText(DmApp.getInstance().getString(R.string.success));
            state.setTextColor(color);
        } else if (detail.getStatus() == 2) {
            state.setText(DmApp.getInstance().getString(R.string.fail));
        } else if (detail.getStatus() == 3) {
            state.setText(DmApp.getInstance().getString(R.string.canceled));
        } else if (detail.getStatus() == 4) {
            state.setText(DmApp.getInstance().getString(R.string.in_deal));
        }

        if (mode.get() == 1) {
            TextView withdraw_start_date = (TextView) v.findViewById(R.id.withdraw_start_date);
            Button withdraw_loading_img = (Button) v.findViewById(R.id.withdraw_loading_img);
            Button withdraw_finish_img = (Button) v.findViewById(R.id.withdraw_finish_img);
            TextView withdraw_finish_title = (TextView) v.findViewById(R.id.withdraw_finish_title);
            TextView withdraw_finish_date = (TextView) v.findViewById(R.id.withdraw_finish_date);
            ProgressBar withdraw_progress = (ProgressBar) v.findViewById(R.id.withdraw_progress);
            TextView withdraw_account = (TextView) v.findViewById(R.id.withdraw_account);
            TextView withdraw_loading_date = (TextView) v.findViewById(R.id.withdraw_loading_date);

            // The middle step is enabled for every status except 0.
            withdraw_loading_img.setEnabled(detail.getStatus() != 0);
            withdraw_finish_img.setBackgroundResource(detail.getStatus() == 2 || detail.getStatus() == 3 ? R.drawable.withdraw_fail : R.drawable.withdraw_success);
            // Statuses 1, 2 and 3 count as finished; 0 and 4 do not.
            boolean finish = detail.getStatus() == 1 || detail.getStatus() == 2 || detail.getStatus() == 3;
            withdraw_finish_img.setEnabled(finish);
            // Status 3 shows the cancelled title and status 2 the failure title; every other
            // status shows the success title, though the finish date is blank unless the record is
            // finished.
            withdraw_finish_title.setText(detail.getStatus() == 3 ? R.string.canceled : detail.getStatus() == 2 ? R.string.withdraw_fail : R.string.withdraw_success);
            withdraw_finish_date.setText(finish ? FormatUtil.formatDateTimeYMD3(detail.getDisposeTime()) : null);
            withdraw_start_date.setText(FormatUtil.formatDateTimeYMD3(detail.getRequestTime()));
            String txt;
            // Status 4 shows the request time and statuses 1 to 3 show the dispose time. Status 0
            // and any unknown status clear the text, so a recycled row shows no stale date.
            if (detail.getStatus() == 4) {
                txt = FormatUtil.formatDateTimeYMD3(detail.getRequestTime());
            } else if (detail.getStatus() < 4 && detail.getStatus() > 0) {
                txt = FormatUtil.formatDateTimeYMD3(detail.getDisposeTime());
            } else {
                txt = null;
            }
            withdraw_loading_date.setText(txt);

            int i;
            // The bar is at 25 for status 0 and 100 for finished records. Status 4 or any unlisted
            // status gives 75.
            if (detail.getStatus() == 0) {
                i = 25;
            } else if (finish) {
                i = 100;
            } else {
                i = 75;
            }
            withdraw_progress.setProgress(i);
            // The {detail} placeholder in the string resource is replaced with the record's detail
            // text.
            String withdraw_format = DmApp.getInstance().getString(R.string.assets_account).replace("{detail}", detail.getDetail());
            // For cancelled records a note is appended in a smaller text size. The span starts at
            // withdraw_format.length() and ends at the end of the text. For example, a
            // 12-character account line gets a span from 12 to 12 plus the note's length, so only
            // the note shrinks.
            if (detail.getStatus() == 3) {
                String detailStr = "\n\n详情:您已取消提现，提现金额已返还至你的账户余额。";
                String str = withdraw_format + detailStr;
                SpannableString spanText = new SpannableString(str);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) DmApp.getInstance().getResources().getDimension(R.dimen.smallTextSize));
                spanText.setSpan(span, withdraw_format.length(), withdraw_format.length() + detailStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                withdraw_account.setText(spanText);
            } else {
                // Wrapped in a SpannableString so this view receives the same kind of text in both
                // branches.
                withdraw_account.setText(new SpannableString(withdraw_format));
            }
        } else {
            // Outside mode 1 only the type line is filled; the mode-1 progress views are left as
            // they are, inside the hidden layout3.
            type.setText(DmApp.getInstance().getString(R.string.assets_detail).replace("{detail}", detail.getDetail()));
        }

        return v;
    }

    /**
     * Tapping the expanded row collapses it by setting -1; tapping any other row moves the
     * expansion there. The full redraw is what updates the panel visibility in getView.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (position == selectedPosition.get()) {
                selectedPosition.set(-1);
            } else {
                selectedPosition.set(position);
            }
            notifyDataSetChanged();
        }
    };
}

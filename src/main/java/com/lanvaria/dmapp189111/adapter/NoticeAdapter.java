/*
 * Shows notices in a list where at most one notice is expanded at a time. checkedPosition holds
 * that index, or -1 when none is expanded, and starts at 0 so the first notice opens initially.
 * toggleExpanded only changes the field and does not redraw, so the caller has to refresh the list
 * for the change to show.
 */
package com.lanvaria.dmapp189111.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.a.a.a.c;
import com.lanvaria.dmapp189111.R;
import com.sylevel.model.NoticeModel;
import com.sylevel.utils.FormatUtil;

import java.util.List;

public class NoticeAdapter extends a_2<NoticeModel.Notice> {

    /**
     * Starts at 0, so the first notice is expanded until toggled.
     */
    private int checkedPosition = 0;

    public NoticeAdapter(Context context, List<NoticeModel.Notice> items) {
        super(context, R.layout.item_notice, items);
    }

    /**
     * Tapping the open row closes it, and tapping another row moves the expansion there. For
     * example, with 2 open, toggle(2) gives -1 and toggle(5) gives 5.
     */
    public void toggleExpanded(int position) {
        if (this.checkedPosition == position) {
            this.checkedPosition = -1;
        } else {
            this.checkedPosition = position;
        }
    }

    /**
     * Replaces the items in place, then redraws every row.
     */
    public void setNotices(List<NoticeModel.Notice> notices) {
        b.clear();
        b.addAll(notices);
        notifyDataSetChanged();
    }

    @Override
    protected void a(c viewHolder, NoticeModel.Notice item, int position) {
        viewHolder.a(R.id.notice_arrow).setVisibility(position == checkedPosition? View.GONE: View.VISIBLE);
        NoticeModel.Notice notice = getItem(position);
        viewHolder.a(R.id.notice_title, notice.getNoticeTitle());
        viewHolder.a(R.id.notice_date, FormatUtil.formatDateTimeYMDHIS2(notice.getReleaseTime()));
        viewHolder.a(R.id.notice_content_layout, this.checkedPosition == position);
        TextView viewNoticeContent = (TextView)viewHolder.a(R.id.notice_content);
        // Content is rendered as HTML; a null body clears the text so a recycled row does not keep
        // the previous notice's content.
        if (notice.getNoticeContent() != null) {
            viewNoticeContent.setText(Html.fromHtml(notice.getNoticeContent()));
        } else {
            viewNoticeContent.setText(null);
        }
    }
}

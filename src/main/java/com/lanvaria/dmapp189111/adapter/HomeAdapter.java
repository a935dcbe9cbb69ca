/*
 * Drives a RecyclerView home screen in which position 0 is a single header row and each later
 * position shows one TradingInfo entry. The header holds the banner, the notice text, the new-user
 * gift total and a set of shortcut buttons. Its views are stored as fields when the header holder
 * is created, so setBannerList, setNoticeText and updateNewGiftTotal do nothing until the
 * RecyclerView has built that header. One onClick handles every header shortcut and every trade
 * row, routing by view id to the host HomeActivity or to TradeActivity. Banner taps return through
 * a(int) and go to BannerHelper with the matching BannerInfo.
 */
package com.lanvaria.dmapp189111.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.activities.find.GeneralizeActivity;
import com.lanvaria.dmapp189111.activities.home.HomeActivity;
import com.lanvaria.dmapp189111.activities.trade.TradeActivity;
import com.lanvaria.dmapp189111.helper.BannerHelper;
import com.lanvaria.dmapp189111.views.TwoTextVerticalView;
import com.youth.banner.Banner;
import com.sylevel.model.TradingInfo;
import com.sylevel.network.NetPage;
import com.sylevel.pojo.BannerInfo;
import com.sylevel.utils.CommonUtil;
import com.sylevel.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

//首页
public class HomeAdapter extends RecyclerView.Adapter
        implements View.OnClickListener, com.youth.banner.a.b {

    /**
     * Caches the four two-line rows and the clickable container of one trade row, so binding does
     * not repeat findViewById.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {

        private TwoTextVerticalView firstRow;
        private TwoTextVerticalView secondRow;
        private TwoTextVerticalView thirdRow;
        private TwoTextVerticalView fourthRow;
        private LinearLayout rankItemLayout;

        public RankViewHolder(View itemView) {
            super(itemView);
            firstRow = (TwoTextVerticalView) itemView.findViewById(R.id.first_row);
            secondRow = (TwoTextVerticalView) itemView.findViewById(R.id.second_row);
            thirdRow = (TwoTextVerticalView) itemView.findViewById(R.id.third_row);
            fourthRow = (TwoTextVerticalView) itemView.findViewById(R.id.fourth_row);
            rankItemLayout = (LinearLayout) itemView.findViewById(R.id.rl_ranklist_item);
        }
    }

    /**
     * Used to inflate rows and to start TradeActivity from openTrade.
     */
    private Context context;

    public HomeAdapter(Context context) {
        this.context = context;
        // Only an Activity context sets activity, and it is cast to HomeActivity; the header
        // shortcuts in onClick go through this field.
        if (context instanceof Activity) {
            this.activity = (HomeActivity) context;
        }
    }

    /**
     * These header views stay null until onCreateViewHolder builds the header row, which is why
     * every setter checks them first.
     */
    private Banner banner;//广告banner
    private TextView noticeView;//公告
    private TextView newGiftTotalView;
    /**
     * Kept in the same order as the banner image URLs, so an index reported by a(int) picks the
     * matching BannerInfo.
     */
    private List<BannerInfo> bannerInfoList;//广告
    private List<TradingInfo> tradingList; //交易印象

    private HomeActivity activity;

    /**
     * A null or empty list is ignored and the previous rows stay on screen. A non-empty list
     * replaces the reference without copying it, then refreshes the gift text and every row.
     */
    public void setTradingList(List<TradingInfo> tradingList) {
        if (tradingList == null || tradingList.isEmpty()) {
            return;
        }
        this.tradingList = tradingList;
        updateNewGiftTotal();
        notifyDataSetChanged();
    }

    /**
     * Appends the fixed suffix to the total from the shared FREE_RISK_DATA. It is skipped while
     * the header is not built or the total is missing, and it only runs from setTradingList.
     */
    private void updateNewGiftTotal() {
        if (newGiftTotalView != null && com.sylevel.constant.System.FREE_RISK_DATA.getTotalMoney() != null) {
            String money = com.sylevel.constant.System.FREE_RISK_DATA.getTotalMoney().getValue();
            newGiftTotalView.setText(money.concat("元操盘金免费领"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the header and type 2 a trade row, as set by getItemViewType; any other
        // type returns null.
        switch (viewType) {
            case 1:
                View firstItemView = LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_second_index_fragment, parent, false);

                // The header field references are overwritten each time a header holder is
                // created.
                banner = (Banner) firstItemView.findViewById(R.id.index_banner);
                banner.a(this);//banner设置监听
                noticeView = (TextView) firstItemView.findViewById(R.id.index3_notice);
                newGiftTotalView = (TextView) firstItemView.findViewById(R.id.tv_new_gift_total);

                bindClickListeners(firstItemView);

                // This holder has no fields of its own because the adapter keeps the header views.
                // It is an anonymous subclass because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(firstItemView) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
            case 2:
                return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.index_strategy_ranklist_item_layout, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only trade rows are bound here; header content arrives through the setters instead.
        switch (getItemViewType(position)) {
            case 2:
                RankViewHolder rankHolder = (RankViewHolder) holder;
                // Position 0 is the header, so position p shows tradingList[p-1]; for example,
                // position 3 shows index 2.
                final TradingInfo rankItem = tradingList.get(position - 1);
                // The stock code is stored as the tag so onClick can open the trade screen for
                // this stock.
                rankHolder.rankItemLayout.setTag(rankItem.getStockCode());
                rankHolder.rankItemLayout.setOnClickListener(this);//添加点击事件
                rankHolder.firstRow.setmTitleStr(rankItem.getUsername());
                rankHolder.firstRow.setmInfoStr(CommonUtil.getStandardDate(rankItem.getTradingTime()));
                rankHolder.secondRow.setmTitleStr(rankItem.getStockName());
                rankHolder.secondRow.setmInfoStr(rankItem.getStockCode());
                rankHolder.thirdRow.setmInfoStr(String.valueOf(rankItem.getVolumeDeal()));
                // Example: with money 0, buy price "12.5" and volume 800, formatDealAmount gets
                // 10000, which goes to the parseNum branch.
                if (rankItem.getMoney() > 0) { //money大于0取money
                    rankHolder.fourthRow.setmInfoStr(formatMoney(rankItem.getMoney()));
                } else {
                    rankHolder.fourthRow.setmInfoStr(formatDealAmount(rankItem.getBuyPriceDeal(),rankItem.getVolumeDeal()));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so a null or empty list still gives one row.
        if (tradingList == null || tradingList.isEmpty()) {
            return 1;
        } else {
            return 1 + tradingList.size();
        }
    }

    public Banner getBanner() {
        return banner;
    }

    //设置广告图片
    public void setBannerList(List<BannerInfo> list) {
        // Before the header exists the whole call is ignored, including the copy into
        // bannerInfoList.
        if (null != banner) {
            if (bannerInfoList == null) {
                bannerInfoList = new ArrayList<>();
            }
            bannerInfoList.clear();
            bannerInfoList.addAll(list);

            // The URLs are built in list order, so they line up by index with bannerInfoList.
            List<String> bannerList = new ArrayList<>(list.size());
            for (BannerInfo item : list) {
                bannerList.add(item.getImgUrl());
            }
            banner.a(bannerList)//设置图片资源
                    .a(new GlideImageLoader()).a(5000).a();//图片加载
        }
    }

    //设置公告
    public void setNoticeText(String text) {
        if (noticeView != null) {
            noticeView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id. Trade rows carry their stock code as the tag, while header shortcuts
        // call into the host activity.
        switch (v.getId()) {
            case R.id.rl_ranklist_item: //交易印象
                String stockCode = (String) v.getTag();
                openTrade(stockCode);
                break;
            case R.id.index3_promote_money_layout: //我要推广
                activity.openPage(NetPage.GUIDE,null);
                break;
            case R.id.index3_notice_layout: //公告
                activity.selectTab(3);
                break;
            case R.id.index_btn_new_user_gift://新用户礼品
                activity.openPage(NetPage.FREEEXP,null);
                break;
            // Opens the trade screen with an empty stock code instead of a specific stock.
            case R.id.index3_t_add_one_layout:
                openTrade("");
                break;
            case R.id.index3_t_add_days_layout:
                activity.switchTab(0);
                break;
            case R.id.index3_stock_competition_layout://炒股大赛
                activity.openPage(NetPage.ACTIVITYSIM,"万元悬赏：寻找最牛操盘手||微策略模拟炒股大赛，不只是玩玩");
                break;
            case R.id.index3_actual_experience:
                Intent intent = new Intent(activity, GeneralizeActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Wires the header shortcuts to this adapter's onClick; each id here has a matching case
     * there.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.index3_notice_layout).setOnClickListener(this);
        view.findViewById(R.id.index_btn_new_user_gift).setOnClickListener(this);
        view.findViewById(R.id.index3_t_add_one_layout).setOnClickListener(this);
        view.findViewById(R.id.index3_t_add_days_layout).setOnClickListener(this);
        view.findViewById(R.id.index3_stock_competition_layout).setOnClickListener(this);
        view.findViewById(R.id.index3_actual_experience).setOnClickListener(this);
        view.findViewById(R.id.index3_promote_money_layout).setOnClickListener(this);
    }


    /**
     * Ignores taps while no banner data is stored. Otherwise the position is used directly as an
     * index into bannerInfoList.
     */
    @Override
    public void a(int position) {//广告栏监听
        if (null != bannerInfoList && !bannerInfoList.isEmpty()) {
            BannerHelper.dealBannerAction(bannerInfoList.get(position));
        }
    }

    private void openTrade(String id) {
        TradeActivity.start(context, id);
    }

    private String formatMoney(double money) { // 金额格式化
        return formatMoneyValue(money);
    }

    /**
     * The price string is parsed with CommonUtil.parseDouble and multiplied by the volume; for
     * example, "2.5" × 100 gives 250.
     */
    private String formatDealAmount(String price, int count) {
        return formatMoneyValue(CommonUtil.parseDouble(price) * count);
    }

    /**
     * Amounts of 10000 or more go through parseNum with 1 digit, and smaller ones through
     * formatDouble with 0 digits.
     */
    private String formatMoneyValue(double m) {
        if (m >= 10000) {
            return CommonUtil.parseNum(m, 1);
        } else {
            return CommonUtil.formatDouble(m, 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a trade row.
        if (position == 0) {
            return 1; //广告和公告
        } else {
            return 2; //交易印象
        }
    }

}

/*
 * Declares the service operations behind HomeService. Most return rx Observables of model types,
 * while getIndexData and saveIndexData return nothing. Through ServiceExtension it also requires
 * removeRefresh and interval.
 */
package com.sylevel.services;

import com.sylevel.model.ActAwardSetInfoModel;
import com.sylevel.model.CustomerServiceModel;
import com.sylevel.model.DownloadModel;
import com.sylevel.model.LuckyFirstModel;
import com.sylevel.model.NoticeDetailModel;
import com.sylevel.model.NoticeModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TradingInfoModel;
import com.sylevel.model.UnionRankModel;
import com.sylevel.model.UserRankModel;
import com.sylevel.model.VersionModel;
import com.sylevel.model.data.IndexData;
import com.sylevel.network.response.ProgressListener;
import com.sylevel.pojo.BannerInfo;

import java.io.File;
import java.util.Map;

import rx.Observable;

public interface HomeService extends ServiceExtension {
    public Observable<VersionModel> getCheckUpdate();

    Observable<Map<Integer, BannerInfo>> getHeaderData();

    /**
     * Returns void, so callers get no data from this call itself.
     */
    void getIndexData();

    Observable<ActAwardSetInfoModel> getActAwardSetInfo(int actId);

    Observable<UnionRankModel> getUnionRank();

    public void saveIndexData(IndexData data);

    Observable<UserRankModel> getUserRank();

    Observable<Long> getPostDelay(int time);

    /**
     * Accepts any number of ProgressListener arguments, including none.
     */
    Observable<DownloadModel> getDownloadNewApk(String apkName, ProgressListener... listeners);

    Observable<File> getDownloadPatch();

    /**
     * 公告相关
     */
    Observable<NoticeModel> getNotices();

    /**
     * Takes a page number, unlike getNotices, which takes no arguments.
     */
    Observable<NoticeModel> getNoticeList(int page);

    Observable<NoticeDetailModel> getNoticeById(int id);

    /**
     * 客服相关
     */
    Observable<StringModel> postMsg(String company, String content);

    Observable<CustomerServiceModel> getMsgPage(int page);

    /**
     * 活动相关
     */
    Observable<LuckyFirstModel> getActivityInfo();

    Observable<StringModel> getReceiveTipByActivity(int imgType, String content, int state);

    Observable<TradingInfoModel> getTradingStrategies();
}

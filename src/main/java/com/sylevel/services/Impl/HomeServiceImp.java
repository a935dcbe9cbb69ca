/*
 * Serves home-screen data: most methods put their parameters into getBasicTransBody, call
 * IndexDataProvider through getApiService and return the request Observable. getIndexData is
 * different: it subscribes itself and passes the result to saveIndexData, which writes it to the
 * local database. Several methods ask needRefresh first, passing a key and an interval in
 * milliseconds; when it returns false they return Observable.never() or Observable.just(null)
 * instead of a request. Two methods write downloads to app storage. The APK file is named after
 * the hash of its URL. The patch request sends If-Modified-Since built from the saved
 * PatchUpdateTime, and the patch's time, path and version are then saved through SPUtils.
 */
package com.sylevel.services.Impl;

import android.util.Log;

import com.facebook.common.file.FileUtils;
import com.squareup.sqlbrite.BriteDatabase;
import com.sylevel.database.SqlProvider;
import com.sylevel.model.ActAwardSetInfoModel;
import com.sylevel.model.CustomerServiceModel;
import com.sylevel.model.DownloadModel;
import com.sylevel.model.HeaderModel;
import com.sylevel.model.IndexDataModel;
import com.sylevel.model.LuckyFirstModel;
import com.sylevel.model.NoticeDetailModel;
import com.sylevel.model.NoticeModel;
import com.sylevel.model.StringModel;
import com.sylevel.model.TradingInfoModel;
import com.sylevel.model.UnionRankModel;
import com.sylevel.model.UserRankModel;
import com.sylevel.model.VersionModel;
import com.sylevel.model.data.IndexData;
import com.sylevel.network.NetConst;
import com.sylevel.network.NetProvider;
import com.sylevel.network.api.IndexDataProvider;
import com.sylevel.network.response.ProgressListener;
import com.sylevel.pojo.BannerInfo;
import com.sylevel.pojo.IndexTrade;
import com.sylevel.pojo.UserIncomeDU;
import com.sylevel.services.BaseService;
import com.sylevel.services.HomeService;
import com.sylevel.services.subscriber.SafeOnlyNextSubscriber;
import com.sylevel.utils.SPUtils;
import com.sylevel.utils.SerializeUtil;
import com.sylevel.utils.SystemUtil;
import com.sylevel.utils.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeServiceImp extends BaseService implements HomeService{
    private static String TAG = "HomeServiceImp";
    @Override
    public void getIndexData() {
        // The request is sent only when needRefresh returns true for the index URL with an
        // interval of 20 * 1000L, which is 20 seconds.
        if (needRefresh(NetProvider.INDEXSHOWDATA.getUrl(), 20 * 1000L)) {
            Log.d(TAG, "GET INDEX DATA");
            // The request is subscribed on the io scheduler with no observeOn, so onNext and the
            // database writes in saveIndexData run off the main thread.
            getApiService(IndexDataProvider.class)
                    .getIndexData("2")
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SafeOnlyNextSubscriber<IndexDataModel>() {
                        @Override
                        public void onNext(IndexDataModel indexDataModel) {
                            Log.d(TAG, "RECEIVE INDEX DATA");
                            // Code 100 is the success value checked throughout this class. Any
                            // other code shows resultMsg as a short toast and leaves the stored
                            // tables unchanged.
                            if (indexDataModel.getCode() == 100) {
                                saveIndexData(indexDataModel.getData());
                            } else {
                                ToastUtil.showShortToast(indexDataModel.getResultMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Replaces the stored Strategies and Users rows with the lists in indexData. A null indexData
     * does nothing.
     */
    @Override
    public void saveIndexData(IndexData indexData) {
        if (indexData != null) {
            // Both tables are changed inside one transaction. markSuccessful is reached only if
            // every delete and insert completes; otherwise trans.end() in finally ends it without
            // commit, and the old rows of both tables stay.
            BriteDatabase.Transaction trans = getDb().newTransaction();
            try {
                List<IndexTrade> indexTrades = indexData.getStrategies();
                BriteDatabase db = getDb();
                // A null where clause deletes every row. The delete runs even when the new list is
                // null or empty, which leaves the table empty.
                db.delete(SqlProvider.Strategies.getTable(), null);
                if (indexTrades != null && indexTrades.size() > 0) {
                    for (IndexTrade indexTrade : indexTrades) {
                        // IndexTrade.Marshal builds the row values, and each list element gets one
                        // insert.
                        db.insert(SqlProvider.Strategies.getTable(), IndexTrade.Marshal(indexTrade));
                    }
                }
                List<UserIncomeDU> userIncomeDUS = indexData.getUsers();
                db.delete(SqlProvider.Users.getTable(), null);
                if (userIncomeDUS != null && userIncomeDUS.size() > 0) {
                    for (UserIncomeDU userIncomeDU : userIncomeDUS) {
                        db.insert(SqlProvider.Users.getTable(), UserIncomeDU.Marshal(userIncomeDU));
                    }
                }
                trans.markSuccessful();
            } catch (Exception e) {
                // Errors are only printed, so the caller of saveIndexData gets no signal that the
                // write failed.
                e.printStackTrace();
            } finally {
                trans.end();
            }
        }
    }

    /**
     * The request is returned only when needRefresh allows the "checkUpdate" key with 3 * 60 *
     * 1000L, which is 180,000 ms. Otherwise Observable.never() is returned, which emits nothing
     * and never completes, so a subscriber just waits.
     */
    @Override
    public Observable<VersionModel> getCheckUpdate() {
        if (needRefresh("checkUpdate", 3 * 60 * 1000L)) {
            return getApiService(IndexDataProvider.class)
                    .getCheckUpdate(getBasicTransBody().put("version", SystemUtil.getVersion()));
        }
        return Observable.never();
    }

    /**
     * Streams the APK at downUrl to a file, reporting to any progress listeners given. It emits a
     * DownloadModel with code 100 and that File, delivered on the main thread.
     */
    @Override
    public Observable<DownloadModel> getDownloadNewApk(final String downUrl, ProgressListener... progressListener) {
        return getDownloadService(IndexDataProvider.class, progressListener).getDownloadNewApk(downUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<ResponseBody, Observable<DownloadModel>>() {
                             @Override
                             public Observable<DownloadModel> call(ResponseBody body) {
                                 //用下载地址的hash作为文件名
                                 String fileName = String.valueOf(Math.abs(downUrl.hashCode()));
                                 // Files go into the external "yztzDown" directory. Because
                                 // Math.abs is applied to the hash, a hash of -123 gives the name
                                 // "123", and the same URL always maps to the same file.
                                 String path = SystemUtil.getExternalFilesDir("yztzDown");
                                 File file = new File(path, fileName);
                                 // A file left from an earlier download of the same URL is removed
                                 // before the new bytes are written.
                                 if (file.exists()) {
                                     file.delete();
                                 }
                                 //这里做下载操作
                                 try {
                                     // Copies the body in 1024-byte chunks until read returns -1.
                                     // Any IOException is returned as Observable.error, so it
                                     // reaches the subscriber's onError rather than the emitted
                                     // DownloadModel.
                                     InputStream inputStream = body.byteStream();
                                     FileOutputStream fos = new FileOutputStream(file);
                                     BufferedInputStream bis = new BufferedInputStream(inputStream);
                                     byte[] buffer = new byte[1024];
                                     int len = 0;
                                     while ((len = bis.read(buffer)) != -1) {
                                         fos.write(buffer, 0, len);
                                         fos.flush();
                                     }
                                     fos.close();
                                     bis.close();
                                     inputStream.close();
                                     DownloadModel downloadModel = new DownloadModel();
                                     downloadModel.setCode(100);
                                     downloadModel.setDownFile(file);
                                     return Observable.just(downloadModel);
                                 } catch (IOException e) {
                                     return Observable.error(e);
                                 }
                             }
                         }
                )
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Observable.timer emits a single 0L after timeMillis milliseconds on the computation
     * scheduler, and the value is delivered on the main thread.
     */
    @Override
    public Observable<Long> getPostDelay(int timeMillis) {
        return Observable.timer(timeMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Maps the banner response into a LinkedHashMap keyed by position. The request runs only when
     * needRefresh allows the "getBanner" key with a 5-second interval; otherwise
     * Observable.never() is returned.
     */
    @Override
    public Observable<Map<Integer, BannerInfo>> getHeaderData() {
        if (needRefresh("getBanner", 5 * 1000L)) {
            return getApiService(IndexDataProvider.class)
                    .getHeaderData(getBasicTransBody().put("version", SystemUtil.getVersion()))
                    .map(new Func1<HeaderModel, Map<Integer, BannerInfo>>() {
                        @Override
                        public Map<Integer, BannerInfo> call(HeaderModel headerModel) {
                            List<BannerInfo> list = new ArrayList<>();
                            Map<Integer, BannerInfo> map = new LinkedHashMap<>();
                            if (headerModel.getCode() == 100) {
                                List<List<String>> data = headerModel.getData();
                                // i is incremented for every row, including rows skipped later, so
                                // keys are 1-based positions in the server list. For example, rows
                                // of size 4, 5 and 4, all with showType 1, give keys 1 and 3.
                                int i = 0;
                                for (List<String> l : data) {
                                    i++;
                                    int showType = 0;
                                    try {
                                        // The third field is parsed as showType. A non-numeric
                                        // value, or a row with fewer than three fields, is caught
                                        // and leaves showType at 0.
                                        showType = Integer.valueOf(l.get(2));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    BannerInfo bannerInfo;
                                    // A BannerInfo is built only from rows of exactly 4 or 6
                                    // fields, or 9 or more. With 9 or more, fields past the ninth
                                    // are ignored. Rows of size 5, 7 or 8, or under 4, are
                                    // skipped.
                                    if (l.size() == 4)
                                        bannerInfo = new BannerInfo(l.get(0), l.get(1),
                                                l.get(2), l.get(3));
                                    else if (l.size() == 6)
                                        bannerInfo = new BannerInfo(l.get(0), l.get(1),
                                                l.get(2), l.get(3), l.get(4), l.get(5));
                                    else if (l.size() >= 9)
                                        bannerInfo = new BannerInfo(l.get(0), l.get(1),
                                                l.get(2), l.get(3), l.get(4), l.get(5), l.get(6), l.get(7), l.get(8));
                                    else
                                        continue;
                                    // showType 1 banners go into both the cached list and the map
                                    // under their position. Every other banner goes under the
                                    // fixed key 1000, so a later one replaces an earlier one, and
                                    // LinkedHashMap keeps key 1000 where it was first inserted.
                                    if (showType == 1) {
                                        list.add(bannerInfo);
                                        map.put(i, bannerInfo);
                                    } else {
                                        map.put(1000, bannerInfo);
                                    }
                                }
                                // The list is serialized to "header.data" only when it holds at
                                // least one banner, so a response with none leaves any earlier
                                // file untouched.
                                if (list.size() > 0) {
                                    SerializeUtil.serializeObject(list, "header.data");
                                }
                            } else {
                                // For a non-100 code the toast is shown and the empty map is
                                // returned.
                                ToastUtil.showShortToast(headerModel.getResultMsg());
                            }
                            return map;
                        }
                    });
        }
        return Observable.never();
    }

    /**
     * Emits exactly one File for the current version's patch, or null when no download or stored
     * file applies or anything fails, and then completes. Results arrive on the main thread.
     */
    @Override
    public Observable<File> getDownloadPatch() {
        // The URL is the patch base path plus "ver_<version>.apatch". needRefresh is keyed by
        // "down" plus the URL's hash, with a one-minute interval.
        final String downUrl = NetConst.PATCH_ONLINE_PATH + "ver_"+ SystemUtil.getVersion() +".apatch";
        if (needRefresh("down" + downUrl.hashCode(), 1 * 60 * 1000L)) {
            return Observable.create(new Observable.OnSubscribe<File>() {
                @Override
                public void call(Subscriber<? super File> subscriber) {
                    try {
                        //处理下载请求
                        URL url = new URL(downUrl);
                        //优先取地址中的文件名，失败时用下载地址的hash
                        String fileName;
                        try {
                            // Takes the URL path from its last "/" onward, slash included. If
                            // there is no slash, lastIndexOf gives -1, substring throws, and the
                            // name falls back to the absolute hash of the URL.
                            String _fileName = url.getPath();
                            fileName = _fileName.substring(_fileName.lastIndexOf("/"));
                        } catch (Exception e) {
                            fileName = String.valueOf(Math.abs(downUrl.hashCode()));
                        }
                        String path = SystemUtil.getCacheFilesDir("yztzDown");
                        File file = new File(path, fileName);
                        // The patch downloaded before, under the name it was renamed to.
                        File storedFile = new File(path, "ver_"+ SystemUtil.getVersion() + "_" + SPUtils.getLong("PatchUpdateTime") +".apatch");
                        //这里做下载操作

                        long oldUpdateTime = SPUtils.getLong("PatchUpdateTime");
                        // Caches are disabled on the connection, so the If-Modified-Since header
                        // set below decides whether the server replies with 200 or 304.
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setUseCaches(false);

                        // A saved time above zero is moved back by 8 * 60 * 60 * 1000 = 28,800,000
                        // ms before formatting. A saved time of zero stays zero, so the header
                        // then carries the epoch date.
                        if (oldUpdateTime > 0) {
                            oldUpdateTime -= 8 * 60 * 60 * 1000;
                        }

                        // Formats an HTTP-style date with English day and month names. Any
                        // "+08:00" text is removed from the result before it is sent as
                        // If-Modified-Since.
                        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
                        Calendar cd = Calendar.getInstance();
                        cd.setTimeInMillis(oldUpdateTime);
                        connection.setRequestProperty("If-Modified-Since", format.format(cd.getTime()).replace("+08:00", ""));

                        connection.connect();
                        // getLastModified returns the server's Last-Modified value in
                        // milliseconds, or 0 when the header is absent.
                        long newUpdateTime = connection.getLastModified();
                        Log.d(TAG, "receive the patch response");
                        Log.d(TAG, "patch server time is " + newUpdateTime);
                        // On a 200 the body is downloaded only if the server time is newer than
                        // the saved PatchUpdateTime; otherwise the previously stored file is
                        // emitted.
                        if (connection.getResponseCode() == 200) {
                            if (SPUtils.getLong("PatchUpdateTime") < newUpdateTime) {
                                Log.d(TAG, "plugin downloading");
                                InputStream inputStream = connection.getInputStream();
                                FileOutputStream fos = new FileOutputStream(file);
                                byte[] buffer = new byte[1024 * 4];
                                int len = 0;
                                while ((len = inputStream.read(buffer)) > -1) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();
                                }
                                inputStream.close();
                                fos.close();
                                // After the copy, the saved time moves to the server time and the
                                // file is renamed to ver_<version>_<serverTime>.apatch. The path
                                // and app version are also saved, which makes this the file that
                                // storedFile names on the next call.
                                SPUtils.put("PatchUpdateTime", newUpdateTime);
                                String resName = "ver_"+ SystemUtil.getVersion() + "_" + newUpdateTime +".apatch";
                                File resFile = new File(path, resName);
                                FileUtils.rename(file, resFile);
                                SPUtils.put("PatchLocalPath", resFile.toString());
                                SPUtils.put("PatchVersion", SystemUtil.getVersion());
                                file = resFile;
                            } else {
                                file = storedFile;
                            }
                            Log.d(TAG, "patch update success");
                        } else if (connection.getResponseCode() == 304 && oldUpdateTime <= 0) {
                            file = storedFile;
                        } else {
                            Log.d(TAG, "patch not need update");
                            file = null;
                        }
                        subscriber.onNext(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // When needRefresh refuses, a single null is emitted, so subscribers handle null here just
        // as they do after a failed download.
        return Observable.just(null);
    }

    /**
     * Unlike getIndexData and the download methods, the methods from here on set no scheduler and
     * use no needRefresh gate, so the caller picks the threads. Here page is passed through, and
     * pageSize is fixed at 1000.
     */
    @Override
    public Observable<NoticeModel> getNoticeList(int page) {
        return getApiService(IndexDataProvider.class)
                .getNoticeList(getBasicTransBody().put("page", page).put("pageSize", 1000));
    }

    @Override
    public Observable<NoticeDetailModel> getNoticeById(int noticeId) {
        return getApiService(IndexDataProvider.class)
                .getNoticeById(getBasicTransBody().put("noticeId", noticeId));
    }

    @Override
    public Observable<TradingInfoModel> getTradingStrategies() {
        return getApiService(IndexDataProvider.class)
                .getTradingStrategies(getBasicTransBody());
    }

    @Override
    public Observable<NoticeModel> getNotices() {
        return getApiService(IndexDataProvider.class).getNotices(getBasicTransBody());
    }

    @Override
    public Observable<UserRankModel> getUserRank() {
        return getApiService(IndexDataProvider.class).getUserRank(getBasicTransBody());
    }

    @Override
    public Observable<UnionRankModel> getUnionRank() {
        return getApiService(IndexDataProvider.class).getUnionRank(getBasicTransBody());
    }

    @Override
    public Observable<LuckyFirstModel> getActivityInfo() {
        return getApiService(IndexDataProvider.class).getActivityInfo(getBasicTransBody());
    }

    @Override
    public Observable<ActAwardSetInfoModel> getActAwardSetInfo(int activityId) {
        return getApiService(IndexDataProvider.class)
                .getActAwardSetInfo(getBasicTransBody().put("activityId", activityId));
    }

    @Override
    public Observable<StringModel> getReceiveTipByActivity(int money, String title,int awardLogId) {
        return getApiService(IndexDataProvider.class)
                .getReceiveTipByActivity(getBasicTransBody().put("money", money).put("title", title).put("awardLogId", awardLogId));
    }

    /**
     * Messages are requested six to a page.
     */
    @Override
    public Observable<CustomerServiceModel> getMsgPage(int page) {
        return getApiService(IndexDataProvider.class)
                .getMsgPage(getBasicTransBody().put("page", page).put("pageSize", 6));
    }


    /**
     * The question text is sent under the "content" key, together with its type.
     */
    @Override
    public Observable<StringModel> postMsg(String type, String question) {
        return getApiService(IndexDataProvider.class)
                .postMsg(getBasicTransBody().put("type", type).put("content", question));
    }
}

/*
 * Part of the stand-in API server (see StubServer): the reply envelope, and the routes of the
 * index pages, the quotes and the web pages' host.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Routes {
    private Routes() {
    }

    static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("resultMsg", message);
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> ok(Object data) {
        return reply(100, "成功", data);
    }

    static Map<String, Object> fail(String message) {
        return reply(101, message, null);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static void install(StubServer server) {
        Store store = server.store;
        seed(store);

        server.on("/app/index.html", false, request -> new StubServer.Raw("text/html;charset=UTF-8",
                StubServer.file(System.getProperty("stub.www", "src/main/assets/www/index.html"))));
        for (String image : new String[]{"banner1", "banner2", "poster"}) {
            Color color = image.equals("banner1") ? new Color(0x2E86DE) : image.equals("banner2") ? new Color(0x27AE60) : new Color(0xF5A623);
            server.on("/img/" + image + ".png", false, request -> new StubServer.Raw("image/png", picture(720, 360, color)));
        }

        server.on("/home/headerCgw.json", false, request -> {
            List<List<String>> rows = new ArrayList<>();
            for (Store.Header header : store.headers) {
                rows.add(Arrays.asList(header.id, server.address() + header.image, String.valueOf(header.showType),
                        server.address() + header.link, header.title, ""));
            }
            return ok(rows);
        });
        server.on("/index/getNotices.json", false, request -> ok(notices(store, 1, 5)));
        server.on("/index/getNoticeList.json", false, request -> ok(notices(store, Math.max(request.integer("page"), 1), 10)));
        server.on("/index/getNoticeById.json", false, request -> {
            for (Store.Notice notice : store.notices) {
                if (notice.id == request.integer("id")) {
                    return ok(notice(notice));
                }
            }
            return fail("公告不存在");
        });
        server.on("/index/getTradingStrategies.json", false, request -> {
            List<Object> feed = new ArrayList<>();
            for (Store.Deal deal : store.deals) {
                Market.Stock stock = store.market.stocks.get(deal.stockCode);
                feed.add(map("stockCode", deal.stockCode, "stockName", stock == null ? deal.stockCode : stock.name,
                        "username", hide(deal.username), "tradingTime", deal.time, "volumeDeal", deal.volume,
                        "buyPriceDeal", String.valueOf(deal.price), "money", deal.volume * deal.price));
            }
            return ok(feed);
        });
        server.on("/index/getIndexData.json", false, request -> {
            List<List<String>> notices = new ArrayList<>();
            for (Store.Notice notice : store.notices) {
                notices.add(Arrays.asList(String.valueOf(notice.id), notice.title));
            }
            List<Object> strategies = new ArrayList<>();
            for (Store.Deal deal : store.deals) {
                Market.Stock stock = store.market.stocks.get(deal.stockCode);
                strategies.add(map("userName", hide(deal.username), "stockCode", deal.stockCode,
                        "stockName", stock == null ? deal.stockCode : stock.name, "volumeOrder", String.valueOf(deal.volume)));
            }
            return ok(map("notices", notices, "strategies", strategies, "users", new ArrayList<>()));
        });
        server.on("/home/currentTime.json", false, request -> ok(server.now()));
        server.on("/home/appRelease.json", false, request -> {
            Store.Release release = store.release;
            return ok(map("buildVersion", release.buildVersion, "forceUpdate", release.force ? 1 : 0,
                    "description", release.description,
                    "downloadUrl", server.address() + "/app/download/dmapp-" + release.buildVersion + ".apk"));
        });
        server.on("/app/download/dmapp-" + "*", false, request -> {
            Store.Release release = store.release;
            if (!request.path.equals("/app/download/dmapp-" + release.buildVersion + ".apk")) {
                return new StubServer.Raw("text/plain", new byte[0], 404, 0);
            }
            return new StubServer.Raw("application/vnd.android.package-archive", release.file);
        });
        server.on("/patch/*", false, request -> {
            Store.Patch patch = store.patches.get(version(request.path));
            if (patch == null) {
                return new StubServer.Raw("text/plain", new byte[0], 404, 0);
            }
            long since = httpTime(request.headers.get("if-modified-since"));
            if (since >= patch.published) {
                return new StubServer.Raw("application/octet-stream", new byte[0], 304, patch.published);
            }
            return new StubServer.Raw("application/octet-stream", patch.file, 200, patch.published);
        });

        server.on("/stock/servlet/StockServlet.htm", false, request -> quotes(server, request));

        LoginRoutes.install(server);
        TradeRoutes.install(server);
        AccountRoutes.install(server);
        SecurityRoutes.install(server);
        FindRoutes.install(server);
    }

    /** The users and deals the server starts with, so the index page's feed is not empty. */
    private static void seed(Store store) {
        Store.User first = store.register("13800000001", "demo1234");
        Store.User second = store.register("13800000002", "demo1234");
        store.deal(first, "600036", 500, 35.60);
        store.deal(second, "000858", 100, 132.00);
        store.deal(first, "601318", 300, 48.30);
    }

    /** The trading days from this moment (ms; none: 60 days back) to now. */
    private static int tradingDaysSince(double from, LocalDateTime now) {
        java.time.LocalDate first = from > 0
                ? java.time.Instant.ofEpochMilli((long) from).atZone(StubServer.CHINA).toLocalDate() : now.toLocalDate().minusDays(60);
        int days = 0;
        for (java.time.LocalDate day = now.toLocalDate(); !day.isBefore(first); day = day.minusDays(1)) {
            if (Market.isTradingDay(day)) {
                days++;
            }
        }
        return Math.max(days, 1);
    }

    /** The version in a patch path "/patch/ver_N.apatch", or -1. */
    private static int version(String path) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("ver_(\\d+)\\.apatch$").matcher(path);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    /** An HTTP date, or 0 when there is none or it can't be read. */
    private static long httpTime(String value) {
        try {
            return value == null ? 0 : new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.ENGLISH).parse(value).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String hide(String name) {
        return name.length() > 7 ? name.substring(0, 3) + "****" + name.substring(name.length() - 4) : name;
    }

    private static Map<String, Object> notice(Store.Notice notice) {
        return map("id", notice.id, "noticeTitle", notice.title, "noticeContent", notice.content, "releaseTime", notice.releaseTime);
    }

    private static Map<String, Object> notices(Store store, int page, int size) {
        List<Object> items = new ArrayList<>();
        for (Store.Notice notice : Store.page(store.notices, page, size)) {
            items.add(notice(notice));
        }
        return map("items", items, "pageIndex", page, "totalPage", (store.notices.size() + size - 1) / size);
    }

    static byte[] picture(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** StockServlet.htm: type info, sline, kline, weekKline, monthKline or appAll. */
    private static Object quotes(StubServer server, StubServer.Request request) {
        Market market = server.store.market;
        LocalDateTime now = server.localNow();
        String code = request.get("stockCode", "");
        switch (request.get("type", "")) {
            case "appAll":
                return ok(map("stocks", market.list(), "version", market.version));
            case "info": {
                Map<String, Object> infos = new LinkedHashMap<>();
                for (String one : code.split(",")) {
                    Market.Quote quote = market.quote(one, now);
                    if (quote != null) {
                        infos.put(one, info(market.stocks.get(one), quote, server.now()));
                    }
                }
                return ok(infos);
            }
            case "sline": {
                List<Object> points = new ArrayList<>();
                for (double[] point : market.timeSharing(code, now)) {
                    points.add(map("price", point[0], "time", (long) point[1]));
                }
                return ok(points);
            }
            case "kline":
            case "weekKline":
            case "monthKline": {
                String type = request.get("type");
                int days = type.equals("kline") ? 1 : type.equals("weekKline") ? 5 : 22;
                int count = type.equals("kline") ? tradingDaysSince(request.number("timeLe"), now) : Math.max(1, Math.min(request.integer("count"), 50));
                List<Object> candles = new ArrayList<>();
                for (double[] candle : market.candles(code, now, days, count)) {
                    candles.add(map("open", candle[0], "high", candle[1], "low", candle[2], "price", candle[3], "time", (long) candle[4]));
                }
                return ok(candles);
            }
            default:
                return fail("未知的行情类型");
        }
    }

    private static Map<String, Object> info(Market.Stock stock, Market.Quote quote, long time) {
        double step = stock.isIndex() ? 0 : 0.01;
        double[] buyPrice = new double[5];
        double[] sellPrice = new double[5];
        int[] buyNum = new int[5];
        int[] sellNum = new int[5];
        for (int i = 0; i < 5 && quote.price > 0 && step > 0; i++) {
            buyPrice[i] = Math.round((quote.price - step * (i + 1)) * 100) / 100.0;
            sellPrice[i] = Math.round((quote.price + step * i) * 100) / 100.0;
            buyNum[i] = 100 + (int) ((quote.volume / (i + 3)) % 900);
            sellNum[i] = 100 + (int) ((quote.volume / (i + 7)) % 900);
        }
        double amplitude = quote.lastClose == 0 || quote.price == 0 ? 0
                : Math.round((quote.high - quote.low) / quote.lastClose * 10000) / 100.0;
        return map("time", time, "stockLabel", stock.label(), "stockName", stock.name,
                "lastClosePrice", quote.lastClose, "openPrice", quote.open, "highPrice", quote.high, "lowPrice", quote.low,
                "newPrice", quote.price, "todayDealNum", String.valueOf(quote.volume),
                "todayDealPrice", String.valueOf(Math.round(quote.volume * quote.price)),
                "buyPrice", buyPrice, "buyNum", buyNum, "sellPrice", sellPrice, "sellNum", sellNum,
                "limitUpPrice", String.format("%.2f", quote.lastClose * 1.1),
                "limitDownPrice", String.format("%.2f", quote.lastClose * 0.9), "amplitude", amplitude);
    }
}

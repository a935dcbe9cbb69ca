/*
 * Part of the stand-in API server (see StubServer): red packets, the action centre, promotion,
 * rankings and customer service. The red-packet tasks of activity 46 pay into the red-packet
 * balance once done (registered, real name, first recharge, first trade) and claimed. A user's
 * promotion link counts its visits, its QR image encodes it, and the users registered as invited
 * by the user earn a commission of their strategies' money. The rankings are computed from the
 * strategies: commissions of today, and the profit of strategies closed on the last trading day.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.Routes.fail;
import static stubserver.Routes.map;
import static stubserver.Routes.ok;

final class FindRoutes {
    /** The red-packet tasks: title, name, what it asks, the award. */
    private static final String[][] TASKS = {
            {"ZCHB", "注册红包", "注册即可领取", "8"},
            {"SMRZ", "实名认证红包", "完成实名认证后领取", "10"},
            {"SCCZ", "首次充值红包", "首次充值后领取", "20"},
            {"SPJY", "首笔交易红包", "完成首笔点买后领取", "50"}};
    /** The inviter's commission, in percent of the money of the invited users' strategies (the app's "普通" tier). */
    static final double COMMISSION_RATIO = 0.1;

    private FindRoutes() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.on("/activity/getActAwardSetInfo.json", true, request -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < TASKS.length; i++) {
                list.add(map("title", TASKS[i][0], "name", TASKS[i][1], "description", TASKS[i][2],
                        "value", Integer.parseInt(TASKS[i][3]), "status", status(store, request.user(), TASKS[i][0]), "awardLogId", i + 1));
            }
            return ok(list);
        });
        server.on("/tip/receiveTipByActivity.json", true, request -> {
            Store.User user = request.user();
            for (String[] task : TASKS) {
                if (task[0].equals(request.get("title")) && status(store, user, task[0]) == 1
                        && Double.parseDouble(task[3]) == request.number("money")) {
                    user.claimedAwards.add(task[0]);
                    user.tipBalance += Double.parseDouble(task[3]);
                    user.tipAllBalance += Double.parseDouble(task[3]);
                    store.tips.add(0, new Store.Tip(user, task[0], 1, Double.parseDouble(task[3]), store.now()));
                    return ok("领取成功");
                }
            }
            return fail("该红包不能领取");
        });
        server.on("/tip/getTipFundInfo.json", true, request -> {
            int count = 0;
            for (Store.Tip tip : store.tips) {
                count += tip.user == request.user() && tip.type == 1 ? 1 : 0;
            }
            return ok(map("tipBalance", request.user().tipBalance, "tipAllBalance", request.user().tipAllBalance, "tipCount", count));
        });
        server.on("/tip/getTipRecord.json", true, request -> {
            List<Object> items = new ArrayList<>();
            for (Store.Tip tip : store.tips) {
                if (tip.user == request.user()) {
                    items.add(map("title", tip.title, "type", tip.type, "money", tip.money, "time", tip.time));
                }
            }
            return ok(map("items", items, "pageIndex", 1, "totalPage", 1));
        });
        server.on("/activity/getActivityInfo.json", false, request -> {
            List<Object> list = new ArrayList<>();
            for (String activity : store.activities) {
                String[] parts = activity.split(",");
                // the app puts its API host before the image; a page of the server gets its address, an app link stays
                list.add(map("bannerUrl", parts[0] + "," + (parts[1].startsWith("/") ? server.address() : "") + parts[1]));
            }
            return ok(list);
        });

        server.on("/home/generalize/getGeneralizeInfo.json", true, request -> {
            Store.User user = request.user();
            List<Store.User> invited = invited(store, user);
            return ok(map("commission", commission(store, user, null), "commType", "普通", "ratio", COMMISSION_RATIO,
                    "userCount", invited.size(), "tradeCount", trading(store, invited), "generalizeUrl", link(server, user),
                    "generalizeVisitCount", store.linkVisits.getOrDefault(user, 0)));
        });
        server.on("/home/generalize/getQRcode.json", true, request -> {
            BitMatrix matrix = new QRCodeWriter().encode(link(server, request.user()), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StubServer.Raw("image/png", png.toByteArray());
        });
        server.on("/g/*", false, request -> {
            for (Store.User user : store.usersByMobile.values()) {
                if (request.path.startsWith("/g/" + user.id + "cgw")) {
                    store.linkVisits.merge(user, 1, Integer::sum);
                }
            }
            return new StubServer.Raw("text/html;charset=UTF-8",
                    "<html><body><p>欢迎注册</p></body></html>".getBytes(StandardCharsets.UTF_8));
        });
        server.on("/home/generalize/getGeneralizeUsers.json", true, request -> {
            List<Store.User> invited = invited(store, request.user());
            int size = Math.max(1, request.params.containsKey("pageSize") ? request.integer("pageSize") : 10);
            int page = Math.max(1, request.params.containsKey("page") ? request.integer("page") : 1);
            List<Object> users = new ArrayList<>();
            for (Store.User one : Store.page(invited, page, size)) {
                users.add(map("username", Routes.hide(one.mobile), "registerTime", one.registerTime,
                        "money", Math.round(charges(store, one, null) * COMMISSION_RATIO) / 100.0));
            }
            return ok(map("dataList", users, "tradeCount", trading(store, invited), "totalPage", (invited.size() + size - 1) / size,
                    "totalUserCount", invited.size(), "pageIndex", page));
        });

        server.on("/union/getUnionRank.json", false, request -> {
            Map<Store.User, Double> money = new LinkedHashMap<>();
            LocalDate today = server.localNow().toLocalDate();
            for (Store.User user : store.usersByMobile.values()) {
                double commission = commission(store, user, today);
                if (commission > 0) {
                    money.put(user, commission);
                }
            }
            return ok(rank(money));
        });
        server.on("/index/getUserRank.json", false, request -> {
            LocalDate day = server.localNow().toLocalDate().minusDays(1);
            while (!Market.isTradingDay(day)) {
                day = day.minusDays(1);
            }
            Map<Store.User, Double> money = new LinkedHashMap<>();
            for (Store.Strategy strategy : store.strategies) {
                if (strategy.status == Store.Strategy.SETTLED && !strategy.sim && StrategyRoutes.day(strategy.closeTime).equals(day)) {
                    money.merge(strategy.user, strategy.profitShare, Double::sum);
                }
            }
            money.values().removeIf(profit -> profit <= 0);
            return ok(rank(money));
        });

        server.on("/user/messager/postMsg.json", true, request -> {
            String type = request.get("type", "").trim();
            String content = request.get("content", "").trim();
            if (type.isEmpty() || content.isEmpty()) {
                return Routes.reply(101, "请选择问题类型并填写内容", "请选择问题类型并填写内容"); // the app shows the data of a refusal
            }
            store.message(request.user(), "【" + type + "】" + content);
            return ok("提交成功");
        });
        server.on("/user/messager/getMsgPage.json", true, request -> {
            int size = Math.max(1, request.params.containsKey("pageSize") ? request.integer("pageSize") : 6);
            int page = Math.max(1, request.params.containsKey("page") ? request.integer("page") : 1);
            List<Store.Message> mine = new ArrayList<>();
            for (Store.Message message : store.messages) {
                if (message.user == request.user()) {
                    mine.add(message);
                }
            }
            List<Object> items = new ArrayList<>();
            for (Store.Message message : Store.page(mine, page, size)) {
                items.add(map("msg", message.text, "msgTime", message.time, "reply", message.reply, "replyTime", message.replyTime));
            }
            return ok(map("items", items, "pageIndex", page, "totalPage", (mine.size() + size - 1) / size));
        });
    }

    /** 0 while the task is not done, 1 done and not claimed, 2 claimed. */
    private static int status(Store store, Store.User user, String title) {
        if (user.claimedAwards.contains(title)) {
            return 2;
        }
        boolean done = false;
        switch (title) {
            case "ZCHB":
                done = true;
                break;
            case "SMRZ":
                done = user.name != null;
                break;
            case "SCCZ":
                for (Store.Order order : store.orders.values()) {
                    done |= order.user == user && order.paid;
                }
                break;
            default:
                for (Store.Strategy strategy : store.strategies) {
                    done |= strategy.user == user && !strategy.sim;
                }
        }
        return done ? 1 : 0;
    }

    private static String link(StubServer server, Store.User user) {
        return server.address() + "/g/" + user.id + "cgw?from=app"; // the app shows it up to "cgw"
    }

    private static List<Store.User> invited(Store store, Store.User user) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User one : store.usersByMobile.values()) {
            if (one.inviter == user) {
                list.add(one);
            }
        }
        list.sort((a, b) -> Long.compare(b.registerTime, a.registerTime));
        return list;
    }

    /** How many of these users have traded. */
    private static int trading(Store store, List<Store.User> users) {
        int trading = 0;
        for (Store.User one : users) {
            trading += charges(store, one, null) > 0 ? 1 : 0;
        }
        return trading;
    }

    /** The money of a user's real strategies, all or of strategies bought on this day. */
    private static double charges(Store store, Store.User user, LocalDate day) {
        double sum = 0;
        for (Store.Strategy strategy : store.strategies) {
            if (strategy.user == user && !strategy.sim && (day == null || StrategyRoutes.day(strategy.dealTime).equals(day))) {
                sum += strategy.money;
            }
        }
        return sum;
    }

    private static double commission(Store store, Store.User user, LocalDate day) {
        double sum = 0;
        for (Store.User one : invited(store, user)) {
            sum += charges(store, one, day);
        }
        return Math.round(sum * COMMISSION_RATIO) / 100.0;
    }

    /** The top ten, highest first, names hidden. */
    private static List<Object> rank(Map<Store.User, Double> money) {
        List<Map.Entry<Store.User, Double>> entries = new ArrayList<>(money.entrySet());
        entries.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Math.min(10, entries.size()); i++) {
            list.add(map("rankNum", i + 1, "userName", Routes.hide(entries.get(i).getKey().username),
                    "money", Math.round(entries.get(i).getValue() * 100) / 100.0));
        }
        return list;
    }
}

/*
 * Part of the stand-in API server (see StubServer): real A-share T+1 strategies. A strategy is
 * bought at the market price on the rules of Rules.strategy(), may be sold from the next trading
 * day, pays a defer charge for each trading day it is held over (or is sold at 14:50 when its
 * margin falls below the defer line), is sold when it reaches its stop-loss or stop-gain, and is
 * settled into the user's balance with a fund record for every movement. A suspended stock's
 * strategy may be given up (the margin is lost) or bought out (the user pays the rest and holds
 * the stock).
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.Routes.fail;
import static stubserver.Routes.map;
import static stubserver.Routes.ok;

final class StrategyRoutes {
    private StrategyRoutes() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.on("/home/strategy/index.json", false, request -> {
            Store.User user = request.user();
            if (user != null) {
                settle(server, user);
            }
            Map<String, Object> index = TradeRoutes.index(server, Rules.strategy());
            request.session.token = (String) index.get("token");
            index.put("balance", user == null ? 0 : user.balance);
            index.put("buyCount", user == null ? 0 : boughtToday(server, user, false));
            index.put("unHanldDeferCharge", user == null ? 0 : unpaidDefer(store, user));
            index.put("signAgreement", user != null && user.agreement);
            return ok(index);
        });
        server.on("/user/userInfo/signAgreement.json", true, request -> {
            request.user().agreement = true;
            return ok("签署成功");
        });
        server.on("/trade/strategy/getStockStatisticsInfo.json", true, request -> {
            double money = 0;
            for (Store.Strategy strategy : holding(store, request.user())) {
                money += strategy.stockCode.equals(request.get("stockCode")) ? strategy.money : 0;
            }
            return ok(map("money", money));
        });
        server.on("/trade/strategy/create.json", true, request -> create(server, request));
        StubServer.Route held = request -> {
            settle(server, request.user());
            List<Object> list = new ArrayList<>();
            for (Store.Strategy strategy : holding(store, request.user())) {
                list.add(held(server, strategy));
            }
            return ok(map("pageIndex", 1, "totalPage", 1, "dataList", list, "bussmannSwitch", 1,
                    "tradingDeferCharge", deferDueToday(server, request.user()), "unHanldHoldDeferCharge", unpaidDefer(store, request.user())));
        };
        server.on("/trade/strategy/getSaleStrategyByPage.json", true, held);
        server.on("/trade/strategy/getSaleStrategyOfMemcache.json", true, held);
        server.on("/trade/strategy/getWaitPayDeferForRemind.json", true,
                request -> ok(String.valueOf(unpaidDefer(store, request.user()))));
        server.on("/trade/strategy/closeStrategy.json", true, request -> {
            Store.Strategy strategy = find(store, request, "id");
            LocalDateTime now = server.localNow();
            if (strategy == null || strategy.status != Store.Strategy.HOLDING && !(strategy.takeOver == 2 && !strategy.takeOverSold)) {
                return fail("策略不存在或已结束");
            }
            if (!Rules.inPeriods(now, Rules.TRADING_TIME)) {
                return fail("非交易时间，无法卖出");
            }
            double price = store.market.quote(strategy.stockCode, now).price;
            if (price <= 0) {
                return fail("股票停牌中，无法卖出");
            }
            if (strategy.takeOver == 2) {
                strategy.takeOverSold = true;
                strategy.sellPrice = price;
                strategy.closeTime = server.now();
                store.fund(strategy.user, "买断股票卖出", 1, price * strategy.volume, strategy.stockName);
                return ok("卖出成功");
            }
            if (!day(strategy.dealTime).isBefore(now.toLocalDate())) {
                return fail("T+1交易，当日买入的策略次日才能卖出");
            }
            if (strategy.schemeId > 0) {
                SchemeRoutes.close(server, strategy, price);
            } else {
                close(server, strategy, price);
            }
            return ok("卖出成功");
        });
        server.on("/trade/strategy/changeRealStrategyQuitGain.json", true, request -> {
            Store.Strategy strategy = find(store, request, "strategyId");
            double quitGain = request.number("quitGain");
            if (strategy == null || strategy.status != Store.Strategy.HOLDING) {
                return fail("策略不存在或已结束");
            }
            if (quitGain <= 0) {
                return fail("止盈金额须大于0");
            }
            strategy.quitGain = quitGain;
            return ok("止盈已修改");
        });
        server.on("/trade/strategy/addStrategyPrincipal.json", true, request -> {
            Store.Strategy strategy = find(store, request, "id");
            double money = request.number("money");
            if (strategy == null || strategy.status != Store.Strategy.HOLDING) {
                return fail("策略不存在或已结束");
            }
            if (money <= 0) {
                return fail("追加金额须大于0");
            }
            if (request.user().balance < money) {
                return fail("帐户余额不足");
            }
            store.fund(request.user(), "追加保证金", 2, money, strategy.stockName);
            strategy.principal += money;
            // the stop-loss line moves down by the added margin
            strategy.quitLoss -= money;
            return ok("保证金已追加");
        });
        server.on("/trade/strategy/takeOverInitiate.json", true, request -> {
            Store.Strategy strategy = find(store, request, "id");
            return strategy == null ? fail("策略不存在") : ok(strategy.unpaidDefer);
        });
        server.on("/trade/strategy/takeOverStrategy.json", true, request -> {
            Store.Strategy strategy = find(store, request, "id");
            if (strategy == null || strategy.status != Store.Strategy.HOLDING) {
                return fail("策略不存在或已结束");
            }
            if (store.market.quote(strategy.stockCode, server.localNow()).price > 0) {
                return fail("仅停牌股票的策略可以买断或放弃");
            }
            if (request.integer("isTakeOver") == 1 && strategy.schemeId != 0) {
                SchemeRoutes.giveUp(server, strategy);
                return ok("策略已放弃");
            }
            if (request.integer("isTakeOver") == 1) {
                strategy.takeOver = 1;
                finish(server, strategy, strategy.buyPrice, -strategy.principal - strategy.unpaidDefer, -strategy.principal);
                return ok("策略已放弃");
            }
            double cost = strategy.buyPrice * strategy.volume + strategy.unpaidDefer - strategy.principal;
            if (request.user().balance < cost) {
                return fail("帐户余额不足");
            }
            store.fund(request.user(), "买断策略", 2, cost, strategy.stockName);
            strategy.takeOver = 2;
            strategy.unpaidDefer = 0;
            strategy.status = Store.Strategy.SETTLED;
            strategy.closeTime = server.now();
            return ok("买断成功");
        });
        server.on("/trade/strategy/getTakeOverStrategy.json", true, request -> {
            List<Object> list = new ArrayList<>();
            for (Store.Strategy strategy : store.strategies) {
                if (strategy.user == request.user() && strategy.takeOver == 2) {
                    list.add(map("id", strategy.id, "schemeId", 0, "stockCode", strategy.stockCode, "stockName", strategy.stockName,
                            "volumeHold", strategy.volume, "buyPriceDeal", strategy.buyPrice, "holdDays", strategy.holdDays,
                            "status", strategy.takeOverSold ? 8 : 4, "sellPriceDeal", strategy.sellPrice, "dealTime", strategy.dealTime,
                            "tradingRecordList", records(strategy)));
                }
            }
            return ok(list);
        });
        server.on("/trade/strategy/getSettleStrategyByPage.json", true, request -> {
            settle(server, request.user());
            List<Store.Strategy> settled = new ArrayList<>();
            for (Store.Strategy strategy : store.strategies) {
                if (strategy.user == request.user() && strategy.status == Store.Strategy.SETTLED && strategy.takeOver != 2 && !strategy.sim && strategy.schemeId == 0) {
                    settled.add(strategy);
                }
            }
            int size = Math.max(request.integer("pageSize"), 1);
            List<Object> page = new ArrayList<>();
            for (Store.Strategy strategy : Store.page(settled, request.integer("page"), size)) {
                page.add(map("id", strategy.id, "volumeDeal", strategy.volume, "profitTotal", strategy.profitTotal,
                        "profitShare", strategy.profitShare, "stockName", strategy.stockName));
            }
            return ok(map("dataList", page, "pageIndex", Math.max(request.integer("page"), 1),
                    "totalPage", (settled.size() + size - 1) / size));
        });
        server.on("/trade/strategy/getSettleStrategyById.json", true, request -> {
            Store.Strategy s = find(store, request, "strategyId");
            if (s == null) {
                return fail("策略不存在");
            }
            return ok(map("id", s.id, "userId", Integer.parseInt(s.user.id), "username", s.user.username,
                    "investorUserId", "1", "investorUsername", "平台", "stockCode", s.stockCode, "stockName", s.stockName,
                    "money", s.money, "volumeDeal", s.volume, "quitLoss", s.quitLoss, "quitGain", s.quitGain,
                    "buyPriceDeal", s.buyPrice, "sellPriceDeal", s.sellPrice, "profitTotal", s.profitTotal,
                    "profitShare", s.profitShare, "serviceCharge", s.serviceCharge, "deferCharge", s.deferCharge,
                    "holdDays", s.holdDays, "dealTime", s.dealTime, "closeTime", s.closeTime, "lossPrincipal", s.principal));
        });
    }

    /** A new strategy, checked against the rules, the market and the balance. */
    private static Object create(StubServer server, StubServer.Request request) {
        Store store = server.store;
        Store.User user = request.user();
        LocalDateTime now = server.localNow();
        String token = Long.toHexString(server.now() ^ store.nextId());
        String expected = request.session.token;
        request.session.token = token;
        Map<String, Object> again = map("token", token);
        if (expected == null || !expected.equals(request.get("token"))) {
            return Routes.reply(101, "页面已过期，请刷新后重试", again);
        }
        if (!Rules.inPeriods(now, Rules.TRADING_TIME)) {
            return Routes.reply(101, "非交易时间，无法点买", again);
        }
        if (!user.agreement) {
            return Routes.reply(101, "请先签署协议", again);
        }
        String code = request.get("stockCode", "");
        Market.Stock stock = store.market.stocks.get(code);
        Market.Quote quote = stock == null ? null : store.market.quote(code, now);
        if (quote == null || quote.price <= 0) {
            return Routes.reply(101, "停牌股票，无法点买", again);
        }
        if (store.riskStocks.contains(code)) {
            return Routes.reply(101, "风险股票，无法点买", again);
        }
        if (Math.abs(quote.price - quote.lastClose) / quote.lastClose * 100 >= Double.parseDouble(rule("priceRisk"))) {
            return Routes.reply(101, "涨跌幅过大，无法点买", again);
        }
        double money = request.number("money");
        if (!(Arrays.asList(rule("tradingMoneyList").split(",")).contains(String.valueOf((long) money))
                || money >= 1000 && money <= 500000 && money % 1000 == 0)) {
            return Routes.reply(101, "点买金额不在可选范围内", again);
        }
        int lever = request.integer("lever");
        double ratio = -1;
        for (Object level : (List<?>) ((Map<?, ?>) Rules.strategy().get("levers")).get("levers")) {
            Map<?, ?> one = (Map<?, ?>) level;
            if (((Number) one.get("value")).intValue() == lever) {
                ratio = Double.parseDouble((String) ((Map<?, ?>) one.get("quitLossLineRatio")).get("value"));
            }
        }
        double principal = Math.round(money / Math.max(lever, 1) * 100) / 100.0;
        double charge = Math.floor(money / 10000 * Double.parseDouble(rule(money < 10000 ? "serviceChargeForLittleMoney" : "serviceCharge")) * 100) / 100;
        if (ratio < 0 || Math.abs(request.number("principal") - principal) > 1 || Math.abs(request.number("serviceCharge") - charge) > 0.01) {
            return Routes.reply(101, "点买参数有误", again);
        }
        double held = 0;
        int today = 0;
        for (Store.Strategy strategy : holding(store, user)) {
            held += strategy.stockCode.equals(code) ? strategy.money : 0;
        }
        today = boughtToday(server, user, false);
        if (held + money > Double.parseDouble(rule("maxMoneyOneStock"))) {
            return Routes.reply(101, "个股持仓累计金额超过上限", again);
        }
        if (today >= Integer.parseInt(rule("maxCountOneDay"))) {
            return Routes.reply(101, "今日点买次数已用完", again);
        }
        int volume = (int) (money / (quote.price * Double.parseDouble(rule("tradingCountRatio")))) / 100 * 100;
        if (volume <= 0) {
            return Routes.reply(101, "点买金额不足以买入100股", again);
        }
        double defer = unpaidDefer(store, user);
        double tip = "true".equals(request.get("useTip")) ? Math.min(user.tipBalance, charge) : 0;
        if (user.balance < principal + charge + defer - tip) {
            return Routes.reply(101, "帐户余额不足", again);
        }
        payDefers(store, user);
        Store.Strategy strategy = new Store.Strategy(store.nextId(), user, code, stock.name, money, lever, principal, charge, volume,
                quote.price, server.now(), -Math.abs(request.number("quitLoss")), request.number("newQuitGain"));
        strategy.deferredTo = now.toLocalDate().toEpochDay();
        store.strategies.add(strategy);
        store.fund(user, "点买保证金", 2, principal, stock.name);
        store.fund(user, "点买服务费", 2, charge - tip, stock.name);
        user.tipBalance -= tip;
        store.deal(user, code, volume, quote.price);
        return ok(map("token", token, "id", strategy.id));
    }

    /** The holdings as the app's SaleStrategy reads them; the app prices them from its quotes. */
    static Object held(StubServer server, Store.Strategy s) {
        return map("id", s.id, "userId", s.user.id, "investorUserId", "1", "status", String.valueOf(s.status),
                "stockCode", s.stockCode, "stockName", s.stockName, "money", s.money, "volumeDeal", s.volume,
                "volumeHold", s.volume, "buyPriceDeal", s.buyPrice, "sellPriceDeal", 0, "quitLoss", s.quitLoss,
                "holdDays", s.holdDays, "dealTime", s.dealTime, "deferProfit", 0, "tradingRecordList", records(s),
                "arrearsBalance", s.unpaidDefer, "lossPrincipal", s.principal, "quitGain", s.quitGain,
                "dispatchTime", nextDispatch(server, s), "deferThreshHoldRatio", Double.parseDouble(rule("deferThreshHoldRatio")));
    }

    private static List<Object> records(Store.Strategy s) {
        List<Object> records = new ArrayList<>();
        records.add(map("amount", s.volume, "price", s.buyPrice, "time", s.dealTime));
        if (s.closeTime > 0 && s.sellPrice > 0) {
            records.add(map("amount", -s.volume, "price", s.sellPrice, "time", s.closeTime));
        }
        return records;
    }

    /** When the strategy is next looked at for its defer: 14:50 of this or the next trading day. */
    private static long nextDispatch(StubServer server, Store.Strategy s) {
        LocalDate day = server.localNow().toLocalDate();
        while (!Market.isTradingDay(day) || !server.localNow().isBefore(day.atTime(14, 50)) && day.equals(server.localNow().toLocalDate())) {
            day = day.plusDays(1);
        }
        return day.atTime(14, 50).atZone(StubServer.CHINA).toInstant().toEpochMilli();
    }

    /**
     * Brings the user's holdings up to the server's clock: each trading day after the buying day,
     * at 14:50, a strategy whose remaining margin is above the defer line pays its defer charge
     * (owed when the balance is short) and is held one day more; one below it, or held the longest
     * allowed, is sold at that moment's price. In trade hours a strategy at its stop-loss or
     * stop-gain is sold at the current price.
     */
    static void settle(StubServer server, Store.User user) {
        Store store = server.store;
        LocalDateTime now = server.localNow();
        double line = Double.parseDouble(rule("deferThreshHoldRatio"));
        int maxDays = Integer.parseInt(rule("maxTradingDay"));
        for (Store.Strategy s : holding(store, user)) {
            for (LocalDate day = LocalDate.ofEpochDay(s.deferredTo + 1); !day.isAfter(now.toLocalDate()) && s.status == Store.Strategy.HOLDING; day = day.plusDays(1)) {
                LocalDateTime dispatch = day.atTime(14, 50);
                if (!Market.isTradingDay(day) || now.isBefore(dispatch)) {
                    continue;
                }
                double price = store.market.quote(s.stockCode, dispatch).price;
                double profit = price > 0 ? (price - s.buyPrice) * s.volume : 0;
                if (price > 0 && (s.principal + Math.min(profit, 0) <= s.money * line || s.holdDays >= maxDays)) {
                    close(server, s, price);
                    break;
                }
                double charge = Math.round(s.money / 10000 * Double.parseDouble(rule("deferCharge")) * 100) / 100.0;
                if (s.user.balance >= charge) {
                    store.fund(s.user, "递延费", 2, charge, s.stockName);
                    s.deferCharge += charge;
                } else {
                    s.unpaidDefer += charge;
                }
                s.holdDays++;
                s.deferredTo = day.toEpochDay();
            }
            if (s.status == Store.Strategy.HOLDING && Rules.inPeriods(now, Rules.TRADING_TIME) && day(s.dealTime).isBefore(now.toLocalDate())) {
                double price = store.market.quote(s.stockCode, now).price;
                double profit = (price - s.buyPrice) * s.volume;
                if (price > 0 && (profit <= s.quitLoss || profit >= s.quitGain)) {
                    close(server, s, price);
                }
            }
        }
    }

    /** Sells at this price and settles: the user gets the margin back with their part of the result. */
    static void close(StubServer server, Store.Strategy s, double price) {
        double total = Math.round((price - s.buyPrice) * s.volume * 100) / 100.0;
        double share = total > 0 ? Math.round(total * Double.parseDouble(rule("profitShare"))) / 100.0 : Math.max(total, -s.principal);
        finish(server, s, price, total, share);
    }

    private static void finish(StubServer server, Store.Strategy s, double price, double total, double share) {
        s.sellPrice = price;
        s.closeTime = server.now();
        s.profitTotal = total;
        s.profitShare = share;
        s.status = Store.Strategy.SETTLED;
        double back = s.principal + share - s.unpaidDefer;
        s.deferCharge += s.unpaidDefer;
        s.unpaidDefer = 0;
        if (back > 0) {
            server.store.fund(s.user, "策略结算", 1, back, s.stockName);
        }
    }

    /** Owed defer charges are paid before a new strategy. */
    private static void payDefers(Store store, Store.User user) {
        for (Store.Strategy s : store.strategies) {
            if (s.user == user && s.unpaidDefer > 0) {
                store.fund(user, "递延费", 2, s.unpaidDefer, s.stockName);
                s.deferCharge += s.unpaidDefer;
                s.unpaidDefer = 0;
            }
        }
    }

    /** The defer charges of today's 14:50 for the strategies held over from earlier days. */
    private static double deferDueToday(StubServer server, Store.User user) {
        double due = 0;
        for (Store.Strategy s : holding(server.store, user)) {
            if (day(s.dealTime).isBefore(server.localNow().toLocalDate())) {
                due += Math.round(s.money / 10000 * Double.parseDouble(rule("deferCharge")) * 100) / 100.0;
            }
        }
        return due;
    }

    static double unpaidDefer(Store store, Store.User user) {
        double owed = 0;
        for (Store.Strategy s : store.strategies) {
            owed += s.user == user ? s.unpaidDefer : 0;
        }
        return Math.round(owed * 100) / 100.0;
    }

    /** The user's T+1 strategies (or contest strategies, with sim) bought today. */
    static int boughtToday(StubServer server, Store.User user, boolean sim) {
        int count = 0;
        for (Store.Strategy s : server.store.strategies) {
            count += s.user == user && s.sim == sim && s.schemeId == 0 && day(s.dealTime).equals(server.localNow().toLocalDate()) ? 1 : 0;
        }
        return count;
    }

    static List<Store.Strategy> holding(Store store, Store.User user) {
        List<Store.Strategy> held = new ArrayList<>();
        for (Store.Strategy s : store.strategies) {
            if (s.user == user && s.status == Store.Strategy.HOLDING && !s.sim && s.schemeId == 0) {
                held.add(s);
            }
        }
        return held;
    }

    static Store.Strategy find(Store store, StubServer.Request request, String param) {
        for (Store.Strategy s : store.strategies) {
            if (s.user == request.user() && String.valueOf(s.id).equals(request.get(param))) {
                return s;
            }
        }
        return null;
    }

    static LocalDate day(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(StubServer.CHINA).toLocalDate();
    }

    static String rule(String name) {
        return (String) ((Map<?, ?>) Rules.strategy().get(name)).get("value");
    }
}

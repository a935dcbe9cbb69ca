/*
 * Part of the stand-in API server (see StubServer): the simulated-trading contest and the free
 * trial. Contest strategies follow the T+1 rules of Rules.simulation() with each user's virtual
 * money, in trade hours only. A free-trial strategy buys the trial's money worth of a stock with
 * the platform's money; the user keeps the gain of a sale (none of a loss), and has one trial:
 * userType 1 may try, 4 holds one, 2 has had one, 3 is no new user (has real strategies).
 */
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Routes.fail;
import static stubserver.Routes.map;
import static stubserver.Routes.ok;
import static stubserver.Routes.reply;

final class ContestRoutes {
    /** The virtual money each contestant starts with. */
    static final double SIM_MONEY = 1000000;

    private ContestRoutes() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.on("/simstrategy/special.json", false, request -> {
            Store.User user = request.user();
            return ok(map("authenticatedFlag", user != null, "authenFlag", user != null,
                    "strategyUserFlag", user != null && user.simEnrolled, "gameStatus", 2, "gameTime", "2026-12-01至2027-01-29",
                    "resultReleaseTime", "2027-02-01", "userCount", enrolled(store), "rowNum", rank(store, user),
                    "simAsset", user == null ? 0 : user.simAsset));
        });
        server.on("/trade/simstrategy/joinStrategyComp.json", true, request -> {
            if (request.user().simEnrolled) {
                return fail("您已报名");
            }
            request.user().simEnrolled = true;
            return ok(map("simAsset", request.user().simAsset));
        });
        server.on("/trade/simstrategy/index.json", true, request -> {
            LocalDateTime now = server.localNow();
            Map<String, Object> index = TradeRoutes.index(server, Rules.simulation());
            request.session.token = (String) index.get("token");
            index.put("strategyRisk", index.remove("strRisk"));
            index.put("balance", request.user().simAsset);
            index.put("buyCount", StrategyRoutes.boughtToday(server, request.user(), true));
            index.put("holidays", "");
            index.put("gameTimeStatus", request.user().simEnrolled && Rules.inPeriods(now, Rules.TRADING_TIME) ? 1 : 0);
            return ok(index);
        });
        server.on("/trade/simstrategy/getSimAsset.json", true, request -> ok(map("simAsset", request.user().simAsset,
                "profitChange", Math.round((assets(store, request.user()) - SIM_MONEY) * 100) / 100.0)));
        server.on("/trade/simstrategy/getStockStatisticsInfo.json", true, request -> {
            double money = 0;
            for (Store.Strategy s : sims(store, request.user(), Store.Strategy.HOLDING)) {
                money += s.stockCode.equals(request.get("stockCode")) ? s.money : 0;
            }
            return ok(map("money", money));
        });
        server.on("/trade/simstrategy/create.json", true, request -> {
            Store.User user = request.user();
            LocalDateTime now = server.localNow();
            String token = Long.toHexString(server.now() ^ store.nextId());
            Map<String, Object> again = map("token", token);
            String expected = request.session.token;
            request.session.token = token;
            if (!user.simEnrolled) {
                return reply(101, "请先报名参加大赛", again);
            }
            if (expected == null || !expected.equals(request.get("token"))) {
                return reply(101, "页面已过期，请刷新后重试", again);
            }
            if (!Rules.inPeriods(now, Rules.TRADING_TIME)) {
                return reply(101, "大赛交易时间外，无法点买", again);
            }
            String code = request.get("stockCode", "");
            Market.Quote quote = store.market.quote(code, now);
            if (quote == null || quote.price <= 0 || store.riskStocks.contains(code)) {
                return reply(101, "该股票暂不能点买", again);
            }
            double money = request.number("money");
            int lever = Math.max(request.integer("lever"), 1);
            double principal = Math.round(money / lever * 100) / 100.0;
            double charge = Math.floor(money / 10000 * Double.parseDouble(StrategyRoutes.rule("serviceCharge")) * 100) / 100;
            int volume = (int) (money / quote.price) / 100 * 100;
            if (money <= 0 || volume <= 0) {
                return reply(101, "点买金额不足以买入100股", again);
            }
            if (user.simAsset < principal + charge) {
                return reply(101, "模拟资金不足", again);
            }
            user.simAsset = Math.round((user.simAsset - principal - charge) * 100) / 100.0;
            Store.Strategy strategy = new Store.Strategy(store.nextId(), user, code, store.market.stocks.get(code).name, money, lever,
                    principal, charge, volume, quote.price, server.now(), -Math.abs(request.number("quitLoss")), request.number("quitGain"));
            strategy.sim = true;
            strategy.deferredTo = now.toLocalDate().toEpochDay();
            store.strategies.add(strategy);
            return ok(map("token", token, "id", strategy.id));
        });
        StubServer.Route held = request -> {
            List<Object> list = new ArrayList<>();
            for (Store.Strategy s : sims(store, request.user(), Store.Strategy.HOLDING)) {
                list.add(StrategyRoutes.held(server, s));
            }
            return ok(list);
        };
        server.on("/trade/simstrategy/getSaleStrategy.json", true, held);
        server.on("/trade/simstrategy/getSaleStrategyOfMemcache.json", true, held);
        server.on("/trade/simstrategy/closeStrategy.json", true, request -> {
            Store.Strategy s = StrategyRoutes.find(store, request, "id");
            LocalDateTime now = server.localNow();
            if (s == null || !s.sim || s.status != Store.Strategy.HOLDING) {
                return fail("策略不存在或已结束");
            }
            if (!Rules.inPeriods(now, Rules.TRADING_TIME)) {
                return fail("大赛交易时间外，无法卖出");
            }
            if (!StrategyRoutes.day(s.dealTime).isBefore(now.toLocalDate())) {
                return fail("T+1交易，当日买入的策略次日才能卖出");
            }
            double price = store.market.quote(s.stockCode, now).price;
            if (price <= 0) {
                return fail("股票停牌中，无法卖出");
            }
            s.sellPrice = price;
            s.closeTime = server.now();
            s.profitTotal = Math.round((price - s.buyPrice) * s.volume * 100) / 100.0;
            s.profitShare = Math.max(s.profitTotal, -s.principal);
            s.status = Store.Strategy.SETTLED;
            s.user.simAsset = Math.round((s.user.simAsset + s.principal + s.profitShare) * 100) / 100.0;
            return ok("卖出成功");
        });
        server.on("/trade/simstrategy/getSettleStrategy.json", true, request -> {
            List<Object> list = new ArrayList<>();
            for (Store.Strategy s : sims(store, request.user(), Store.Strategy.SETTLED)) {
                list.add(map("id", s.id, "volumeDeal", s.volume, "profitTotal", s.profitTotal, "profitShare", s.profitShare, "stockName", s.stockName));
            }
            return ok(list);
        });
        server.on("/trade/simstrategy/getAgreementStrategyById.json", true, request -> {
            Store.Strategy s = StrategyRoutes.find(store, request, "strategyId");
            if (s == null || !s.sim) {
                return fail("策略不存在");
            }
            return ok(map("id", s.id, "userId", Integer.parseInt(s.user.id), "username", s.user.username, "investorUserId", "1",
                    "investorUsername", "大赛", "stockCode", s.stockCode, "stockName", s.stockName, "money", s.money,
                    "volumeDeal", s.volume, "quitLoss", s.quitLoss, "quitGain", s.quitGain, "buyPriceDeal", s.buyPrice,
                    "sellPriceDeal", s.sellPrice, "profitTotal", s.profitTotal, "profitShare", s.profitShare,
                    "serviceCharge", s.serviceCharge, "deferCharge", 0, "holdDays", s.holdDays, "dealTime", s.dealTime,
                    "closeTime", s.closeTime, "lossPrincipal", s.principal));
        });

        server.on("/home/freeExperience/strategy/index.json", false, request -> {
            Map<String, Object> index = TradeRoutes.index(server, Rules.free());
            request.session.token = (String) index.get("token");
            index.put("unHanldDeferCharge", "0");
            index.put("userType", userType(store, request.user()));
            return ok(index);
        });
        server.on("/trade/freeExperience/strategy/create.json", true, request -> {
            Store.User user = request.user();
            LocalDateTime now = server.localNow();
            String token = Long.toHexString(server.now() ^ store.nextId());
            Map<String, Object> again = map("token", token);
            String expected = request.session.token;
            request.session.token = token;
            int type = userType(store, user);
            if (type != 1) {
                return reply(101, type == 4 ? "您已有一个体验中的策略" : type == 2 ? "您已参加过免费体验活动" : "免费体验仅限新用户参加", again);
            }
            if (expected == null || !expected.equals(request.get("token"))) {
                return reply(101, "页面已过期，请刷新后重试", again);
            }
            if (!Rules.inPeriods(now, Rules.TRADING_TIME)) {
                return reply(101, "非交易时间，无法点买", again);
            }
            String code = request.get("stockCode", "");
            Market.Quote quote = store.market.quote(code, now);
            if (quote == null || quote.price <= 0 || store.riskStocks.contains(code)) {
                return reply(101, "该股票暂不能点买", again);
            }
            double total = Double.parseDouble(free("totalMoney"));
            int holdNum = (int) (total / quote.price) / 100 * 100;
            if (holdNum <= 0 || request.integer("holdNum") != holdNum) {
                return reply(101, "买入股数有误，请刷新后重试", again);
            }
            Store.FreeStrategy s = new Store.FreeStrategy(store.nextId(), user, code, store.market.stocks.get(code).name, holdNum,
                    quote.price, server.now(), total * Double.parseDouble(free("quitGainRatio")));
            store.freeStrategies.add(s);
            return ok(map("token", token, "strategyId", s.id));
        });
        server.on("/trade/freeExperience/strategy/getSaleStrategy.json", true, request -> {
            List<Object> list = new ArrayList<>();
            for (Store.FreeStrategy s : store.freeStrategies) {
                if (s.user == request.user() && s.status == Store.Strategy.HOLDING) {
                    list.add(free(s));
                }
            }
            return ok(list);
        });
        server.on("/trade/freeExperience/strategy/closeStrategy.json", true, request -> {
            Store.FreeStrategy s = freeStrategy(store, request);
            LocalDateTime now = server.localNow();
            if (s == null || s.status != Store.Strategy.HOLDING) {
                return fail("策略不存在或已结束");
            }
            if (!Rules.inPeriods(now, Rules.TRADING_TIME)) {
                return fail("非交易时间，无法卖出");
            }
            if (!StrategyRoutes.day(s.buyTime).isBefore(now.toLocalDate())) {
                return fail("T+1交易，当日买入的策略次日才能卖出");
            }
            double price = store.market.quote(s.stockCode, now).price;
            if (price <= 0) {
                return fail("股票停牌中，无法卖出");
            }
            s.sellPrice = price;
            s.sellTime = server.now();
            s.profit = Math.round((price - s.buyPrice) * s.holdNum * 100) / 100.0;
            s.userProfit = Math.max(s.profit, 0);
            s.status = Store.Strategy.SETTLED;
            if (s.userProfit > 0) {
                store.fund(s.user, "免费体验收益", 1, s.userProfit, s.stockName);
            }
            return ok("卖出成功");
        });
        server.on("/trade/freeExperience/strategy/querySettleStrategy.json", true, request -> {
            List<Object> list = new ArrayList<>();
            for (Store.FreeStrategy s : store.freeStrategies) {
                if (s.user == request.user() && s.status == Store.Strategy.SETTLED) {
                    list.add(map("strategyId", s.id, "holdNum", s.holdNum, "profit", s.profit, "userProfit", s.userProfit, "stockName", s.stockName));
                }
            }
            return ok(list);
        });
        server.on("/trade/freeExperience/strategy/querySettleStrategyById.json", true, request -> {
            Store.FreeStrategy s = freeStrategy(store, request);
            if (s == null) {
                return fail("策略不存在");
            }
            return ok(map("strategyId", s.id, "userId", Integer.parseInt(s.user.id), "userName", s.user.username,
                    "investorUserId", "1", "investorUserName", "平台", "stockCode", s.stockCode, "stockName", s.stockName,
                    "holdvalue", s.buyPrice * s.holdNum, "holdNum", s.holdNum, "quitLossProfit", 0, "quitGainProfit", s.quitGain,
                    "realBuyPrice", s.buyPrice, "realSellPrice", s.sellPrice, "profit", s.profit, "userProfit", s.userProfit,
                    "serviceCharge", 0, "deferCharge", 0, "holdDays", 1, "realSellTime", s.sellTime, "liquidateTime", s.sellTime,
                    "realBuyTime", s.buyTime, "lossPrincipal", 0));
        });
    }

    private static Object free(Store.FreeStrategy s) {
        return map("realBuyPrice", s.buyPrice, "userId", s.user.id, "strategyId", s.id, "investorUserId", "1",
                "stockName", s.stockName, "holdDays", 1, "prifit", "0", "realBuyTime", s.buyTime, "realSellTime", 0,
                "realSellPrice", 0, "agentCode", "YZTZ", "status", String.valueOf(s.status), "stockCode", s.stockCode, "holdNum", s.holdNum);
    }

    static int userType(Store store, Store.User user) {
        if (user == null) {
            return 1;
        }
        boolean had = false;
        for (Store.FreeStrategy s : store.freeStrategies) {
            if (s.user == user) {
                if (s.status == Store.Strategy.HOLDING) {
                    return 4;
                }
                had = true;
            }
        }
        if (had) {
            return 2;
        }
        for (Store.Strategy s : store.strategies) {
            if (s.user == user && !s.sim) {
                return 3;
            }
        }
        return 1;
    }

    private static Store.FreeStrategy freeStrategy(Store store, StubServer.Request request) {
        for (Store.FreeStrategy s : store.freeStrategies) {
            if (s.user == request.user() && String.valueOf(s.id).equals(request.get("strategyId"))) {
                return s;
            }
        }
        return null;
    }

    private static List<Store.Strategy> sims(Store store, Store.User user, int status) {
        List<Store.Strategy> list = new ArrayList<>();
        for (Store.Strategy s : store.strategies) {
            if (s.user == user && s.sim && s.status == status) {
                list.add(s);
            }
        }
        return list;
    }

    /** A contestant's assets: the virtual money and the margins of the holdings. */
    private static double assets(Store store, Store.User user) {
        double assets = user.simAsset;
        for (Store.Strategy s : sims(store, user, Store.Strategy.HOLDING)) {
            assets += s.principal;
        }
        return assets;
    }

    /** A contestant's place by assets among the enrolled users; "--" for one not enrolled. */
    private static String rank(Store store, Store.User user) {
        if (user == null || !user.simEnrolled) {
            return "--";
        }
        double mine = assets(store, user);
        int rank = 1;
        for (Store.User other : store.usersByMobile.values()) {
            rank += other.simEnrolled && assets(store, other) > mine ? 1 : 0;
        }
        return String.valueOf(rank);
    }

    private static int enrolled(Store store) {
        int count = 0;
        for (Store.User user : store.usersByMobile.values()) {
            count += user.simEnrolled ? 1 : 0;
        }
        return count;
    }

    private static String free(String name) {
        return (String) ((Map<?, ?>) Rules.free().get(name)).get("value");
    }
}

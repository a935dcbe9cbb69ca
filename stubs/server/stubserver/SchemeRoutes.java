/*
 * Part of the stand-in API server (see StubServer): schemes (策略组, T+D). A user applies for one
 * scheme at a time on the rules of Rules.scheme(): its money, a margin of money/lever and a
 * management fee per trading day, paid from the balance. Strategies bought with the scheme's
 * money (T+1 sales) settle into the scheme; the scheme may take more money or margin, be extended
 * in its last two days, and is liquidated on request or when its days run out: its holdings are
 * sold and the margin comes back with the user's part of the result.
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

final class SchemeRoutes {
    private SchemeRoutes() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.on("/home/scheme/index.json", false, request -> {
            Store.User user = request.user();
            Map<String, Object> index = TradeRoutes.index(server, Rules.scheme());
            request.session.token = (String) index.get("token");
            index.put("balance", user == null ? 0 : user.balance);
            index.put("holidays", "");
            index.put("unHanldDeferCharge", user == null ? "0" : String.valueOf(StrategyRoutes.unpaidDefer(store, user)));
            return ok(index);
        });
        server.on("/trade/scheme/create.json", true, request -> {
            Store.User user = request.user();
            if (holding(server, user) != null) {
                return fail("您已有一个进行中的策略组");
            }
            double money = request.number("money");
            int days = request.integer("holdDays");
            List<String> moneys = Arrays.asList(rule("tradingMoneyList").split(","));
            double min = Double.parseDouble(moneys.get(0));
            double max = Double.parseDouble(moneys.get(moneys.size() - 1));
            if (money < min || money > max || money % 10000 != 0) {
                return fail("策略组金额须在" + (long) (min / 10000) + "万至" + (long) (max / 10000) + "万之间");
            }
            if (!Arrays.asList(rule("holdDayList").split(",")).contains(String.valueOf(days))) {
                return fail("持有天数不在可选范围内");
            }
            double principal = Math.floor(money / Double.parseDouble(rule("leverValue")));
            double fee = fee(money, days);
            if (user.balance < principal + fee) {
                return fail("帐户余额不足");
            }
            Store.Scheme scheme = new Store.Scheme(store.nextId(), user, money, principal, fee, days, firstDay(server));
            store.schemes.add(scheme);
            store.fund(user, "策略组保证金", 2, principal, "策略组" + scheme.id);
            store.fund(user, "策略组管理费", 2, fee, "策略组" + scheme.id);
            return ok(map("id", scheme.id));
        });
        server.on("/trade/scheme/getHoldingScheme.json", true, request -> {
            Store.Scheme scheme = holding(server, request.user());
            return scheme == null ? fail("暂无进行中的策略组") : ok(info(server, scheme));
        });
        server.on("/scheme/getStrategyMarketValue.json", true, request -> {
            Store.Scheme scheme = holding(server, request.user());
            return ok(scheme == null ? "0" : String.valueOf(marketValue(server, scheme)));
        });
        server.on("/trade/scheme/strategyCreate.json", true, request -> {
            Store.User user = request.user();
            Store.Scheme scheme = holding(server, user);
            LocalDateTime now = server.localNow();
            if (scheme == null || !String.valueOf(scheme.id).equals(request.get("schemeId"))) {
                return fail("策略组不存在或已结束");
            }
            if (!Rules.inPeriods(now, Rules.TRADING_TIME)) {
                return fail("非交易时间，无法买入");
            }
            String code = request.get("stockCode", "");
            Market.Quote quote = store.market.quote(code, now);
            if (quote == null || quote.price <= 0 || store.riskStocks.contains(code)) {
                return fail("该股票暂不能买入");
            }
            double money = request.number("money");
            int volume = (int) (money / quote.price) / 100 * 100;
            if (volume <= 0) {
                return fail("金额不足以买入100股");
            }
            double amount = Math.round(volume * quote.price * 100) / 100.0;
            if (amount > available(server, scheme)) {
                return fail("策略组可用资金不足");
            }
            // the app's fee: flat up to 10000, above it per 10000 rounded to six places; then cut to cents
            double base = Double.parseDouble(rule("serviceCharge"));
            double charge = Math.round((amount > 10000 ? amount / 10000 * base : base) * 1e6) / 10000 / 100.0;
            if (user.balance < charge) {
                return fail("帐户余额不足");
            }
            store.fund(user, "策略组交易服务费", 2, charge, store.market.stocks.get(code).name);
            Store.Strategy s = new Store.Strategy(store.nextId(), user, code, store.market.stocks.get(code).name,
                    amount, 1, 0, charge, volume, quote.price, server.now(), 0, request.number("schemeStrategyQuitGain"));
            s.schemeId = scheme.id;
            s.deferredTo = now.toLocalDate().toEpochDay();
            store.strategies.add(s);
            return ok("买入成功");
        });
        StubServer.Route held = request -> {
            Store.Scheme scheme = holding(server, request.user());
            List<Object> list = new ArrayList<>();
            for (Store.Strategy s : strategies(store, scheme, Store.Strategy.HOLDING)) {
                list.add(StrategyRoutes.held(server, s));
            }
            return ok(list);
        };
        server.on("/trade/scheme/getSaleStrategy.json", true, held);
        server.on("/trade/scheme/getSaleStrategyOfMemcache.json", true, held);
        server.on("/trade/scheme/changeSchemeStrategyQuitGain.json", true, request -> {
            Store.Strategy s = StrategyRoutes.find(store, request, "id");
            if (s == null || s.schemeId == 0 || s.status != Store.Strategy.HOLDING) {
                return fail("策略不存在或已结束");
            }
            if (request.number("quitGain") <= 0) {
                return fail("止盈金额须大于0");
            }
            s.quitGain = request.number("quitGain");
            return ok("止盈已修改");
        });
        server.on("/trade/scheme/getSettleStrategyByPage.json", true, request -> {
            Store.Scheme scheme = null;
            for (Store.Scheme one : store.schemes) {
                scheme = one.user == request.user() && String.valueOf(one.id).equals(request.get("schemeId")) ? one : scheme;
            }
            List<Object> list = new ArrayList<>();
            for (Store.Strategy s : strategies(store, scheme, Store.Strategy.SETTLED)) {
                list.add(map("id", s.id, "volumeDeal", s.volume, "profitTotal", s.profitTotal, "profitShare", s.profitShare, "stockName", s.stockName));
            }
            return ok(map("dataList", list, "pageIndex", 1, "totalPage", 1));
        });
        server.on("/trade/scheme/schemeAddMoneyInitiate.json", true, request ->
                ok(Math.floor(request.number("money") / Double.parseDouble(rule("leverValue")))));
        server.on("/trade/scheme/addMoney.json", true, request -> {
            Store.Scheme scheme = mine(server, request, "id");
            double money = request.number("money");
            double principal = Math.floor(money / Double.parseDouble(rule("leverValue")));
            double fee = fee(money, left(server, scheme == null ? null : scheme));
            if (scheme == null) {
                return fail("策略组不存在或已结束");
            }
            if (money <= 0 || money % 10000 != 0) {
                return fail("追加金额须为1万的整数倍");
            }
            List<String> moneys = Arrays.asList(rule("tradingMoneyList").split(","));
            if (scheme.money + money > Double.parseDouble(moneys.get(moneys.size() - 1))) {
                return fail("策略组金额超过上限");
            }
            if (request.user().balance < principal + fee) {
                return fail("帐户余额不足");
            }
            store.fund(request.user(), "策略组追加保证金", 2, principal, "策略组" + scheme.id);
            store.fund(request.user(), "策略组管理费", 2, fee, "策略组" + scheme.id);
            scheme.money += money;
            scheme.principal += principal;
            scheme.deferCharge += fee;
            return ok("追加成功");
        });
        server.on("/trade/scheme/addPrincipal.json", true, request -> {
            Store.Scheme scheme = mine(server, request, "id");
            double amount = request.number("lossPrincipal");
            if (scheme == null) {
                return fail("策略组不存在或已结束");
            }
            if (amount <= 0) {
                return fail("追加金额须大于0");
            }
            if (request.user().balance < amount) {
                return fail("帐户余额不足");
            }
            store.fund(request.user(), "策略组追加保证金", 2, amount, "策略组" + scheme.id);
            scheme.principal += amount;
            return ok("追加成功");
        });
        server.on("/trade/scheme/extendSchemeInitiate.json", true, request -> {
            Store.Scheme scheme = mine(server, request, "id");
            return scheme == null ? fail("策略组不存在或已结束") : ok(fee(scheme.money, request.integer("holdDays")));
        });
        server.on("/trade/scheme/extendScheme.json", true, request -> {
            Store.Scheme scheme = mine(server, request, "id");
            int days = request.integer("holdDays");
            if (scheme == null) {
                return fail("策略组不存在或已结束");
            }
            if (left(server, scheme) > 2) {
                return fail("到期前3天才能续期");
            }
            double fee = fee(scheme.money, days);
            if (days <= 0 || request.user().balance < fee) {
                return fail(days <= 0 ? "请选择续期天数" : "帐户余额不足");
            }
            store.fund(request.user(), "策略组续期管理费", 2, fee, "策略组" + scheme.id);
            scheme.holdDays += days;
            scheme.deferCharge += fee;
            return ok("续期成功");
        });
        server.on("/trade/scheme/applicationLiquidationScheme.json", true, request -> {
            Store.Scheme scheme = mine(server, request, "schemeId");
            if (scheme == null) {
                return fail("策略组不存在或已结束");
            }
            if (!Rules.inPeriods(server.localNow(), Rules.TRADING_TIME)) {
                return fail("非交易时间，无法清算");
            }
            liquidate(server, scheme, server.localNow());
            return ok("清算成功");
        });
        server.on("/trade/scheme/getHistorySchemes.json", true, request -> {
            holding(server, request.user());
            List<Store.Scheme> ended = new ArrayList<>();
            for (Store.Scheme scheme : store.schemes) {
                if (scheme.user == request.user() && scheme.ended) {
                    ended.add(0, scheme);
                }
            }
            int size = Math.max(request.integer("pageSize"), 1);
            List<Object> page = new ArrayList<>();
            for (Store.Scheme scheme : Store.page(ended, request.integer("page"), size)) {
                page.add(info(server, scheme));
            }
            return ok(map("dataList", page, "pageIndex", Math.max(request.integer("page"), 1), "totalPage", (ended.size() + size - 1) / size));
        });
    }

    /** Closes a scheme strategy at this price into its scheme: the user's part stays with the scheme until it ends. */
    static void close(StubServer server, Store.Strategy s, double price) {
        s.sellPrice = price;
        s.closeTime = server.now();
        s.profitTotal = Math.round((price - s.buyPrice) * s.volume * 100) / 100.0;
        s.profitShare = s.profitTotal > 0 ? Math.round(s.profitTotal * Double.parseDouble(rule("profitShare")) * 100) / 100.0 : s.profitTotal;
        s.status = Store.Strategy.SETTLED;
    }

    /** Gives up a suspended scheme strategy: its scheme bears the loss the app states, the money over the lever plus one. */
    static void giveUp(StubServer server, Store.Strategy s) {
        close(server, s, s.buyPrice);
        s.takeOver = 1;
        s.profitTotal = -Math.floor(s.money / (Double.parseDouble(rule("leverValue")) + 1) * 100) / 100;
        s.profitShare = s.profitTotal;
    }

    /** Sells the scheme's holdings at the moment's prices and pays back the margin with the user's result. */
    private static void liquidate(StubServer server, Store.Scheme scheme, LocalDateTime at) {
        for (Store.Strategy s : strategies(server.store, scheme, Store.Strategy.HOLDING)) {
            double price = server.store.market.quote(s.stockCode, at).price;
            close(server, s, price > 0 ? price : s.buyPrice);
        }
        double result = 0;
        for (Store.Strategy s : strategies(server.store, scheme, Store.Strategy.SETTLED)) {
            result += s.profitShare;
        }
        scheme.profit = Math.round(Math.max(result, -scheme.principal) * 100) / 100.0;
        scheme.ended = true;
        scheme.endTime = server.now();
        double back = scheme.principal + scheme.profit;
        if (back > 0) {
            server.store.fund(scheme.user, "策略组结算", 1, back, "策略组" + scheme.id);
        }
    }

    /** The user's running scheme; one whose days have run out is liquidated at its last close first. */
    static Store.Scheme holding(StubServer server, Store.User user) {
        for (Store.Scheme scheme : server.store.schemes) {
            if (scheme.user == user && !scheme.ended) {
                LocalDate last = lastDay(scheme);
                if (server.localNow().isAfter(last.atTime(15, 0))) {
                    liquidate(server, scheme, last.atTime(15, 0));
                    continue;
                }
                return scheme;
            }
        }
        return null;
    }

    private static Store.Scheme mine(StubServer server, StubServer.Request request, String param) {
        Store.Scheme scheme = holding(server, request.user());
        return scheme != null && String.valueOf(scheme.id).equals(request.get(param)) ? scheme : null;
    }

    private static Object info(StubServer server, Store.Scheme scheme) {
        double value = marketValue(server, scheme);
        double profit = scheme.ended ? scheme.profit : value - bought(server.store, scheme) + settled(server.store, scheme);
        return map("id", scheme.id, "money", scheme.money, "deferCharge", scheme.deferCharge, "serviceCharge", charges(server.store, scheme),
                "lossPrincipal", scheme.principal, "marketValue", value, "suspendedValue", 0, "currentProfit", Math.round(profit * 100) / 100.0,
                "availableDays", scheme.ended ? 0 : left(server, scheme), "hadHoldDays", scheme.holdDays - (scheme.ended ? 0 : left(server, scheme)),
                "availableMoney", scheme.ended ? 0 : Math.round(available(server, scheme) * 100) / 100.0,
                "leverRatio", (int) Double.parseDouble(rule("leverValue")), "profitShare", scheme.ended ? Math.round(scheme.profit * 100) / 100.0 : 0);
    }

    private static double charges(Store store, Store.Scheme scheme) {
        double sum = 0;
        for (Store.Strategy s : store.strategies) {
            sum += s.schemeId == scheme.id ? s.serviceCharge : 0;
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static double marketValue(StubServer server, Store.Scheme scheme) {
        double value = 0;
        for (Store.Strategy s : strategies(server.store, scheme, Store.Strategy.HOLDING)) {
            double price = server.store.market.quote(s.stockCode, server.localNow()).price;
            value += (price > 0 ? price : s.buyPrice) * s.volume;
        }
        return Math.round(value * 100) / 100.0;
    }

    private static double bought(Store store, Store.Scheme scheme) {
        double money = 0;
        for (Store.Strategy s : strategies(store, scheme, Store.Strategy.HOLDING)) {
            money += s.money;
        }
        return money;
    }

    private static double settled(Store store, Store.Scheme scheme) {
        double result = 0;
        for (Store.Strategy s : strategies(store, scheme, Store.Strategy.SETTLED)) {
            result += s.profitShare;
        }
        return result;
    }

    /** The scheme's money not in holdings, with the results of its sales. */
    private static double available(StubServer server, Store.Scheme scheme) {
        return scheme.money - bought(server.store, scheme) + Math.min(settled(server.store, scheme), 0);
    }

    private static List<Store.Strategy> strategies(Store store, Store.Scheme scheme, int status) {
        List<Store.Strategy> list = new ArrayList<>();
        for (Store.Strategy s : store.strategies) {
            if (scheme != null && s.schemeId == scheme.id && s.status == status) {
                list.add(s);
            }
        }
        return list;
    }

    /** The management fee of this money for these trading days, whole yuan. */
    private static double fee(double money, int days) {
        return Math.floor(money * Double.parseDouble(rule("deferCharge")) / 10000 * days);
    }

    /** The first trading day of a scheme applied for now: today, or the next trading day. */
    private static long firstDay(StubServer server) {
        LocalDate day = server.localNow().toLocalDate();
        while (!Market.isTradingDay(day)) {
            day = day.plusDays(1);
        }
        return day.toEpochDay();
    }

    private static LocalDate lastDay(Store.Scheme scheme) {
        LocalDate day = LocalDate.ofEpochDay(scheme.startDay);
        for (int n = 1; n < scheme.holdDays; ) {
            day = day.plusDays(1);
            n += Market.isTradingDay(day) ? 1 : 0;
        }
        return day;
    }

    /** The trading days left, today included. */
    private static int left(StubServer server, Store.Scheme scheme) {
        if (scheme == null) {
            return 0;
        }
        int left = 0;
        for (LocalDate day = server.localNow().toLocalDate(); !day.isAfter(lastDay(scheme)); day = day.plusDays(1)) {
            left += Market.isTradingDay(day) && !day.isBefore(LocalDate.ofEpochDay(scheme.startDay)) ? 1 : 0;
        }
        return left;
    }

    private static String rule(String name) {
        return (String) ((Map<?, ?>) Rules.scheme().get(name)).get("value");
    }
}

/*
 * Part of the stand-in API server (see StubServer): the trading indexes (rules, balance, holiday)
 * and the user's strategies.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Routes.map;
import static stubserver.Routes.ok;

final class TradeRoutes {
    private TradeRoutes() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.on("/home/getRiskStock.json", false, request -> {
            List<Object> risks = new ArrayList<>();
            for (String code : store.riskStocks) {
                risks.add(map("stockCode", code, "stockName", store.market.stocks.get(code).name));
            }
            return ok(risks);
        });

        StrategyRoutes.install(server);
        ContestRoutes.install(server);
        SchemeRoutes.install(server);
    }

    /** What every index has: the server's time, the rules, whether today is a holiday, a fresh token. */
    static Map<String, Object> index(StubServer server, Map<String, Object> rules) {
        return map("nowTime", server.now(), "strRisk", StubServer.GSON.toJson(rules),
                "isHoliday", !Market.isTradingDay(server.localNow().toLocalDate()),
                "token", Long.toHexString(server.now() ^ server.store.nextId()));
    }
}

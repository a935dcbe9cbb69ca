/*
 * Part of the stand-in API server (see StubServer): the account. Real name, fund records, the
 * recharge channels and their orders, bank cards, and withdrawals. The payment gateways are not
 * rebuilt: /gateway/pay.htm stands in for all of them and shows an order as
 * unpaid until a test's own call (Store.markPaid) says it is paid. An Alipay transfer is an order
 * from an Alipay account; that account is bound once the user names it, the amount and the
 * transfer's trade number.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static stubserver.Routes.fail;
import static stubserver.Routes.map;
import static stubserver.Routes.ok;

final class AccountRoutes {
    /** The key the merchant side signs gateway forms with, and the gateway checks them with. */
    private static final String SIGN_KEY = "stand-in-merchant-key";
    private static final long YEAR = 366L * 86400000L;
    private static final Map<String, Object> CHANNEL_NAMES = map("pay_liandong", "联动优势快捷支付", "pay_iapppay", "爱贝支付",
            "pay_hfbpay", "汇付宝", "pay_zhifubao", "支付宝转账", "pay_zhifubaoh5", "支付宝支付");

    private AccountRoutes() {
    }

    static void install(StubServer server) {
        Store store = server.store;

        server.on("/user/security/updateRealname.json", true, request -> {
            String name = request.get("name", "").trim();
            String idNumber = request.get("idNumber", "").trim();
            if (name.isEmpty() || !idNumber.matches("\\d{17}[\\dXx]")) {
                return fail("姓名或身份证号不正确");
            }
            request.user().name = name;
            request.user().idNumber = idNumber;
            return ok("实名认证成功");
        });

        server.on("/pay/user/fundDetail/getFundAll.json", true, request -> page(request, funds(store, request, null, null)));
        server.on("/pay/user/fundDetail/getFundDetail.json", true, request ->
                page(request, funds(store, request, request.get("action", ""), request.get("explain", ""))));
        server.on("/pay/withdraw/cancelWithdraw.json", true, request -> {
            for (Store.Fund fund : store.funds) {
                if (fund.user == request.user() && String.valueOf(fund.id).equals(request.get("id")) && fund.status == 0) {
                    fund.status = 3;
                    request.user().balance = Math.round((request.user().balance + fund.money) * 100) / 100.0;
                    return ok("撤回成功");
                }
            }
            return fail("该提现已处理，不能撤回");
        });

        server.on("/index/getPayListStatus.json", false, request -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> channel : store.payChannels.entrySet()) {
                list.add(map("pay_key", channel.getKey(), "pay_status", channel.getValue(), "pay_desc", CHANNEL_NAMES.get(channel.getKey())));
            }
            return ok(list);
        });
        server.on("/pay/payGateway/liandongH5pay.json", true, request -> recharge(server, request, "pay_liandong"));
        server.on("/pay/payGateway/iappPayH5Pay.json", true, request -> recharge(server, request, "pay_iapppay"));
        server.on("/pay/payGateway/hfbPayH5Pay.json", true, request -> {
            Object answer = recharge(server, request, "pay_hfbpay");
            if (!(answer instanceof Store.Order)) {
                return answer;
            }
            Store.Order order = (Store.Order) answer;
            String amount = String.format("%.2f", order.amount);
            String returnUrl = server.address() + "/paySuccess";
            return ok(map("pay_url", server.address() + "/gateway/pay.htm", "dataMap", map("orderId", order.id,
                    "amount", amount, "returnUrl", returnUrl, "sign", sign(order.id + amount + returnUrl))));
        });
        server.on("/pay/payGateway/alipayH5Pay.json", true, request -> {
            Object answer = recharge(server, request, "pay_zhifubaoh5");
            if (!(answer instanceof Store.Order)) {
                return answer;
            }
            return ok("<html><body><form method=\"post\" action=\"" + server.address() + "/gateway/pay.htm\">"
                    + "<input type=\"hidden\" name=\"orderId\" value=\"" + ((Store.Order) answer).id + "\"/></form>"
                    + "<script>document.forms[0].submit();</script></body></html>");
        });
        server.on("/pay/alipay.json", true, request -> {
            Object answer = recharge(server, request, "pay_zhifubao");
            if (answer instanceof Store.Order) {
                ((Store.Order) answer).alipayName = request.get("alipayName", "");
                return ok(map("orderId", ((Store.Order) answer).id));
            }
            return answer;
        });
        server.on("/gateway/pay.htm", false, request -> new StubServer.Raw("text/html;charset=UTF-8",
                gatewayPage(store, request).getBytes(StandardCharsets.UTF_8)));
        server.on("/user/security/bindingAlipayAccount.json", true, request -> {
            String account = request.get("alipayAccount", "");
            if (request.get("tradeNo", "").length() < 12) {
                return fail("支付宝订单号不正确");
            }
            for (Store.Order order : store.orders.values()) {
                if (order.user == request.user() && account.equals(order.alipayName) && order.paid
                        && Math.abs(order.amount - request.number("tradeAmount")) < 0.005) {
                    request.user().alipayAccount = account;
                    return ok("认证成功");
                }
            }
            return fail("没有找到这个支付宝账号的这笔转账");
        });

        server.on("/home/getBankInfo.json", false, request -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> bank : store.banks.entrySet()) {
                list.add(map("code", bank.getKey(), "bankName", bank.getValue()));
            }
            return ok(list);
        });
        server.on("/pay/bankCard/getSubBank.json", true, request -> {
            String bank = request.get("bankName", "");
            String city = request.get("city", "");
            if (!store.banks.containsValue(bank) || city.isEmpty()) {
                return fail("请先选择银行和城市");
            }
            List<String> branches = new ArrayList<>();
            for (String kind : new String[] {"分行", "分行营业部", "中心支行"}) {
                branches.add(bank + city.replaceAll("市$", "") + kind);
            }
            return ok(branches);
        });
        server.on("/pay/bankCard/getBankCards.json", true, request -> {
            List<Object> list = new ArrayList<>();
            for (Store.Card card : cards(store, request.user())) {
                list.add(card(card));
            }
            return ok(list);
        });
        server.on("/pay/bankCard/getBankCardInfo.json", true, request -> {
            for (Store.Card card : cards(store, request.user())) {
                if (card.isDefault) {
                    return ok(card(card));
                }
            }
            return ok(null); // no card: nothing to store
        });
        server.on("/pay/bankCard/bindBankCard.json", true, request -> {
            String code = null;
            for (Map.Entry<String, String> bank : store.banks.entrySet()) {
                code = bank.getValue().equals(request.get("bank")) ? bank.getKey() : code;
            }
            String number = request.get("bankCard", "");
            if (code == null || !number.matches("\\d{15,30}")) {
                return fail("银行或卡号不正确");
            }
            List<Store.Card> mine = cards(store, request.user());
            if (mine.size() >= 3) {
                return fail("最多绑定3张银行卡");
            }
            for (Store.Card card : store.cards) {
                if (card.cardNumber.equals(number)) {
                    return fail("该银行卡已绑定");
                }
            }
            Store.Card card = new Store.Card(store.nextId(), request.user(), code, request.get("bank"), number);
            update(card, request);
            card.isDefault = mine.isEmpty();
            store.cards.add(card);
            return ok("绑定成功");
        });
        server.on("/pay/bankCard/updateCardInfo.json", true, request -> {
            Store.Card card = mine(store, request, "id");
            if (card == null) {
                return fail("银行卡不存在");
            }
            update(card, request);
            return ok("修改成功");
        });
        server.on("/pay/bankCard/setDefaultCard.json", true, request -> {
            Store.Card chosen = mine(store, request, "cardId");
            if (chosen == null) {
                return fail("银行卡不存在");
            }
            for (Store.Card card : cards(store, request.user())) {
                card.isDefault = card == chosen;
            }
            return ok("设置成功");
        });
        server.on("/pay/bankCard/deleteCard.json", true, request -> {
            Store.Card card = mine(store, request, "cardId");
            if (card == null) {
                return fail("银行卡不存在");
            }
            store.cards.remove(card);
            List<Store.Card> left = cards(store, request.user());
            if (card.isDefault && !left.isEmpty()) {
                left.get(0).isDefault = true;
            }
            return ok("删除成功");
        });

        server.on("/trade/strategy/getPayableDeferCharge.json", true,
                request -> ok(String.valueOf(StrategyRoutes.unpaidDefer(store, request.user()))));
        server.on("/pay/withdraw/doWithdraw.json", true, request -> {
            Store.User user = request.user();
            Store.Card card = mine(store, request, "cardId");
            double money = request.number("money");
            if (card == null) {
                return fail("请选择银行卡");
            }
            if (user.withdrawPassword == null || !user.withdrawPassword.equals(request.get("password"))) {
                return fail("提现密码不正确");
            }
            if (money < 100) {
                return fail("提现金额不能少于100元");
            }
            if (money > user.balance - StrategyRoutes.unpaidDefer(store, user)) {
                return fail("可提现金额不足");
            }
            Store.Fund fund = store.fund(user, "提现取出", 2, money, card.bank + " 尾号" + card.cardNumber.substring(card.cardNumber.length() - 4));
            fund.status = 0;
            return ok(map("id", fund.id));
        });
    }

    /** A recharge order of this channel, or why there is none. */
    private static Object recharge(StubServer server, StubServer.Request request, String channel) {
        double money = request.number("money");
        if (!"1".equals(server.store.payChannels.get(channel))) {
            return fail("该充值方式暂不可用");
        }
        if (!(money > 0)) {
            return fail("请输入充值金额");
        }
        Store.Order order = server.store.order(request.user(), money);
        order.channel = channel;
        return channel.equals("pay_liandong") || channel.equals("pay_iapppay")
                ? ok(server.address() + "/gateway/pay.htm?orderId=" + order.id) : order;
    }

    /** The gateway's page of an order: its amount, and whether it is paid. */
    private static String gatewayPage(Store store, StubServer.Request request) throws Exception {
        Store.Order order = store.orders.get(request.get("orderId", ""));
        String state;
        if (order == null) {
            state = "订单不存在";
        } else if (request.get("sign") != null
                && !sign(order.id + request.get("amount", "") + request.get("returnUrl", "")).equals(request.get("sign"))) {
            state = "签名错误";
        } else {
            state = String.format("订单 %s，金额 %.2f 元：%s", order.id, order.amount, order.paid ? "已支付" : "未支付");
        }
        return "<html><head><meta charset=\"utf-8\"><title>支付网关（替身）</title></head><body><p>" + state + "</p></body></html>";
    }

    private static String sign(String text) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return Base64.getEncoder().encodeToString(digest.digest((text + SIGN_KEY).getBytes(StandardCharsets.UTF_8)));
    }

    /** The user's fund records of the last year: all, or of an action (chargeWithdraw or loan) in a direction. */
    private static List<Store.Fund> funds(Store store, StubServer.Request request, String action, String explain) {
        long from = request.params.containsKey("timeStart") ? (long) request.number("timeStart") : store.now() - YEAR;
        List<Store.Fund> list = new ArrayList<>();
        for (Store.Fund fund : store.funds) {
            boolean money = fund.explain.equals("充值存入") || fund.explain.equals("提现取出");
            if (fund.user == request.user() && fund.time >= from && (action == null
                    || money == action.equals("chargeWithdraw") && fund.type == (explain.equals("income") ? 1 : 2))) {
                list.add(fund);
            }
        }
        return list;
    }

    private static Object page(StubServer.Request request, List<Store.Fund> funds) {
        int size = Math.max(1, request.params.containsKey("pageSize") ? request.integer("pageSize") : 10);
        int page = Math.max(1, request.params.containsKey("page") ? request.integer("page") : 1);
        List<Object> items = new ArrayList<>();
        for (Store.Fund fund : Store.page(funds, page, size)) {
            items.add(map("id", fund.id, "explain", fund.explain, "type", fund.type, "status", fund.status, "money", fund.money,
                    "detail", fund.detail, "time", fund.time, "requestTime", fund.time, "disposeTime", fund.time));
        }
        return ok(map("items", items, "pageIndex", page, "totalPage", (funds.size() + size - 1) / size));
    }

    private static List<Store.Card> cards(Store store, Store.User user) {
        List<Store.Card> list = new ArrayList<>();
        for (Store.Card card : store.cards) {
            if (card.user == user) {
                list.add(card);
            }
        }
        return list;
    }

    private static Store.Card mine(Store store, StubServer.Request request, String param) {
        for (Store.Card card : cards(store, request.user())) {
            if (String.valueOf(card.id).equals(request.get(param))) {
                return card;
            }
        }
        return null;
    }

    private static void update(Store.Card card, StubServer.Request request) {
        card.province = request.get("province", card.province);
        card.city = request.get("city", card.city);
        card.subbranch = request.get("branch", card.subbranch);
    }

    private static Object card(Store.Card card) {
        return map("id", card.id, "userId", card.user.id, "bank", card.bank, "bankCode", card.bankCode,
                "cardNumber", card.cardNumber, "province", card.province, "city", card.city,
                "subbranch", card.subbranch, "defaultCard", card.isDefault ? 0 : 1); // the app reads 0 as the default card
    }
}

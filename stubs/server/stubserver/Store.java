/*
 * Part of the stand-in API server (see StubServer): the state it keeps in memory.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    /** A registered user. */
    public static final class User {
        public final String id;
        public volatile String mobile;
        public String username;
        public String password;
        public volatile double balance;
        /** Red-packet money that may pay service charges. */
        public volatile double tipBalance;
        /** Contest: enrolled, and the virtual money. */
        public volatile boolean simEnrolled;
        public volatile double simAsset = 1000000;
        /** Whether the user has signed the trading agreement. */
        public volatile boolean agreement;
        /** When the user last logged in, by the server's clock. */
        public volatile long lastLogin;
        /** Real name and identity number, once certified. */
        public volatile String name;
        public volatile String idNumber;
        public volatile String withdrawPassword;
        /** The Alipay account bound by a transfer from it. */
        public volatile String alipayAccount;
        /** Who invited the user, through the promotion link. */
        public volatile User inviter;
        public volatile long registerTime;
        /** The red-packet tasks (by title) whose awards the user has claimed, and their sum. */
        public final java.util.Set<String> claimedAwards = java.util.concurrent.ConcurrentHashMap.newKeySet();
        public volatile double tipAllBalance;

        User(String id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.username = mobile;
            this.password = password;
        }
    }

    /** An SMS code sent to a mobile, for registering or for a forgotten password. */
    public static final class Sms {
        public final String code;
        public final String purpose;
        public final long time;

        Sms(String code, String purpose, long time) {
            this.code = code;
            this.purpose = purpose;
            this.time = time;
        }
    }

    /** A notice of the index and find pages. */
    public static final class Notice {
        public final int id;
        public final String title;
        public final String content;
        public final long releaseTime;

        Notice(int id, String title, String content, long releaseTime) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.releaseTime = releaseTime;
        }
    }

    /** A header entry: banner (show type 1) or poster (2), with its picture and where it leads. */
    public static final class Header {
        public final String id;
        public final String image;
        public final int showType;
        public final String link;
        public final String title;

        Header(String id, String image, int showType, String link, String title) {
            this.id = id;
            this.image = image;
            this.showType = showType;
            this.link = link;
            this.title = title;
        }
    }

    /** A T+1 strategy: bought at the market price, held from the next trading day on, settled when sold. */
    public static final class Strategy {
        public final int id;
        public final User user;
        public final String stockCode;
        public final String stockName;
        public final double money;
        public final int lever;
        public final double serviceCharge;
        public final int volume;
        public final double buyPrice;
        public final long dealTime;
        /** The margin, with any added. */
        public volatile double principal;
        /** The loss (a negative amount) and the gain at which the strategy is sold. */
        public volatile double quitLoss;
        public volatile double quitGain;
        public volatile int status = HOLDING;
        public volatile int holdDays = 1;
        /** The trading day (epoch day) up to which defer charges are settled. */
        public volatile long deferredTo;
        public volatile double deferCharge;
        public volatile double unpaidDefer;
        public volatile double sellPrice;
        public volatile long closeTime;
        /** The market result and the user's part of it. */
        public volatile double profitTotal;
        public volatile double profitShare;
        /** 0; 1 given up; 2 bought out by the user, who then holds the stock (sold: status SETTLED). */
        public volatile int takeOver;
        public volatile boolean takeOverSold;
        /** A contest strategy, paid from and settled into the virtual money. */
        public volatile boolean sim;
        /** The scheme (T+D) whose money bought it, or 0. */
        public volatile int schemeId;

        public static final int HOLDING = 4;
        public static final int SETTLED = 8;

        public Strategy(int id, User user, String stockCode, String stockName, double money, int lever, double principal,
                 double serviceCharge, int volume, double buyPrice, long dealTime, double quitLoss, double quitGain) {
            this.id = id;
            this.user = user;
            this.stockCode = stockCode;
            this.stockName = stockName;
            this.money = money;
            this.lever = lever;
            this.principal = principal;
            this.serviceCharge = serviceCharge;
            this.volume = volume;
            this.buyPrice = buyPrice;
            this.dealTime = dealTime;
            this.quitLoss = quitLoss;
            this.quitGain = quitGain;
        }
    }

    /** A scheme (策略组, T+D): money to trade with for some trading days, against the user's margin and fee. */
    public static final class Scheme {
        public final int id;
        public final User user;
        public volatile double money;
        public volatile double principal;
        public volatile double deferCharge;
        public volatile int holdDays;
        /** The first trading day (epoch day). */
        public final long startDay;
        public volatile boolean ended;
        public volatile long endTime;
        public volatile double profit;

        Scheme(int id, User user, double money, double principal, double deferCharge, int holdDays, long startDay) {
            this.id = id;
            this.user = user;
            this.money = money;
            this.principal = principal;
            this.deferCharge = deferCharge;
            this.holdDays = holdDays;
            this.startDay = startDay;
        }
    }

    /** A free-trial strategy: the platform's money, the user's part of a gain. */
    public static final class FreeStrategy {
        public final int id;
        public final User user;
        public final String stockCode;
        public final String stockName;
        public final int holdNum;
        public final double buyPrice;
        public final long buyTime;
        public final double quitGain;
        public volatile int status = Strategy.HOLDING;
        public volatile double sellPrice;
        public volatile long sellTime;
        public volatile double profit;
        public volatile double userProfit;

        FreeStrategy(int id, User user, String stockCode, String stockName, int holdNum, double buyPrice, long buyTime, double quitGain) {
            this.id = id;
            this.user = user;
            this.stockCode = stockCode;
            this.stockName = stockName;
            this.holdNum = holdNum;
            this.buyPrice = buyPrice;
            this.buyTime = buyTime;
            this.quitGain = quitGain;
        }
    }

    /** A line of the user's fund records: what moved, in (1) or out (2), how much, and when. */
    public static final class Fund {
        public final int id;
        public final User user;
        public final String explain;
        public final int type;
        public final double money;
        public final String detail;
        public final long time;
        public volatile int status = 1;

        Fund(int id, User user, String explain, int type, double money, String detail, long time) {
            this.id = id;
            this.user = user;
            this.explain = explain;
            this.type = type;
            this.money = money;
            this.detail = detail;
            this.time = time;
        }
    }

    /** A red-packet record: money into (type 1) or out of (type 2) the red-packet balance. */
    public static final class Tip {
        public final User user;
        public final String title;
        public final int type;
        public final double money;
        public final long time;

        Tip(User user, String title, int type, double money, long time) {
            this.user = user;
            this.title = title;
            this.type = type;
            this.money = money;
            this.time = time;
        }
    }

    /** A message left for customer service, and its reply once there is one. */
    public static final class Message {
        public final User user;
        public final String text;
        public final long time;
        public volatile String reply;
        public volatile long replyTime;

        Message(User user, String text, long time) {
            this.user = user;
            this.text = text;
            this.time = time;
        }
    }

    /** A bank card bound to a user. */
    public static final class Card {
        public final int id;
        public final User user;
        public final String bankCode;
        public final String cardNumber;
        public volatile String bank;
        public volatile String province;
        public volatile String city;
        public volatile String subbranch;
        public volatile boolean isDefault;

        public Card(int id, User user, String bankCode, String bank, String cardNumber) {
            this.id = id;
            this.user = user;
            this.bankCode = bankCode;
            this.bank = bank;
            this.cardNumber = cardNumber;
        }
    }

    /** A recharge order of a payment gateway; only a test's own call marks one paid. */
    public static final class Order {
        public final String id;
        public final User user;
        public final double amount;
        public volatile boolean paid;
        /** The payment channel (a pay_* key), and for an Alipay transfer the account it comes from. */
        public volatile String channel;
        public volatile String alipayName;

        Order(String id, User user, double amount) {
            this.id = id;
            this.user = user;
            this.amount = amount;
        }
    }

    /** A release of the app: its version code, whether it must be installed, what is new, and the file. */
    public static final class Release {
        public final int buildVersion;
        public final boolean force;
        public final String description;
        public final byte[] file;

        Release(int buildVersion, boolean force, String description, byte[] file) {
            this.buildVersion = buildVersion;
            this.force = force;
            this.description = description;
            this.file = file;
        }
    }

    /** A hot patch for one version of the app, and when it was published. */
    public static final class Patch {
        public final byte[] file;
        public final long published;

        Patch(byte[] file, long published) {
            this.file = file;
            this.published = published;
        }
    }

    /** A bought strategy as the index page's trade feed shows it. */
    public static final class Deal {
        public final String username;
        public final String stockCode;
        public final int volume;
        public final double price;
        public final long time;

        Deal(String username, String stockCode, int volume, double price, long time) {
            this.username = username;
            this.stockCode = stockCode;
            this.volume = volume;
            this.price = price;
            this.time = time;
        }
    }

    private final StubServer server;
    private final AtomicInteger ids = new AtomicInteger(10000);
    public final Market market = new Market();
    public final Map<String, User> usersByMobile = new ConcurrentHashMap<>();
    public final List<Notice> notices = new CopyOnWriteArrayList<>();
    public final List<Header> headers = new CopyOnWriteArrayList<>();
    public final List<Deal> deals = new CopyOnWriteArrayList<>();
    /** The picture code drawn last, as the user reads it off the screen. */
    public volatile String lastCaptcha;
    /** The last SMS code sent to each mobile. */
    public final Map<String, Sms> smsCodes = new ConcurrentHashMap<>();
    public final List<Strategy> strategies = new CopyOnWriteArrayList<>();
    public final List<Scheme> schemes = new CopyOnWriteArrayList<>();
    public final List<FreeStrategy> freeStrategies = new CopyOnWriteArrayList<>();
    public final List<Fund> funds = new CopyOnWriteArrayList<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<Card> cards = new CopyOnWriteArrayList<>();
    public final List<Tip> tips = new CopyOnWriteArrayList<>();
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    /** The activities of the action centre: each its banner image and its page, comma-separated. */
    public final List<String> activities = new CopyOnWriteArrayList<>();
    /** Visits of each user's promotion link. */
    public final Map<User, Integer> linkVisits = new ConcurrentHashMap<>();
    /** The banks cards may be of: code to name. */
    public final Map<String, String> banks = new java.util.LinkedHashMap<>();
    /** The recharge channels (pay_* keys) and whether each is open ("1"). */
    public final Map<String, String> payChannels = new java.util.LinkedHashMap<>();
    /** The newest release; at first the one the app is. */
    public volatile Release release = new Release(1, false, "", new byte[0]);
    /** Hot patches by the app version they are for. */
    public final Map<Integer, Patch> patches = new ConcurrentHashMap<>();
    /** Stocks that may not be bought. */
    public final List<String> riskStocks = new CopyOnWriteArrayList<>();

    Store(StubServer server) {
        this.server = server;
        long now = server.now();
        notices.add(new Notice(1, "平台交易规则更新公告", "<p>自下周一起，点买服务费按新标准收取。</p>", now - 86400000L));
        notices.add(new Notice(2, "节假日休市安排", "<p>法定节假日期间交易所休市，策略顺延。</p>", now - 3 * 86400000L));
        headers.add(new Header("1", "/img/banner1.png", 1, "/app/index.html#/guide-white", "新手指引"));
        headers.add(new Header("2", "/img/banner2.png", 1, "/app/index.html#/simulateStock-white", "炒股大赛"));
        headers.add(new Header("3", "/img/poster.png", 2, "/app/index.html#/freeExp-white", "免费体验"));
        riskStocks.add("000002");
        String[] bankList = {"icbc", "中国工商银行", "abc", "中国农业银行", "boc", "中国银行", "ccb", "中国建设银行", "comm", "交通银行", "cmb", "招商银行"};
        for (int i = 0; i < bankList.length; i += 2) {
            banks.put(bankList[i], bankList[i + 1]);
        }
        activities.add("/img/banner2.png,/app/index.html#/simulateStock-white?from=activity");
        activities.add("/img/poster.png,dmapp://freeExperience");
        for (String channel : new String[] {"pay_liandong", "pay_iapppay", "pay_hfbpay", "pay_zhifubao", "pay_zhifubaoh5"}) {
            payChannels.put(channel, "1");
        }
    }

    /** Publishes a release of this version; its file is a package of the given size. */
    public void publish(int buildVersion, boolean force, String description, int size) {
        byte[] file = new byte[size];
        new java.util.Random(buildVersion).nextBytes(file);
        release = new Release(buildVersion, force, description, file);
    }

    /** Publishes a hot patch for this app version, now. */
    public void publishPatch(int version, byte[] file) {
        patches.put(version, new Patch(file, now() / 1000 * 1000));
    }

    /** Moves money into (type 1) or out of (type 2) the user's balance, and records it. */
    public Fund fund(User user, String explain, int type, double money, String detail) {
        money = Math.round(money * 100) / 100.0;
        user.balance = Math.round((user.balance + (type == 1 ? money : -money)) * 100) / 100.0;
        Fund fund = new Fund(nextId(), user, explain, type, money, detail, now());
        funds.add(0, fund);
        return fund;
    }

    /** A recharge order waiting for its payment. */
    public Message message(User user, String text) {
        Message message = new Message(user, text, now());
        messages.add(0, message);
        return message;
    }

    public Order order(User user, double amount) {
        Order order = new Order(String.valueOf(nextId()), user, amount);
        orders.put(order.id, order);
        return order;
    }

    /** The gateway reports the order paid: the money reaches the balance, once. */
    public void markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order != null && !order.paid) {
            order.paid = true;
            fund(order.user, "充值存入", 1, order.amount, "订单" + order.id);
        }
    }

    public int nextId() {
        return ids.incrementAndGet();
    }

    public long now() {
        return server.now();
    }

    public User register(String mobile, String password) {
        User user = new User(String.valueOf(nextId()), mobile, password);
        user.registerTime = now();
        usersByMobile.put(mobile, user);
        return user;
    }

    public void login(StubServer.Session session, User user) {
        session.user = user;
        user.lastLogin = now();
    }

    /** Whether the code is the one last sent to this mobile for this purpose and still good; a good code is used up. */
    public boolean useSms(String mobile, String purpose, String code) {
        Sms sms = smsCodes.get(mobile);
        if (sms == null || !sms.purpose.equals(purpose) || !sms.code.equals(code)
                || now() - sms.time > LoginRoutes.SMS_MINUTES * 60000L) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** A deal for the trade feed; the newest comes first and the feed keeps 20. */
    public void deal(User user, String stockCode, int volume, double price) {
        deals.add(0, new Deal(user.username, stockCode, volume, price, now()));
        while (deals.size() > 20) {
            deals.remove(deals.size() - 1);
        }
    }

    static <T> List<T> page(List<T> items, int page, int size) {
        List<T> out = new ArrayList<>();
        for (int i = Math.max(page - 1, 0) * size; i < items.size() && out.size() < size; i++) {
            out.add(items.get(i));
        }
        return out;
    }
}

// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * All server state, kept in public fields so a test can read or change it (for example
 * {@link #markOrderPaid}). Handlers run one at a time while holding this object's lock; a test
 * changing state while requests run should synchronize on it too.
 */
public class Store {
    public static class User {
        public int id;
        public String phone;
        public String password;
        /** "" while no fund password is set. */
        public String moneyPassword = "";
        public String nickname;
        /** The user's own team code, "0" for none. */
        public String guildId = "0";
        /** The team code given at registration, "0" for none. */
        public String joinedGuild = "0";
        /** Inviter's user id, 0 for none. */
        public int pid;
        public double coins;
        public long regTime;
        public String cardHolder = "", bank = "", bankBranch = "", province = "", city = "", cardNum = "";
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<Integer> follows = new LinkedHashSet<>();
        public String lastSignDay = "";
        /** video id -> day its watch reward was paid. */
        public final Map<String, String> taskDays = new HashMap<>();
        public final List<GoldCard> cards = new ArrayList<>();
    }

    public static class Video {
        public String id;
        public String title;
        public String content;
        public int authorId;
        public int likes;
        public int shares;
        /** Shown in the home top carousel. */
        public boolean top;
        /** Shown in the share page's publicity list. */
        public boolean publicity;
        /** Pinned (置顶): VideoEntiy status 1. */
        public boolean pinned;
        public double clickCost, maxCost;
        public String sourceLink = "";
        public long createTime;
    }

    public static class GoldCard {
        public String id;
        public long activeTime;
        /** Active until this time; expired afterwards. */
        public long endTime;
        public double earnAmounts;
    }

    /** A card purchase (BuyCardRecord). status: 0 paid, 1 under review, 2 rejected, 3 awaiting payment. */
    public static class Order {
        public String orderNo;
        public int userId;
        public int openAmount, activeAmount;
        public double price;
        /** 0 WeChat, 1 Alipay, 2 bank. */
        public int payChannel;
        /** 0 third-party pay, 1 merchant with code, 2 transfer from a user. */
        public int payType;
        public int status;
        public long createTime;
        public String payer = "", recipient = "", qq = "", code = "", openUserId = "", platformId = "";
        /** The account the payer transfers from (official bank pay). */
        public String payerAccount = "";
    }

    public static class CoinLog {
        public int userId;
        public long time;
        public String description;
        /** 0 out, 1 in. */
        public int amountType;
        public double amount;
    }

    public static class Transfer {
        public int fromUserId;
        public String toUserPhone;
        public double amount;
        public long time;
    }

    /** A withdrawal or an open-card-for-a-friend (OperaRecord). operaType 1 merchant, 2 official, 3 open card. */
    public static class Opera {
        public String orderNum;
        public int userId;
        public long time;
        public int operaType;
        public String memberQq = "", accountHolder = "", memberName = "", openUserPhone = "";
        public String bank = "", bankBranch = "", cardNum = "";
        public double payAccount, operaAmount;
        /** 0 waiting, 1 passed, 2 rejected. */
        public int status;
    }

    public static class Notice {
        public long time;
        public String content;
        public String imgUrl;
    }

    /** A WeChat-moments proof. status 0 waiting, 1 passed, 2 refused. */
    public static class FriendShare {
        public int userId;
        public String day;
        /** When it was submitted (epoch ms); the next proof may follow 24 hours later. */
        public long time;
        public String contentUrl, lookUrl;
        public int status;
        public double bonus;
    }

    /** A promotion bonus paid to userId because of fromUserId's purchase. */
    public static class Bonus {
        public int userId, fromUserId;
        public boolean guild;
        public double bonus;
        public long time;
    }

    public static class TelecomApp {
        public String receiver, phone, address, idName, idNumber, sex, dateBirth, termValidity, certificationAuthority;
        public String positivePicture, backPicture, portraitPhoto;
        public long time;
    }

    /** A merchant that takes payments for cards (getMemberInfo). */
    public static class Member {
        public int id;
        public String name, qq, wechatHolder, alipayHolder, bankHolder, bank, bankBranch, cardNum;
    }

    public static class VideoCost {
        public int userId;
        public long time;
        public double amount;
        public String description;
    }

    public static class Upload {
        public String contentType;
        public byte[] bytes;
    }

    // ---- config ----
    public double buyCard = 299, activatePrice = 99;
    public double manualBuyCard = 279, manualActivatePrice = 89;
    /** Face value shown on the buy screen. */
    public double cardOriginal = 299;
    public int cardDays = 30, maxCards = 10;
    public double withdrawRmb = 1.0, withdrawLimit = 100;
    public double withdrawMemberRate = 0.05, costMemberRate = 0.01, withdrawOfficialRate = 0.03, costOfficialRate = 0.02;
    public double minTransfer = 100;
    public double caijiCost = 2, minClickCost = 0.1;
    public double signReward = 1;
    public int dailyTaskVideos = 10;
    public double repoPriceRatio = 0.5, repoFeeRatio = 0.1;
    /** Promotion bonus, percent of an invitee's paid order. */
    public double promoteCoefficient = 10, guildCoefficient = 2;
    public double friendShareBonus = 5;
    /** Upgrade.version; the app divides it by 1000000 and compares with its versionCode. */
    public BigDecimal appVersion = new BigDecimal(1000000);
    public int mandatoryUpdate = 0;
    public String versionDescription = "修复了一些已知问题";
    /** Launch video; empty means none (the app goes straight to the home screen). */
    public String bootVideoUrl = "";
    public boolean withdrawMemberCanUse = true, openMemberCanUse = true;
    /** When true the billing service answers official Alipay orders with its WeChat pay page (/pay/weixin). */
    public boolean officialPayByWechat;
    /** When true the billing page URL carries the order in its path (/pay/h5/{orderNo}) and has no query. */
    public boolean officialPayByPath;
    public String customerService = "客服微信: dj_kefu01";
    public String shareTitle = "看视频赚金元", shareContent = "我在这里看视频领金元，快来一起注册吧！";
    public final Map<Integer, String> tips = new HashMap<>();
    /** Added to the clock, so a test can move to another day. */
    public long timeOffsetMs;

    // ---- state ----
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> last SMS code sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** "phone:code" for SMS codes already used. */
    public final Set<String> usedSmsCodes = new HashSet<>();
    /** snow_id -> captcha answer; removed once checked. */
    public final Map<String, String> captchas = new HashMap<>();
    public final Set<String> formTokens = new HashSet<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<CoinLog> coinLogs = new ArrayList<>();
    public final List<Transfer> transfers = new ArrayList<>();
    public final List<Opera> operas = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<FriendShare> friendShares = new ArrayList<>();
    public final List<Bonus> bonuses = new ArrayList<>();
    public final Map<Integer, TelecomApp> telecomApps = new HashMap<>();
    public final List<Member> members = new ArrayList<>();
    public final List<VideoCost> videoCosts = new ArrayList<>();
    public final Map<String, Upload> uploads = new HashMap<>();
    /** member code -> the getMemberInfo quote it was issued with: {memberId, buyNum, activateNum}. */
    public final Map<String, int[]> memberCodes = new HashMap<>();
    public final byte[] placeholderPng;
    public final byte[] placeholderVideo;

    final Random random = new Random();
    private int nextUserId = 10000;
    private int nextSeq = 1;

    public Store() {
        File dir = dataDir();
        try {
            placeholderPng = Files.readAllBytes(new File(dir, "placeholder.png").toPath());
            placeholderVideo = Files.readAllBytes(new File(dir, "video.mp4").toPath());
            seed(new String(Files.readAllBytes(new File(dir, "videos.json").toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stub server data in " + dir, e);
        }
    }

    /** stubs/server/data: the system property stubserver.data, else searched upwards from the working directory. */
    static File dataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return new File(prop);
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/server/data");
            if (new File(candidate, "videos.json").isFile()) return candidate;
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstubserver.data");
    }

    // ---- time ----

    public long now() {
        return System.currentTimeMillis() + timeOffsetMs;
    }

    public String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
    }

    public static String fmt(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A new unique serial number with the prefix, e.g. "DJ202401011200000001". */
    String serial(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + String.format("%04d", nextSeq++);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- users ----

    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User user(int id) {
        return users.get(id);
    }

    public User addUser(String phone, String password, String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.password = password;
        u.nickname = nickname;
        u.regTime = now();
        users.put(u.id, u);
        return u;
    }

    /** A new login token for the user; earlier tokens stay valid. */
    public String issueToken(User u) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** The team code the user shares: their own, else the one they joined. */
    public String shareGuild(User u) {
        return "0".equals(u.guildId) ? u.joinedGuild : u.guildId;
    }

    public void credit(User u, double amount, String description) {
        u.coins = round2(u.coins + amount);
        log(u, 1, amount, description);
    }

    public void debit(User u, double amount, String description) {
        if (amount > u.coins + 1e-9) throw ApiError.fail("金元余额不足");
        u.coins = round2(u.coins - amount);
        log(u, 0, amount, description);
    }

    private void log(User u, int type, double amount, String description) {
        CoinLog l = new CoinLog();
        l.userId = u.id;
        l.time = now();
        l.amountType = type;
        l.amount = round2(amount);
        l.description = description;
        coinLogs.add(l);
    }

    /** Throws unless a fund password is set and matches. */
    public void checkMoneyPassword(User u, String password) {
        if (u.moneyPassword.isEmpty()) throw ApiError.fail("请先设置资金密码");
        if (!u.moneyPassword.equals(password)) throw ApiError.fail("资金密码错误");
    }

    // ---- cards ----

    public boolean active(GoldCard c) {
        return c.endTime > now();
    }

    public int activeCards(User u) {
        int n = 0;
        for (GoldCard c : u.cards) if (active(c)) n++;
        return n;
    }

    public int expiredCards(User u) {
        return u.cards.size() - activeCards(u);
    }

    /** The user's level: the number of active gold cards. */
    public int level(User u) {
        return activeCards(u);
    }

    public int canOpen(User u) {
        return Math.max(0, maxCards - u.cards.size());
    }

    /** Adds `open` new active cards and renews up to `activate` expired ones. */
    public void grantCards(User u, int open, int activate) {
        long now = now();
        for (int i = 0; i < open; i++) {
            GoldCard c = new GoldCard();
            c.id = "DJ" + (100000 + nextSeq++);
            c.activeTime = now;
            c.endTime = now + cardDays * 86400000L;
            u.cards.add(c);
        }
        for (GoldCard c : u.cards) {
            if (activate <= 0) break;
            if (!active(c)) {
                c.activeTime = now;
                c.endTime = now + cardDays * 86400000L;
                activate--;
            }
        }
    }

    public Order order(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }

    /**
     * Marks an order paid (status 0), gives its cards and pays the inviter's and the team
     * owner's bonus. Does nothing for an order already paid.
     */
    public void markOrderPaid(String orderNo) {
        Order o = order(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (o.status == 0) return;
        o.status = 0;
        User u = users.get(o.userId);
        grantCards(u, o.openAmount, o.activeAmount);
        User inviter = users.get(u.pid);
        if (inviter != null) payBonus(inviter, u, o.price * promoteCoefficient / 100, false);
        for (User owner : users.values()) {
            if (!"0".equals(u.joinedGuild) && u.joinedGuild.equals(owner.guildId)) {
                payBonus(owner, u, o.price * guildCoefficient / 100, true);
            }
        }
    }

    private void payBonus(User to, User from, double amount, boolean guild) {
        Bonus b = new Bonus();
        b.userId = to.id;
        b.fromUserId = from.id;
        b.guild = guild;
        b.bonus = round2(amount);
        b.time = now();
        bonuses.add(b);
        credit(to, b.bonus, guild ? "公会收益" : "推广收益");
    }

    // ---- form tokens ----

    public String newFormToken() {
        String key = java.util.UUID.randomUUID().toString().replace("-", "");
        formTokens.add(key);
        return key;
    }

    /** Consumes a form token; fails when it is unknown or already used. */
    public void useFormToken(String key) {
        if (key == null || !formTokens.remove(key)) throw ApiError.fail("请勿重复提交");
    }

    // ---- seed ----

    private void seed(String videosJson) {
        tips.put(0, "官方购卡支付成功后，抖金卡将自动到账。");
        tips.put(4, "提现申请提交后将在1-3个工作日内到账，请确认银行卡信息无误。");
        tips.put(5, "请按金额转账并填写付款人信息，商户确认收款后开卡。");
        tips.put(7, "每日可提交一次朋友圈推广截图，审核通过即得奖励。");

        User main = addUser("13800000001", "123456", "测试用户");
        main.moneyPassword = "888888";
        main.guildId = "8001";
        main.cardHolder = "张三";
        main.bank = "中国工商银行";
        main.bankBranch = "北京朝阳支行";
        main.province = "北京";
        main.city = "北京";
        main.cardNum = "6222020200112233445";
        main.regTime = now() - 90 * 86400000L;
        credit(main, 5000, "系统奖励");
        grantCards(main, 3, 0);
        main.cards.get(0).activeTime -= 40 * 86400000L;
        main.cards.get(0).endTime = now() - 10 * 86400000L;
        main.cards.get(1).earnAmounts = 36.5;

        User second = addUser("13800000002", "123456", "新用户");
        second.pid = main.id;
        second.joinedGuild = "8001";

        JSONObject data = JSON.parseObject(videosJson);
        JSONArray authors = data.getJSONArray("authors");
        for (int i = 0; i < authors.size(); i++) {
            JSONObject a = authors.getJSONObject(i);
            User u = addUser(a.getString("phone"), a.getString("password"), a.getString("nickname"));
            if (a.getIntValue("invitedByFirstUser") == 1) u.pid = main.id;
            data.put("@" + a.getString("key"), u.id);
        }
        JSONArray list = data.getJSONArray("videos");
        for (int i = 0; i < list.size(); i++) {
            JSONObject j = list.getJSONObject(i);
            Video v = new Video();
            v.id = j.getString("id");
            v.title = j.getString("title");
            v.content = j.getString("content");
            v.authorId = data.getIntValue("@" + j.getString("author"));
            v.likes = j.getIntValue("likes");
            v.shares = j.getIntValue("shares");
            v.top = j.getBooleanValue("top");
            v.publicity = j.getBooleanValue("publicity");
            v.pinned = j.getBooleanValue("pinned");
            v.createTime = now() - (list.size() - i) * 3600000L;
            videos.put(v.id, v);
        }
        main.likes.add(list.getJSONObject(0).getString("id"));

        // an invitee who bought a card, so the first user has promotion income
        User buyer = users.get(data.getIntValue("@" + authors.getJSONObject(0).getString("key")));
        Order paid = new Order();
        paid.orderNo = serial("DJ");
        paid.userId = buyer.id;
        paid.openAmount = 1;
        paid.price = buyCard;
        paid.payChannel = 1;
        paid.createTime = now() - 5 * 86400000L;
        paid.status = 3;
        orders.add(paid);
        markOrderPaid(paid.orderNo);

        Order own = new Order();
        own.orderNo = serial("DJ");
        own.userId = main.id;
        own.openAmount = 2;
        own.price = 2 * buyCard;
        own.payChannel = 1;
        own.createTime = now() - 20 * 86400000L;
        own.status = 0;
        orders.add(own);

        Member m = new Member();
        m.id = 1;
        m.name = "金元商户01";
        m.qq = "800100200";
        m.wechatHolder = "李四";
        m.alipayHolder = "李四";
        m.bankHolder = "李四";
        m.bank = "中国建设银行";
        m.bankBranch = "上海浦东支行";
        m.cardNum = "6217001234567890123";
        members.add(m);

        String[] texts = {"欢迎来到抖金，看视频就能赚金元！", "抖金卡限时优惠，开卡即享每日收益。", "系统将于周日凌晨2点维护，请提前安排。"};
        for (int i = 0; i < texts.length; i++) {
            Notice n = new Notice();
            n.time = now() - (i + 1) * 86400000L;
            n.content = texts[i];
            n.imgUrl = "/files/notice/" + (i + 1) + ".png";
            notices.add(n);
        }

        FriendShare done = new FriendShare();
        done.userId = main.id;
        done.time = now() - 2 * 86400000L;
        done.day = day(done.time);
        done.contentUrl = "/files/share/moments1.png";
        done.lookUrl = "/files/share/privacy1.png";
        done.status = 1;
        done.bonus = friendShareBonus;
        friendShares.add(done);
    }
}

// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static stubserver.StubServer.obj;

/**
 * Gold cards: prices, holdings, merchant orders, official pay orders with the billing page,
 * purchase records and buy-back. Orders stay unpaid until {@link Store#markOrderPaid} is called.
 */
final class CardApi {
    private final StubServer s;
    private final Store st;

    CardApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/dj/sys/config/getCardPriceType", this::priceType);
        s.route("/dj/card/v1/getCardPrice", this::cardPrice);
        s.route("/dj/card/v1/userGoldCardList", this::cardList);
        s.route("/dj/card/v1/getUserCardsCanBuy", this::canBuy);
        s.route("/dj/user/memberInfo/getOpenMemberCanUse", r -> st.openMemberCanUse);
        s.route("/dyy/card/prompt", this::prompt);
        s.route("/dj/card/v1/getMemberInfo", this::memberInfo);
        s.route("/dj/card/v1/placeAnOrder", this::placeOrder);
        s.route("/dj/pay/platform/getPayPlatformByType", this::platform);
        s.route("/dj/pay/info/payUrl", this::payUrl);
        s.route("/pay/h5", this::payPage);
        s.prefix("/pay/h5/", this::payPage);
        s.route("/pay/weixin", this::payPage);
        s.route("/pay/return", this::payReturn);
        s.route("/dj/card/cardRecord/v1/buyCardRecord", this::buyRecords);
        s.route("/dj/card/repo/v1/eligibleCard", this::eligible);
        s.route("/dj/card/repo/v1/recycling", this::recycle);
    }

    private Object priceType(Req r) {
        int type = r.integer("type", -1);
        if (type == 0) return obj("buy_card", st.buyCard, "activate_price", st.activatePrice);
        if (type == 1) return obj("manual_buy_card", st.manualBuyCard, "manual_activate_price", st.manualActivatePrice);
        throw ApiError.fail("价格类型错误");
    }

    private Object cardPrice(Req r) {
        Store.User u = s.auth(r);
        return obj("cardNum", u.cards.size(), "original", st.cardOriginal, "canOpen", st.canOpen(u),
                "activate", st.manualActivatePrice, "discount", st.manualBuyCard, "activateMarketPrice", st.activatePrice,
                "canActive", st.expiredCards(u));
    }

    private Object cardList(Req r) {
        Store.User u = s.auth(r);
        List<JSONObject> list = new ArrayList<>();
        for (Store.GoldCard c : u.cards) {
            list.add(obj("id", c.id, "activeTime", String.valueOf(c.activeTime), "endTime", String.valueOf(c.endTime),
                    "earnAmounts", c.earnAmounts, "isActivated", st.active(c) ? 1 : 0));
        }
        return list;
    }

    /** type 2: param is a phone; type 1: param is a user id. */
    private Object canBuy(Req r) {
        s.auth(r);
        Store.User u = null;
        if (r.integer("type", 2) == 1) {
            try {
                u = st.user(Integer.parseInt(r.str("param")));
            } catch (NumberFormatException ignored) {
                // not an id: no such user
            }
        } else {
            u = st.userByPhone(r.str("param"));
        }
        if (u == null) throw ApiError.fail("该用户不存在");
        return obj("canOpen", st.canOpen(u), "canActive", st.expiredCards(u), "openPrice", st.buyCard, "activatePrice", st.activatePrice);
    }

    /** Home header: status 0 no card, 1 some cards expired, 2 all cards active (amount = card earnings). */
    private Object prompt(Req r) {
        Store.User u = s.auth(r);
        double earned = 0;
        for (Store.GoldCard c : u.cards) earned += c.earnAmounts;
        int status = u.cards.isEmpty() ? 0 : (st.expiredCards(u) > 0 ? 1 : 2);
        return obj("amount", String.format("%.2f", earned), "expire_card_nums", st.expiredCards(u), "level", st.level(u), "status", status);
    }

    /** Checks counts against what the user may still open and activate. */
    private void checkCounts(Store.User u, int open, int activate) {
        if (open < 0 || activate < 0 || open + activate == 0) throw ApiError.fail("购买数量和激活数量不能同时为0");
        if (open > st.canOpen(u)) throw ApiError.fail("您最多还可以开" + st.canOpen(u) + "张卡");
        if (activate > st.expiredCards(u)) throw ApiError.fail("您最多只有" + st.expiredCards(u) + "张待激活卡");
    }

    private Object memberInfo(Req r) {
        Store.User u = s.auth(r);
        int open = r.integer("buyNum", 0), activate = r.integer("activateNum", 0);
        checkCounts(u, open, activate);
        Store.Member m = st.members.get(st.random.nextInt(st.members.size()));
        String code = st.digits(6);
        st.memberCodes.put(code, new int[]{m.id, open, activate});
        double pay = Store.round2(open * st.manualBuyCard + activate * st.manualActivatePrice);
        String qr = r.base + "/files/qrcode/" + m.id + ".png";
        return obj("code", code, "payAmount", pay, "memberId", m.id,
                "wechat", obj("qrCode", qr, "accountHolder", m.wechatHolder),
                "alipay", obj("qrCode", qr, "accountHolder", m.alipayHolder),
                "bank", obj("accountHolder", m.bankHolder, "bank", m.bank, "bankBranch", m.bankBranch, "cardNum", m.cardNum));
    }

    private Store.Member member(int id) {
        for (Store.Member m : st.members) if (m.id == id) return m;
        return null;
    }

    /** A merchant order (payType 1, status 1 under review) for a transfer the user says was made. */
    private Object placeOrder(Req r) {
        Store.User u = s.auth(r);
        int[] quote = st.memberCodes.get(r.str("code"));
        Store.Member m = member(r.integer("memberId", -1));
        if (quote == null || m == null || quote[0] != m.id) throw ApiError.fail("识别码无效，请重新获取");
        int open = r.integer("buyNum", 0), activate = r.integer("activateNum", 0);
        if (open != quote[1] || activate != quote[2]) throw ApiError.fail("购买数量与识别码不符");
        checkCounts(u, open, activate);
        String payer = r.need("userName", "请输入付款人信息");
        double price = Store.round2(open * st.manualBuyCard + activate * st.manualActivatePrice);
        if (Math.abs(r.dbl("amount", 0) - price) > 0.005) throw ApiError.fail("转账金额与应付金额¥" + price + "不符");
        int channel = r.integer("payModel", 0);
        if (channel < 0 || channel > 2) throw ApiError.fail("支付方式错误");
        st.useFormToken(r.str("formKey"));
        st.memberCodes.remove(r.str("code"));
        Store.Order o = newOrder(u, open, activate, price, channel, 1, 1);
        o.code = r.str("code");
        o.payer = payer;
        o.recipient = channel == 0 ? m.wechatHolder : channel == 1 ? m.alipayHolder : m.bankHolder;
        o.qq = m.qq;
        return obj("orderNo", o.orderNo);
    }

    private Store.Order newOrder(Store.User u, int open, int activate, double price, int channel, int payType, int status) {
        Store.Order o = new Store.Order();
        o.orderNo = st.serial("DJ");
        o.userId = u.id;
        o.openAmount = open;
        o.activeAmount = activate;
        o.price = price;
        o.payChannel = channel;
        o.payType = payType;
        o.status = status;
        o.createTime = st.now();
        o.openUserId = String.valueOf(u.id);
        st.orders.add(o);
        return o;
    }

    /** type 1 Alipay, 2 bank card. */
    private Object platform(Req r) {
        int type = r.integer("type", 0);
        if (type != 1 && type != 2) throw ApiError.fail("暂不支持该支付方式");
        return obj("id", "PAY" + type);
    }

    /**
     * An official order (payType 0, status 3 awaiting payment). Alipay (payType 1) answers the
     * billing page URL in data.data (its WeChat pay page while store.officialPayByWechat, with the
     * order in its path while store.officialPayByPath); bank
     * (payType 2) answers the payee account in data.data and keeps the payer's account.
     */
    private Object payUrl(Req r) {
        Store.User u = s.auth(r);
        int payType = r.integer("payType", 0);
        if (!("PAY" + payType).equals(r.str("platformId"))) throw ApiError.fail("支付平台错误");
        int open = r.integer("openAmount", 0), activate = r.integer("actvieAmount", 0);
        checkCounts(u, open, activate);
        double price = Store.round2(open * st.cardOriginal + activate * st.activatePrice);
        if (Math.abs(r.dbl("amount", 0) - price) > 0.005) throw ApiError.fail("支付金额有误，应付¥" + price);
        if (payType == 2 && !r.has("acctName")) throw ApiError.fail("请输入付款人姓名");
        if (payType == 2 && !r.has("acctId")) throw ApiError.fail("请输入付款账号");
        st.useFormToken(r.str("formKey"));
        Store.Order o = newOrder(u, open, activate, price, payType, 0, 3);
        o.platformId = r.str("platformId");
        if (payType == 2) {
            o.payer = r.str("acctName");
            o.payerAccount = r.str("acctId");
            return obj("data", obj("payeeBankName", "中国银行", "branchName", "北京西城支行", "payeeAcctNo", "6013820800012345678",
                    "payeeName", "抖金科技有限公司"), "orderNo", o.orderNo);
        }
        if (st.officialPayByWechat) {
            o.payChannel = 0;
            return obj("data", r.base + "/pay/weixin?orderNo=" + o.orderNo, "orderNo", o.orderNo);
        }
        if (st.officialPayByPath) return obj("data", r.base + "/pay/h5/" + o.orderNo, "orderNo", o.orderNo);
        return obj("data", r.base + "/pay/h5?orderNo=" + o.orderNo + "&amount=" + String.format("%.2f", price), "orderNo", o.orderNo);
    }

    /** The billing page (HTML), or with format=json the H5Entity {"pay_url"} pointing at it. */
    private Object payPage(Req r) {
        Store.Order o = st.order(r.has("orderNo") ? r.str("orderNo") : r.path.substring(r.path.lastIndexOf('/') + 1));
        if (o == null) return new StubServer.Raw(404, "text/html;charset=UTF-8", "<html><body>订单不存在</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        if ("json".equals(r.str("format"))) return StubServer.Raw.json(obj("pay_url", r.base + "/pay/h5?orderNo=" + o.orderNo));
        return StubServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>"
                + "<h3>抖金卡订单</h3><p>订单号：" + o.orderNo + "</p><p>金额：¥" + String.format("%.2f", o.price) + "</p>"
                + "<p>开卡" + o.openAmount + "张 / 激活" + o.activeAmount + "张</p><p>状态：" + statusText(o) + "</p>"
                + "<p><a href=\"" + r.base + "/pay/return?orderNo=" + o.orderNo + "&click=1\">我已完成支付</a></p></body></html>");
    }

    private Object payReturn(Req r) {
        Store.Order o = st.order(r.str("orderNo"));
        return StubServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>支付结果</title></head><body><p>"
                + (o == null ? "订单不存在" : "订单" + o.orderNo + "：" + statusText(o)) + "</p></body></html>");
    }

    private static String statusText(Store.Order o) {
        switch (o.status) {
            case 0: return "已支付";
            case 1: return "待审核";
            case 2: return "未通过";
            default: return "等待支付";
        }
    }

    private Object buyRecords(Req r) {
        Store.User u = s.auth(r);
        List<JSONObject> list = new ArrayList<>();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            Store.Order o = st.orders.get(i);
            if (o.userId != u.id) continue;
            list.add(obj("status", o.status, "payChannel", o.payChannel, "cardOrderNum", o.orderNo, "createTime", Store.fmt(o.createTime),
                    "payer", o.payer, "recipient", o.recipient, "payType", o.payType, "qq", o.qq, "code", o.code,
                    "openUserId", o.openUserId, "openAmount", o.openAmount, "activeAmount", o.activeAmount, "price", o.price));
        }
        return StubServer.records(list, r);
    }

    /** Expired cards may be sold back at repoPriceRatio of the card price, less repoFeeRatio. */
    private Object eligible(Req r) {
        Store.User u = s.auth(r);
        int nums = st.expiredCards(u);
        return obj("nums", nums, "amount", buyBackAmount(nums), "repoFeeRatio", st.repoFeeRatio, "repoPriceRatio", st.repoPriceRatio);
    }

    private double buyBackAmount(int nums) {
        return Store.round2(nums * st.buyCard * st.repoPriceRatio * (1 - st.repoFeeRatio));
    }

    private Object recycle(Req r) {
        Store.User u = s.auth(r);
        int nums = st.expiredCards(u);
        if (nums == 0) throw ApiError.fail("暂无可回购的抖金卡");
        st.useFormToken(r.str("formKey"));
        double amount = buyBackAmount(nums);
        for (Iterator<Store.GoldCard> it = u.cards.iterator(); it.hasNext(); ) {
            if (!st.active(it.next())) it.remove();
        }
        st.credit(u, Store.round2(amount / st.withdrawRmb), "抖金卡回购");
        return null;
    }
}

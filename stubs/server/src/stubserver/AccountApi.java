// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.obj;

/** Coins: balance, ledger, transfers, withdrawals, open-card-for-a-friend, sign-in, promotion income. */
final class AccountApi {
    private final StubServer s;
    private final Store st;

    AccountApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/dj/userAccount/userCoins/getBalance", r -> obj("holdingCoins", s.auth(r).coins));
        s.route("/dj/user/coinLog/v1/amountRecordList", this::ledger);
        s.route("/dj/userAccount/transfer/dealTransfer", this::transfer);
        s.route("/dj/userAccount/transfer/transferList", this::transferList);
        s.route("/dj/sys/config/getWithdrawConfig", this::withdrawConfig);
        s.route("/dj/user/memberInfo/getWithdrawMemberCanUse", r -> st.withdrawMemberCanUse);
        s.route("/dj/userAccount/withdraw/dealWithDraw", this::withdraw);
        s.route("/dj/userAccount/withdraw/dealOpenCard", this::openCard);
        s.route("/dj/userAccount/withdraw/getOperaRecord", this::operaRecords);
        s.route("/dyy/task/signin", this::signIn);
        s.route("/dyy/promote/data", this::promoteData);
        s.route("/dyy/promote/bonusLog", r -> bonusLog(r, false));
        s.route("/dyy/promote/guildBonusLog", r -> bonusLog(r, true));
    }

    private Object ledger(Req r) {
        Store.User u = s.auth(r);
        List<JSONObject> list = new ArrayList<>();
        for (int i = st.coinLogs.size() - 1; i >= 0; i--) {
            Store.CoinLog l = st.coinLogs.get(i);
            if (l.userId == u.id) {
                list.add(obj("addTime", Store.fmt(l.time), "description", l.description, "amountType", l.amountType, "amount", l.amount));
            }
        }
        return StubServer.records(list, r);
    }

    private Object transfer(Req r) {
        Store.User u = s.auth(r);
        Store.User to = st.userByPhone(r.str("toUserPhone"));
        if (to == null) throw ApiError.fail("对方账号不存在");
        if (to.id == u.id) throw ApiError.fail("不能给自己转账");
        double amount = Store.round2(r.dbl("amount", 0));
        if (amount < st.minTransfer) throw ApiError.fail("最小" + (int) st.minTransfer + "金元起转");
        if (amount > u.coins) throw ApiError.fail("金元余额不足");
        st.checkMoneyPassword(u, r.str("code"));
        st.useFormToken(r.str("formKey"));
        st.debit(u, amount, "转账给" + to.phone);
        st.credit(to, amount, "收到" + u.phone + "的转账");
        Store.Transfer t = new Store.Transfer();
        t.fromUserId = u.id;
        t.toUserPhone = to.phone;
        t.amount = amount;
        t.time = st.now();
        st.transfers.add(t);
        return null;
    }

    private Object transferList(Req r) {
        Store.User u = s.auth(r);
        List<JSONObject> list = new ArrayList<>();
        for (int i = st.transfers.size() - 1; i >= 0; i--) {
            Store.Transfer t = st.transfers.get(i);
            if (t.fromUserId == u.id) list.add(obj("createTime", String.valueOf(t.time), "toUserPhone", t.toUserPhone, "amount", t.amount));
        }
        return StubServer.records(list, r);
    }

    private Object withdrawConfig(Req r) {
        Store.Member m = st.members.get(0);
        return obj("rmb", st.withdrawRmb, "limit", st.withdrawLimit, "withdrw_member", st.withdrawMemberRate,
                "withdrw_of", st.withdrawOfficialRate, "cost_member", st.costMemberRate, "cost_of", st.costOfficialRate,
                "memberName", m.name, "memberId", m.id);
    }

    /** withdrawType 1 through a merchant, 2 official. Debits the coins; the record waits for review (status 0). */
    private Object withdraw(Req r) {
        Store.User u = s.auth(r);
        int type = r.integer("withdrawType", 0);
        if (type != 1 && type != 2) throw ApiError.fail("提现方式错误");
        double amount = Store.round2(r.dbl("operaAmount", 0));
        if (amount < st.withdrawLimit) throw ApiError.fail("最低提现" + (int) st.withdrawLimit + "金元");
        if (amount > u.coins) throw ApiError.fail("提现金元不能超过金元余额");
        String holder = r.need("accountHolder", "请先绑定银行卡");
        String cardNum = r.need("cardNum", "请先绑定银行卡");
        st.checkMoneyPassword(u, r.str("code"));
        st.useFormToken(r.str("formKey"));
        double rate1 = type == 1 ? st.withdrawMemberRate : st.withdrawOfficialRate;
        double rate2 = type == 1 ? st.costMemberRate : st.costOfficialRate;
        double payout = Store.round2((amount - amount * rate1 - amount * rate2) * st.withdrawRmb);
        st.debit(u, amount, type == 1 ? "商家提现" : "官方提现");
        Store.Member m = st.members.get(0);
        Store.Opera o = newOpera(u, type, amount, payout);
        o.accountHolder = holder;
        o.bank = r.str("bank");
        o.bankBranch = r.str("bankBranch");
        o.cardNum = cardNum;
        if (type == 1) {
            o.memberName = m.name;
            o.memberQq = m.qq;
        }
        return null;
    }

    private Store.Opera newOpera(Store.User u, int type, double coins, double yuan) {
        Store.Opera o = new Store.Opera();
        o.orderNum = st.serial("OP");
        o.userId = u.id;
        o.time = st.now();
        o.operaType = type;
        o.operaAmount = coins;
        o.payAccount = yuan;
        st.operas.add(o);
        return o;
    }

    /** Opens and activates cards for another user, paid from the caller's coins at the official prices. */
    private Object openCard(Req r) {
        Store.User u = s.auth(r);
        Store.User friend = st.userByPhone(r.str("openPhoneUser"));
        if (friend == null) throw ApiError.fail("该手机号不存在");
        int open = r.integer("openNum", 0), activate = r.integer("activeNum", 0);
        if (open < 0 || activate < 0 || open + activate == 0) throw ApiError.fail("请输入开卡数量");
        if (open > st.canOpen(friend)) throw ApiError.fail("超过了最大开卡数量");
        if (activate > st.expiredCards(friend)) throw ApiError.fail("超过了最大激活数量");
        double yuan = Store.round2(open * st.buyCard + activate * st.activatePrice);
        double coins = Store.round2(yuan / st.withdrawRmb);
        if (coins > u.coins) throw ApiError.fail("金元余额不足");
        st.checkMoneyPassword(u, r.str("code"));
        st.useFormToken(r.str("formKey"));
        st.debit(u, coins, "为" + friend.phone + "开卡");
        st.grantCards(friend, open, activate);
        Store.Opera o = newOpera(u, 3, coins, yuan);
        o.openUserPhone = friend.phone;
        o.status = 1;
        return null;
    }

    private Object operaRecords(Req r) {
        Store.User u = s.auth(r);
        List<JSONObject> list = new ArrayList<>();
        for (int i = st.operas.size() - 1; i >= 0; i--) {
            Store.Opera o = st.operas.get(i);
            if (o.userId != u.id) continue;
            list.add(obj("operaOrderNum", o.orderNum, "createTime", Store.fmt(o.time), "memberQq", o.memberQq,
                    "operaType", o.operaType, "accountHolder", o.accountHolder, "payAccount", o.payAccount,
                    "memberName", o.memberName, "openUserPhone", o.openUserPhone, "operaAmount", o.operaAmount, "status", o.status));
        }
        return StubServer.records(list, r);
    }

    /**
     * The daily reward, once a day. A guest (no token) gets status "40001" rather than 20002, so
     * opening the app logged out does not jump to the login screen.
     */
    private Object signIn(Req r) {
        if (r.token.isEmpty()) throw new ApiError("40001", "请先登录");
        Store.User u = s.auth(r);
        if (st.today().equals(u.lastSignDay)) throw ApiError.fail("今日已签到");
        u.lastSignDay = st.today();
        double amount = Store.round2(st.signReward * (1 + st.level(u)));
        st.credit(u, amount, "每日签到奖励");
        return obj("amount", String.format("%.2f金元", amount), "img_url", r.base + "/files/sign_banner.png",
                "content", "坚持每天签到，开卡后签到奖励更多！");
    }

    private Object promoteData(Req r) {
        Store.User u = s.auth(r);
        int peoples = 0, cards = 0, active = 0, guildPeoples = 0;
        for (Store.User other : st.users.values()) {
            if (other.pid == u.id) {
                if (!other.cards.isEmpty()) peoples++;
                cards += other.cards.size();
                active += st.activeCards(other);
            }
            if (!"0".equals(u.guildId) && u.guildId.equals(other.joinedGuild) && !other.cards.isEmpty()) guildPeoples++;
        }
        double bonus = 0, guildBonus = 0, friendBonus = 0;
        for (Store.Bonus b : st.bonuses) {
            if (b.userId != u.id) continue;
            if (b.guild) guildBonus += b.bonus;
            else bonus += b.bonus;
        }
        for (Store.FriendShare f : st.friendShares) if (f.userId == u.id && f.status == 1) friendBonus += f.bonus;
        boolean guild = !"0".equals(u.guildId);
        return obj("open_card_peoples", peoples, "open_card_nums", cards, "active_card_nums", active,
                "guild_open_card_peoples", guild ? guildPeoples : -1, "open_card_bonus", Store.round2(bonus),
                "coefficient", st.promoteCoefficient, "friend_circle_bonus", Store.round2(friendBonus),
                "guild_bonus", guild ? Store.round2(guildBonus) : -1);
    }

    /** One row per invited user (or per team member): bonus earned from them, registration time, masked phone, cards. */
    private Object bonusLog(Req r, boolean guild) {
        Store.User u = s.auth(r);
        List<JSONObject> list = new ArrayList<>();
        for (Store.User other : st.users.values()) {
            boolean member = guild ? !"0".equals(u.guildId) && u.guildId.equals(other.joinedGuild) : other.pid == u.id;
            if (!member) continue;
            double bonus = 0;
            for (Store.Bonus b : st.bonuses) if (b.userId == u.id && b.fromUserId == other.id && b.guild == guild) bonus += b.bonus;
            list.add(obj("bonus", Store.round2(bonus), "reg_time", Store.fmt(other.regTime),
                    "mobile", other.phone.substring(0, 3) + "****" + other.phone.substring(7), "open_cards", other.cards.size()));
        }
        return StubServer.records(list, r);
    }
}

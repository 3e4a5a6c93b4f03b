// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.obj;

/** Captcha, SMS codes, register, login, passwords, phone, bank card, profile, follows. */
final class AuthApi {
    private final StubServer s;
    private final Store st;

    AuthApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/dyy/help/captcha", this::captcha);
        s.prefix("/captcha/", this::captchaImage);
        s.route("/dyy/help/sms", this::sms);
        s.route("/dyy/help/smsInLogin", this::smsInLogin);
        s.route("/dyy/user/reg", this::register);
        s.route("/dyy/user/login", this::login);
        s.route("/dyy/user/tokenLogin", this::tokenLogin);
        s.route("/dyy/user/resetpasswd", this::resetPassword);
        s.route("/dyy/user/resetmobile", this::resetMobile);
        s.route("/dyy/user/setmpw", this::setMoneyPassword);
        s.route("/dyy/user/getbankcard", this::getBankCard);
        s.route("/dyy/user/addcard", this::addBankCard);
        s.route("/dyy/user/center", this::center);
        s.route("/dyy/user/space", this::space);
        s.route("/dyy/user/concern", this::concern);
        s.route("/dj/user/users/getUserExistByPhone", r -> st.userByPhone(r.str("phone")) != null);
    }

    private Object captcha(Req r) {
        String snowId = st.serial("SN");
        String code = st.digits(4);
        st.captchas.put(snowId, code);
        System.out.println("[stub-server] captcha " + snowId + ": " + code);
        if (!"1".equals(r.str("return_json"))) return new StubServer.Raw(200, "image/png", Images.digits(code));
        return obj("snow_id", snowId, "file_path", "/captcha/" + snowId + ".png");
    }

    private Object captchaImage(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
        String code = st.captchas.get(name);
        if (code == null) return new StubServer.Raw(404, "text/plain", "no such captcha".getBytes());
        return new StubServer.Raw(200, "image/png", Images.digits(code));
    }

    /** SMS for register (types=reg) or reset (types=reset), guarded by the image captcha. */
    private Object sms(Req r) {
        String phone = phone(r, "mobile");
        String snowId = r.need("snow_id", "请先获取图形验证码");
        String answer = st.captchas.get(snowId);
        if (answer == null) throw ApiError.fail("图形验证码已失效，请刷新");
        if (!answer.equalsIgnoreCase(r.str("verify_code"))) throw ApiError.fail("图形验证码错误");
        st.captchas.remove(snowId);
        boolean exists = st.userByPhone(phone) != null;
        if ("reg".equals(r.str("types")) && exists) throw ApiError.fail("该手机号已注册");
        if (!"reg".equals(r.str("types")) && !exists) throw ApiError.fail("该手机号未注册");
        sendSms(phone, r.str("types"));
        return null;
    }

    /** SMS for a logged-in user: types=rmobile (to the new phone) or setmpw (to the own phone). */
    private Object smsInLogin(Req r) {
        Store.User u = s.auth(r);
        String phone = phone(r, "mobile");
        if ("rmobile".equals(r.str("types"))) {
            if (st.userByPhone(phone) != null) throw ApiError.fail("该手机号已被绑定");
        } else if (!phone.equals(u.phone)) {
            throw ApiError.fail("手机号与当前账号不一致");
        }
        sendSms(phone, r.str("types"));
        return null;
    }

    private void sendSms(String phone, String types) {
        String code = st.digits(6);
        st.smsCodes.put(phone, code);
        st.usedSmsCodes.remove(phone + ":" + code);
        System.out.println("[stub-server] SMS to " + phone + " (" + types + "): " + code);
    }

    /** Consumes the last SMS code sent to the phone; fails when it does not match. */
    private void checkSms(String phone, String code) {
        String sent = st.smsCodes.get(phone);
        if (sent == null || !sent.equals(code) || st.usedSmsCodes.contains(phone + ":" + code)) {
            throw ApiError.fail("短信验证码错误");
        }
        st.usedSmsCodes.add(phone + ":" + code);
    }

    private static String phone(Req r, String key) {
        String phone = r.need(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw ApiError.fail("手机号格式错误");
        return phone;
    }

    private static String password(Req r, String key) {
        String pw = r.need(key, "请输入密码");
        if (pw.length() < 6 || pw.length() > 20) throw ApiError.fail("密码长度为6-20位");
        return pw;
    }

    private Object register(Req r) {
        String phone = phone(r, "mobile");
        String pw = password(r, "password");
        if (st.userByPhone(phone) != null) throw ApiError.fail("该手机号已注册");
        Store.User inviter = null;
        if (r.has("pid")) {
            try {
                inviter = st.user(Integer.parseInt(r.str("pid")));
            } catch (NumberFormatException ignored) {
                // an invite code that is not a number matches no user
            }
            if (inviter == null) throw ApiError.fail("邀请码不存在");
        }
        String guild = r.str("guild_id");
        if (!guild.isEmpty() && !"0".equals(guild) && !guildExists(guild)) throw ApiError.fail("团队码不存在");
        checkSms(phone, r.need("sms_code", "请输入短信验证码"));
        Store.User u = st.addUser(phone, pw, "用户" + phone.substring(7));
        if (inviter != null) u.pid = inviter.id;
        if (!guild.isEmpty()) u.joinedGuild = guild;
        return obj("id", u.id);
    }

    private boolean guildExists(String code) {
        for (Store.User u : st.users.values()) if (code.equals(u.guildId)) return true;
        return false;
    }

    private Object login(Req r) {
        String phone = phone(r, "mobile");
        Store.User u = st.userByPhone(phone);
        if (u == null) throw ApiError.fail("该手机号未注册");
        if (!u.password.equals(r.str("password"))) throw ApiError.fail("密码错误");
        return loginData(u, st.issueToken(u));
    }

    private Object tokenLogin(Req r) {
        Store.User u = s.auth(r);
        return loginData(u, r.token);
    }

    private JSONObject loginData(Store.User u, String token) {
        return obj("id", u.id, "access_token", token, "is_set_money_password", u.moneyPassword.isEmpty() ? 0 : 1,
                "mobile", u.phone, "guild_id", u.guildId, "share_guild_id", st.shareGuild(u));
    }

    private Object resetPassword(Req r) {
        String phone = phone(r, "mobile");
        String pw = password(r, "password");
        Store.User u = st.userByPhone(phone);
        if (u == null) throw ApiError.fail("该手机号未注册");
        checkSms(phone, r.need("sms_code", "请输入短信验证码"));
        u.password = pw;
        return null;
    }

    private Object resetMobile(Req r) {
        Store.User u = s.auth(r);
        String newPhone = phone(r, "new_mobile");
        if (!u.password.equals(r.str("password"))) throw ApiError.fail("登录密码错误");
        if (st.userByPhone(newPhone) != null) throw ApiError.fail("该手机号已被绑定");
        checkSms(newPhone, r.need("sms_code", "请输入短信验证码"));
        u.phone = newPhone;
        return null;
    }

    private Object setMoneyPassword(Req r) {
        Store.User u = s.auth(r);
        String money = r.need("money_password", "请输入资金密码");
        if (!u.password.equals(r.str("password"))) throw ApiError.fail("登录密码错误");
        checkSms(u.phone, r.need("sms_code", "请输入短信验证码"));
        u.moneyPassword = money;
        return null;
    }

    /** The bound card; all fields are "" while none is bound. */
    private Object getBankCard(Req r) {
        Store.User u = s.auth(r);
        return obj("bank", u.bank, "card_num", u.cardNum, "account_holder", u.cardHolder, "bank_branch", u.bankBranch,
                "city", u.city, "province", u.province);
    }

    private Object addBankCard(Req r) {
        Store.User u = s.auth(r);
        String name = r.need("name", "请输入收款人姓名");
        String bank = r.need("bank", "请输入开户银行");
        String branch = r.need("bank_branch", "请输入开户支行");
        String province = r.need("province", "请输入开户支行所在省份");
        String city = r.need("city", "请输入开户支行所在城市");
        String card = r.need("card_num", "请输入银行卡号").replace(" ", "");
        if (!card.matches("\\d{12,19}")) throw ApiError.fail("银行卡号格式错误");
        st.checkMoneyPassword(u, r.str("money_password"));
        u.cardHolder = name;
        u.bank = bank;
        u.bankBranch = branch;
        u.province = province;
        u.city = city;
        u.cardNum = card;
        return null;
    }

    private int fans(Store.User u) {
        int n = 0;
        for (Store.User other : st.users.values()) if (other.follows.contains(u.id)) n++;
        return n;
    }

    private int likesReceived(Store.User u) {
        int n = 0;
        for (Store.Video v : st.videos.values()) if (v.authorId == u.id) n += v.likes;
        return n;
    }

    private Object center(Req r) {
        Store.User u = s.auth(r);
        int status = st.telecomApps.containsKey(u.id) ? 2 : (u.cards.isEmpty() ? 0 : 1);
        boolean sharedToday = false;
        for (Store.FriendShare f : st.friendShares) if (f.userId == u.id && f.day.equals(st.today())) sharedToday = true;
        return obj("nickname", u.nickname, "id", u.id, "level", st.level(u), "guild_id", u.guildId,
                "fans_count", String.valueOf(fans(u)), "getlikes_Count", String.valueOf(likesReceived(u)),
                "gold", String.format("%.2f", u.coins), "card_count", u.cards.size(), "not_active_card_count", st.expiredCards(u),
                "next_time_str", sharedToday ? "明天" : "今天", "customer_service", st.customerService,
                "telecom_card_status", status, "telecom_card_dailog_url", r.base + "/files/telecom_card.png");
    }

    private Object space(Req r) {
        Store.User viewer = s.optUser(r);
        Store.User u;
        try {
            u = st.user(Integer.parseInt(r.str("user_id")));
        } catch (NumberFormatException e) {
            u = viewer;
        }
        if (u == null) throw ApiError.fail("用户不存在");
        return obj("id", u.id, "level", st.level(u), "nickname", u.nickname, "fans_count", fans(u),
                "getlikes_Count", likesReceived(u), "is_concern", viewer != null && viewer.follows.contains(u.id) ? 1 : 0);
    }

    private Object concern(Req r) {
        Store.User u = s.auth(r);
        Store.User target;
        try {
            target = st.user(Integer.parseInt(r.str("concern_user_id")));
        } catch (NumberFormatException e) {
            target = null;
        }
        if (target == null) throw ApiError.fail("用户不存在");
        if (target.id == u.id) throw ApiError.fail("不能关注自己");
        if ("1".equals(r.str("concern"))) u.follows.add(target.id);
        else u.follows.remove(target.id);
        return null;
    }
}

// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubserver.StubServer.obj;

/**
 * Form tokens, notices, tips, version, activity icon, WeChat-moments task, telecom-card
 * application, uploads, and the stand-in for the outside ID-card OCR service.
 */
final class MiscApi {
    private final StubServer s;
    private final Store st;

    MiscApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/dj/sys/getFormToken", r -> st.newFormToken());
        s.route("/dj/news/announce/v1/anncList", this::notices);
        s.route("/dj/sys/config/getTip", this::tip);
        s.route("/dj/sys/appVersion/getLastVersion", r -> obj("version", st.appVersion, "isMandatoryUpdate", st.mandatoryUpdate,
                "description", st.versionDescription, "downloadUrl", r.base + "/files/app-release.apk"));
        s.route("/dyy/other/rankicon", r -> obj("url", r.base + "/files/activity.png", "tourl", "/#/activity", "status", 1));
        s.route("/dyy/task/getFriendShare", this::friendShares);
        s.route("/dyy/task/addFriendShare", this::addFriendShare);
        s.route("/dj/sys/telecomCard/v1/applyCard", this::applyCard);
        s.route("/dj/sys/telecomCard/v1/cardDetail", this::cardDetail);
        s.route("/dyy/upload/img", this::upload);
        s.route("/dyy/upload/idcard", this::upload);
        s.prefix("/uploads/", this::uploaded);
        s.route("/ocr/id-card", this::ocr);
    }

    private static String absolute(Req r, String url) {
        return url == null || url.startsWith("http") ? url : r.base + url;
    }

    private Object notices(Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Store.Notice n : st.notices) list.add(obj("createdTime", String.valueOf(n.time), "content", n.content, "imgUrl", absolute(r, n.imgUrl)));
        return StubServer.records(list, r);
    }

    private Object tip(Req r) {
        String tip = st.tips.get(r.integer("index", 0));
        return tip == null ? "" : tip;
    }

    private boolean sharedToday(Store.User u) {
        for (Store.FriendShare f : st.friendShares) if (f.userId == u.id && f.day.equals(st.today())) return true;
        return false;
    }

    /** The earliest time of the user's next proof: 24 hours after the last one (0 when none). */
    private long nextShareTime(Store.User u) {
        long last = 0;
        for (Store.FriendShare f : st.friendShares) if (f.userId == u.id) last = Math.max(last, f.time);
        return last == 0 ? 0 : last + 86400000L;
    }

    /**
     * One proof a day, 24 hours apart. is_can_add: 1 may submit now, 2 already submitted today,
     * 0 not yet (less than 24 hours since yesterday's proof); next_time is when the next may follow.
     */
    private Object friendShares(Req r) {
        Store.User u = s.auth(r);
        List<Store.FriendShare> mine = new ArrayList<>();
        int oks = 0;
        double bonus = 0;
        for (int i = st.friendShares.size() - 1; i >= 0; i--) {
            Store.FriendShare f = st.friendShares.get(i);
            if (f.userId != u.id) continue;
            mine.add(f);
            if (f.status == 1) {
                oks++;
                bonus += f.bonus;
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Store.FriendShare f : StubServer.page(mine, r)) {
            list.add(obj("status", f.status, "date_time", f.day, "content_url", absolute(r, f.contentUrl), "look_url", absolute(r, f.lookUrl)));
        }
        long next = nextShareTime(u);
        boolean waiting = st.now() < next;
        return obj("shares", mine.size(), "oks", oks, "bonus", Store.round2(bonus),
                "next_time", waiting ? Store.fmt(next).substring(0, 16) : "现在",
                "is_can_add", !waiting ? 1 : sharedToday(u) ? 2 : 0, "list", list);
    }

    private Object addFriendShare(Req r) {
        Store.User u = s.auth(r);
        String content = r.need("content_url", "请上传朋友圈截图");
        String look = r.need("look_url", "请上传隐私设置截图");
        if (sharedToday(u)) throw ApiError.fail("今日已提交，请明天再来");
        if (st.now() < nextShareTime(u)) throw ApiError.fail("任务时间未到，请稍后再来");
        Store.FriendShare f = new Store.FriendShare();
        f.userId = u.id;
        f.time = st.now();
        f.day = st.today();
        f.contentUrl = content;
        f.lookUrl = look;
        f.bonus = st.friendShareBonus;
        st.friendShares.add(f);
        return null;
    }

    private Object applyCard(Req r) {
        Store.User u = s.auth(r);
        if (u.cards.isEmpty()) throw ApiError.fail("请先开通抖金卡");
        if (st.telecomApps.containsKey(u.id)) throw ApiError.fail("您已提交过申请");
        Store.TelecomApp a = new Store.TelecomApp();
        a.receiver = r.need("receiver", "请输入收货人姓名");
        a.phone = r.need("phone", "请输入收货人手机号");
        if (!a.phone.matches("1\\d{10}")) throw ApiError.fail("手机号格式错误");
        a.address = r.need("address", "请输入收货地址");
        a.idName = r.need("idName", "请上传身份证正面照");
        a.idNumber = r.need("idNumber", "请上传身份证正面照");
        if (!a.idNumber.matches("\\d{17}[\\dXx]")) throw ApiError.fail("身份证号码格式错误");
        a.sex = r.str("sex");
        a.dateBirth = r.str("dateBirth");
        a.termValidity = r.need("termValidity", "请上传身份证反面照");
        a.certificationAuthority = r.need("certificationAuthority", "请上传身份证反面照");
        a.positivePicture = picture(r, "positivePicture", "请上传身份证正面照");
        a.backPicture = picture(r, "backPicture", "请上传身份证反面照");
        a.portraitPhoto = picture(r, "portraitPhoto", "请上传本人照片");
        st.useFormToken(r.str("formKey"));
        a.time = st.now();
        st.telecomApps.put(u.id, a);
        return null;
    }

    /** A URL this server handed out for an upload. */
    private String picture(Req r, String key, String message) {
        String url = r.str(key);
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (!url.contains("/uploads/") || !st.uploads.containsKey(name)) throw ApiError.fail(message);
        return url;
    }

    private Object cardDetail(Req r) {
        Store.User u = s.auth(r);
        Store.TelecomApp a = st.telecomApps.get(u.id);
        if (a == null) throw ApiError.fail("暂无申请记录");
        return obj("receiver", a.receiver, "phone", a.phone, "address", a.address);
    }

    /** Multipart part "image" (or "file"); must be a picture. Answers the URL it is served at (relative for idcard). */
    private Object upload(Req r) {
        s.auth(r);
        Req.Part part = r.file();
        if (part == null || part.bytes.length == 0) throw ApiError.fail("请选择要上传的图片");
        if (!Images.isImage(part.bytes)) throw ApiError.fail("请上传图片文件");
        String type = Images.contentType(part.bytes);
        Store.Upload up = new Store.Upload();
        up.contentType = type == null ? "image/png" : type;
        up.bytes = part.bytes;
        String name = st.serial("UP") + ("image/jpeg".equals(type) ? ".jpg" : ".png");
        st.uploads.put(name, up);
        // The moments screen shows /dyy/upload/img's URL as it is; the ID-card screen prefixes the host.
        return obj("url", (r.path.endsWith("/img") ? r.base : "") + "/uploads/" + name);
    }

    private Object uploaded(Req r) {
        Store.Upload up = st.uploads.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (up == null) return new StubServer.Raw(404, "text/plain", "not found".getBytes());
        return new StubServer.Raw(200, up.contentType, up.bytes);
    }

    /**
     * Stand-in for the outside ID-card OCR service: form pic (base64 picture) and type (1 front,
     * 2 back). Answers {"code","msg","data"} with the side's fields, or data null when the
     * picture does not decode.
     */
    private Object ocr(Req r) {
        String pic = r.str("pic");
        if (pic.startsWith("data:")) pic = pic.substring(pic.indexOf(',') + 1);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(pic);
        } catch (IllegalArgumentException e) {
            bytes = null;
        }
        if (!Images.isImage(bytes)) return StubServer.Raw.json(obj("code", 400, "msg", "图片无法识别", "data", null));
        String type = r.str("type");
        JSONObject data;
        // The fields are the same for every picture that decodes, whatever it shows, unlike a real
        // OCR service, which reads them from the image; only the type value picks the front or
        // back set.
        if ("1".equals(type)) {
            data = obj("name", "张小明", "number", "110101199003071233", "sex", "男", "birth", "1990-03-07",
                    "nationality", "汉", "address", "北京市东城区东华门街道1号");
        } else if ("2".equals(type)) {
            data = obj("start_date", "2015-03-07", "end_date", "2035-03-07", "issue", "北京市公安局东城分局");
        } else {
            return StubServer.Raw.json(obj("code", 400, "msg", "type参数错误", "data", null));
        }
        return StubServer.Raw.json(obj("code", 200, "msg", "成功", "data", data));
    }
}

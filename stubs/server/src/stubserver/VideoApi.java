// Stand-in for the app's backend (JDK com.sun.net.httpserver + fastjson, in-memory state).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.obj;

/** Video lists, details, likes, shares, watch task, collect by link, pinning, spending, placeholder files. */
final class VideoApi {
    private static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>]+");
    private final StubServer s;
    private final Store st;

    VideoApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.route("/dyy/video/bootvideos", r -> obj("video_url", st.bootVideoUrl));
        s.route("/dyy/video/homepage", r -> obj("up", entities(top(), r), "down", entities(StubServer.page(bottom(), r), r)));
        s.route("/dyy/video/homepageup", r -> entities(StubServer.page(top(), r), r));
        s.route("/dyy/video/homepagedown", r -> entities(StubServer.page(bottom(), r), r));
        s.route("/dyy/video/video", this::detail);
        s.route("/dyy/video/likes", this::like);
        s.route("/dyy/video/shares", this::share);
        s.route("/dyy/video/likevideos", this::likeVideos);
        s.route("/dyy/video/issuevideos", this::issueVideos);
        s.route("/dyy/task/video", this::watchTask);
        s.route("/dyy/other/jinyuan", this::fees);
        s.route("/dyy/videocj/caiji", this::collect);
        s.route("/dyy/video/stick", this::pin);
        s.route("/dyy/video/costlog", this::costLog);
        s.route("/dj/news/publicity/v1/listVideo", this::publicity);
        s.route("/dj/news/publicity/v1/getExclusivePicture", this::poster);
        s.route("/dj/sys/config/getConfigVideo", r -> obj("videoSharing", st.shareTitle, "videoContent", st.shareContent));
        s.prefix("/files/", r -> r.path.endsWith(".mp4") ? new StubServer.Raw(200, "video/mp4", st.placeholderVideo)
                : new StubServer.Raw(200, "image/png", st.placeholderPng));
    }

    // ---- lists ----

    private List<Store.Video> sorted(List<Store.Video> list) {
        list.sort(Comparator.comparing((Store.Video v) -> !v.pinned).thenComparing(v -> -v.createTime));
        return list;
    }

    private List<Store.Video> top() {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : st.videos.values()) if (v.top) list.add(v);
        return list;
    }

    private List<Store.Video> bottom() {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : st.videos.values()) if (!v.top) list.add(v);
        return sorted(list);
    }

    private JSONObject entity(Store.Video v, Req r) {
        String url = r.base + "/files/video/" + v.id + ".mp4";
        return obj("video_id", v.id, "video_url", url, "img_url", r.base + "/files/cover/" + v.id + ".png",
                "likes", String.valueOf(v.likes), "status", v.pinned ? 1 : 0, "video_show_url", url, "title", v.title);
    }

    private List<JSONObject> entities(List<Store.Video> videos, Req r) {
        List<JSONObject> list = new ArrayList<>();
        for (Store.Video v : videos) list.add(entity(v, r));
        return list;
    }

    private Store.Video video(Req r) {
        Store.Video v = st.videos.get(r.str("video_id"));
        if (v == null) throw ApiError.fail("视频不存在");
        return v;
    }

    /** The user of param user_id, else the logged-in user. */
    private Store.User listOwner(Req r) {
        if (!r.has("user_id")) return s.auth(r);
        Store.User u = null;
        try {
            u = st.user(Integer.parseInt(r.str("user_id")));
        } catch (NumberFormatException ignored) {
            // not a number: no such user
        }
        if (u == null) throw ApiError.fail("用户不存在");
        return u;
    }

    /** With user_id (liked tab, DZ tab, the player paging on from the liked tab): {records}; without (player paging from the DZ tab): a plain list of the caller's likes. */
    private Object likeVideos(Req r) {
        Store.User u = listOwner(r);
        List<Store.Video> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(u.likes);
        for (int i = ids.size() - 1; i >= 0; i--) {
            Store.Video v = st.videos.get(ids.get(i));
            if (v != null) list.add(v);
        }
        List<JSONObject> page = entities(StubServer.page(list, r), r);
        return r.has("user_id") ? obj("records", page) : page;
    }

    private Object issueVideos(Req r) {
        Store.User u = listOwner(r);
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : st.videos.values()) if (v.authorId == u.id) list.add(v);
        return obj("records", entities(StubServer.page(sorted(list), r), r));
    }

    /** GET (share page): {records: [{videoId, reqUrl, cover}]}; POST with page_size (player): a plain video list. */
    private Object publicity(Req r) {
        List<Store.Video> list = new ArrayList<>();
        for (Store.Video v : st.videos.values()) if (v.publicity) list.add(v);
        if ("POST".equals(r.method) && r.has("page_size")) return entities(StubServer.page(list, r), r);
        List<JSONObject> records = new ArrayList<>();
        for (Store.Video v : StubServer.page(list, r)) {
            records.add(obj("videoId", v.id, "reqUrl", r.base + "/files/video/" + v.id + ".mp4",
                    "cover", r.base + "/files/cover/" + v.id + ".png"));
        }
        return obj("records", records);
    }

    private Object poster(Req r) {
        String pmId = r.need("pmId", "缺少海报编号");
        return r.base + "/files/poster/" + pmId + "_" + r.str("invitationCode") + ".png";
    }

    // ---- one video ----

    private Object detail(Req r) {
        Store.User u = s.optUser(r);
        Store.Video v = video(r);
        Store.User author = st.user(v.authorId);
        return obj("user_id", author == null ? 0 : author.id, "likes", String.valueOf(v.likes), "shares", v.shares,
                "title", v.title, "content", v.content, "is_can_add_task", u != null && canDoTask(u, v) ? 1 : 0,
                "is_concern", u != null && author != null && (u.follows.contains(author.id) || u.id == author.id) ? 1 : 0,
                "is_likes", u != null && u.likes.contains(v.id) ? 1 : 0, "nickname", author == null ? "" : author.nickname);
    }

    private Object like(Req r) {
        Store.User u = s.auth(r);
        Store.Video v = video(r);
        boolean like = "1".equals(r.str("likes"));
        if (like && u.likes.add(v.id)) v.likes++;
        if (!like && u.likes.remove(v.id)) v.likes = Math.max(0, v.likes - 1);
        return obj("likes", String.valueOf(v.likes), "is_likes", like ? 1 : 0);
    }

    private Object share(Req r) {
        s.auth(r);
        Store.Video v = video(r);
        v.shares++;
        return obj("shares", v.shares);
    }

    private int tasksToday(Store.User u) {
        int n = 0;
        for (String day : u.taskDays.values()) if (day.equals(st.today())) n++;
        return n;
    }

    private boolean canDoTask(Store.User u, Store.Video v) {
        return !st.today().equals(u.taskDays.get(v.id)) && tasksToday(u) < st.dailyTaskVideos;
    }

    /** The watch reward: once per video per day, at most dailyTaskVideos a day; more for a higher level. */
    private Object watchTask(Req r) {
        Store.User u = s.auth(r);
        Store.Video v = video(r);
        if (st.today().equals(u.taskDays.get(v.id))) throw ApiError.fail("本条视频今日已完成任务");
        if (tasksToday(u) >= st.dailyTaskVideos) throw ApiError.fail("今日视频任务已完成");
        u.taskDays.put(v.id, st.today());
        int level = st.level(u);
        double amount = level == 0 ? 0.1 : Store.round2(0.5 * level);
        st.credit(u, amount, "观看视频奖励");
        return obj("task_str", "今日第" + tasksToday(u) + "/" + st.dailyTaskVideos + "条视频任务", "level", level, "amount", amount);
    }

    // ---- collect, pin, spending ----

    private Object fees(Req r) {
        Store.User u = s.auth(r);
        return obj("caiji_cost", st.caijiCost, "amount", u.coins, "min_cost", st.minClickCost,
                "content", "1. 每次采集视频扣除" + st.caijiCost + "金元；\n2. 置顶后每次被观看扣除单次点击费用，单次不低于"
                        + st.minClickCost + "金元；\n3. 总费用用完后自动取消置顶。");
    }

    private Object collect(Req r) {
        Store.User u = s.auth(r);
        Matcher m = LINK.matcher(r.str("str"));
        if (!m.find()) throw ApiError.fail("请输入正确的视频链接");
        st.debit(u, st.caijiCost, "视频采集");
        cost(u, st.caijiCost, "视频采集");
        int max = 1000;
        for (String id : st.videos.keySet()) {
            try {
                max = Math.max(max, Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not take part
            }
        }
        Store.Video v = new Store.Video();
        v.id = String.valueOf(max + 1);
        v.title = "采集视频" + v.id;
        v.content = m.group();
        v.sourceLink = m.group();
        v.authorId = u.id;
        v.createTime = st.now();
        st.videos.put(v.id, v);
        return obj("video_id", v.id);
    }

    private Object pin(Req r) {
        Store.User u = s.auth(r);
        Store.Video v = video(r);
        if (v.authorId != u.id) throw ApiError.fail("只能置顶自己的视频");
        double click = r.dbl("click_cost", 0);
        double max = r.dbl("max_cost", 0);
        if (click < st.minClickCost) throw ApiError.fail("单次点击费用不能低于" + st.minClickCost + "金元");
        if (max < st.minClickCost || max < click) throw ApiError.fail("总费用不能低于单次点击费用");
        if (max > u.coins) throw ApiError.fail("总费用不能超过金元余额");
        st.checkMoneyPassword(u, r.str("money_password"));
        st.debit(u, max, "视频置顶");
        cost(u, max, "视频置顶");
        v.pinned = true;
        v.clickCost = click;
        v.maxCost = max;
        return null;
    }

    private void cost(Store.User u, double amount, String description) {
        Store.VideoCost c = new Store.VideoCost();
        c.userId = u.id;
        c.time = st.now();
        c.amount = amount;
        c.description = description;
        st.videoCosts.add(c);
    }

    /** Spending per day, newest day first. */
    private Object costLog(Req r) {
        Store.User u = s.auth(r);
        TreeMap<String, Double> days = new TreeMap<>(Comparator.reverseOrder());
        for (Store.VideoCost c : st.videoCosts) {
            if (c.userId == u.id) days.merge(Store.day(c.time), c.amount, Double::sum);
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Double> e : days.entrySet()) list.add(obj("day_time", e.getKey(), "amount", Store.round2(e.getValue())));
        return list;
    }
}

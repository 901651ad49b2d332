/* Stand-in for the app's backend (not reachable here): its in-memory data and business rules,
 * served over HTTP by BackendServer. */
package stubs.backend;

import com.weltario.sheep.utils.http.AESUtils;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * All data lives here; BackendServer calls it under the store's lock. Payloads are maps whose keys
 * are the JSON keys the app's entity classes read.
 */
class BackendStore {
    static final int SHEEP_MEDAL_TYPE = 13;
    /**
     * Path of the medal pictures that BackendServer draws itself, under its own address (fileBase).
     */
    static final String MEDAL_PICTURES = "files/medal/";
    private static final int[] MEDAL_COLOURS = {0xFFF5C04A, 0xFF4CAF50, 0xFF2196F3, 0xFFE91E63, 0xFF9C27B0, 0xFFFF5722};
    String fileBase = "";
    static final String HUXI = "HuXi";
    static final String HONG_SHEEP = "HongSheep";
    static final String ZHUAN_ZHU = "ZhuanZhu";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;
    /**
     * Membership plans by price (MemberActivity); any other amount is a tip.
     */
    private static final double[][] PLANS = {{66.80, 0}, {6.68, 1}, {13.80, 6}, {33.80, 36}};

    static class BizException extends RuntimeException {
        final int code;

        BizException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class UnauthorizedException extends RuntimeException {
    }

    static class User {
        long id;
        String phone, nickname, avatarUrl, gender, city, province, des, createTime, lastLoginTime;
        Integer weight, age;
        boolean noticeFlag = true;
        String memberTag;
        LocalDateTime memberStart, memberExpire;
    }

    static class Clock {
        long userId;
        String dateTag;
        LocalDateTime time;
    }

    static class Like {
        long id, fromUserId, toUserId;
        String dateTag;
    }

    static class Focus {
        long id, fromUserId, toUserId;
    }

    static class Quote {
        long id;
        String content, author, type, dateTag;
    }

    static class Medal {
        int id, type, level, day;
        String name, des, pic, picD;
    }

    static class UserMedal {
        long userId;
        int medalId;
        String createdAt;
        boolean notified;
    }

    static class Course {
        long id;
        String title, des, desDetail, oprate, coverImg;
        int vip, xi, ping, hu, song;
    }

    static class Record {
        long id, userId;
        Long huxiId;
        String title, img, createTime, dateTag;
        int time;
    }

    static class Order {
        long id, userId;
        String orderNumber, title, des, payinfo, wxpayinfo, createdAt, paidAt;
        double money;
        int payType, status;
        int planMonths = -1;
    }

    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private long nextUserId = 10001;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new LinkedHashMap<>();
    private final Map<Long, String> tokenOfUser = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, Long> smsExpiry = new LinkedHashMap<>();
    private final List<Clock> clocks = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Focus> focuses = new ArrayList<>();
    private final List<Quote> quotes = new ArrayList<>();
    private final Set<String> quoteLikes = new LinkedHashSet<>();
    private final List<Medal> medals = new ArrayList<>();
    private final List<UserMedal> userMedals = new ArrayList<>();
    private final List<Course> courses = new ArrayList<>();
    private final Map<String, List<Record>> records = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> configure = new ArrayList<>();

    BackendStore() {
        seed();
    }

    // ---- helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok() {
        return new LinkedHashMap<>();
    }

    static long parseId(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            throw new BizException(500, "参数错误");
        }
    }

    private static String today() {
        return LocalDate.now().format(DAY);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /**
     * "2024-3-5" and "2024-03-05" both name the same day; stored tags use the padded form.
     */
    private static LocalDate parseDay(String value) {
        try {
            String[] p = value.trim().split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new BizException(500, "日期格式错误");
        }
    }

    private static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.max(0, (Math.max(1, pageNum) - 1) * size);
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private User user(long id) {
        User u = users.get(id);
        if (u == null) {
            throw new BizException(500, "用户不存在");
        }
        return u;
    }

    Long userIdByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- start, login, membership

    Object init(String mark) {
        return map("aesKey", AESUtils.generateKey(),
                "timestamp", System.currentTimeMillis() / 1000,
                "expiresIn", 86400L,
                "accessRefreshKey", AESUtils.generateKey(),
                "configure", new ArrayList<>(configure));
    }

    Object sendVerifySms(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw new BizException(500, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone.trim(), code);
        smsExpiry.put(phone.trim(), System.currentTimeMillis() + SMS_VALID_MS);
        System.out.println("[backend stand-in] SMS code for " + phone.trim() + ": " + code);
        return ok();
    }

    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    Object login(String phone, String code) {
        if (phone == null || code == null) {
            throw new BizException(500, "请输入手机号和验证码");
        }
        phone = phone.trim();
        String sent = smsCodes.get(phone);
        Long expiry = smsExpiry.get(phone);
        if (sent == null || expiry == null || expiry < System.currentTimeMillis()) {
            throw new BizException(500, "验证码已失效，请重新获取");
        }
        if (!sent.equals(code.trim())) {
            throw new BizException(500, "验证码错误");
        }
        smsCodes.remove(phone);
        smsExpiry.remove(phone);
        User u = null;
        for (User each : users.values()) {
            if (phone.equals(each.phone)) {
                u = each;
            }
        }
        if (u == null) {
            u = addUser(phone, "小羊" + phone.substring(phone.length() - 4));
        }
        u.lastLoginTime = now();
        String old = tokenOfUser.remove(u.id);
        if (old != null) {
            tokens.remove(old);
        }
        String token = AESUtils.generateKey() + AESUtils.generateKey();
        tokens.put(token, u.id);
        tokenOfUser.put(u.id, token);
        Map<String, Object> resp = userJson(u, u.id);
        resp.put("token", token);
        return resp;
    }

    private User addUser(String phone, String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.nickname = nickname;
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    private String activeMemberTag(User u) {
        if (u.memberTag == null) {
            return null;
        }
        if (u.memberExpire != null && u.memberExpire.isBefore(LocalDateTime.now())) {
            return null;
        }
        return u.memberTag;
    }

    Object memberInfo(long userId) {
        User u = user(userId);
        String tag = activeMemberTag(u);
        return map("userId", u.id, "memberTag", tag,
                "startTime", tag == null || u.memberStart == null ? null : u.memberStart.format(TIME),
                "expireTime", tag == null || u.memberExpire == null ? null : u.memberExpire.format(TIME));
    }

    // ---- profile

    private int totalDays(long userId) {
        int n = 0;
        for (Clock c : clocks) {
            if (c.userId == userId) {
                n++;
            }
        }
        return n;
    }

    private int likesReceived(long userId, String dateTag) {
        int n = 0;
        for (Like l : likes) {
            if (l.toUserId == userId && (dateTag == null || dateTag.equals(l.dateTag))) {
                n++;
            }
        }
        return n;
    }

    private Focus focus(long from, long to) {
        for (Focus f : focuses) {
            if (f.fromUserId == from && f.toUserId == to) {
                return f;
            }
        }
        return null;
    }

    private Map<String, Object> userJson(User u, Long viewerId) {
        long fans = 0;
        long follows = 0;
        for (Focus f : focuses) {
            if (f.toUserId == u.id) {
                fans++;
            }
            if (f.fromUserId == u.id) {
                follows++;
            }
        }
        boolean self = viewerId != null && viewerId == u.id;
        return map("customerId", u.id, "nickname", u.nickname, "avatarUrl", u.avatarUrl,
                "gender", u.gender, "city", u.city, "province", u.province,
                "weight", u.weight, "age", u.age, "des", u.des,
                "phone", self ? u.phone : null,
                "focusCount", follows, "fansCount", fans,
                "focus", viewerId != null && focus(viewerId, u.id) != null,
                "likeCount", likesReceived(u.id, null), "todayLikeCount", likesReceived(u.id, today()),
                "noticeFlag", u.noticeFlag, "lastLoginTime", u.lastLoginTime, "createTime", u.createTime,
                "dailyGoal", 0, "currentRoadLevel", 0, "verifyFlag", false,
                "totalExerciseDays", totalDays(u.id), "totalSteps", 0, "totalCalorie", "0", "totalKilometre", "0");
    }

    Object userInfo(long userId, Long viewerId) {
        return userJson(user(userId), viewerId);
    }

    Object changeInfo(long userId, String avatarUrl, String nickname, String noticeFlag) {
        User u = user(userId);
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty() || nickname.length() > 20) {
                throw new BizException(500, "昵称长度需为1到20个字");
            }
            u.nickname = nickname;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            u.avatarUrl = avatarUrl.trim();
        }
        if (noticeFlag != null) {
            u.noticeFlag = Boolean.parseBoolean(noticeFlag.trim());
        }
        return userJson(u, userId);
    }

    Object changeCity(long userId, String province, String city) {
        if (city == null || city.trim().isEmpty()) {
            throw new BizException(500, "请选择城市");
        }
        User u = user(userId);
        u.province = province == null ? null : province.trim();
        u.city = city.trim();
        return userJson(u, userId);
    }

    Object changeGender(long userId, String gender) {
        if (gender == null || !gender.trim().matches("[012]")) {
            throw new BizException(500, "性别取值无效");
        }
        User u = user(userId);
        u.gender = gender.trim();
        return userJson(u, userId);
    }

    private static int number(String value, int min, int max, String what) {
        try {
            int n = (int) Math.round(Double.parseDouble(value.trim()));
            if (n >= min && n <= max) {
                return n;
            }
        } catch (RuntimeException ignored) {
        }
        throw new BizException(500, what + "需在" + min + "到" + max + "之间");
    }

    Object changeWeight(long userId, String weight) {
        User u = user(userId);
        u.weight = number(weight, 10, 500, "体重");
        return userJson(u, userId);
    }

    Object changeAge(long userId, String age) {
        User u = user(userId);
        u.age = number(age, 1, 150, "年龄");
        return userJson(u, userId);
    }

    // ---- fans and follows

    private Map<String, Object> focusJson(Focus f) {
        User from = users.get(f.fromUserId);
        User to = users.get(f.toUserId);
        return map("id", f.id, "fromUserId", f.fromUserId, "toUserId", f.toUserId,
                "fromName", from.nickname, "toName", to.nickname,
                "fromHeadImg", from.avatarUrl, "toHeadImg", to.avatarUrl);
    }

    private Object focusList(long userId, boolean fans, int pageNum, int pageSize) {
        user(userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = focuses.size() - 1; i >= 0; i--) {
            Focus f = focuses.get(i);
            if ((fans ? f.toUserId : f.fromUserId) == userId) {
                list.add(focusJson(f));
            }
        }
        return page(list, pageNum, pageSize);
    }

    Object fans(long userId, int pageNum, int pageSize) {
        return focusList(userId, true, pageNum, pageSize);
    }

    Object follows(long userId, int pageNum, int pageSize) {
        return focusList(userId, false, pageNum, pageSize);
    }

    Object follow(long userId, long targetId) {
        user(targetId);
        if (userId == targetId) {
            throw new BizException(500, "不能关注自己");
        }
        if (focus(userId, targetId) != null) {
            throw new BizException(500, "已关注该用户");
        }
        Focus f = new Focus();
        f.id = nextId++;
        f.fromUserId = userId;
        f.toUserId = targetId;
        focuses.add(f);
        return focusJson(f);
    }

    Object unfollow(long userId, long focusId) {
        for (Iterator<Focus> it = focuses.iterator(); it.hasNext(); ) {
            Focus f = it.next();
            if (f.id == focusId && (f.fromUserId == userId || f.toUserId == userId)) {
                it.remove();
                return map("aBoolean", true);
            }
        }
        throw new BizException(500, "关注关系不存在");
    }

    // ---- early-sleep check-in

    private Clock lastClock(long userId) {
        Clock last = null;
        for (Clock c : clocks) {
            if (c.userId == userId && (last == null || c.dateTag.compareTo(last.dateTag) > 0)) {
                last = c;
            }
        }
        return last;
    }

    private boolean clockedOn(long userId, String dateTag) {
        for (Clock c : clocks) {
            if (c.userId == userId && c.dateTag.equals(dateTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Days in a row up to today, or up to yesterday while today is still open.
     */
    private int continueDays(long userId) {
        LocalDate day = LocalDate.now();
        if (!clockedOn(userId, day.format(DAY))) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (clockedOn(userId, day.format(DAY))) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    Object sheepInfo(long userId) {
        Clock last = lastClock(userId);
        return map("userid", userId, "continueDay", continueDays(userId),
                "todayIsGetUp", clockedOn(userId, today()), "totalDay", totalDays(userId),
                "lastDayDate", last == null ? null : last.time.format(TIME),
                "lastDayDateTag", last == null ? null : last.dateTag);
    }

    Object doSheepClock(long userId) {
        user(userId);
        if (clockedOn(userId, today())) {
            throw new BizException(500, "今日已打卡");
        }
        clock(userId, LocalDateTime.now());
        return ok();
    }

    private void clock(long userId, LocalDateTime time) {
        Clock c = new Clock();
        c.userId = userId;
        c.time = time;
        c.dateTag = time.toLocalDate().format(DAY);
        clocks.add(c);
        int total = totalDays(userId);
        for (Medal m : medals) {
            if (m.type == SHEEP_MEDAL_TYPE && total >= m.day && userMedal(userId, m.id) == null) {
                UserMedal um = new UserMedal();
                um.userId = userId;
                um.medalId = m.id;
                um.createdAt = time.format(TIME);
                userMedals.add(um);
            }
        }
    }

    Object sheepRecords(long userId, String startDate, String endDate) {
        LocalDate end = endDate == null ? LocalDate.now() : parseDay(endDate);
        LocalDate start = startDate == null ? end.minusDays(6) : parseDay(startDate);
        if (start.isAfter(end) || start.plusDays(400).isBefore(end)) {
            throw new BizException(500, "日期范围无效");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            String tag = d.format(DAY);
            Clock found = null;
            for (Clock c : clocks) {
                if (c.userId == userId && c.dateTag.equals(tag)) {
                    found = c;
                }
            }
            list.add(map("userid", userId, "dateTag", tag, "clock", found != null, "type", 1,
                    "clockTime", found == null ? null : found.time.format(TIME)));
        }
        return list;
    }

    private Map<String, Object> rankJson(User u, Clock c, String likeDay) {
        return map("userId", u.id, "avatarUrl", u.avatarUrl, "nickname", u.nickname,
                "totalDay", totalDays(u.id), "continueDay", continueDays(u.id),
                "lastDayDate", c == null ? null : c.time.format(TIME), "lastDayDateTag", c == null ? null : c.dateTag,
                "memberTag", activeMemberTag(u), "likeCount", likesReceived(u.id, likeDay));
    }

    /**
     * Today's check-ins, earliest first.
     */
    Object todayRanking(int pageNum, int pageSize) {
        String today = today();
        List<Clock> todays = new ArrayList<>();
        for (Clock c : clocks) {
            if (c.dateTag.equals(today)) {
                todays.add(c);
            }
        }
        todays.sort(Comparator.comparing((Clock c) -> c.time).thenComparingLong(c -> c.userId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Clock c : todays) {
            list.add(rankJson(users.get(c.userId), c, today));
        }
        return page(list, pageNum, pageSize);
    }

    /**
     * Everyone who has checked in, most days first, then the longest run.
     */
    Object totalRanking(int pageNum, int pageSize) {
        List<User> ranked = new ArrayList<>();
        for (User u : users.values()) {
            if (totalDays(u.id) > 0) {
                ranked.add(u);
            }
        }
        ranked.sort(Comparator.comparingInt((User u) -> -totalDays(u.id))
                .thenComparingInt(u -> -continueDays(u.id)).thenComparingLong(u -> u.id));
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : ranked) {
            list.add(rankJson(u, lastClock(u.id), null));
        }
        return page(list, pageNum, pageSize);
    }

    Object myTodayLikes(long userId) {
        String today = today();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Like l : likes) {
            if (l.fromUserId == userId && today.equals(l.dateTag)) {
                list.add(map("likeId", l.id, "customerId", l.fromUserId, "targetId", l.toUserId));
            }
        }
        return list;
    }

    Object toggleTodayLike(long userId, long targetId) {
        user(targetId);
        String today = today();
        for (Iterator<Like> it = likes.iterator(); it.hasNext(); ) {
            Like l = it.next();
            if (l.fromUserId == userId && l.toUserId == targetId && today.equals(l.dateTag)) {
                it.remove();
                return map("aBoolean", false);
            }
        }
        Like l = new Like();
        l.id = nextId++;
        l.fromUserId = userId;
        l.toUserId = targetId;
        l.dateTag = today;
        likes.add(l);
        return map("aBoolean", true);
    }

    // ---- medals

    private UserMedal userMedal(long userId, int medalId) {
        for (UserMedal um : userMedals) {
            if (um.userId == userId && um.medalId == medalId) {
                return um;
            }
        }
        return null;
    }

    /**
     * The colour of a medal picture: the medal's own for pic, grey for picD; null for no medal's.
     */
    Integer medalPictureColour(String path) {
        for (Medal m : medals) {
            if (path.equals(m.pic)) {
                return MEDAL_COLOURS[(m.level - 1) % MEDAL_COLOURS.length];
            }
            if (path.equals(m.picD)) {
                return 0xFF9E9E9E;
            }
        }
        return null;
    }

    private Map<String, Object> medalJson(Medal m, UserMedal um) {
        return map("id", m.id, "medalType", m.type, "medalLevel", m.level, "day", m.day,
                "medalPicUrl", fileBase + m.pic, "medalPicDUrl", fileBase + m.picD, "medalName", m.name, "medalDes", m.des,
                "createdAt", um == null ? null : um.createdAt, "step", 0, "received", um != null);
    }

    /**
     * A medal reached but not yet announced, once; nothing when there is none.
     */
    Object checkNewMedal(long userId, int medalType) {
        for (Medal m : medals) {
            UserMedal um = userMedal(userId, m.id);
            if (m.type == medalType && um != null && !um.notified) {
                um.notified = true;
                return medalJson(m, um);
            }
        }
        return null;
    }

    Object medals(Long userId, int medalType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Medal m : medals) {
            if (medalType == 0 || m.type == medalType) {
                list.add(medalJson(m, userId == null ? null : userMedal(userId, m.id)));
            }
        }
        return list;
    }

    Object receivedMedals(long userId) {
        user(userId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Medal m : medals) {
            UserMedal um = userMedal(userId, m.id);
            if (um != null) {
                list.add(medalJson(m, um));
            }
        }
        return list;
    }

    // ---- quotations

    private Map<String, Object> quoteJson(Quote q, Long userId) {
        // The app reads the quotation's date as a date-time.
        return map("id", q.id, "content", q.content, "dateTag", q.dateTag + " 00:00:00", "type", q.type, "author", q.author,
                "like", userId != null && quoteLikes.contains(userId + ":" + q.id));
    }

    /**
     * Quotations up to today, newest first.
     */
    Object quotations(Long userId, int pageNum, int pageSize) {
        String today = today();
        List<Quote> sorted = new ArrayList<>();
        for (Quote q : quotes) {
            if (q.dateTag.compareTo(today) <= 0) {
                sorted.add(q);
            }
        }
        sorted.sort(Comparator.comparing((Quote q) -> q.dateTag).thenComparingLong(q -> q.id).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Quote q : sorted) {
            list.add(quoteJson(q, userId));
        }
        return page(list, pageNum, pageSize);
    }

    /**
     * The user's liked quotations, last liked first.
     */
    Object myQuotations(long userId, int pageNum, int pageSize) {
        List<String> keys = new ArrayList<>(quoteLikes);
        Collections.reverse(keys);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String key : keys) {
            if (key.startsWith(userId + ":")) {
                long id = Long.parseLong(key.substring(key.indexOf(':') + 1));
                for (Quote q : quotes) {
                    if (q.id == id) {
                        list.add(quoteJson(q, userId));
                    }
                }
            }
        }
        return page(list, pageNum, pageSize);
    }

    Object likeQuotation(long userId, long quoteId, boolean like) {
        boolean exists = false;
        for (Quote q : quotes) {
            exists |= q.id == quoteId;
        }
        if (!exists) {
            throw new BizException(500, "语录不存在");
        }
        String key = userId + ":" + quoteId;
        if (like) {
            if (!quoteLikes.add(key)) {
                throw new BizException(500, "已收藏");
            }
        } else if (!quoteLikes.remove(key)) {
            throw new BizException(500, "未收藏");
        }
        return ok();
    }

    // ---- breathing courses, breathing / tap-to-sleep / focus records

    Object courses() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Course c : courses) {
            list.add(map("id", c.id, "title", c.title, "des", c.des, "desDetail", c.desDetail, "oprate", c.oprate,
                    "coverImg", c.coverImg, "isNeedVip", c.vip, "xi", c.xi, "ping", c.ping, "hu", c.hu, "song", c.song));
        }
        return list;
    }

    private List<Record> records(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    Object addRecord(String kind, long userId, String huxiId, String content, String img, String time) {
        user(userId);
        if (content == null || content.trim().isEmpty()) {
            throw new BizException(500, "记录内容为空");
        }
        Record r = new Record();
        r.id = nextId++;
        r.userId = userId;
        r.huxiId = huxiId == null ? null : parseId(huxiId);
        r.title = content.trim();
        r.img = img;
        r.time = number(time == null ? "" : time, 0, 24 * 3600, "时长");
        r.createTime = now();
        r.dateTag = today();
        records(kind).add(r);
        return ok();
    }

    Object recordTotals(String kind, long userId) {
        String today = today();
        int todayNumber = 0;
        int totalNumber = 0;
        int todayTime = 0;
        int totalTime = 0;
        for (Record r : records(kind)) {
            if (r.userId == userId) {
                totalNumber++;
                totalTime += r.time;
                if (today.equals(r.dateTag)) {
                    todayNumber++;
                    todayTime += r.time;
                }
            }
        }
        return map("userid", userId, "todayNumber", todayNumber, "totalNumber", totalNumber,
                "todayTime", todayTime, "totalTime", totalTime);
    }

    Object recordDays(String kind, long userId, String startDate, String endDate) {
        String start = parseDay(startDate).format(DAY);
        String end = parseDay(endDate).format(DAY);
        Set<String> days = new TreeSet<>();
        for (Record r : records(kind)) {
            if (r.userId == userId && r.dateTag.compareTo(start) >= 0 && r.dateTag.compareTo(end) <= 0) {
                days.add(r.dateTag);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String day : days) {
            list.add(map("userid", userId, "dateTag", day));
        }
        return list;
    }

    Object recordsOfDay(String kind, long userId, String dateTag) {
        String day = parseDay(dateTag).format(DAY);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Record r : records(kind)) {
            if (r.userId == userId && r.dateTag.equals(day)) {
                list.add(0, map("id", r.id, "userid", r.userId, "huxiId", r.huxiId, "title", r.title, "time", r.time,
                        "createTime", r.createTime, "dateTag", r.dateTag, "targetImg", r.img));
            }
        }
        return list;
    }

    // ---- orders: membership plans and tips

    private Map<String, Object> orderJson(Order o) {
        return map("id", o.id, "status", o.status, "userId", o.userId, "orderNumber", o.orderNumber,
                "money", o.money, "payType", o.payType, "payinfo", o.payinfo, "wxpayinfo", o.wxpayinfo,
                "title", o.title, "des", o.des);
    }

    Object createOrder(long userId, String moneyText, int payType) {
        user(userId);
        double money;
        try {
            money = Math.round(Double.parseDouble(moneyText.trim()) * 100) / 100.0;
        } catch (RuntimeException e) {
            throw new BizException(500, "金额无效");
        }
        if (money <= 0 || money > 10000) {
            throw new BizException(500, "金额需在0.01到10000元之间");
        }
        if (payType != 1 && payType != 2) {
            throw new BizException(500, "支付方式无效");
        }
        Order o = new Order();
        o.id = nextId++;
        o.userId = userId;
        o.money = money;
        o.payType = payType;
        o.createdAt = now();
        o.orderNumber = "SH" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.id;
        for (double[] plan : PLANS) {
            if (Math.abs(plan[0] - money) < 0.001) {
                o.planMonths = (int) plan[1];
            }
        }
        o.title = o.planMonths < 0 ? "打赏" : o.planMonths == 0 ? "永久会员" : o.planMonths + "个月会员";
        o.des = o.title + " ￥" + String.format("%.2f", money);
        if (payType == 1) {
            o.payinfo = "out_trade_no=" + o.orderNumber + "&total_amount=" + String.format("%.2f", money)
                    + "&subject=" + o.title + "&timestamp=" + o.createdAt;
        } else {
            o.wxpayinfo = new com.google.gson.Gson().toJson(map("appid", "wx-stand-in", "partnerId", "stand-in",
                    "prepayId", "wx" + o.orderNumber, "nonceStr", AESUtils.generateKey(),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageVal", "Sign=WXPay",
                    "sign", AESUtils.generateKey()));
        }
        orders.put(o.id, o);
        return orderJson(o);
    }

    Object paidOrder(long userId, long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.userId != userId) {
            throw new BizException(500, "订单不存在");
        }
        if (o.status != 1) {
            throw new BizException(500, "订单未支付");
        }
        return orderJson(o);
    }

    boolean markPaid(long orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            return false;
        }
        if (o.status == 1) {
            return true;
        }
        o.status = 1;
        o.paidAt = now();
        User u = users.get(o.userId);
        LocalDateTime now = LocalDateTime.now();
        String tag = activeMemberTag(u);
        LocalDateTime base = tag != null && u.memberExpire != null ? u.memberExpire : now;
        if (o.planMonths == 0) {
            u.memberTag = "永久会员";
            u.memberExpire = null;
        } else if (o.planMonths > 0) {
            if (!"永久会员".equals(tag)) {
                u.memberTag = o.planMonths >= 12 ? "年费会员" : "月费会员";
                u.memberExpire = base.plusMonths(o.planMonths);
            }
        } else if (tag == null) {
            u.memberTag = "打赏会员";
            u.memberExpire = now.plusMonths(1);
        }
        if (tag == null) {
            u.memberStart = now;
        }
        return true;
    }

    Object tipTotal(long userId) {
        double total = 0;
        for (Order o : orders.values()) {
            if (o.userId == userId && o.status == 1 && o.planMonths < 0) {
                total += o.money;
            }
        }
        return map("money", Math.round(total * 100) / 100.0);
    }

    /**
     * Paid tips summed per user, largest first.
     */
    Object tipRanking(int pageNum, int pageSize) {
        Map<Long, double[]> sums = new LinkedHashMap<>();
        Map<Long, String> lastPaid = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (o.status == 1 && o.planMonths < 0) {
                sums.computeIfAbsent(o.userId, k -> new double[1])[0] += o.money;
                lastPaid.merge(o.userId, o.paidAt, (a, b) -> a.compareTo(b) >= 0 ? a : b);
            }
        }
        List<Long> ids = new ArrayList<>(sums.keySet());
        ids.sort(Comparator.comparingDouble((Long id) -> -sums.get(id)[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : ids) {
            User u = users.get(id);
            list.add(map("nickName", u.nickname, "headImg", u.avatarUrl,
                    "money", String.format("%.2f", sums.get(id)[0]), "createdAt", lastPaid.get(id)));
        }
        return page(list, pageNum, pageSize);
    }

    // ---- feedback

    Object addFeedback(Long userId, String content, String contact) {
        if (content == null || content.trim().isEmpty()) {
            throw new BizException(500, "请填写反馈内容");
        }
        feedbacks.add(map("userId", userId, "content", content.trim(), "contact", contact, "createTime", now()));
        return ok();
    }

    /** Install callbacks (active, nextDay, register, pay): the day each device first reported each type. */
    private final Map<String, String> deviceCallbacks = new HashMap<>();

    Object deviceUploaded(String deviceId, String type) {
        String day = deviceCallbacks.get(deviceId + "|" + type);
        return map("isUpload", day != null, "dateTag", day);
    }

    Object uploadDevice(String deviceId, String type) {
        if (deviceId == null || type == null) {
            throw new BizException(400, "缺少设备参数");
        }
        deviceCallbacks.putIfAbsent(deviceId + "|" + type, today());
        return ok();
    }

    List<Map<String, Object>> feedbacks() {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> f : feedbacks) {
            copy.add(new LinkedHashMap<>(f));
        }
        return copy;
    }

    // ---- seed data

    private void seed() {
        configure.add(map("id", 1, "settingMark", "ad", "settingName", "广告开关", "android", true, "ios", true,
                "minApp", false, "androidVersionCode", 1, "iosVersionCode", "1", "miniAppVersionCode", "1"));
        configure.add(map("id", 2, "settingMark", "hAd", "settingName", "厂商广告补量", "android", true, "ios", false,
                "minApp", false, "androidVersionCode", 1, "iosVersionCode", "1", "miniAppVersionCode", "1"));
        configure.add(map("id", 3, "settingMark", "customer", "settingName", "回传门槛", "android", true, "ios", false,
                "minApp", false, "androidVersionCode", 0, "iosVersionCode", "0", "miniAppVersionCode", "0"));

        String[][] medalSeeds = {
                {"1", "早睡萌新", "累计早睡打卡1天"}, {"3", "早睡学徒", "累计早睡打卡3天"},
                {"7", "一周好眠", "累计早睡打卡7天"}, {"21", "早睡习惯", "累计早睡打卡21天"},
                {"30", "月度睡神", "累计早睡打卡30天"}, {"100", "百日好梦", "累计早睡打卡100天"}};
        for (int i = 0; i < medalSeeds.length; i++) {
            Medal m = new Medal();
            m.id = i + 1;
            m.type = SHEEP_MEDAL_TYPE;
            m.level = i + 1;
            m.day = Integer.parseInt(medalSeeds[i][0]);
            m.name = medalSeeds[i][1];
            m.des = medalSeeds[i][2];
            m.pic = MEDAL_PICTURES + "sheep_clock_" + m.day + ".png";
            m.picD = MEDAL_PICTURES + "sheep_clock_" + m.day + "_d.png";
            medals.add(m);
        }

        Object[][] courseSeeds = {
                {"4-7-8呼吸法", "吸气4秒，屏息7秒，呼气8秒", "帮助放松入睡的经典节律呼吸", "用鼻吸气4秒\\n屏住呼吸7秒\\n用嘴缓缓呼气8秒", 0, 4, 7, 8, 0},
                {"箱式呼吸", "吸、停、呼、停各4秒", "平复紧张情绪，集中注意力", "吸气4秒\\n屏息4秒\\n呼气4秒\\n停顿4秒", 0, 4, 4, 4, 4},
                {"腹式呼吸", "慢吸慢呼，感受腹部起伏", "放松身体，降低心率", "用鼻吸气4秒，腹部鼓起\\n用嘴呼气6秒，腹部回落", 0, 4, 0, 6, 0},
                {"深度放松呼吸", "更长的呼气，带来深度放松", "睡前舒缓身心", "吸气5秒\\n屏息2秒\\n呼气7秒\\n放松2秒", 1, 5, 2, 7, 2}};
        for (int i = 0; i < courseSeeds.length; i++) {
            Object[] c = courseSeeds[i];
            Course course = new Course();
            course.id = i + 1;
            course.title = (String) c[0];
            course.des = (String) c[1];
            course.desDetail = (String) c[2];
            course.oprate = (String) c[3];
            course.coverImg = "http://file.sheepassets.example/huxi/course_" + (i + 1) + ".png";
            course.vip = (Integer) c[4];
            course.xi = (Integer) c[5];
            course.ping = (Integer) c[6];
            course.hu = (Integer) c[7];
            course.song = (Integer) c[8];
            courses.add(course);
        }

        String[][] quoteSeeds = {
                {"早睡早起，方能养生。", "曾国藩"}, {"睡眠是一切治愈的开始。", "佚名"},
                {"今天的烦恼，留给明天醒来的自己。", "佚名"}, {"夜深了，让心也安静下来。", "佚名"},
                {"良好的睡眠，是对身体最好的温柔。", "佚名"}, {"日出而作，日入而息。", "《击壤歌》"},
                {"不觅仙方觅睡方。", "陆游"}, {"放下手机，和今天好好告别。", "佚名"}};
        LocalDate today = LocalDate.now();
        for (int i = 0; i < quoteSeeds.length; i++) {
            Quote q = new Quote();
            q.id = i + 1;
            q.content = quoteSeeds[i][0];
            q.author = quoteSeeds[i][1];
            q.type = "睡眠";
            q.dateTag = today.minusDays(i).format(DAY);
            quotes.add(q);
        }

        // A few sleepers so the rankings have others in them.
        Object[][] userSeeds = {{"13800000001", "阿绵", 5, 21, 30}, {"13800000002", "咩咩", 2, 22, 5}, {"13800000003", "小白", 8, 23, 10}};
        for (int i = 0; i < userSeeds.length; i++) {
            User u = addUser((String) userSeeds[i][0], (String) userSeeds[i][1]);
            u.gender = i % 2 == 0 ? "2" : "1";
            int days = (Integer) userSeeds[i][2];
            // The last one stopped yesterday, so it shows in the total ranking only.
            int skip = i == 2 ? 1 : 0;
            for (int d = days - 1 + skip; d >= skip; d--) {
                LocalDateTime at = today.minusDays(d).atTime((Integer) userSeeds[i][3], (Integer) userSeeds[i][4]);
                clock(u.id, at.isAfter(LocalDateTime.now()) ? LocalDateTime.now().minusMinutes(10L * (i + 1)) : at);
            }
            for (UserMedal um : userMedals) {
                um.notified = true;
            }
        }
    }
}

package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.ParentApi.parent;

/**
 * Backend stand-in endpoints of the course, category, salon and membership screens.
 * Payments: each pay call adds an unpaid order to "payOrders" and answers the WeChat pay request; an order counts
 * once its "paid" is "1" (set by WeChat's notify in the real system; here only a test sets it).
 */
class CourseApi {

    static void register(BackendServer s) {
        Store st = s.store;
        // CateFragment (id "0": the big classes) and CateRecommendFragment (a big class: banner and small classes).
        s.on("/api/school/lessonClassList", p -> {
            JSONObject big = st.get("lessonClasses", p.getString("id"));
            JSONObject d = new JSONObject();
            d.put("bigClass", st.where("lessonClasses", "parentId", "0"));
            d.put("icon", big == null ? "" : big.get("icon"));
            d.put("smallClass", st.where("lessonClasses", "parentId", p.getString("id")));
            return d;
        });
        // The lesson groups of a small class with their courses.
        s.on("/api/school/getBySmallClass", p -> {
            JSONArray groups = new JSONArray();
            for (JSONObject g : st.where("lessonGroups", "classId", p.getString("id"))) {
                JSONObject d = new JSONObject();
                d.put("name", g.get("name"));
                d.put("courseList", cards(st.where("courses", "groupId", g.getString("id"))));
                groups.add(d);
            }
            JSONObject d = new JSONObject();
            d.put("lessonList", groups);
            return d;
        });
        s.on("/api/schoolSalon/getLessonAgeList", p -> st.all("lessonAges"));
        s.on("/api/schoolSalon/getLessonByAge", p -> page(cards(st.where("courses", "ageId", p.getString("ageId"))), p));
        // Salon lists (CateActivityListRoot).
        s.on("/api/schoolSalon/getSalonList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject salon : st.all("salons")) {
                list.add(salonCard(st, salon));
            }
            return list;
        });
        // CateActivityDetailActivity (CateActivityDetailRoot): isApply > 0 once this user has signed up.
        s.on("/api/schoolSalon/getSalonInfo", p -> {
            JSONObject d = salon(st, p).clone();
            d.remove("lessonIds");
            d.put("count", String.valueOf(st.where("salonApplies", "salonId", d.get("id")).size()));
            d.put("isApply", applied(st, p) ? 1 : 0);
            return d;
        });
        s.on("/api/schoolSalon/getLessonBySalon", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object id : salon(st, p).getJSONArray("lessonIds")) {
                list.add(st.get("courses", id));
            }
            return page(cards(list), p);
        });
        // A paid salon needs its paid order first.
        s.on("/api/schoolSalon/applySalon", p -> {
            JSONObject salon = salon(st, p);
            if (applied(st, p)) {
                throw new BackendServer.Fail("您已报名该活动");
            }
            if (Double.parseDouble(salon.getString("money")) > 0 && paid(st, p.getString("userId"), "salon", salon.get("id")).isEmpty()) {
                throw new BackendServer.Fail("请先完成支付");
            }
            JSONObject a = new JSONObject();
            for (String k : new String[]{"userId", "salonId", "name", "age", "phone", "remark", "stuName", "schoolName"}) {
                a.put(k, p.get(k));
            }
            return st.add("salonApplies", a);
        });
        s.on("/api/pay/wechatPaySalon", p -> order(st, p.getString("userId"), salon(st, p).getString("money"), "salon", salon(st, p).getString("id"), salon(st, p).getString("money")));
        // The course detail (CourseDetailRoot) as this user sees it: bought, member, collected, last chapter played.
        s.on("/api/school/getLesson", p -> {
            JSONObject c = course(st, p);
            String userId = p.getString("userId");
            boolean member = memberUntil(st, userId) != null;
            boolean bought = !paid(st, userId, "lesson", c.get("id")).isEmpty();
            boolean open = bought || (member ? Double.parseDouble(c.getString("priceVip")) == 0 : Double.parseDouble(c.getString("price")) == 0);
            JSONObject d = c.clone();
            JSONArray chapters = new JSONArray();
            for (Object o : c.getJSONArray("chapterList")) {
                JSONObject ch = ((JSONObject) o).clone();
                ch.put("isAudition", open ? 2 : ch.getIntValue("isAudition")); // 1 trial, 2 play, 0 buy
                chapters.add(ch);
            }
            d.put("chapterList", chapters);
            d.put("isBuy", bought ? "1" : "0");
            d.put("isMember", member ? "1" : "0");
            d.put("collect", collect(st, userId, c.get("id")) == null ? "0" : "1");
            JSONObject h = history(st, userId, c.get("id"));
            d.put("flag", h == null ? 0 : h.getIntValue("flag"));
            d.put("times", h == null ? 0 : h.getLongValue("times"));
            return d;
        });
        // Collect and uncollect (the app flips its own flag on success).
        s.on("/api/school/collectLesson", p -> {
            String lessonId = course(st, p).getString("id");
            JSONObject c = collect(st, p.getString("userId"), lessonId);
            if (c != null) {
                st.remove("collects", c.getString("id"));
                return "0";
            }
            JSONObject n = new JSONObject();
            n.put("userId", p.getString("userId"));
            n.put("lessonId", lessonId);
            st.add("collects", n);
            return "1";
        });
        // Viewing history (listed by MineApi's getMyRecord): one record per user and course, the last chapter (flag) and
        // position (times, ms); each view moves the record to the end (the newest).
        s.on("/api/school/addRecord", p -> {
            String lessonId = course(st, p).getString("id");
            JSONObject h = history(st, p.getString("userId"), lessonId);
            if (h == null) {
                h = new JSONObject();
                h.put("userId", p.getString("userId"));
                h.put("lessonId", lessonId);
            } else {
                st.remove("history", h.getString("id"));
            }
            h.put("chapterId", p.get("chapterId"));
            h.put("flag", p.get("flag"));
            h.put("times", p.get("times"));
            return st.add("history", h).getString("id");
        });
        // Buying a course: the full price is a valid order for anyone, the VIP price only for a member.
        s.on("/api/pay/wechatPay", p -> {
            JSONObject c = course(st, p);
            String price = samePrice(p.getString("price"), c.getString("price")) || memberUntil(st, p.getString("userId")) == null ? c.getString("price") : c.getString("priceVip");
            return order(st, p.getString("userId"), p.getString("price"), "lesson", c.getString("id"), price);
        });
        // Membership cards: type 0 month, 1 season, 2 year; the price must be the card's.
        s.on("/api/pay/wechatPayMember", p -> {
            JSONObject offer = st.get("memberOffers", "offer");
            String[] keys = {"priceM", "priceS", "priceY"};
            int type = p.getIntValue("type");
            if (type < 0 || type > 2) {
                throw new BackendServer.Fail("会员类型错误");
            }
            parent(st, p.getString("userId"));
            JSONObject o = order(st, p.getString("userId"), p.getString("price"), "member", String.valueOf(type), offer.getString(keys[type]));
            JSONObject last = st.get("payOrders", o.getString("prepayid").substring(2));
            last.put("months", new int[]{1, 3, 12}[type]);
            return o;
        });
        s.on("/api/school/searchLesson", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : st.all("courses")) {
                if (c.getString("name").contains(p.getString("name") == null ? "" : p.getString("name"))) {
                    list.add(c);
                }
            }
            return page(cards(list), p);
        });
        // getSelf: the parent-licence courses.
        s.on("/api/school/getSelf", p -> page(cards(st.where("courses", "self", "1")), p));
    }

    private static JSONObject course(Store st, JSONObject p) {
        JSONObject c = st.get("courses", p.getString("lessonId"));
        if (c == null) {
            throw new BackendServer.Fail("课程不存在");
        }
        return c;
    }

    private static JSONObject salon(Store st, JSONObject p) {
        JSONObject salon = st.get("salons", p.getString("salonId"));
        if (salon == null) {
            throw new BackendServer.Fail("活动不存在");
        }
        return salon;
    }

    /** A salon in the lists (CateActivityListRoot, MineSignRoot): num is how many have signed up. */
    static JSONObject salonCard(Store st, JSONObject salon) {
        JSONObject d = new JSONObject();
        for (String k : new String[]{"id", "name", "intro", "teacher", "imgurl", "asDate"}) {
            d.put(k, salon.get(k));
        }
        d.put("num", String.valueOf(st.where("salonApplies", "salonId", salon.get("id")).size()));
        return d;
    }

    private static boolean applied(Store st, JSONObject p) {
        for (JSONObject a : st.where("salonApplies", "salonId", p.getString("salonId"))) {
            if (a.getString("userId").equals(p.getString("userId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject collect(Store st, String userId, Object lessonId) {
        for (JSONObject c : st.where("collects", "userId", userId)) {
            if (c.getString("lessonId").equals(String.valueOf(lessonId))) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject history(Store st, String userId, Object lessonId) {
        for (JSONObject h : st.where("history", "userId", userId)) {
            if (h.getString("lessonId").equals(String.valueOf(lessonId))) {
                return h;
            }
        }
        return null;
    }

    /** The user's paid orders of one kind for one thing. */
    static List<JSONObject> paid(Store st, String userId, String kind, Object ref) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : st.where("payOrders", "userId", userId)) {
            if ("1".equals(o.getString("paid")) && kind.equals(o.getString("kind")) && (ref == null || String.valueOf(ref).equals(o.getString("ref")))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The latest end of membership: the account's own, or a paid card's (bought date plus its months). */
    static String lastExAt(Store st, JSONObject u) {
        String exAt = "1".equals(u.getString("status")) && u.getString("exAt") != null ? u.getString("exAt") : "";
        for (JSONObject o : paid(st, u.getString("id"), "member", null)) {
            String end = LocalDate.parse(o.getString("date")).plusMonths(o.getIntValue("months")).toString();
            exAt = end.compareTo(exAt) > 0 ? end : exAt;
        }
        return exAt;
    }

    /** exAt while the user is a member, else null. */
    static String memberUntil(Store st, String userId) {
        JSONObject u = st.get("parents", userId);
        String exAt = u == null ? "" : lastExAt(st, u);
        return !exAt.isEmpty() && exAt.compareTo(LocalDate.now().toString()) >= 0 ? exAt : null;
    }

    private static boolean samePrice(String sent, String price) {
        return sent != null && Double.parseDouble(sent) == Double.parseDouble(price);
    }

    /** Adds an unpaid order after checking the price the app sent (sent); answers the WeChat pay request (WxPayRoot). */
    private static JSONObject order(Store st, String userId, String sent, String kind, String ref, String price) {
        if (!samePrice(sent, price)) {
            throw new BackendServer.Fail("价格错误，请刷新后重试");
        }
        JSONObject o = new JSONObject();
        o.put("userId", userId);
        o.put("kind", kind);
        o.put("ref", ref);
        o.put("price", price);
        o.put("paid", "0");
        o.put("date", LocalDate.now().toString());
        st.add("payOrders", o);
        JSONObject d = new JSONObject();
        d.put("appid", "wx5a7d3c2b1e0f9a86");
        d.put("partnerid", "1600000001");
        d.put("prepayid", "wx" + o.getString("id"));
        d.put("packageValue", "Sign=WXPay");
        d.put("noncestr", Long.toHexString(System.nanoTime()));
        d.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.put("sign", Integer.toHexString((o.getString("id") + price).hashCode()).toUpperCase());
        return d;
    }

    /** Course cards (the list beans): id, imgurl, intro, name, number, price, priceVip, videoFlag. */
    static List<JSONObject> cards(List<JSONObject> courses) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : courses) {
            list.add(card(c));
        }
        return list;
    }

    static JSONObject card(JSONObject c) {
        JSONObject d = new JSONObject();
        for (String k : new String[]{"id", "imgurl", "intro", "name", "number", "price", "priceVip", "videoFlag"}) {
            d.put(k, c.get(k));
        }
        return d;
    }

    /** One page of a list as {hasNextPage, list} by pageNum and pageSize. */
    private static JSONObject page(List<JSONObject> all, JSONObject p) {
        return BackendServer.page(all, p.getIntValue("pageNum"), p.getString("pageSize") == null ? 10 : p.getIntValue("pageSize"));
    }
}

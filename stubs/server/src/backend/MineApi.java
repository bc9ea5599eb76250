package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Backend stand-in endpoints of the parent "mine" screens (profile, settings, children, favourites, courses, history, messages, sign-ups). */
class MineApi {

    static void register(BackendServer s) {
        Store st = s.store;
        // MineFragment, MineSettingActivity, MineVipActivity, the course screens (MineRoot): the parent's profile, membership
        // (CourseApi's rule: "0" never, "1" until exAt, "2" expired), the membership offers, the mall orders to pay, ship,
        // receive and review (shopOrders' status 1, 3, 4, 7 without review) and the unread messages (isRead).
        s.on("/api/member/getMemberCenter", p -> {
            JSONObject u = parent(st, p);
            JSONObject d = st.get("memberOffers", "offer").clone();
            d.remove("id");
            String exAt = CourseApi.lastExAt(st, u);
            d.put("status", CourseApi.memberUntil(st, u.getString("id")) != null ? "1" : exAt.isEmpty() ? "0" : "2");
            d.put("exAt", exAt);
            d.put("name", u.get("name"));
            d.put("avator", u.get("avator"));
            String[] keys = {"payNum", "faNum", "shouNum", "pingNum"};
            int[] counts = new int[4];
            for (JSONObject o : st.where("shopOrders", "userId", u.get("id"))) {
                int i = Arrays.asList(1, 3, 4, 7).indexOf(o.getIntValue("status"));
                if (i >= 0 && (i < 3 || "0".equals(o.getString("coment")))) {
                    counts[i]++;
                }
            }
            for (int i = 0; i < 4; i++) {
                d.put(keys[i], String.valueOf(counts[i]));
            }
            int unread = 0;
            for (JSONObject n : st.where("myNotices", "userId", u.getString("id"))) {
                unread += n.getIntValue("num") == 0 ? 1 : 0;
            }
            d.put("isRead", unread);
            return d;
        });
        // MineSettingActivity: avatar (avator) or nickname (name).
        s.on("/api/member/editUser", p -> {
            JSONObject u = parent(st, p);
            for (String k : new String[]{"avator", "name"}) {
                if (p.containsKey(k)) {
                    u.put(k, p.getString(k));
                }
            }
            return null;
        });
        // MineChildActivity (ChildListRoot): the parent's children, found by the phones on the student record or by
        // the links in parentStudents.
        s.on("/api/memberUser/getMyStudent", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : ParentApi.childrenOf(st, parent(st, p))) {
                JSONObject d = new JSONObject();
                d.put("id", c.get("id"));
                d.put("name", c.get("name"));
                d.put("avator", c.get("avator"));
                JSONObject cls = st.get("classes", c.getString("classId"));
                JSONObject school = cls == null ? null : st.get("schools", cls.getString("schoolId"));
                d.put("className", cls == null ? "" : cls.get("name"));
                d.put("schoolName", school == null ? "" : school.get("name"));
                list.add(d);
            }
            return list;
        });
        // MineChildActivity: makes one of the parent's children the current one.
        s.on("/api/memberUser/updateChangeStudentInfo", p -> {
            JSONObject u = parent(st, p);
            if (!ParentApi.childrenOf(st, u).contains(st.get("students", p.getString("studentId")))) {
                throw new BackendServer.Fail("孩子不存在");
            }
            u.put("studentId", p.getString("studentId"));
            return null;
        });
        s.on("/api/memberUser/updateStudentAvator", p -> {
            student(st, p).put("avator", p.getString("avator"));
            return null;
        });
        // Favourites (MineCollectRoot, paged by pageNumber; CourseApi's collectLesson adds and removes them), the courses
        // the parent bought (paid lesson orders: MineCourseActivity, MineFragmentCopy) and the viewing history (newest
        // first; CourseApi's addRecord keeps it), as course cards.
        s.on("/api/member/getMyCollect", p -> page(courses(st, st.where("collects", "userId", parent(st, p).get("id")), "lessonId"),
                p.getIntValue("pageNumber"), p));
        BackendServer.Handler bought = p -> page(courses(st, CourseApi.paid(st, parent(st, p).getString("id"), "lesson", null), "ref"),
                p.getIntValue("pageNum"), p);
        s.on("/api/member/getMyLesson", bought);
        s.on("/api/member/getGoodLesson", bought);
        s.on("/api/member/getMyRecord", p -> {
            List<JSONObject> list = courses(st, st.where("history", "userId", parent(st, p).get("id")), "lessonId");
            Collections.reverse(list);
            return page(list, p.getIntValue("pageNum"), p);
        });
        // MineMsgActivity (MineMsgListRoot), newest first, paged by pageNumber; num 0 = unread.
        s.on("/api/schoolNotice/getMyNotice", p -> {
            List<JSONObject> list = new ArrayList<>(st.where("myNotices", "userId", parent(st, p).getString("id")));
            Collections.reverse(list);
            return page(list, p.getIntValue("pageNumber"), p);
        });
        s.on("/api/schoolNotice/deleteMyNotice", p -> {
            for (JSONObject n : st.where("myNotices", "userId", parent(st, p).getString("id"))) {
                st.remove("myNotices", n.getString("id"));
            }
            return null;
        });
        // MineMsgDetailActivity (MineMsgDetailRoot): one message; reading it marks it read.
        s.on("/api/schoolNotice/getMyNoticeInfo", p -> {
            JSONObject n = st.get("myNotices", p.getString("noticeId"));
            if (n == null || !n.getString("userId").equals(p.getString("userId"))) {
                throw new BackendServer.Fail("消息不存在");
            }
            n.put("num", 1);
            JSONObject d = new JSONObject();
            d.put("name", n.get("name"));
            d.put("content", n.get("content"));
            d.put("createAt", n.get("caAt"));
            return d;
        });
        // MineSignActivity (MineSignRoot): the salons the parent signed up for (CourseApi's sign-ups), newest first.
        s.on("/api/schoolSalon/getMyApplySalon", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : st.where("salonApplies", "userId", parent(st, p).getString("id"))) {
                list.add(CourseApi.salonCard(st, st.get("salons", a.get("salonId"))));
            }
            Collections.reverse(list);
            return page(list, p.getIntValue("pageNum"), p);
        });
        // MineCancelActivity: a request to delete the account (kept for the school to handle).
        s.on("/api/school/logout", p -> {
            String user = parent(st, p).getString("id");
            if (st.first("cancelRequests", "userId", user) == null) {
                JSONObject r = new JSONObject();
                r.put("userId", user);
                st.add("cancelRequests", r);
            }
            return null;
        });
    }

    static JSONObject parent(Store st, JSONObject p) {
        JSONObject u = st.get("parents", p.getString("userId"));
        if (u == null) {
            throw new BackendServer.Fail("账号不存在，请重新登录");
        }
        return u;
    }

    private static JSONObject student(Store st, JSONObject p) {
        JSONObject c = st.get("students", p.getString("studentId"));
        if (c == null) {
            throw new BackendServer.Fail("孩子不存在");
        }
        return c;
    }

    /** The courses that records name by key, as course cards (with price_market for MineChoseListRoot). */
    private static List<JSONObject> courses(Store st, List<JSONObject> records, String key) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : records) {
            JSONObject c = st.get("courses", r.get(key));
            list.add(CourseApi.card(c).fluentPut("price_market", c.get("priceMarket")));
        }
        return list;
    }

    /** One page of a list: {hasNextPage, list}; pages count from 1. */
    private static JSONObject page(List<JSONObject> all, int pageNum, JSONObject p) {
        return BackendServer.page(all, pageNum, p.containsKey("pageSize") ? p.getIntValue("pageSize") : 10);
    }
}

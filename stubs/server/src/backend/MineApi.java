package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Backend stand-in endpoints of the parent "mine" jobs (area J: profile, settings, children, favourites, courses, history, messages, sign-ups). */
class MineApi {

    static void register(BackendServer s) {
        Store st = s.store;
        // MineFragment, MineSettingActivity, MineVipActivity (MineRoot): the parent's profile, membership, order counts,
        // unread messages (isRead) and the membership prices.
        s.on("/api/member/getMemberCenter", p -> {
            JSONObject u = parent(st, p);
            JSONObject d = new JSONObject();
            d.putAll(st.get("memberPrices", "vip"));
            d.remove("id");
            JSONObject orders = st.get("orderCounts", u.getString("id"));
            for (String k : new String[]{"payNum", "faNum", "shouNum", "pingNum"}) {
                d.put(k, orders == null ? "0" : orders.getString(k));
            }
            d.put("name", u.get("name"));
            d.put("avator", u.get("avator"));
            d.put("status", u.get("status"));
            d.put("exAt", u.get("exAt"));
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
            for (JSONObject c : children(st, parent(st, p))) {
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
            if (!children(st, u).contains(st.get("students", p.getString("studentId")))) {
                throw new BackendServer.Fail("孩子不存在");
            }
            u.put("studentId", p.getString("studentId"));
            return null;
        });
        // MineChildMsgActivity (ChildMsgRoot): a child's profile.
        s.on("/api/memberUser/getStudentInfo", p -> {
            JSONObject c = student(st, p);
            JSONObject cls = st.get("classes", c.getString("classId"));
            JSONObject school = cls == null ? null : st.get("schools", cls.getString("schoolId"));
            JSONObject d = new JSONObject();
            d.put("name", c.get("name"));
            d.put("avator", c.get("avator"));
            d.put("birthday", c.get("birthday"));
            d.put("sex", c.get("sex"));
            d.put("className", cls == null ? "" : cls.get("name"));
            d.put("schoolName", school == null ? "" : school.get("name"));
            d.put("address", school == null ? "" : school.get("address"));
            d.put("phone_baba", c.get("phoneBaba"));
            d.put("phone_mama", c.get("phoneMama"));
            d.put("phone_jhr", c.get("phoneJhr"));
            return d;
        });
        s.on("/api/memberUser/updateStudentAvator", p -> {
            student(st, p).put("avator", p.getString("avator"));
            return null;
        });
        // Favourites (MineCollectRoot), paged by pageNumber; collectLesson adds or removes a favourite.
        s.on("/api/member/getMyCollect", p -> page(courses(st, "collects", p), p.getIntValue("pageNumber"), p));
        s.on("/api/school/collectLesson", p -> {
            String user = parent(st, p).getString("id");
            for (JSONObject c : st.where("collects", "userId", user)) {
                if (c.getString("lessonId").equals(p.getString("lessonId"))) {
                    st.remove("collects", c.getString("id"));
                    return null;
                }
            }
            JSONObject c = lesson(st, p.getString("lessonId"));
            c.put("userId", user);
            st.add("collects", c);
            return null;
        });
        // MineCourseActivity (MineCourseListRoot), MineFragmentCopy (MineChoseListRoot): the courses the parent has.
        s.on("/api/member/getMyLesson", p -> page(courses(st, "myLessons", p), p.getIntValue("pageNum"), p));
        s.on("/api/member/getGoodLesson", p -> page(courses(st, "myLessons", p), p.getIntValue("pageNum"), p));
        // Viewing history (MineHistoryListRoot), newest first; addRecord adds a view or counts one more.
        s.on("/api/member/getMyRecord", p -> {
            List<JSONObject> list = courses(st, "records", p);
            Collections.reverse(list);
            return page(list, p.getIntValue("pageNum"), p);
        });
        s.on("/api/school/addRecord", p -> {
            String user = parent(st, p).getString("id");
            for (JSONObject r : st.where("records", "userId", user)) {
                if (r.getString("lessonId").equals(p.getString("lessonId"))) {
                    st.remove("records", r.getString("id"));
                    r.put("number", String.valueOf(r.getIntValue("number") + 1));
                    st.add("records", r);
                    return null;
                }
            }
            JSONObject r = lesson(st, p.getString("lessonId"));
            r.put("userId", user);
            r.put("number", "1");
            st.add("records", r);
            return null;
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
        // MineSignActivity (MineSignRoot): the salons the parent signed up for; the item id is the salon's.
        s.on("/api/schoolSalon/getMyApplySalon", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : st.where("salonApplies", "userId", parent(st, p).getString("id"))) {
                JSONObject d = (JSONObject) a.clone();
                d.put("id", a.get("salonId"));
                list.add(d);
            }
            Collections.reverse(list);
            return page(list, p.getIntValue("pageNum"), p);
        });
        // MineSuggestActivity / HomeSuggestActivity: a letter to the principal's mailbox.
        s.on("/api/school/addMailboxList", p -> {
            JSONObject m = new JSONObject();
            m.put("userId", parent(st, p).getString("id"));
            m.put("studentId", p.getString("studentId"));
            m.put("content", p.getString("content"));
            st.add("mailbox", m);
            return null;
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

    static List<JSONObject> children(Store st, JSONObject parent) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : st.all("students")) {
            String phone = parent.getString("phone");
            boolean linked = false;
            for (JSONObject l : st.where("parentStudents", "parentId", parent.getString("id"))) {
                linked |= l.getString("studentId").equals(c.getString("id"));
            }
            if (linked || phone.equals(c.getString("phoneBaba")) || phone.equals(c.getString("phoneMama"))
                    || phone.equals(c.getString("phoneJhr"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** A course's summary (from "lessons" when another area keeps them there) to keep in a list. */
    private static JSONObject lesson(Store st, String lessonId) {
        JSONObject l = st.get("lessons", lessonId);
        JSONObject c = l == null ? new JSONObject() : (JSONObject) l.clone();
        c.remove("id");
        c.put("lessonId", lessonId);
        return c;
    }

    /** The parent's entries of a course list, each with the course id as its id. */
    private static List<JSONObject> courses(Store st, String coll, JSONObject p) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : st.where(coll, "userId", parent(st, p).getString("id"))) {
            JSONObject d = (JSONObject) c.clone();
            d.put("id", c.get("lessonId"));
            list.add(d);
        }
        return list;
    }

    /** One page of a list: {hasNextPage, list}; pages count from 1. */
    private static JSONObject page(List<JSONObject> all, int pageNum, JSONObject p) {
        int size = p.containsKey("pageSize") ? p.getIntValue("pageSize") : 10;
        int from = Math.min(all.size(), (Math.max(pageNum, 1) - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject d = new JSONObject();
        d.put("hasNextPage", to < all.size());
        d.put("list", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
        return d;
    }
}

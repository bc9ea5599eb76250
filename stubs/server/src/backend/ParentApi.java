/*
 * Registers handlers on the BackendServer for the parent-facing screens, and the handlers read and
 * write records in the shared Store by collection name and id: SMS codes, parent accounts, the
 * home page, school and class pages, class posts with comments and likes, consultations, expert
 * threads and teacher comments with scores. A code from getCode is kept per phone (a new one
 * replaces the old), and checkCode removes it on a match, so updateUser, register and forgetPwd
 * each need a fresh getCode before the call. A parent's children are the students whose father,
 * mother or guardian phone matches the parent's, or that parentStudents links to the parent;
 * childrenOf rebuilds this list on every call. Most lists come back through page, which takes
 * pageNum or else pageNumber, uses a page size of 10 when none is given, and adds the total count
 * as a string. Timestamps are minute-precision strings, and newest orders records by comparing
 * those strings in reverse.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static backend.BackendServer.found;

/** Backend stand-in endpoints of the parent entry and home screens (parent login, home tab, school pages, class page, notices, consultations, comments). */
class ParentApi {

    private static final Random RANDOM = new Random();

    static void register(BackendServer s) {
        Store st = s.store;
        // LoginNext/Register/ForgetPwd: no SMS goes out; the code is kept per phone and logged here.
        s.on("/api/school/getCode", p -> {
            String phone = p.getString("phone");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JSONObject old = st.first("smsCodes", "phone", phone);
            if (old != null) {
                st.remove("smsCodes", old.getString("id"));
            }
            st.add("smsCodes", new JSONObject().fluentPut("phone", phone).fluentPut("code", code).fluentPut("type", p.getString("type")));
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return "";
        });
        // LoginNextActivity: binds the phone to the WeChat user; the children registered with that phone become theirs.
        s.on("/api/memberUser/updateUser", p -> {
            checkCode(st, p);
            JSONObject u = parent(st, p.getString("userId"));
            u.put("phone", p.getString("phone"));
            if (isEmpty(u.getString("studentId")) && !childrenOf(st, u).isEmpty()) {
                u.put("studentId", childrenOf(st, u).get(0).getString("id"));
            }
            return "";
        });
        s.on("/api/member/user/register", p -> {
            if (st.first("parents", "phone", p.getString("phone")) != null) {
                throw new BackendServer.Fail("该手机号已注册");
            }
            checkCode(st, p);
            JSONObject u = new JSONObject();
            u.put("phone", p.getString("phone"));
            u.put("password", p.getString("password"));
            u.put("name", p.getString("name"));
            u.put("avator", "");
            u.put("studentId", "");
            return st.add("parents", u).getString("id");
        });
        // ForgetPwdActivity: sets the member account's password for that phone.
        s.on("/api/member/user/forgetPwd", p -> {
            JSONObject u = st.first("parents", "phone", p.getString("phone"));
            if (u == null) {
                throw new BackendServer.Fail("该手机号未注册");
            }
            checkCode(st, p);
            u.put("password", p.getString("password"));
            return "";
        });
        // HomeFragment (HomeChildRoot): the current child, its class, school, scores and the school's pop-up banners/notice.
        s.on("/api/memberUser/homePage", p -> {
            JSONObject u = parent(st, p.getString("userId"));
            JSONObject d = new JSONObject();
            List<JSONObject> kids = childrenOf(st, u);
            d.put("babyNum", kids.size());
            d.put("imgCpm", new JSONArray());
            JSONObject kid = isEmpty(u.getString("studentId")) ? null : st.get("students", u.getString("studentId"));
            if (kid == null) {
                d.put("studentId", "");
                d.put("classId", "");
                return d;
            }
            JSONObject c = st.get("classes", kid.getString("classId"));
            JSONObject school = c == null ? null : st.get("schools", c.getString("schoolId"));
            d.put("studentId", kid.get("id"));
            d.put("name", kid.get("name"));
            d.put("avator", kid.get("avator"));
            d.put("classId", c == null ? "" : c.get("id"));
            d.put("className", c == null ? "" : c.get("name"));
            d.put("notesRead", "1");
            if (school != null) {
                d.put("schoolId", school.get("id"));
                d.put("schoolName", school.get("name"));
                d.put("schoolLogo", school.get("logo"));
                d.put("imgCpm", st.where("schoolPopups", "schoolId", school.get("id")));
                d.put("textCpm", st.first("schoolNotices", "schoolId", school.get("id")));
            }
            JSONObject score = scores(st, kid).isEmpty() ? null : scores(st, kid).get(0);
            d.put("studentStar", score == null ? "" : score.getString("star"));
            for (String k : new String[]{"yw", "ywmf", "sx", "sxmf", "yy", "yymf", "gradeOrder", "classOrder"}) {
                d.put(k, score == null ? (k.endsWith("mf") ? "100" : "0") : score.getString(k));
            }
            return d;
        });
        // HomeFragment, HomeWonderfulActivity, HomeRecommendActivity (HomeDataRoot): the courses (CourseApi's) whose
        // homeType is the type: "0" wonderful, "1" recommended.
        s.on("/api/memberUser/getrecommendLesson", p -> page(CourseApi.cards(st.where("courses", "homeType", p.getString("type"))), p));

        // The school's page (HomeNewsActivityCopy / HomeNewsActivity) and its sub-pages.
        s.on("/api/school/getSchoolBanner", p -> st.where("schoolBanners", "schoolId", p.getString("schoolId")));
        s.on("/api/school/getSchoolList", p -> st.all("schools"));
        s.on("/api/school/getSchoolTeacher", p -> {
            JSONObject school = st.get("schools", p.getString("schoolId"));
            if (school == null) {
                throw new BackendServer.Fail("学校不存在");
            }
            JSONObject d = new JSONObject();
            JSONObject head = st.get("teachers", profile(st, school).getString("headTeacherId"));
            d.put("schoolName", school.get("name"));
            d.put("schoolImg", school.get("logo"));
            d.put("id", head == null ? "" : head.get("id"));
            d.put("name", head == null ? "" : head.get("name"));
            d.put("avator", head == null ? "" : head.get("avator"));
            d.put("motto", head == null ? "" : head.get("motto"));
            d.put("teacherList", page(st.where("teachers", "schoolId", school.get("id")), p));
            return d;
        });
        s.on("/api/school/getSchoolDynamicList", p -> page(newest(st.where("schoolNews", "schoolId", p.getString("schoolId"))), p));
        s.on("/api/school/getSchoolDynamicInfo", p -> found(st.get("schoolNews", p.getString("dynamicId")), "动态不存在"));
        s.on("/api/school/getSchoolTimelineList", p -> {
            JSONObject school = found(st.get("schools", p.getString("schoolId")), "学校不存在");
            JSONObject d = new JSONObject();
            d.put("content", profile(st, school).getString("timelineIntro"));
            d.put("lintList", page(st.where("schoolTimeline", "schoolId", school.get("id")), p).get("list"));
            return d;
        });
        s.on("/api/school/getSchoolClassroom", p -> {
            JSONObject school = found(st.get("schools", p.getString("schoolId")), "学校不存在");
            JSONObject d = new JSONObject();
            d.put("content", profile(st, school).getString("classroomIntro"));
            d.put("imgList", st.where("schoolClassroomImgs", "schoolId", school.get("id")));
            return d;
        });
        // Content types "0".."3": the school's HTML pages (scale, teaching staff, students, features).
        s.on("/api/school/getSchoolContentByType", p -> {
            for (JSONObject c : st.where("schoolContents", "schoolId", p.getString("schoolId"))) {
                if (c.getString("type").equals(p.getString("type"))) {
                    return c.getString("content");
                }
            }
            return "";
        });
        // Teachers grouped by department (NewDataRoot5).
        s.on("/api/school/getSchoolTeacherByDept", p -> {
            JSONArray out = new JSONArray();
            for (JSONObject dept : st.where("schoolDepts", "schoolId", p.getString("schoolId"))) {
                JSONObject d = new JSONObject();
                d.put("name", dept.get("name"));
                JSONArray teachers = new JSONArray();
                for (Object id : dept.getJSONArray("teacherIds")) {
                    JSONObject o = teacherCard(st.get("teachers", id));
                    o.put("deptName", dept.get("name"));
                    teachers.add(o);
                }
                d.put("teacherList", teachers);
                out.add(d);
            }
            return out;
        });
        // A teacher's photos (type "0") and honours (type "1"), and texts ("0") and videos ("1").
        s.on("/api/school/getSchoolTeacherDate", p -> page(ofType(st.where("teacherDates", "teacherId", p.getString("teacherId")), p), p));
        s.on("/api/school/getSchoolTeacherWorks", p -> page(ofType(st.where("teacherWorks", "teacherId", p.getString("teacherId")), p), p));

        // HomeClassStyleActivity: class banner, teachers, stars ("0") and duty roster ("1"), the class posts and likes.
        s.on("/api/schoolClass/getClassBanner", p -> st.where("classBanners", "classId", p.getString("classId")));
        s.on("/api/schoolClass/getClassTeacher", p -> {
            JSONObject c = found(st.get("classes", p.getString("classId")), "班级不存在");
            JSONObject head = st.get("teachers", c.getString("teacherId"));
            JSONObject d = new JSONObject();
            d.put("teacherId", head == null ? "" : head.get("id"));
            d.put("name", head == null ? "" : head.get("name"));
            d.put("avator", head == null ? "" : head.get("avator"));
            d.put("motto", head == null ? "" : head.get("motto"));
            d.put("num", String.valueOf(st.where("students", "classId", c.get("id")).size()));
            JSONArray list = new JSONArray();
            for (JSONObject ct : st.where("classTeachers", "classId", c.get("id"))) {
                JSONObject t = st.get("teachers", ct.getString("teacherId"));
                if (t != null) {
                    JSONObject o = teacherCard(t);
                    o.put("course", ct.get("course"));
                    list.add(o);
                }
            }
            d.put("teacherList", list);
            return d;
        });
        // The stars are the latest week's (TeacherClassApi keeps them by week in "days").
        s.on("/api/schoolClass/getClassStarAndDuty", p -> {
            if (!"0".equals(p.getString("type"))) {
                return st.where("classDuties", "classId", p.getString("classId"));
            }
            List<JSONObject> stars = st.where("classStars", "classId", p.getString("classId"));
            String week = "";
            for (JSONObject star : stars) {
                week = star.getString("days").compareTo(week) > 0 ? star.getString("days") : week;
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject star : stars) {
                if (star.getString("days").equals(week)) {
                    out.add(star);
                }
            }
            return out;
        });
        s.on("/api/schoolClass/getClassDynamic", p -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject dyn : newest(st.where("classDynamics", "classId", p.getString("classId")))) {
                JSONObject t = st.get("teachers", dyn.getString("teacherId"));
                JSONObject o = dyn.clone();
                o.put("name", t == null ? "" : t.get("name"));
                o.put("avator", t == null ? "" : t.get("avator"));
                o.put("days", dyn.getString("caAt"));
                JSONArray imgs = new JSONArray();
                for (Object img : dyn.getJSONArray("imgList") == null ? new JSONArray() : dyn.getJSONArray("imgList")) {
                    imgs.add(img instanceof String ? new JSONObject().fluentPut("img", img) : img);
                }
                o.put("imgList", imgs);
                o.put("likeNum", likes(st, dyn.getString("id"), "1").size());
                o.put("flag", likedBy(st, dyn.getString("id"), "1", p.getString("userId")) ? 1 : 0);
                o.put("commentNum", st.where("classComments", "dynamicId", dyn.get("id")).size());
                out.add(o);
            }
            return page(out, p);
        });
        // type "1": a like of a class post; "0": a like of a comment on it.
        s.on("/api/schoolClass/saveDynamicLike", p -> {
            if (likedBy(st, p.getString("dynamicId"), p.getString("type"), p.getString("userId"))) {
                throw new BackendServer.Fail("已经点过赞了");
            }
            return st.add("classLikes", p.clone()).getString("id");
        });
        s.on("/api/schoolClass/getClassDynamicComment", p -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newest(st.where("classComments", "dynamicId", p.getString("dynamicId")))) {
                out.add(comment(st, c, p.getString("userId")));
            }
            return page(out, p);
        });
        s.on("/api/schoolClass/saveDynamicComment", p -> {
            found(st.get("classDynamics", p.getString("dynamicId")), "动态不存在");
            JSONObject c = new JSONObject();
            c.put("dynamicId", p.getString("dynamicId"));
            c.put("userId", p.getString("userId"));
            c.put("content", p.getString("content"));
            c.put("caAt", now());
            return st.add("classComments", c).getString("id");
        });

        // HomeSolonActivity: the activity notices.
        s.on("/api/cms/noticeSys/list", p -> page(newest(st.all("activityNotices")), p));
        // HomeSuggestActivity and MineSuggestActivity (its subclass): the principal's mailbox.
        s.on("/api/school/addMailboxList", p -> {
            JSONObject m = p.clone();
            m.put("caAt", now());
            return st.add("mailbox", m).getString("id");
        });
        // HomeContactPlatformActivity: consultation articles, searched by title or content.
        s.on("/api/school/searchConsultation", p -> {
            String q = p.getString("content") == null ? "" : p.getString("content");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : st.all("consultations")) {
                if (a.getString("title").contains(q) || a.getString("content").contains(q)) {
                    out.add(a);
                }
            }
            return page(out, p);
        });
        // HomeContactDetailActivity: the parent's messages to the platform (type "0") and its answers (type "1").
        s.on("/api/school/OnlineConsultation", p -> st.where("platformMessages", "userId", p.getString("userId")));
        s.on("/api/school/addConsultation", p -> st.add("platformMessages", message(st, p, "")).getString("id"));
        // HomeExpertListActivity / HomeExpertDetailActivity: experts and the thread with one.
        s.on("/api/school/expertList", p -> page(st.all("experts"), p));
        s.on("/api/school/recordExpert", p -> {
            JSONObject expert = found(st.get("experts", p.getString("expertId")), "专家不存在");
            JSONObject u = parent(st, p.getString("userId"));
            JSONArray out = new JSONArray();
            for (JSONObject m : st.where("expertMessages", "userId", u.get("id"))) {
                if (m.getString("expertId").equals(expert.getString("id"))) {
                    // The thread's adapter draws userId and expertId as the two sides' pictures.
                    JSONObject o = m.clone();
                    o.put("userId", u.get("avator"));
                    o.put("expertId", expert.get("avator"));
                    out.add(o);
                }
            }
            return out;
        });
        s.on("/api/school/sendToExpert", p -> {
            found(st.get("experts", p.getString("expertId")), "专家不存在");
            return st.add("expertMessages", message(st, p, p.getString("expertId"))).getString("id");
        });

        // HomeTeacherCommentActivity: the teachers' comments on the child (TeacherEvalApi's, kept as the label groups the
        // teacher picked), rated by the parent.
        s.on("/api/schoolComment/getClassCommetnt", p -> {
            JSONObject kid = found(st.get("students", p.getString("studentId")), "孩子不存在");
            JSONObject c = st.get("classes", kid.getString("classId"));
            JSONObject school = c == null ? null : st.get("schools", c.getString("schoolId"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject tc : newest(st.where("teacherComments", "studentId", kid.get("id")))) {
                JSONObject t = st.get("teachers", tc.getString("teacherId"));
                JSONObject o = tc.clone();
                o.put("name", t == null ? "" : t.get("name"));
                o.put("avator", t == null ? "" : t.get("avator"));
                o.put("commentAt", tc.get("caAt"));
                JSONArray groups = new JSONArray();
                for (Object g : tc.getJSONArray("lableList")) {
                    JSONArray labels = new JSONArray();
                    for (Object l : ((JSONObject) g).getJSONArray("smallList")) {
                        labels.add(((JSONObject) l).get("name"));
                    }
                    groups.add(new JSONObject().fluentPut("bigName", ((JSONObject) g).get("name"))
                            .fluentPut("assContent", ((JSONObject) g).get("addContent")).fluentPut("smallCommentList", labels));
                }
                o.put("commentList", groups);
                out.add(o);
            }
            JSONObject d = new JSONObject();
            d.put("name", kid.get("name"));
            d.put("avator", kid.get("avator"));
            d.put("className", c == null ? "" : c.get("name"));
            d.put("schoolName", school == null ? "" : school.get("name"));
            d.put("teacherList", page(out, p));
            return d;
        });
        s.on("/api/schoolComment/saveCommentScore", p -> {
            JSONObject tc = found(st.get("teacherComments", p.getString("commentId")), "评价不存在");
            int score = p.getIntValue("score");
            if (score < 1 || score > 5) {
                throw new BackendServer.Fail("请选择1到5颗星");
            }
            if (tc.getIntValue("score") > 0) {
                throw new BackendServer.Fail("已经评过分了");
            }
            tc.put("score", score);
            return "";
        });
        s.on("/api/teacher/getTeacherCommentHistory", p -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : newest(st.where("teacherCommentHistory", "studentId", p.getString("studentId")))) {
                JSONObject t = st.get("teachers", h.getString("teacherId"));
                out.add(new JSONObject().fluentPut("name", t == null ? "" : t.get("name")).fluentPut("comment", h.get("comment")));
            }
            return page(out, p);
        });

        // HomeResultAnalysisActivity: the classes the child has scores in (the current one first) and the report page.
        s.on("/api/schoolScore/getClassName", p -> {
            JSONArray names = new JSONArray();
            JSONObject kid = st.get("students", p.getString("studentId"));
            for (JSONObject sc : kid == null ? new ArrayList<JSONObject>() : scores(st, kid)) {
                names.add(sc.get("className"));
            }
            return names;
        });
        s.page("/performance", p -> {
            JSONObject kid = st.get("students", p.getString("studentId"));
            StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>成绩分析</title></head>\n<body>");
            for (JSONObject sc : kid == null ? new ArrayList<JSONObject>() : scores(st, kid)) {
                if (sc.getString("className").equals(p.getString("className"))) {
                    html.append("<h3>").append(kid.get("name")).append(" ").append(sc.get("className")).append(" ").append(sc.get("exam"))
                            .append("</h3>\n<p>语文 ").append(sc.get("yw")).append("/").append(sc.get("ywmf"))
                            .append("</p>\n<p>数学 ").append(sc.get("sx")).append("/").append(sc.get("sxmf"))
                            .append("</p>\n<p>英语 ").append(sc.get("yy")).append("/").append(sc.get("yymf"))
                            .append("</p>\n<p>班级排名 ").append(sc.get("classOrder")).append("，年级排名 ").append(sc.get("gradeOrder")).append("</p>");
                }
            }
            return html.append("\n</body></html>\n").toString();
        });
        // HomePersonClipActivity: the montage photos of the child's class, by batch.
        s.on("/api/school/getMontage", p -> {
            JSONObject kid = st.get("students", p.getString("studentId"));
            return kid == null ? new JSONArray() : st.where("montages", "classId", kid.get("classId"));
        });
    }

    private static void checkCode(Store st, JSONObject p) {
        JSONObject c = st.first("smsCodes", "phone", p.getString("phone"));
        if (c == null || !c.getString("code").equals(p.getString("code"))) {
            throw new BackendServer.Fail("验证码错误");
        }
        st.remove("smsCodes", c.getString("id"));
    }

    static JSONObject parent(Store st, String userId) {
        return found(st.get("parents", userId), "用户不存在，请重新登录");
    }

    /** The students whose father's, mother's or guardian's phone is the parent's, or that parentStudents links to the parent. */
    static List<JSONObject> childrenOf(Store st, JSONObject parent) {
        List<JSONObject> list = new ArrayList<>();
        String phone = parent.getString("phone");
        for (JSONObject k : st.all("students")) {
            if (st.where("parentStudents", "parentId", parent.get("id")).stream().anyMatch(l -> k.getString("id").equals(l.getString("studentId")))
                    || !isEmpty(phone) && (phone.equals(k.getString("phoneBaba")) || phone.equals(k.getString("phoneMama"))
                    || phone.equals(k.getString("phoneJhr")))) {
                list.add(k);
            }
        }
        return list;
    }

    /** The child's score records, the current class's first. */
    private static List<JSONObject> scores(Store st, JSONObject kid) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject c = st.get("classes", kid.getString("classId"));
        for (JSONObject sc : st.where("studentScores", "studentId", kid.get("id"))) {
            list.add(c != null && c.getString("name").equals(sc.getString("className")) ? 0 : list.size(), sc);
        }
        return list;
    }

    /** The school page's extra texts: head teacher, timeline and classroom introductions. */
    private static JSONObject profile(Store st, JSONObject school) {
        JSONObject o = st.first("schoolProfiles", "schoolId", school.get("id"));
        return o == null ? new JSONObject() : o;
    }

    private static JSONObject message(Store st, JSONObject p, String expertId) {
        JSONObject u = parent(st, p.getString("userId"));
        JSONObject m = new JSONObject();
        m.put("userId", u.get("id"));
        m.put("expertId", expertId);
        m.put("avator", u.get("avator"));
        m.put("content", p.getString("content"));
        m.put("type", "0");
        m.put("caAt", now());
        return m;
    }

    private static JSONObject teacherCard(JSONObject t) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "name", "avator", "course"}) {
            o.put(k, t.get(k));
        }
        o.put("teacherId", t.get("id"));
        return o;
    }

    private static List<JSONObject> ofType(List<JSONObject> list, JSONObject p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (o.getString("type").equals(p.getString("type"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A comment on a class post as the comment lists show it: its parent's name and picture, its likes (flag: userId's). */
    static JSONObject comment(Store st, JSONObject c, String userId) {
        JSONObject u = st.get("parents", c.getString("userId"));
        JSONObject o = c.clone();
        o.put("name", u == null ? "" : u.get("name"));
        o.put("avator", u == null ? "" : u.get("avator"));
        o.put("ca_at", c.get("caAt"));
        o.put("num", likes(st, c.getString("id"), "0").size());
        o.put("flag", likedBy(st, c.getString("id"), "0", userId) ? 1 : 0);
        return o;
    }

    static List<JSONObject> likes(Store st, String id, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : st.where("classLikes", "dynamicId", id)) {
            if (type.equals(l.getString("type"))) {
                out.add(l);
            }
        }
        return out;
    }

    private static boolean likedBy(Store st, String id, String type, String userId) {
        for (JSONObject l : likes(st, id, type)) {
            if (l.getString("userId").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Newest first by caAt (then by id). */
    private static List<JSONObject> newest(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        out.sort((a, b) -> String.valueOf(b.get("caAt")).compareTo(String.valueOf(a.get("caAt"))));
        return out;
    }

    /** One page of list by pageNum (or pageNumber) and pageSize: {list, hasNextPage, total}. */
    static JSONObject page(List<JSONObject> list, JSONObject p) {
        JSONObject d = BackendServer.page(list, p.getIntValue(p.containsKey("pageNum") ? "pageNum" : "pageNumber"),
                p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 10);
        d.put("total", String.valueOf(list.size()));
        return d;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static backend.BackendServer.page;

/** Backend stand-in endpoints of the teacher home and class screens (students, class management, posts, photos, duties, stars). */
class TeacherClassApi {

    static void register(BackendServer s) {
        Store st = s.store;
        // TStudentListActivity (TStudentListBean): the roster grouped by initial; downNum counts students with a parent account.
        s.on("/api/schoolTeacher/getStudentList", p -> {
            Map<String, JSONArray> groups = new TreeMap<>();
            int down = 0;
            List<JSONObject> students = st.where("students", "classId", p.getString("classId"));
            for (JSONObject stu : students) {
                boolean hasParent = st.first("parents", "studentId", stu.getString("id")) != null;
                down += hasParent ? 1 : 0;
                JSONObject d = pick(stu, "id", "name", "avator", "isVip", "phoneBaba", "phoneMama");
                d.put("phone_jhr", stu.getString("phoneJhr"));
                d.put("downLoad", hasParent ? "1" : "0");
                groups.computeIfAbsent(stu.getString("acronym"), k -> new JSONArray()).add(d);
            }
            JSONArray mapList = new JSONArray();
            for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
                JSONObject m = new JSONObject();
                m.put("acronym", g.getKey());
                m.put("studentList", g.getValue());
                mapList.add(m);
            }
            JSONObject d = new JSONObject();
            d.put("studentNum", students.size());
            d.put("downNum", down);
            d.put("mapList", mapList);
            return d;
        });
        // TStudentAddActivity, TStudentListActivity, MineChildMsgActivity (ChildMsgRoot).
        s.on("/api/memberUser/getStudentInfo", p -> {
            JSONObject stu = student(st, p.getString("studentId"));
            JSONObject c = st.get("classes", stu.getString("classId"));
            JSONObject school = c == null ? null : st.get("schools", c.getString("schoolId"));
            JSONObject d = pick(stu, "name", "avator", "birthday", "sex");
            d.put("phone_baba", stu.get("phoneBaba"));
            d.put("phone_mama", stu.get("phoneMama"));
            d.put("phone_jhr", stu.get("phoneJhr"));
            d.put("className", c == null ? "" : c.get("name"));
            d.put("schoolName", school == null ? "" : school.get("name"));
            d.put("address", school == null ? "" : school.get("address"));
            return d;
        });
        s.on("/api/schoolTeacher/addStudent", p -> {
            String num = p.getString("studentNum");
            for (JSONObject o : st.all("students")) {
                if (num != null && !num.isEmpty() && String.valueOf(o.get("studentNum")).endsWith(num)) {
                    throw new BackendServer.Fail("该学生已存在");
                }
            }
            JSONObject stu = new JSONObject(true);
            stu.put("isVip", "0");
            stu.put("avator", "");
            stu.put("faceUrl", "");
            copy(p, stu, "classId", "name", "sex", "birthday", "studentNum", "phoneBaba", "phoneMama", "phoneJhr", "avator", "faceUrl");
            stu.put("acronym", initial(stu.getString("name")));
            st.add("students", stu);
            return null;
        });
        s.on("/api/schoolTeacher/updateStudent", p -> {
            JSONObject stu = student(st, p.getString("studentId"));
            copy(p, stu, "name", "sex", "birthday", "phoneBaba", "phoneMama", "phoneJhr", "avator", "faceUrl");
            stu.put("acronym", initial(stu.getString("name")));
            return null;
        });
        s.on("/api/schoolTeacher/removeClassStudent", p -> {
            JSONObject stu = student(st, p.getString("studentId"));
            if (!stu.getString("classId").equals(p.getString("classId"))) {
                throw new BackendServer.Fail("该学生不在本班");
            }
            st.remove("students", stu.getString("id"));
            return null;
        });

        // TClassActivity (SchoolNoticeBean): the class's latest holiday notice book.
        s.on("/api/studentAdviceBook/hasBookCount", p -> {
            List<JSONObject> books = st.where("adviceBooks", "classId", p.getString("classId"));
            JSONObject last = books.isEmpty() ? new JSONObject() : books.get(books.size() - 1);
            JSONObject d = new JSONObject();
            d.put("count", books.size());
            d.put("id", last.getString("id"));
            d.put("time", last.getString("time"));
            return d;
        });
        // TClassActivity's subject popup: list = [{classId, subject, adviceId}].
        s.on("/api/studentAdviceBook/branchAddSubject", p -> {
            JSONArray list = p.getJSONArray("list");
            if (list == null || list.isEmpty()) {
                throw new BackendServer.Fail("请添加特色科目");
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject sub = list.getJSONObject(i);
                if (st.get("adviceBooks", sub.getString("adviceId")) == null) {
                    throw new BackendServer.Fail("通知书不存在");
                }
                st.add("adviceSubjects", pick(sub, "classId", "subject", "adviceId"));
            }
            return null;
        });

        // TClassTeacherActivity (TClassTeacherRoot) and TClassTeacherAddActivity.
        s.on("/api/teacherClass/getClassTeacherList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject ct : st.where("classTeachers", "classId", p.getString("classId"))) {
                JSONObject t = st.get("teachers", ct.getString("teacherId"));
                JSONObject d = new JSONObject();
                d.put("classTeacherId", ct.get("id"));
                d.put("course", ct.get("course"));
                d.put("name", t == null ? "" : t.get("name"));
                d.put("avator", t == null ? "" : t.get("avator"));
                list.add(d);
            }
            return list;
        });
        s.on("/api/teacherClass/removeClassTeacher", p -> gone(st.remove("classTeachers", p.getString("classTeacherId"))));
        // A subject teacher is a teacher account of the class's school found by name.
        s.on("/api/teacherClass/addClassTeacher", p -> {
            JSONObject c = st.get("classes", p.getString("classId"));
            JSONObject t = null;
            for (JSONObject o : st.where("teachers", "name", p.getString("name"))) {
                t = c != null && o.getString("schoolId").equals(c.getString("schoolId")) ? o : t;
            }
            if (t == null) {
                throw new BackendServer.Fail("未找到该老师，请确认姓名");
            }
            for (JSONObject ct : st.where("classTeachers", "classId", p.getString("classId"))) {
                if (ct.getString("teacherId").equals(t.getString("id")) && ct.getString("course").equals(p.getString("course"))) {
                    throw new BackendServer.Fail("该老师已是本班" + p.getString("course") + "老师");
                }
            }
            JSONObject ct = pick(p, "classId", "course", "number");
            ct.put("teacherId", t.getString("id"));
            st.add("classTeachers", ct);
            return null;
        });

        // TClassImgsActivity (TClassImgRoot): at most 6 group photos.
        s.on("/api/teacherClass/getClassImg", p -> st.where("classImgs", "classId", p.getString("classId")));
        s.on("/api/teacherClass/addClassImg", p -> {
            if (st.where("classImgs", "classId", p.getString("classId")).size() >= 6) {
                throw new BackendServer.Fail("最多上传6张");
            }
            return st.add("classImgs", pick(p, "classId", "img"));
        });
        s.on("/api/teacherClass/removeClassImg", p -> gone(st.remove("classImgs", p.getString("classImgId"))));

        // TClassJobActivity (TClassJobRoot): class duties.
        s.on("/api/teacherClass/getClassDuty", p -> st.where("classDuties", "classId", p.getString("classId")));
        s.on("/api/teacherClass/addClassDuty", p -> st.add("classDuties", pick(p, "classId", "name", "title", "phone")));
        s.on("/api/teacherClass/updateClassDuty", p -> {
            JSONObject d = st.get("classDuties", p.getString("dutyId"));
            gone(d != null);
            copy(p, d, "name", "title", "phone");
            return null;
        });
        s.on("/api/teacherClass/removeClassDuty", p -> gone(st.remove("classDuties", p.getString("dutyId"))));

        // TClassStarActivity (TClassStarRoot): stars grouped by week ("days" = the week's Monday), newest week first.
        s.on("/api/teacherClass/getClassStarList", p -> {
            Map<String, JSONArray> weeks = new TreeMap<>((a, b) -> b.compareTo(a));
            for (JSONObject star : st.where("classStars", "classId", p.getString("classId"))) {
                weeks.computeIfAbsent(star.getString("days"), k -> new JSONArray()).add(pick(star, "name", "title"));
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, JSONArray> w : weeks.entrySet()) {
                JSONObject d = new JSONObject();
                d.put("days", w.getKey());
                d.put("mumber", String.valueOf(w.getValue().size()));
                d.put("starList", w.getValue());
                list.add(d);
            }
            return page(list, p.getIntValue("pageNumber"), p.getIntValue("pageSize"));
        });
        // TClassStarAddActivity (TClassStarListRoot): one week's stars; days "" is this week.
        s.on("/api/teacherClass/getTodayClassStar", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject star : st.where("classStars", "classId", p.getString("classId"))) {
                if (star.getString("days").equals(week(p.getString("days")))) {
                    list.add(pick(star, "id", "name", "title", "phone"));
                }
            }
            return list;
        });
        s.on("/api/teacherClass/saveClassStar", p -> {
            JSONObject star = pick(p, "classId", "name", "title", "phone");
            star.put("days", week(p.getString("days")));
            return st.add("classStars", star);
        });
        s.on("/api/teacherClass/updateClassStar", p -> {
            JSONObject star = st.get("classStars", p.getString("starId"));
            gone(star != null);
            copy(p, star, "name", "title", "phone");
            return null;
        });
        s.on("/api/teacherClass/removeClassStar", p -> gone(st.remove("classStars", p.getString("starId"))));

        // TClassPublishActivity: a class post; imgList is the uploaded URLs.
        s.on("/api/teacherClass/saveClassDynamic", p -> {
            if (st.get("classes", p.getString("classId")) == null) {
                throw new BackendServer.Fail("班级不存在");
            }
            JSONObject post = pick(p, "classId", "teacherId", "content", "imgList");
            post.put("caAt", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            return st.add("classDynamics", post);
        });
        // ClassDynamicsActivity (TClassDataRoot): the class's posts, newest first, paged by post, grouped by day "MM-dd".
        s.on("/api/teacherClass/getClassDynamicList", p -> {
            List<JSONObject> posts = st.where("classDynamics", "classId", p.getString("classId"));
            posts.sort((a, b) -> b.getString("caAt").compareTo(a.getString("caAt")));
            JSONObject pg = page(posts, p.getIntValue("pageNumber"), p.getIntValue("pageSize"));
            Map<String, JSONArray> days = new LinkedHashMap<>();
            for (Object o : pg.getJSONArray("list")) {
                JSONObject post = (JSONObject) o;
                JSONObject d = pick(post, "id", "content", "video");
                d.put("imgList", imgs(post));
                days.computeIfAbsent(post.getString("caAt").substring(5, 10), k -> new JSONArray()).add(d);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> day : days.entrySet()) {
                JSONObject d = new JSONObject();
                d.put("days", day.getKey());
                d.put("dyanmicList", day.getValue());
                list.add(d);
            }
            pg.put("list", list);
            return pg;
        });
        // TClassDetailActivity, ClassDynamicsDetailActivity (TClassDetailRoot): one post, the avatars of the parents who
        // liked it, its rewards and the parents' comments, paged (the likes and comments of the parent's class page).
        s.on("/api/teacherClass/getClassDynamicInfo", p -> {
            JSONObject post = st.get("classDynamics", p.getString("dynamicId"));
            if (post == null) {
                throw new BackendServer.Fail("该动态已删除");
            }
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject c : st.where("classComments", "dynamicId", post.getString("id"))) {
                comments.add(ParentApi.comment(st, c, null));
            }
            JSONArray likes = new JSONArray();
            for (JSONObject like : ParentApi.likes(st, post.getString("id"), "1")) {
                JSONObject u = st.get("parents", like.getString("userId"));
                likes.add(u == null ? "" : u.getString("avator"));
            }
            JSONObject d = pick(post, "content", "video");
            d.put("days", post.get("caAt"));
            d.put("imgList", imgs(post));
            d.put("likeNum", likes.size());
            d.put("classDynamicLike", likes);
            d.put("commentNum", comments.size());
            d.put("orderGiftOrderList", post.get("gifts"));
            JSONObject pg = page(comments, p.getIntValue("pageNumber"), p.getIntValue("pageSize"));
            pg.put("size", pg.getJSONArray("list").size());
            d.put("commentList", pg);
            return d;
        });
        s.on("/api/teacherClass/removeClassDynamic", p -> {
            gone(st.remove("classDynamics", p.getString("dynamicId")));
            for (JSONObject c : st.where("classComments", "dynamicId", p.getString("dynamicId"))) {
                st.remove("classComments", c.getString("id"));
            }
            return null;
        });

        // TClipActivity (TClipHistoryRoot): a student's class-style photos; addPic replaces them with the "!"-joined list.
        s.on("/api/teacher/getPicHistory", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject pic : st.where("studentPics", "studentId", p.getString("stuId"))) {
                list.add(pick(pic, "imgurl"));
            }
            return list;
        });
        s.on("/api/teacher/addPic", p -> {
            student(st, p.getString("studentId"));
            for (JSONObject pic : st.where("studentPics", "studentId", p.getString("studentId"))) {
                st.remove("studentPics", pic.getString("id"));
            }
            for (String url : p.getString("imgurls").split("!")) {
                JSONObject pic = pick(p, "studentId", "teacherId");
                pic.put("imgurl", url);
                st.add("studentPics", pic);
            }
            return null;
        });
    }

    private static JSONObject student(Store st, String id) {
        JSONObject stu = st.get("students", id);
        if (stu == null) {
            throw new BackendServer.Fail("学生不存在");
        }
        return stu;
    }

    /** Fails when the item to change is not there. */
    private static Object gone(boolean found) {
        if (!found) {
            throw new BackendServer.Fail("该记录不存在");
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject d = new JSONObject(true);
        copy(from, d, keys);
        return d;
    }

    /** Copies the keys that from has with a value. */
    private static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String k : keys) {
            if (from.get(k) != null) {
                to.put(k, from.get(k));
            }
        }
    }

    private static JSONArray imgs(JSONObject post) {
        JSONArray list = new JSONArray();
        for (Object url : post.getJSONArray("imgList") == null ? new JSONArray() : post.getJSONArray("imgList")) {
            JSONObject img = new JSONObject();
            img.put("img", url);
            list.add(img);
        }
        return list;
    }

    /** One page of items: {hasNextPage, list}; pages count from 1. */
    /** The week of stars: the given days, or this week's Monday as yyyy-MM-dd. */
    private static String week(String days) {
        if (days != null && !days.isEmpty()) {
            return days;
        }
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The pinyin initial of a name, by the Chinese collation of the letters' first characters. */
    private static String initial(String name) {
        String c = name == null || name.isEmpty() ? "#" : name.substring(0, 1);
        if (c.matches("[A-Za-z]")) {
            return c.toUpperCase(Locale.ROOT);
        }
        Collator zh = Collator.getInstance(Locale.CHINA);
        String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        String firsts = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
        String found = "#";
        for (int i = 0; i < letters.length(); i++) {
            found = zh.compare(c, firsts.substring(i, i + 1)) >= 0 ? letters.substring(i, i + 1) : found;
        }
        return found;
    }
}

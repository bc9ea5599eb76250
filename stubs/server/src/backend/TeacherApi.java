package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Backend stand-in endpoints of the teacher account and the teacher home: login, home page, classes, profile. */
class TeacherApi {

    static void register(BackendServer s) {
        Store st = s.store;
        // LoginTeacherActivity (TLoginRoot): the teacher's id and first class.
        s.on("/api/schoolTeacher/login", p -> {
            JSONObject t = st.first("teachers", "phone", p.getString("userName"));
            if (t == null || !t.getString("password").equals(p.getString("password"))) {
                throw new BackendServer.Fail("账号或密码错误");
            }
            List<JSONObject> classes = classesOf(st, t.getString("id"));
            JSONObject d = new JSONObject();
            d.put("teacherId", t.getString("id"));
            d.put("classId", classes.isEmpty() ? "" : classes.get(0).getString("id"));
            return d;
        });
        // TeacherHomeFragment, TeacherMineFragment, HomeTeacherActivity (TeacherHomeRoot); money is in fen.
        s.on("/api/schoolTeacher/homePage", p -> {
            JSONObject t = teacher(st, p);
            JSONObject c = st.get("classes", p.getString("classId"));
            int unread = 0;
            for (JSONObject a : st.where("studentAssess", "classId", p.getString("classId"))) {
                unread += a.getIntValue("isRead") == 0 ? 1 : 0;
            }
            JSONObject d = new JSONObject();
            d.put("className", c == null ? "" : c.getString("name"));
            d.put("teacherName", t.get("name"));
            d.put("teacherAvator", t.get("avator"));
            d.put("teacherMotto", t.get("motto"));
            d.put("money", t.get("money"));
            d.put("allMoney", t.get("allMoney"));
            d.put("isReadAssessNum", unread);
            return d;
        });
        // The class switcher (THomeClassRoot).
        s.on("/api/schoolTeacher/getClassList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : classesOf(st, teacher(st, p).getString("id"))) {
                JSONObject d = new JSONObject();
                d.put("classId", c.get("id"));
                d.put("className", c.get("name"));
                list.add(d);
            }
            return list;
        });
        // A teacher's profile (NewTeacherDetailRoot): avator, name, motto, course, duty, title, intro, strDate, schoolId.
        s.on("/api/school/getSchoolTeacherInfo", p -> {
            JSONObject d = teacher(st, p).clone();
            d.remove("password");
            return d;
        });
        // TTeacherMsgActivity (NewTeacherDetailRoot): the signed-in teacher's profile, and its save.
        s.on("/api/schoolTeacher/getTeacherInfo", p -> {
            JSONObject d = teacher(st, p).clone();
            d.remove("password");
            return d;
        });
        s.on("/api/schoolTeacher/updateTeacherInfo", p -> {
            JSONObject t = teacher(st, p);
            for (String key : new String[]{"avator", "name", "motto", "duty", "title", "course", "intro"}) {
                if (p.containsKey(key)) {
                    t.put(key, p.get(key));
                }
            }
            return null;
        });
        // TUpdatePwdActivity: the account of the stored user id (a teacher, or a parent from the parent settings).
        s.on("/api/schoolTeacher/updatePassword", p -> {
            JSONObject a = account(st, p.getString("teacherId"));
            if (!a.getString("password").equals(p.getString("oldPassword"))) {
                throw new BackendServer.Fail("旧密码错误");
            }
            a.put("password", p.getString("newPassword"));
            return null;
        });
        // TCancelActivity: a deletion request, kept for the school to handle.
        s.on("/api/teacher/logout", p -> {
            JSONObject r = new JSONObject();
            r.put("teacherId", teacher(st, p).getString("id"));
            r.put("createAt", now());
            r.put("status", "0");
            return st.add("cancelRequests", r).getString("id");
        });
        // MineAboutActivity, MineFragment (MineContactRoot): the contact phone and email.
        s.on("/api/memberUser/getAboutUs", p -> st.get("about", "1"));
    }

    static JSONObject teacher(Store st, JSONObject p) {
        JSONObject t = st.get("teachers", p.getString("teacherId"));
        if (t == null) {
            throw new BackendServer.Fail("账号不存在，请重新登录");
        }
        return t;
    }

    /** The teacher or parent account with this id. */
    static JSONObject account(Store st, String id) {
        JSONObject a = st.get("teachers", id);
        a = a != null ? a : st.get("parents", id);
        if (a == null) {
            throw new BackendServer.Fail("账号不存在，请重新登录");
        }
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The classes a teacher leads, then those where the teacher teaches a subject. */
    static List<JSONObject> classesOf(Store st, String teacherId) {
        List<JSONObject> list = new ArrayList<>(st.where("classes", "teacherId", teacherId));
        for (JSONObject ct : st.where("classTeachers", "teacherId", teacherId)) {
            JSONObject c = st.get("classes", ct.getString("classId"));
            if (c != null && !list.contains(c)) {
                list.add(c);
            }
        }
        return list;
    }
}

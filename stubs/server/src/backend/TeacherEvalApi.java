package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.BackendServer.found;

/** Backend stand-in endpoints of the teacher evaluation, notice, exam-paper, feedback and results screens. */
class TeacherEvalApi {

    static void register(BackendServer s) {
        Store st = s.store;
        // Assessment rounds (TCommentListRoot_New): finished rounds in list, the round with students left in onDo.
        // The exam-paper screen asks the same path with "flag" (0 pending, 1 done) and reads TCommentStudentRoot.
        s.on("/api/studentAssess/list", p -> p.containsKey("flag") ? examPapers(st, p) : rounds(st, p, "1"));
        // The same rounds for TCommentActivityCopy (status 1: the finished ones) and TClassActivity (TCommentListRoot: all
        // of them, paged by pageNum/pageSize; the open one, status "0", is the newest).
        s.on("/api/teacherComment/getCommentHistoryList", p -> {
            JSONObject d = rounds(st, p, p.getString("status"));
            int size = p.containsKey("pageSize") ? p.getIntValue("pageSize") : d.getJSONArray("list").size();
            List<JSONObject> list = d.getJSONArray("list").toJavaList(JSONObject.class);
            return BackendServer.page(list, p.getIntValue("pageNum"), size).fluentPut("onDo", d.get("onDo"));
        });
        // Starts a round: one pending evaluation (status 2) per student of the class.
        s.on("/api/studentAssess/save", p -> {
            if (rounds(st, p, "1").get("onDo") != null) {
                throw new BackendServer.Fail("当前还有未完成的评价");
            }
            JSONObject r = new JSONObject();
            r.put("classId", p.getString("classId"));
            r.put("teacherId", p.getString("teacherId"));
            r.put("caAt", now("yyyy-MM-dd"));
            r.put("upAt", r.get("caAt"));
            st.add("assessRounds", r);
            for (JSONObject stu : st.where("students", "classId", p.getString("classId"))) {
                JSONObject e = new JSONObject();
                e.put("assId", r.getString("id"));
                e.put("classId", r.get("classId"));
                e.put("studentId", stu.get("id"));
                e.put("status", 2);
                e.put("techAddScore", 0);
                e.put("detail", "");
                e.put("voice", "-1");
                st.add("assessEvals", e);
            }
            return r;
        });
        // The students of a round with the given evaluation status (2 to do, 1 done), grouped by initial.
        s.on("/api/studentAssess/getStuByassess", p -> {
            List<JSONObject> evals = st.where("assessEvals", "assId", p.getString("assId"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : evals) {
                JSONObject stu = st.get("students", e.getString("studentId"));
                if (stu != null && e.getString("status").equals(p.getString("status"))) {
                    rows.add(row(stu, "studentAssessId", e.getString("id")));
                }
            }
            return grouped(rows, evals.size());
        });
        // One evaluation (StudentCommentRoot); id is in the query.
        s.on("/api/studentAssess/getAssessInfo", p -> found(st.get("assessEvals", p.getString("id")), "评价不存在"));
        // Saves an evaluation: stars, text and voice (an absent voice keeps the saved one); it is then done.
        s.on("/api/studentAssess/update", p -> {
            JSONObject e = found(st.get("assessEvals", p.getString("id")), "评价不存在");
            e.put("techAddScore", p.getIntValue("techAddScore"));
            e.put("detail", p.getString("detail"));
            e.put("teacherId", p.getString("teacherId"));
            if (p.containsKey("voice")) {
                e.put("voice", p.getString("voice"));
            }
            e.put("status", 1);
            e.put("upAt", now("yyyy-MM-dd"));
            st.get("assessRounds", e.getString("assId")).put("upAt", e.get("upAt"));
            return e;
        });
        // The fixed labels of the evaluation screen (TCommentLabelNew).
        s.on("/api/schoolComment/getBigCommentNew", p -> st.all("assessLabels"));
        // Label-based comments: the label groups (TCommentLabelRoot), a saved comment, add and update.
        s.on("/api/teacherComment/getCommentLableList", p -> st.all("commentLabels"));
        s.on("/api/teacherComment/editComment", p -> {
            JSONObject c = found(st.get("teacherComments", p.getString("commentId")), "评价不存在");
            JSONArray list = new JSONArray();
            for (Object o : c.getJSONArray("lableList")) {
                JSONObject g = (JSONObject) o;
                JSONObject d = new JSONObject();
                d.put("bigName", g.get("name"));
                d.put("assContent", g.get("addContent"));
                d.put("smallCommentList", g.getJSONArray("smallList"));
                list.add(d);
            }
            JSONObject d = new JSONObject();
            d.put("commentList", list);
            return d;
        });
        s.on("/api/teacherComment/addComment", p -> {
            p.put("caAt", now("yyyy-MM-dd"));
            return st.add("teacherComments", p);
        });
        s.on("/api/teacherComment/updateComment", p -> {
            JSONObject c = found(st.get("teacherComments", p.getString("commentId")), "评价不存在");
            c.put("lableList", p.getJSONArray("lableList"));
            return c;
        });

        // Holiday notices: a notice's students by state (2 to do, 1 done), one student's notice, its scores.
        s.on("/api/studentAdviceBook/getStuByAdvice", p -> {
            List<JSONObject> books = st.where("studentBooks", "adviceId", p.getString("adviceId"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : books) {
                JSONObject stu = st.get("students", b.getString("studentId"));
                if (stu != null && b.getString("status").equals(p.getString("status"))) {
                    rows.add(row(stu, "studentBookId", b.getString("id")));
                }
            }
            return grouped(rows, books.size());
        });
        s.on("/api/studentAdviceBook/getTeBook", p -> {
            JSONObject d = found(st.get("studentBooks", p.getString("id")), "通知书不存在").clone();
            d.put("scoreList", st.where("bookScores", "bookId", d.getString("id")));
            return d;
        });
        // Scores are kept in hundredths; a subject without a score is -1.
        s.on("/api/studentAdviceBook/save", p -> {
            JSONObject sc = new JSONObject();
            sc.put("bookId", found(st.get("studentBooks", p.getString("bookId")), "通知书不存在").get("id"));
            sc.put("name", p.getString("name"));
            sc.put("score", p.get("score") != null ? p.getDoubleValue("score") : -1);
            return st.add("bookScores", sc);
        });
        s.on("/api/studentAdviceBook/updteScore", p -> {
            JSONObject sc = found(st.get("bookScores", p.getString("id")), "成绩不存在");
            sc.put("name", p.getString("name"));
            sc.put("score", p.get("score") != null ? p.getDoubleValue("score") : -1);
            return sc;
        });
        s.on("/api/studentAdviceBook/update", p -> {
            JSONObject b = found(st.get("studentBooks", p.getString("id")), "通知书不存在");
            b.put("detail", p.getString("detail"));
            if (p.containsKey("voice")) {
                b.put("voice", p.getString("voice"));
            }
            b.put("status", 1);
            return b;
        });

        // Parents' feedback (the studentAssess collection): threads are the entries with pid "0".
        s.on("/api/studentAssess/assessTechList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject a : st.where("studentAssess", "classId", p.getString("classId"))) {
                if ("0".equals(a.getString("pid")) && a.getIntValue("cleared") == 0) {
                    JSONObject d = a.clone();
                    d.put("pid", a.get("id"));
                    d.put("endAt", lastReply(st, a));
                    list.add(0, d);
                }
            }
            return list;
        });
        // Clear all: the class's feedback is read and leaves the teacher's list.
        s.on("/api/studentAssess/clearAssess", p -> {
            for (JSONObject a : st.where("studentAssess", "classId", p.getString("classId"))) {
                a.put("isRead", 1);
                a.put("cleared", 1);
            }
            return "";
        });
        // A thread with its replies; opening it marks it read.
        s.on("/api/studentAssess/assessTechInfo", p -> {
            JSONObject a = found(st.get("studentAssess", p.getString("id")), "反馈不存在");
            JSONObject d = a.clone();
            JSONArray re = new JSONArray();
            a.put("isRead", 1);
            for (JSONObject r : st.where("studentAssess", "pid", a.get("id"))) {
                r.put("isRead", 1);
                re.add(r);
            }
            JSONObject c = st.get("classes", a.getString("classId"));
            d.put("schoolId", c == null ? "" : c.get("schoolId"));
            d.put("assId", a.get("id"));
            d.put("endAt", lastReply(st, a));
            d.put("reList", re);
            return d;
        });
        // A teacher's reply, text or voice (-1 is no voice).
        s.on("/api/studentAssess/assessSave", p -> {
            JSONObject a = found(st.get("studentAssess", p.getString("pid")), "反馈不存在");
            JSONObject t = TeacherApi.teacher(st, p);
            JSONObject r = new JSONObject();
            for (String k : new String[]{"classId", "studentId", "studentName", "avator", "gx"}) {
                r.put(k, a.get(k));
            }
            r.put("pid", a.get("id"));
            r.put("teacherId", t.get("id"));
            r.put("techerName", t.get("name"));
            r.put("techerAvator", t.get("avator"));
            r.put("type", 0);
            r.put("detail", p.getString("detail"));
            r.put("voice", "-1".equals(p.getString("voice")) ? "" : p.getString("voice"));
            r.put("caAt", now("yyyy-MM-dd HH:mm:ss"));
            r.put("isRead", 1);
            return st.add("studentAssess", r);
        });
        s.on("/api/studentAssess/assessDel", p -> {
            if (!st.remove("studentAssess", p.getString("id"))) {
                throw new BackendServer.Fail("回复不存在");
            }
            return "";
        });

        // Results, computed from the examScores collection (one row per student, exam and subject).
        s.on("/api/teacherScore/getHistoryScoreByClassId", p -> {
            JSONArray list = new JSONArray();
            for (String[] ex : exams(st, p.getString("classId"))) {
                JSONObject d = new JSONObject();
                d.put("days", ex[0]);
                d.put("name", ex[1]);
                list.add(d);
            }
            return list;
        });
        s.on("/api/teacherScore/getScoreSingleName", p -> {
            Set<String> subjects = new LinkedHashSet<>();
            for (JSONObject r : scores(st, p.getString("classId"), p.getString("days"), p.getString("name"))) {
                subjects.add(r.getString("subject"));
            }
            return subjects;
        });
        // Per subject: the class average and its full score, with those of the exam before; the total last.
        s.on("/api/teacherScore/getAvgScore", p -> {
            String[] up = previous(st, p);
            Map<String, double[]> now = averages(scores(st, p.getString("classId"), p.getString("days"), p.getString("name")));
            Map<String, double[]> pre = up == null ? new TreeMap<>() : averages(scores(st, p.getString("classId"), up[0], up[1]));
            JSONArray list = new JSONArray();
            for (Map.Entry<String, double[]> e : now.entrySet()) {
                double[] u = pre.getOrDefault(e.getKey(), new double[]{0, 0});
                JSONObject d = new JSONObject();
                d.put("name", e.getKey());
                d.put("score", num(e.getValue()[0]));
                d.put("fullScore", num(e.getValue()[1]));
                d.put("upScore", num(u[0]));
                d.put("upFullScore", num(u[1]));
                list.add(d);
            }
            return list;
        });
        // Students by one subject's score (or the total): flag 1 ascending, 0 descending, 2 by progress; paged.
        s.on("/api/teacherScore/getScoreSort", p -> {
            String[] up = previous(st, p);
            String subject = "总分".equals(p.getString("singleName")) ? null : p.getString("singleName");
            Map<String, Double> now = perStudent(scores(st, p.getString("classId"), p.getString("days"), p.getString("name")), subject);
            Map<String, Double> pre = up == null ? new TreeMap<>() : perStudent(scores(st, p.getString("classId"), up[0], up[1]), subject);
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, Double> e : now.entrySet()) {
                JSONObject stu = st.get("students", e.getKey());
                JSONObject d = new JSONObject();
                d.put("name", stu == null ? e.getKey() : stu.get("name"));
                d.put("score", num(e.getValue()));
                d.put("upScore", num(pre.getOrDefault(e.getKey(), 0d)));
                d.put("by", "2".equals(p.getString("flag")) ? e.getValue() - pre.getOrDefault(e.getKey(), 0d) : e.getValue());
                list.add(d);
            }
            list.sort((a, b) -> Double.compare(a.getDoubleValue("by"), b.getDoubleValue("by")) * ("1".equals(p.getString("flag")) ? 1 : -1));
            int size = p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 20;
            int from = Math.max(0, (p.getIntValue("pageNum") - 1) * size);
            return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
        });
        // The school's classes that sat the same exam, by average total; flag 0 marks the asking class.
        s.on("/api/teacherScore/getClassSort", p -> {
            JSONObject own = found(st.get("classes", p.getString("classId")), "班级不存在");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : st.where("classes", "schoolId", own.get("schoolId"))) {
                Map<String, Double> totals = perStudent(scores(st, c.getString("id"), p.getString("days"), p.getString("name")), null);
                if (!totals.isEmpty()) {
                    double sum = 0;
                    for (double v : totals.values()) {
                        sum += v;
                    }
                    JSONObject d = new JSONObject();
                    d.put("className", c.get("name"));
                    d.put("flag", c == own ? 0 : 1);
                    d.put("zongfen", num(sum / totals.size()));
                    list.add(d);
                }
            }
            list.sort((a, b) -> Double.compare(b.getDoubleValue("zongfen"), a.getDoubleValue("zongfen")));
            return list;
        });
    }

    /** The class's rounds with the status given (all when null), newest first, each with status ("0" open, "1" finished)
     *  and staAt (its start); onDo is the open round. */
    private static JSONObject rounds(Store st, JSONObject p, String status) {
        JSONArray list = new JSONArray();
        JSONObject onDo = null;
        for (JSONObject r : st.where("assessRounds", "classId", p.getString("classId"))) {
            boolean open = st.first("assessEvals", "assId", r.get("id")) == null || pending(st, r.getString("id")) > 0;
            JSONObject o = r.clone().fluentPut("status", open ? "0" : "1").fluentPut("staAt", r.get("caAt"));
            onDo = open ? o : onDo;
            if (status == null || status.equals(o.getString("status"))) {
                list.add(0, o);
            }
        }
        JSONObject d = new JSONObject();
        d.put("list", list);
        d.put("onDo", onDo);
        return d;
    }

    private static int pending(Store st, String roundId) {
        int n = 0;
        for (JSONObject e : st.where("assessEvals", "assId", roundId)) {
            n += e.getIntValue("status") == 2 ? 1 : 0;
        }
        return n;
    }

    /** The class's students for one exam-paper term: flag 1 those with papers on file, 0 the rest. */
    private static JSONObject examPapers(Store st, JSONObject p) {
        List<JSONObject> students = st.where("students", "classId", p.getString("classId"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject stu : students) {
            JSONObject paper = null;
            for (JSONObject e : st.where("examPapers", "studentId", stu.get("id"))) {
                paper = String.valueOf(e.get("days")).equals(p.getString("days")) ? e : paper;
            }
            if ((paper != null) == "1".equals(p.getString("flag"))) {
                rows.add(row(stu, "commentId", paper == null ? "" : paper.getString("id")));
            }
        }
        return grouped(rows, students.size());
    }

    private static JSONObject row(JSONObject stu, String key, String value) {
        JSONObject d = new JSONObject();
        d.put("id", stu.get("id"));
        d.put("name", stu.get("name"));
        d.put("avator", stu.get("avator"));
        d.put("acronym", stu.get("acronym"));
        d.put(key, value);
        return d;
    }

    /** {count, studentNum, mapList: [{acronym, studentList}]} with the rows grouped by initial. */
    private static JSONObject grouped(List<JSONObject> rows, int count) {
        Map<String, JSONArray> groups = new TreeMap<>();
        for (JSONObject r : rows) {
            groups.computeIfAbsent(r.getString("acronym"), k -> new JSONArray()).add(r);
        }
        JSONArray mapList = new JSONArray();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
            JSONObject d = new JSONObject();
            d.put("acronym", g.getKey());
            d.put("studentList", g.getValue());
            mapList.add(d);
        }
        JSONObject d = new JSONObject();
        d.put("count", count);
        d.put("studentNum", rows.size());
        d.put("mapList", mapList);
        return d;
    }

    private static String lastReply(Store st, JSONObject thread) {
        String end = "";
        for (JSONObject r : st.where("studentAssess", "pid", thread.get("id"))) {
            end = r.getString("caAt");
        }
        return end;
    }

    /** The class's exams as {days, name}, newest first. */
    private static List<String[]> exams(Store st, String classId) {
        TreeMap<String, String[]> exams = new TreeMap<>();
        for (JSONObject r : st.where("examScores", "classId", classId)) {
            exams.put(r.getString("days") + "/" + r.getString("name"), new String[]{r.getString("days"), r.getString("name")});
        }
        return new ArrayList<>(exams.descendingMap().values());
    }

    /** The exam the class sat before the asked one, or null. */
    private static String[] previous(Store st, JSONObject p) {
        List<String[]> exams = exams(st, p.getString("classId"));
        for (int i = 0; i < exams.size() - 1; i++) {
            if (exams.get(i)[0].equals(p.getString("days")) && exams.get(i)[1].equals(p.getString("name"))) {
                return exams.get(i + 1);
            }
        }
        return null;
    }

    private static List<JSONObject> scores(Store st, String classId, String days, String name) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : st.where("examScores", "classId", classId)) {
            if (r.getString("days").equals(days) && r.getString("name").equals(name)) {
                list.add(r);
            }
        }
        return list;
    }

    /** Subject to {average, full score}, then "总分" with the average total and the full total. */
    private static Map<String, double[]> averages(List<JSONObject> rows) {
        Map<String, double[]> sums = new TreeMap<>();
        for (JSONObject r : rows) {
            double[] a = sums.computeIfAbsent(r.getString("subject"), k -> new double[3]);
            a[0] += r.getDoubleValue("score");
            a[1] = r.getDoubleValue("fullScore");
            a[2]++;
        }
        Map<String, double[]> out = new java.util.LinkedHashMap<>();
        double[] total = new double[2];
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            double[] a = e.getValue();
            out.put(e.getKey(), new double[]{a[0] / a[2], a[1]});
            total[0] += a[0] / a[2];
            total[1] += a[1];
        }
        if (!out.isEmpty()) {
            out.put("总分", total);
        }
        return out;
    }

    /** Student id to the score of one subject, or to the total when subject is null. */
    private static Map<String, Double> perStudent(List<JSONObject> rows, String subject) {
        Map<String, Double> m = new TreeMap<>();
        for (JSONObject r : rows) {
            if (subject == null || subject.equals(r.getString("subject"))) {
                m.merge(r.getString("studentId"), r.getDoubleValue("score"), Double::sum);
            }
        }
        return m;
    }

    private static String num(double v) {
        return new java.math.BigDecimal(v).setScale(1, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}

package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.TeacherApi.now;

/** Backend stand-in endpoints of the parent assessment and forum screens. */
class AssessForumApi {

    /** The family questionnaires: form kind, title and how many choice questions (keys sonAa, sonAb, ...) it has. */
    private static final String[][] FORMS = {{"infant", "幼儿", "40"}, {"small", "小学", "37"}, {"big", "初中", "45"}};

    static void register(BackendServer s) {
        Store st = s.store;
        // Growth tests: the categories (tabs) and each category's tests, paged.
        s.on("/api/schoolReview/getReviewClass", p -> st.all("assessCates"));
        s.on("/api/schoolReview/getOtherReviewByClassId", p -> page(st.where("assessTests", "classId", p.getString("classId")), p));
        // Drawing test: its intro, the submitted test (a report is added for it) and the reports by type.
        s.on("/api/schoolReview/getContent", p -> st.get("assessIntro", "draw"));
        s.on("/api/school/addReview", p -> {
            JSONObject review = st.add("drawReviews", p);
            report(st, p.getString("userId"), "0", p.getString("name") + "（" + p.getString("age") + "岁）的绘画测试已提交，等待老师分析",
                    review.getString("imgurl"));
            return "";
        });
        s.on("/api/school/getResult", p -> {
            List<JSONObject> list = st.where("assessResults", "userId", p.getString("userId"));
            list.removeIf(r -> !r.getString("type").equals(p.getString("type")));
            list.sort(Comparator.comparing((JSONObject r) -> r.getString("caAt")).reversed());
            return page(list, p);
        });
        // Family questionnaires: the saved form (empty when none), save (saveFlag 1) and submit (saveFlag 0, scored).
        for (String[] form : FORMS) {
            String path = "/api/school/" + (form[0].equals("infant") ? "Infant" : form[0].equals("small") ? "Small" : "Big") + "Review";
            s.on(path.replace("/school/", "/school/get"), p -> {
                JSONObject saved = st.get("familyForms", form[0] + "-" + p.getString("userId"));
                return saved == null ? new JSONObject() : saved;
            });
            s.on(path.replace("/school/", "/school/add"), p -> {
                String id = form[0] + "-" + p.getString("userId");
                JSONObject saved = st.get("familyForms", id);
                if (saved == null) {
                    saved = st.add("familyForms", new JSONObject());
                    saved.put("id", id);
                }
                for (String key : p.keySet()) {
                    if (!key.equals("saveFlag") && p.get(key) != null) {
                        saved.put(key, p.get(key));
                    }
                }
                if ("0".equals(p.getString("saveFlag"))) {
                    int count = Integer.parseInt(form[2]), score = 0;
                    for (int i = 0; i < count; i++) {
                        String answer = saved.getString("son" + (char) ('A' + i / 26) + (char) ('a' + i % 26));
                        // Options are listed best first: option index 0..4 scores 5..1.
                        score += answer != null && answer.matches("[0-4]") ? 5 - Integer.parseInt(answer) : 0;
                    }
                    report(st, p.getString("userId"), "1", "家庭情况测评-" + form[1] + "：共" + count + "题，得分" + score
                            + "/" + count * 5 + "（" + (score * 100 / (count * 5)) + "分）", null);
                }
                return "";
            });
        }
        // Forum: banner topics, topics by tab (0 hot, 1 all), a topic, its answers, like, share, post an answer.
        s.on("/api/SchoolMemberCircle/getBanners", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : st.where("forumTopics", "banner", "1")) {
                list.add(topic(st, t));
            }
            return list;
        });
        s.on("/api/SchoolMemberCircle/getIssue", p -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : st.all("forumTopics")) {
                if (!"0".equals(p.getString("flag")) || "1".equals(t.getString("hot"))) {
                    list.add(topic(st, t));
                }
            }
            list.sort(Comparator.comparing((JSONObject t) -> Long.parseLong(t.getString("id"))).reversed());
            return page(list, p);
        });
        s.on("/api/SchoolMemberCircle/getIssueInfo", p -> {
            JSONObject t = topicOf(st, p.getString("circleId"));
            t.put("lookNum", t.getIntValue("lookNum") + 1);
            JSONObject data = new JSONObject();
            JSONObject circle = topic(st, t);
            circle.put("content", t.getString("content"));
            data.put("memberCircleDO", circle);
            return data;
        });
        s.on("/api/SchoolMemberCircle/getIssueComment", p -> {
            JSONObject t = topicOf(st, p.getString("circleId"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : st.where("forumComments", "circleId", t.getString("id"))) {
                JSONObject item = new JSONObject();
                JSONObject user = st.get("parents", c.getString("userId"));
                item.put("commentId", c.getString("id"));
                item.put("name", user == null ? "家长" : user.getString("name"));
                item.put("avator", user == null ? "" : user.getString("avator"));
                item.put("content", c.getString("content"));
                item.put("imgList", c.getJSONArray("imgList"));
                item.put("caAt", c.getString("caAt"));
                item.put("status", c.getIntValue("status"));
                item.put("statusName", t.getString(c.getIntValue("status") == 0 ? "positiveName" : "negativeName"));
                JSONArray likes = c.getJSONArray("likes");
                item.put("num", likes == null ? 0 : likes.size());
                item.put("isLike", likes != null && likes.contains(p.getString("userId")) ? 1 : 0);
                list.add(item);
            }
            // flag 0: most liked first; 1: newest first.
            list.sort(Comparator.comparing((JSONObject c) -> "0".equals(p.getString("flag")) ? c.getIntValue("num") : 0)
                    .thenComparing(c -> Long.parseLong(c.getString("commentId"))).reversed());
            JSONObject data = page(list, p);
            data.put("total", String.valueOf(list.size()));
            return data;
        });
        s.on("/api/SchoolMemberCircle/addCommentLike", p -> {
            JSONObject c = st.get("forumComments", p.getString("commentId"));
            if (c == null) {
                throw new BackendServer.Fail("回答不存在");
            }
            if (c.getJSONArray("likes") == null) {
                c.put("likes", new JSONArray());
            }
            if (c.getJSONArray("likes").contains(p.getString("userId"))) {
                throw new BackendServer.Fail("您已点过赞");
            }
            c.getJSONArray("likes").add(p.getString("userId"));
            return "";
        });
        s.on("/api/SchoolMemberCircle/addShareRecord", p -> {
            JSONObject t = topicOf(st, p.getString("circleId"));
            t.put("num", t.getIntValue("num") + 1);
            return "";
        });
        s.on("/api/SchoolMemberCircle/addComment", p -> {
            topicOf(st, p.getString("circleId"));
            if (p.getString("content") == null || p.getString("content").trim().isEmpty()) {
                throw new BackendServer.Fail("请填写你的观点");
            }
            JSONObject c = new JSONObject();
            c.put("circleId", p.getString("circleId"));
            c.put("userId", p.getString("userId"));
            c.put("status", p.getString("status"));
            c.put("content", p.getString("content"));
            c.put("imgList", p.getJSONArray("imgList") == null ? new JSONArray() : p.getJSONArray("imgList"));
            c.put("caAt", now());
            c.put("likes", new JSONArray());
            st.add("forumComments", c);
            return "";
        });
    }

    private static JSONObject topicOf(Store st, String id) {
        JSONObject t = st.get("forumTopics", id);
        if (t == null) {
            throw new BackendServer.Fail("话题不存在");
        }
        return t;
    }

    /** A topic in a list: its fields, the number of answers and the newest answer (its content replaces the intro). */
    private static JSONObject topic(Store st, JSONObject t) {
        JSONObject out = new JSONObject();
        out.putAll(t);
        List<JSONObject> answers = st.where("forumComments", "circleId", t.getString("id"));
        out.put("number", String.valueOf(answers.size()));
        out.put("imgurl", t.getString("img"));
        if (!answers.isEmpty()) {
            JSONObject last = answers.get(answers.size() - 1);
            JSONObject user = st.get("parents", last.getString("userId"));
            out.put("userName", user == null ? "家长" : user.getString("name"));
            out.put("avator", user == null ? "" : user.getString("avator"));
            out.put("content", last.getString("content"));
            out.put("imgList", last.getJSONArray("imgList"));
        }
        return out;
    }

    private static void report(Store st, String userId, String type, String content, String img) {
        JSONObject r = new JSONObject();
        r.put("userId", userId);
        r.put("type", type);
        r.put("content", content);
        r.put("img", img);
        r.put("caAt", now());
        st.add("assessResults", r);
    }

    /** One page of list by the app's pageNum and pageSize: {hasNextPage, list}. */
    static JSONObject page(List<JSONObject> list, JSONObject p) {
        return BackendServer.page(list, p.getIntValue("pageNum"), p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : 20);
    }
}

/*
 * Checks the teacher's result-analysis screen against figures the Screens.Server computes from its
 * examScores rows. It first reads the latest exam's totals and the ranking order, then re-sorts
 * through the sort dialog and waits for the new order. Finally it deletes every score of one past
 * exam, picks that exam in the history dialog and checks that the subject grid loses the averages
 * it showed.
 */
package com.example.xnPbTeacherEdition.eval;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.teacherside.TResultAnalysisActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Results: averages, student ranking (sorted as picked) and class ranking, computed by the server from its scores. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        Eval.teacher();
    }

    @Test
    public void averagesRankingAndClassRanking() throws Exception {
        Activity results = Eval.open(TResultAnalysisActivity.class, new Intent());
        // The latest exam's total average of class 101: 语文 88 + 数学 87.7.
        Eval.shows(results, "175.7分");
        Eval.shows(results, "平均分：175.7");
        Eval.shows(results, "平均分：175");
        Eval.shows(results, "本次：189");
        List<String> texts = Screens.texts(results);
        // In the default order, the higher-ranked student's name comes earlier in the screen's
        // text list.
        assertTrue(texts.toString(), texts.contains("李思琪") && texts.indexOf("张小明") < texts.indexOf("李思琪"));

        // Ascending order puts the lowest total first.
        results.findViewById(R.id.ll_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        // The sort dialog fills its options after it opens, so this waits for the ascending option
        // before clicking its row.
        assertTrue(Screens.waitUntil(() -> Eval.find(sort.getWindow().getDecorView(), "升序") != null, 5000));
        Eval.clickItem(sort.getWindow().getDecorView(), "升序");
        sort.findViewById(R.id.tv_yes3).performClick();
        assertTrue(Screens.waitUntil(() -> {
            List<String> t = Screens.texts(results);
            // In ascending order the 160 total must appear before the 178 total.
            return t.contains("本次：160") && t.indexOf("本次：160") < t.indexOf("本次：178");
        }, 10000));

        // An exam with no scores left empties the subject grid.
        Eval.shows(results, "87.7分");
        // Deletes every examScores row dated 2023-07, so that exam no longer has any scores for
        // the server to average.
        for (JSONObject r : server.store.where("examScores", "days", "2023-07")) {
            server.store.remove("examScores", r.getString("id"));
        }
        results.findViewById(R.id.ll_name).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        assertTrue(Screens.waitUntil(() -> Eval.find(history.getWindow().getDecorView(), "2023-07/期末考试") != null, 5000));
        Eval.clickItem(history.getWindow().getDecorView(), "2023-07/期末考试");
        history.findViewById(R.id.tv_yes).performClick();
        // Once that exam is picked, the 87.7 subject average must disappear from the grid.
        assertTrue(Screens.waitUntil(() -> !Screens.texts(results).contains("87.7分"), 10000));
    }
}

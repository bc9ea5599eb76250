/*
 * Drives the teacher's money screens in Robolectric against the Screens.Server rule. Each check
 * covers both what a screen shows or toasts and what lands in the server's store. Tests open a
 * screen directly or by clicking from another through open, type into fields, click submit, then
 * assert on toasts, finished state and store records. Balances are stored as whole hundredths, so
 * the store's 10000 is shown as 100.0 and 5600 as 56.0.
 */
package com.example.xnPbTeacherEdition.money;

import static com.example.xnPbTeacherEdition.Screens.shows;
import static com.example.xnPbTeacherEdition.Screens.toast;
import static com.example.xnPbTeacherEdition.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnPbTeacherEdition.R;
import com.example.xnPbTeacherEdition.Screens;
import com.example.xnPbTeacherEdition.activity.TAlipayActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.HomeTeacherActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.IncomeBreakdownActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TWithdrawActivity;
import com.example.xnPbTeacherEdition.activity.teacherside.TWithdrawNoteActivity;
import com.example.xnPbTeacherEdition.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Withdraw from the balance, withdrawal records, income records, the Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * JUnit builds a new test instance for each method, so every test runs with its own Server
     * rule object.
     */
    @Rule
    public final Screens.Server server = new Screens.Server();

    @Before
    public void setUp() throws Exception {
        // Runs before each test with teacher id 1001 and class 101; the subject-teacher test later
        // overwrites only the saved user id.
        Screens.teacher("1001", "101");
    }

    /**
     * Clicks the view with the given id and returns whatever Screens.next reports as the activity
     * started from it; callers assert its class.
     */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return Screens.next(from);
    }

    /**
     * Builds and fully sets up the teacher home screen and checks that its balance of 128.5 is
     * shown before handing the screen back.
     */
    private static Activity home() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeTeacherActivity.class).setup().get();
        assertTrue(shows(home, "128.5"));
        return home;
    }

    @Test
    public void withdrawLowersTheServerBalanceAndTheHomeTabShowsIt() throws Exception {
        Activity home = home();
        // The same home instance stays alive so that, after the withdrawal, it can be checked for
        // the lowered balance.
        Activity withdraw = open(home, R.id.tv_to_withdraw);
        assertEquals(TWithdrawActivity.class, withdraw.getClass());
        assertTrue(shows(withdraw, "可提现余额128.5"));
        assertEquals("13800000000", ((EditText) withdraw.findViewById(R.id.et_account)).getText().toString());

        // 128.51 exceeds the 128.5 balance by one hundredth, so the insufficient-balance toast is
        // expected.
        type(withdraw, R.id.et_money, "128.51");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("可提现余额不足"));
        // 28.5 is accepted: 12850 − 2850 leaves 10000 hundredths, which the home tab then shows as
        // 100.0.
        type(withdraw, R.id.et_money, "28.5");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("提交成功"));
        assertTrue(withdraw.isFinishing());
        assertEquals(10000, server.store.get("teachers", "1001").getIntValue("money"));
        assertTrue(shows(home, "100.0"));
        // The new record is expected third in the withdrawals list, with its amount kept as a
        // two-decimal string rather than in hundredths.
        JSONObject record = server.store.all("withdrawals").get(2);
        assertEquals("28.50", record.getString("money"));
        assertEquals("1001", record.getString("teacherId"));
    }

    @Test
    public void subjectTeacherSeesOwnBalanceAndChecks() throws Exception {
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), "1002"); // class 101 is led by 1001
        Activity withdraw = Robolectric.buildActivity(TWithdrawActivity.class).setup().get();
        assertTrue(shows(withdraw, "可提现余额56.0"));
        // Validation is checked in order: empty account first, then empty amount, then a zero
        // amount, each time leaving only the field that should trip it.
        type(withdraw, R.id.et_account, "");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("请输入支付宝账户"));
        type(withdraw, R.id.et_account, "13800000001");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("请输入提现金额"));
        type(withdraw, R.id.et_money, "0");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertTrue(toast("请输入正确的提现金额"));
        // None of the rejected submits changes the stored balance.
        assertEquals(5600, server.store.get("teachers", "1002").getIntValue("money"));
    }

    @Test
    public void withdrawalRecordsPageByTwenty() throws Exception {
        // Adds twenty withdrawals for teacher 1001 with amounts 1.00 to 20.00, exactly one page's
        // worth.
        for (int i = 0; i < 20; i++) {
            JSONObject w = new JSONObject();
            w.put("teacherId", "1001");
            w.put("money", (i + 1) + ".00");
            w.put("status", "1");
            w.put("createAt", "2024-05-01 10:00:00");
            server.store.add("withdrawals", w);
        }
        Activity withdraw = Robolectric.buildActivity(TWithdrawActivity.class).setup().get();
        Activity notes = open(withdraw, R.id.tv_right_text);
        assertEquals(TWithdrawNoteActivity.class, notes.getClass());
        RecyclerView list = notes.findViewById(R.id.rl);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 20, 10000));
        assertTrue(shows(notes, "¥20.00"));
        // Scrolling far past the end loads the next page; 22 rows means two more records for this
        // teacher exist beyond the twenty added here.
        list.scrollBy(0, 100000);
        assertTrue(Screens.waitUntil(() -> list.getAdapter().getItemCount() == 22, 10000));
        // A further scroll brings those extra rows into view, one with 200.00 and a succeeded
        // status.
        list.scrollBy(0, 100000);
        assertTrue(shows(notes, "¥200.00"));
        assertTrue(Screens.texts(notes).contains("提现成功"));
    }

    @Test
    public void incomeRecordsOfTheClassFromTheMineTab() throws Exception {
        // An income record for class 101 with techShow 0; the test expects it to stay out of the
        // list.
        server.store.add("incomes", JSONObject.parseObject("{classId: '101', type: 2, studentName: '王小红', classMoney: 100, techShow: 0, caAt: '2024-04-02 10:00:00'}"));
        HomeTeacherActivity home = Robolectric.buildActivity(HomeTeacherActivity.class).setup().get();
        home.switchView(home.findViewById(R.id.nav_mine));
        // The condition never holds, so this is a fixed 200 ms pause that lets the mine tab load
        // before its income entry is clicked.
        Screens.waitUntil(() -> false, 200);
        Activity income = open(home, R.id.ll_income_breakdown);
        assertEquals(IncomeBreakdownActivity.class, income.getClass());
        assertTrue(shows(income, "评价赠送收入 - 来自张小明"));
        assertTrue(Screens.texts(income).containsAll(java.util.Arrays.asList("+62.0", "2024-04-01 08:30:00", "课程收入 - 来自李思琪")));
        assertFalse(Screens.texts(income).contains("课程收入 - 来自王小红"));
        assertEquals(4, ((RecyclerView) income.findViewById(R.id.rv_income_breakdown_list)).getAdapter().getItemCount());
    }

    @Test
    public void alipayAccountBindsForTheWithdrawal() throws Exception {
        Activity alipay = Robolectric.buildActivity(TAlipayActivity.class).setup().get();
        // The account number alone is refused with the account-name prompt; binding succeeds only
        // once the name is typed too.
        type(alipay, R.id.et_num, "wangli@alipay.example");
        alipay.findViewById(R.id.tv_bank_submit).performClick();
        assertTrue(toast("请输入支付宝账号名称"));
        type(alipay, R.id.et_name, "王丽");
        alipay.findViewById(R.id.tv_bank_submit).performClick();
        assertTrue(toast("绑定成功"));
        assertEquals("王丽", server.store.get("teachers", "1001").getString("accountName"));

        Activity withdraw = Robolectric.buildActivity(TWithdrawActivity.class).setup().get();
        EditText account = withdraw.findViewById(R.id.et_account);
        // A freshly built withdraw screen fills the account field with the bound number later, so
        // the test polls for up to 10 seconds.
        assertTrue(Screens.waitUntil(() -> "wangli@alipay.example".equals(account.getText().toString()), 10000));

        // Opening the binding screen with num and name extras puts it in the bound state: the
        // right-hand text offers a rebind and the number field is disabled.
        Intent bound = new Intent(RuntimeEnvironment.getApplication(), TAlipayActivity.class)
                .putExtra("num", "wangli@alipay.example").putExtra("name", "王丽");
        Activity shown = Robolectric.buildActivity(TAlipayActivity.class, bound).setup().get();
        assertEquals("换绑", ((TextView) shown.findViewById(R.id.tv_right_text)).getText().toString());
        assertTrue(!shown.findViewById(R.id.et_num).isEnabled());
    }
}

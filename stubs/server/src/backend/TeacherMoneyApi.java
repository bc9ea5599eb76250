package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Backend stand-in endpoints of the teacher money screens (withdrawals, income records, the Alipay account). */
class TeacherMoneyApi {

    static void register(BackendServer s) {
        Store st = s.store;
        // TWithdrawActivity (TWithdrawDataRoot): the balance in fen and the Alipay account of the teacher record.
        s.on("/api/teacher/withdrawPage", p -> {
            JSONObject t = TeacherApi.account(st, p.getString("userId"));
            JSONObject d = new JSONObject();
            d.put("canMoney", t.getString("money"));
            d.put("account", t.getString("account"));
            return d;
        });
        // A withdrawal in yuan: checked against the balance, recorded (status "0", in progress), taken off the balance.
        s.on("/api/teacher/withdraw", p -> {
            JSONObject t = TeacherApi.account(st, p.getString("userId"));
            long fen;
            try {
                fen = new BigDecimal(p.getString("money")).movePointRight(2).longValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                throw new BackendServer.Fail("请输入正确的提现金额");
            }
            if (fen <= 0) {
                throw new BackendServer.Fail("请输入正确的提现金额");
            }
            if (fen > t.getLongValue("money")) {
                throw new BackendServer.Fail("可提现余额不足");
            }
            t.put("money", t.getLongValue("money") - fen);
            JSONObject w = new JSONObject();
            w.put("teacherId", t.getString("id"));
            w.put("money", BigDecimal.valueOf(fen, 2).toPlainString());
            w.put("account", p.getString("account"));
            w.put("status", "0");
            w.put("createAt", TeacherApi.now());
            return st.add("withdrawals", w).getString("id");
        });
        // TWithdrawNoteActivity (TWithdrawListRoot): the teacher's withdrawals, newest first, paged by pageNum/pageSize.
        s.on("/api/teacher/withdrawRceord", p -> {
            List<JSONObject> all = new ArrayList<>(st.where("withdrawals", "teacherId", p.getString("userId")));
            Collections.reverse(all);
            int size = Math.max(1, p.getIntValue("pageSize"));
            int from = Math.min(all.size(), (Math.max(1, p.getIntValue("pageNum")) - 1) * size);
            int to = Math.min(all.size(), from + size);
            JSONObject d = new JSONObject();
            d.put("list", all.subList(from, to));
            d.put("hasNextPage", to < all.size());
            return d;
        });
        // IncomeBreakdownActivity (RecordListRoot): the class's income records (money in fen), newest first.
        s.on("/api/schoolTeacher/orderRecordList", p -> {
            List<JSONObject> all = new ArrayList<>(st.where("incomes", "classId", p.getString("classId")));
            Collections.reverse(all);
            return all;
        });
        // TAlipayActivity: binds the Alipay account number and name that the withdrawal page offers.
        s.on("/api/member/user/changeCard", p -> {
            JSONObject a = TeacherApi.account(st, p.getString("memberUserId"));
            a.put("account", p.getString("aliCard"));
            a.put("accountName", p.getString("aliName"));
            return null;
        });
    }
}

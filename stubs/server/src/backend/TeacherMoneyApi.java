package backend;

/** Backend stand-in endpoints of the teacher money jobs (area D: withdrawals, income records, the Alipay account). */
class TeacherMoneyApi {

    static void register(BackendServer s) {
    }
}

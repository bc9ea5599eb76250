package backend;

/** Backend stand-in endpoints of the teacher evaluation, notice, exam-paper, feedback and results jobs (area C). */
class TeacherEvalApi {

    static void register(BackendServer s) {
    }
}

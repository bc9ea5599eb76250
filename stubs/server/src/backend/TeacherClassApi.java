package backend;

/** Backend stand-in endpoints of the teacher home and class jobs (area B: students, class management, posts, photos, duties, stars). */
class TeacherClassApi {

    static void register(BackendServer s) {
    }
}

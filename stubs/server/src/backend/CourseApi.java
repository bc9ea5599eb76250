package backend;

/** Backend stand-in endpoints of the course, category, salon and membership jobs (area H). */
class CourseApi {

    static void register(BackendServer s) {
    }
}

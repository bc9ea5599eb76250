package backend;

/** Backend stand-in endpoints of the parent entry and home jobs (area E: parent login, home tab, school pages, class page, notices, consultations, comments). */
class ParentApi {

    static void register(BackendServer s) {
    }
}

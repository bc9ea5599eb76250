package backend;

/** Backend stand-in endpoints of the parent assessment and forum jobs (areas F and G). */
class AssessForumApi {

    static void register(BackendServer s) {
    }
}

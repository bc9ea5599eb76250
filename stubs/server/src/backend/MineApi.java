package backend;

/** Backend stand-in endpoints of the parent "mine" jobs (area J: profile, settings, children, favourites, courses, history, messages, sign-ups). */
class MineApi {

    static void register(BackendServer s) {
    }
}

package backend;

/** Backend stand-in endpoints of the mall and order jobs (area I: goods, addresses, orders, payment, refunds, reviews). */
class MallApi {

    static void register(BackendServer s) {
    }
}

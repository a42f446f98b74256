/* Stand-in server endpoints (see StandInServer). */
package standin;

final class ZalleRenRoutes {
    static void register() {
    }
}

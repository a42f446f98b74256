/* Stand-in server endpoints (see StandInServer). */
package standin;

final class HyRoutes {
    static void register() {
    }
}

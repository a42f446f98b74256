/* Stand-in server endpoints (see StandInServer). */
package standin;

final class RocketRoutes {
    static void register() {
    }
}

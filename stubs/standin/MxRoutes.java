/* Stand-in server endpoints (see StandInServer). */
package standin;

final class MxRoutes {
    static void register() {
    }
}

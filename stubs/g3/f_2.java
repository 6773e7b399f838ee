// Stand-in for the mobile-ads SDK's ad request (not the real SDK). Loads fill unless a test sets
// noFill; an empty ad unit id is refused as an invalid request.
package g3;

public class f_2 {
    /** Set only by tests: every load then fails with "No fill". */
    public static boolean noFill = false;

    /** The error that a load with this request meets, or null when the ad fills. */
    public m_2 loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new m_2(1, "Invalid request: empty ad unit id");
        }
        return noFill ? new m_2(3, "No fill") : null;
    }

    public static class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}

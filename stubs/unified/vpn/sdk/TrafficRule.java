// Stand-in for the VPN SDK's traffic rule (not the real SDK): the domains that a session routes.
package unified.vpn.sdk;

import java.util.List;

public class TrafficRule {
    final List<String> domains;

    TrafficRule(List<String> domains) {
        this.domains = domains;
    }

    public static class b_2 {
        public static b_2 a() {
            return new b_2();
        }

        public TrafficRule b(List<String> domains) {
            return new TrafficRule(domains);
        }
    }
}

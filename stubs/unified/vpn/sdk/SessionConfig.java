// Stand-in for the VPN SDK's session settings (not the real SDK), built with SessionConfig.b_2.
package unified.vpn.sdk;

import java.util.List;

public class SessionConfig {
    public String reason;
    public List<String> fallbackTransports;
    public String transport;
    public String country;
    public TrafficRule trafficRule;

    public static class b_2 {
        private final SessionConfig config = new SessionConfig();

        public b_2 u(String reason) {
            config.reason = reason;
            return this;
        }

        public b_2 w(List<String> fallbackTransports) {
            config.fallbackTransports = fallbackTransports;
            return this;
        }

        public b_2 v(String transport) {
            config.transport = transport;
            return this;
        }

        public b_2 x(String country) {
            config.country = country;
            return this;
        }

        public b_2 p(TrafficRule trafficRule) {
            config.trafficRule = trafficRule;
            return this;
        }

        public SessionConfig q() {
            return config;
        }
    }
}

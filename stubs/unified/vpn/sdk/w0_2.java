// Stand-in for the VPN SDK's client settings (not the real SDK): the backend URL and carrier id.
package unified.vpn.sdk;

public class w0_2 {
    String baseUrl;
    String carrierId;

    public static b_2 d() {
        return new b_2();
    }

    public static class b_2 {
        private final w0_2 config = new w0_2();

        public b_2 c(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public b_2 e(String carrierId) {
            config.carrierId = carrierId;
            return this;
        }

        public w0_2 d() {
            return config;
        }
    }
}

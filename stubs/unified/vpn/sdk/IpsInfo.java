// Stand-in for the VPN SDK's address entry (not the real SDK); a() is the IP.
package unified.vpn.sdk;

public class IpsInfo {
    private final String ip;

    IpsInfo(String ip) {
        this.ip = ip;
    }

    public String a() {
        return ip;
    }
}

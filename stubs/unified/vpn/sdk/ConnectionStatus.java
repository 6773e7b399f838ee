// Stand-in for the VPN SDK's connection status (not the real SDK); o() lists the VPN addresses.
package unified.vpn.sdk;

import java.util.List;

public class ConnectionStatus {
    private final List<IpsInfo> ips;

    ConnectionStatus(List<IpsInfo> ips) {
        this.ips = ips;
    }

    public List<IpsInfo> o() {
        return ips;
    }
}

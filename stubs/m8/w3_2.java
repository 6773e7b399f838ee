// Stand-in for the VPN SDK's state listener (not the real SDK).
package m8;

import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.fk;

public interface w3_2 {
    void s0(VpnState state);

    void t0(fk throwable);
}

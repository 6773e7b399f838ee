// Stand-in for the VPN SDK's connection state (not the real SDK).
package unified.vpn.sdk;

public enum VpnState {
    IDLE,
    CONNECTED
}

// Stand-in for the VPN SDK's exception (not the real SDK).
package unified.vpn.sdk;

public class fk extends Exception {
    public fk(String message) {
        super(message);
    }
}

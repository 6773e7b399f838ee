// Stand-in for the VPN SDK's completion callback (not the real SDK): a(fk) on error, b() when done.
package m8;

import unified.vpn.sdk.fk;

public interface q_2 {
    void a(fk throwable);

    void b();
}

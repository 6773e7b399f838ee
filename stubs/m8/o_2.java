// Stand-in for the VPN SDK's result callback (not the real SDK): a(fk) on failure, b(T) on success.
package m8;

import unified.vpn.sdk.fk;

public interface o_2<T> {
    void a(fk throwable);

    void b(T result);
}

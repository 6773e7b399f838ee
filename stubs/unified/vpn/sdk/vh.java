// Stand-in for the VPN SDK's client instance (not the real SDK): a() is the backend, b() the VPN.
// No tunnel is built: a session is recorded in sh's static state, as a VPN service outlives a screen.
package unified.vpn.sdk;

import m8.d_2;
import m8.o3_2;
import m8.o_2;
import m8.q_2;

public class vh {
    /** Set only by tests: the server can't be reached, so login and session start fail. */
    public static boolean offline = false;

    final w0_2 config;
    private boolean signedIn;
    private final Backend backend = new Backend();
    private final Vpn vpn = new Vpn();

    vh(w0_2 config) {
        this.config = config;
    }

    public Backend a() {
        return backend;
    }

    public Vpn b() {
        return vpn;
    }

    public class Backend {
        /**
         * The sign-in method is ignored and nothing is sent to a server; unlike the real SDK,
         * login always succeeds unless offline is set.
         */
        public void a(d_2 method, o_2<o3_2> callback) {
            sh.post(() -> {
                if (offline) {
                    callback.a(new fk("server unreachable"));
                    return;
                }
                signedIn = true;
                callback.b(new o3_2());
            });
        }

        public void d(o_2<Boolean> callback) {
            sh.post(() -> callback.b(signedIn));
        }
    }

    public class Vpn {
        public void b(SessionConfig session, q_2 callback) {
            sh.post(() -> {
                if (!signedIn || offline) {
                    callback.a(new fk(offline ? "server unreachable" : "not signed in"));
                    return;
                }
                sh.setSession(session);
                callback.b();
            });
        }

        public void a(String reason, q_2 callback) {
            sh.post(() -> {
                sh.setSession(null);
                callback.b();
            });
        }
    }
}

// Stand-in for the VPN SDK's entry point (not the real SDK). The state, the session and the
// listeners are static, so they outlive the activity like a VPN service. Every callback is
// delivered on the main Looper.
package unified.vpn.sdk;

import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import m8.o_2;
import m8.w3_2;

public class sh {
    private static vh instance;
    private static SessionConfig session;
    private static final List<w3_2> listeners = new ArrayList<>();

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void setSession(SessionConfig newSession) {
        VpnState before = state();
        session = newSession;
        if (state() != before) {
            for (w3_2 listener : new ArrayList<>(listeners)) {
                listener.s0(state());
            }
        }
    }

    private static VpnState state() {
        // State is derived only from whether a session is recorded, so it jumps straight between
        // IDLE and CONNECTED, unlike the real SDK, which also reports connecting states.
        return session == null ? VpnState.IDLE : VpnState.CONNECTED;
    }

    /** The running session, or null when idle. */
    public static SessionConfig currentSession() {
        return session;
    }

    public static void c() {
        instance = null;
    }

    public static vh h(w0_2 config) {
        instance = new vh(config);
        return instance;
    }

    public static vh e() {
        return instance;
    }

    public static void i(o_2<VpnState> callback) {
        post(() -> callback.b(state()));
    }

    /** While connected, the IP list holds the address that the base URL's host resolves to. */
    public static void d(o_2<ConnectionStatus> callback) {
        List<IpsInfo> ips = new ArrayList<>();
        try {
            String host = URI.create(instance.config.baseUrl).getHost();
            if (session != null && host != null) {
                ips.add(new IpsInfo(InetAddress.getByName(host).getHostAddress()));
            }
        } catch (Exception e) {
            // Empty or unresolvable base URL: no address.
        }
        post(() -> callback.b(new ConnectionStatus(ips)));
    }

    public static void a(w3_2 listener) {
        listeners.add(listener);
    }

    public static void j(w3_2 listener) {
        listeners.remove(listener);
    }
}

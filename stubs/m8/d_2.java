// Stand-in for the VPN SDK's sign-in method (not the real SDK); a() is the anonymous one.
package m8;

public class d_2 {
    public static d_2 a() {
        return new d_2();
    }
}

// Stand-in for the mobile-ads SDK's load error (not the real SDK).
package g3;

public class m_2 extends a_2 {
    public m_2(int code, String message) {
        super(code, message);
    }
}

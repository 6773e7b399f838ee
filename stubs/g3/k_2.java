// Stand-in for the mobile-ads SDK's interstitial load callback (not the real SDK).
package g3;

public interface k_2 {
    void a(m_2 loadAdError);

    void b(i_2 ad);
}

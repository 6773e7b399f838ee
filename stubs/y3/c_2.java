// Stand-in for the mobile-ads SDK's rewarded-ad load callback (not the real SDK).
package y3;

import g3.m_2;

public interface c_2 {
    void a(m_2 loadAdError);

    void b(b_2 ad);
}

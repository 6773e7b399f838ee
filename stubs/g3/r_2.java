// Stand-in for the mobile-ads SDK's reward listener (not the real SDK).
package g3;

public interface r_2 {
    void a(y3.a_2 rewardItem);
}

// Stand-in for the mobile-ads SDK's reward item (not the real SDK): a() amount, g() type.
package y3;

public class a_2 {
    private final int amount;
    private final String type;

    a_2(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int a() {
        return amount;
    }

    public String g() {
        return type;
    }
}

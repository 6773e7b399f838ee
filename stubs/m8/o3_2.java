// Stand-in for the VPN SDK's signed-in user (not the real SDK); the app reads nothing from it.
package m8;

public class o3_2 {
}

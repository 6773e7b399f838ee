/*
 * Walks every network interface and each of its addresses in the order the system lists them, and
 * returns the first match. Which address wins therefore depends on that order.
 */
package utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    /**
     * The first non-loopback address of this device, IPv4 or IPv6 as asked, or "" when there is
     * none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // getNetworkInterfaces() gives null when there are no interfaces, and Collections.list
            // would then throw. The catch turns that, and any SocketException, into "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The instanceof test splits the families: true keeps only IPv4, false keeps
                    // the rest, that is IPv6.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String ip = address.getHostAddress();
                        // IPv6 text may carry a zone suffix, so "fe80::1%wlan0" is cut at '%' to
                        // "fe80::1".
                        int zone = ip.indexOf('%');
                        return zone < 0 ? ip : ip.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

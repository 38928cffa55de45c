/*
 * Feeds Robolectric shadows a fake active network and checks what NetworkInfos reports after
 * getCurrentNetworkType. It covers the type text for each transport, gateway and DNS from DHCP for
 * Wi-Fi, and DNS from link properties for Ethernet. It also checks the prefix length counted from
 * a dotted subnet mask.
 */
package com.dradazo.gbrowser.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.InetAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfosTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * This replaces the active network's capabilities with ones that hold just this transport,
     * which decides the type getCurrentNetworkType reports.
     */
    private void activeTransport(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void wifiGivesTypeGatewayAndBothDnsFromDhcp() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x010200C0;  // 192.0.2.1, low byte first
        dhcp.dns1 = 0x020200C0;
        dhcp.dns2 = 0x030200C0;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        activeTransport(NetworkCapabilities.TRANSPORT_WIFI);

        NetworkInfos.getCurrentNetworkType(context);
        assertEquals("Wi-Fi", NetworkInfos.getType());
        assertEquals("192.0.2.1", NetworkInfos.getGateway());
        // The two DHCP DNS servers are joined with a slash, dns1 first.
        assertEquals("192.0.2.2/192.0.2.3", NetworkInfos.getDns());
    }

    @Test
    public void ethernetTakesDnsFromLinkPropertiesAndOtherTransportsClearIt() throws Exception {
        activeTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        LinkProperties link = new LinkProperties();
        link.setDnsServers(Arrays.asList(InetAddress.getByName("192.0.2.53"), InetAddress.getByName("192.0.2.54")));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);

        NetworkInfos.getCurrentNetworkType(context);
        assertEquals("Ethernet", NetworkInfos.getType());
        assertEquals("192.0.2.54", NetworkInfos.getDns());

        activeTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkInfos.getCurrentNetworkType(context);
        assertEquals("Mobile Network", NetworkInfos.getType());
        // Each call overwrites the earlier result, so after Ethernet filled the DNS, a cellular
        // network leaves it null.
        assertNull(NetworkInfos.getDns());
    }

    @Test
    public void subnetMaskCountsItsBitsAndTheFallbackTextIsNoMask() {
        assertEquals(24, NetworkInfos.convertSubnetMaskToNumber("255.255.255.0"));
        // 240 is 11110000 in binary, so the count is 8 + 8 + 4 = 20 set bits.
        assertEquals(20, NetworkInfos.convertSubnetMaskToNumber("255.255.240.0"));
        // A part that isn't a number makes the parse throw rather than return a count.
        assertThrows(NumberFormatException.class, () -> NetworkInfos.convertSubnetMaskToNumber("無法取得子網遮罩"));
    }
}

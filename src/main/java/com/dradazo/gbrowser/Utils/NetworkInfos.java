/*
 * Reports the device's network: the active network's transport type, DNS servers and gateway, plus
 * the local IP address and subnet mask read from Java network interfaces. getCurrentNetworkType
 * labels the first matching transport and fills the shared fields, through getDNSS and
 * getGateway_WIFI for Wi-Fi or getEthernetInfo for Ethernet; getDns, getType and getGateway then
 * read them. getIPAddress, getNetmask and convertSubnetMaskToNumber return their results directly.
 */
package com.dradazo.gbrowser.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Results of getCurrentNetworkType live in static fields read through getDns, getType and
 * getGateway. Once the active network's capabilities are found, dns and gateway are cleared, so a
 * branch that does not set them leaves them null rather than another network's values.
 */
public class NetworkInfos {

    /**
     * Shared by all callers; type is overwritten only when capabilities are found, so it can keep
     * a value from an earlier call.
     */
    static String dns,gateway,type;
//網路設備類型 dns gateway
    public static void getCurrentNetworkType(Context context) {
        // If the service, the active network or its capabilities is missing, the method returns
        // without touching any field.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    dns = gateway = null;
                    // The checks run in this order and the first match wins, so a network
                    // reporting both Wi-Fi and VPN transports is labeled "Wi-Fi".
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        dns = getDNSS(context,NetworkCapabilities.TRANSPORT_WIFI);
                        gateway = getGateway_WIFI(context);
                        type = "Wi-Fi";

                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        type = "Mobile Network";
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                        type = "Bluetooth";
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        // getEthernetInfo writes dns and gateway itself instead of returning them,
                        // so it must run after they are cleared above.
                        getEthernetInfo(context);
                        type = "Ethernet";
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        type = "VPN";
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                        type = "Wi-Fi Aware";
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                        type = "LoWPAN";
                    } else {
                        type = "Unknown";
                    }
                }
            }
        }
    }

    //網路裝置主網域
    public static String getIPAddress(boolean isIpv4) {
        try {
            // Returns the first non-loopback address of the requested family in interface
            // enumeration order, from any interface, not necessarily the active one.
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                for (Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddress = inetAddress.getHostAddress();
                        boolean isIpv4Address = ipAddress.indexOf(':') < 0;
                        if (isIpv4) {
                            if (isIpv4Address) {
                                return ipAddress;
                            }
                        } else {
                            if (!isIpv4Address) {
                                // Strips an IPv6 scope suffix, e.g. "fe80::1%wlan0" becomes
                                // "fe80::1".
                                int delim = ipAddress.indexOf('%');
                                return delim < 0 ? ipAddress : ipAddress.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty string means no matching address was found or enumeration threw.
        return "";
    }

    //網路裝置dns
    public static String getDNSS(Context context, int type) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null) {
                // The type argument only gates the lookup; the result always comes from the Wi-Fi
                // DHCP data, whichever transport was checked.
                if (networkCapabilities.hasTransport(type)) {
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    DhcpInfo dhcpInfo = wm.getDhcpInfo();
                    return intToIp(dhcpInfo.dns1) + "/" + intToIp(dhcpInfo.dns2);
                }
            }
        }
        return null;
    }

    //網路設備gateway
    public static String getGateway_WIFI(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String gateway = null;

        // Returns null when Wi-Fi is off or no DHCP data exists.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                gateway = intToIp(dhcpInfo.gateway);
            }
        }
        return gateway;
    }

    //32bit 整數(低位元組在前)轉成 IP 字串
    private static String intToIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "." + ((ipAddress >> 24) & 0xFF);
    }


    //設備子網域
    public static String getNetmask() {

        try {
            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces(); networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // Skips down and loopback interfaces and uses the first site-local address, so
                // with several private networks the result depends on enumeration order. For
                // prefix length 24, -1 << 8 is 0xFFFFFF00, reversed to 0x00FFFFFF, printed as
                // 255.255.255.0.
                if (!networkInterface.isLoopback() && networkInterface.isUp()) {
                    for (InterfaceAddress interfaceAddress : networkInterface
                            .getInterfaceAddresses()) {
                        if (interfaceAddress.getAddress().isSiteLocalAddress()) {
                            // intToIp 以低位元組在前,遮罩需先反轉位元組順序
                            return intToIp(Integer.reverseBytes(-1 << (32 - interfaceAddress.getNetworkPrefixLength())));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Callers get this text, not null, when no site-local address exists or enumeration
        // throws.
        return "無法取得子網遮罩";
    }

    public static String getDns() {
        return dns;
    }
    public static String getType() {
        return type;
    }
    public static String getGateway() {
        return gateway;
    }
    public static void getEthernetInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Visits every Ethernet network, not only the active one, so dns ends up from the last
            // one visited.
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                    if (linkProperties != null) {
                        for (InetAddress dnsServer : linkProperties.getDnsServers()) {
                            // Each assignment overwrites the previous one, leaving only the last
                            // DNS server in the list.
                            dns=dnsServer.getHostAddress();
                        }
                        try {
                            // The gateway comes from the routing table printed by the ip command,
                            // not from linkProperties, so it is not tied to the network being
                            // visited.
                            Process process = Runtime.getRuntime().exec("ip route list table 0");
                            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                if (line.startsWith("default via")) {
                                    gateway = line.split(" ")[2];
                                }
                            }
                            reader.close();
                            process.destroy();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    public static int convertSubnetMaskToNumber(String subnetMask) {
        String[] parts = subnetMask.split("\\.");
        int count = 0;
        for (String part : parts) {
            // A part that is not a decimal integer throws NumberFormatException; a negative part
            // adds nothing because the loop needs num > 0.
            int num = Integer.parseInt(part);
            while (num > 0) {
                count += num & 1;
                num >>= 1;
            }
        }
        return count;
    }
}

/*
 * Reorders addresses so non-loopback IPv4 ones come first, keeping the original order inside each
 * group.
 */
package com.heytap.ipswitcher.sort

import java.net.Inet4Address
import java.net.InetAddress

/**
 * Preferred IPv4 address sorter
 */
class PreferIpv4Sorter : AddressSorter {

    override fun sort(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses.sortedWith { address1, address2 ->
            compareIpv4(address1, address2)
        }
    }

    private fun compareIpv4(address1: InetAddress, address2: InetAddress): Int {
        val address1IsV4 = address1 is Inet4Address && !address1.isLoopbackAddress
        val address2IsV4 = address2 is Inet4Address && !address2.isLoopbackAddress
        return when {
            // Loopback IPv4 counts as non-IPv4, so it ties with IPv6; sortedWith is stable, e.g.
            // [v6 a, v4 b, v6 c] becomes [b, a, c].
            address1IsV4 == address2IsV4 -> 0
            address1IsV4 -> -1

            else -> 1
        }

    }
}

/*
 * Keeps only non-loopback IPv4 addresses from the input, in their original order, as a new list
 * that is empty when none match.
 */
package com.heytap.ipswitcher.sort

import java.net.Inet4Address
import java.net.InetAddress

/**
 * IPv4 address filter
 */
class Ipv4Filter : AddressSorter {
    override fun sort(inetAddresses: List<InetAddress>): List<InetAddress> {
        val v4Addresses = mutableListOf<InetAddress>()
        inetAddresses.forEach { address ->
            if (address is Inet4Address && !address.isLoopbackAddress) {
                v4Addresses.add(address)
            }
        }
        return v4Addresses
    }

}

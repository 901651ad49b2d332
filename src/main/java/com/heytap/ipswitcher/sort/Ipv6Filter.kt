/*
 * Keeps only non-loopback IPv6 addresses from the input, in their original order; the result is a
 * new list and may be empty.
 */
package com.heytap.ipswitcher.sort

import java.net.Inet6Address
import java.net.InetAddress

/**
 * IPv6 address filter
 */
class Ipv6Filter : AddressSorter {
    override fun sort(inetAddresses: List<InetAddress>): List<InetAddress> {
        val v6Addresses = mutableListOf<InetAddress>()
        inetAddresses.forEach { address ->
            if (address is Inet6Address && !address.isLoopbackAddress) {
                v6Addresses.add(address)
            }
        }
        return v6Addresses
    }
}

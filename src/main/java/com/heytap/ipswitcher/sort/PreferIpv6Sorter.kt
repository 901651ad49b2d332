/*
 * Reorders addresses so non-loopback IPv6 ones come first, delegating to a stateless comparator
 * object; order inside each group is kept.
 */
package com.heytap.ipswitcher.sort

import java.net.Inet6Address
import java.net.InetAddress

/**
 * Preferred IPv6 address sorter
 */
class PreferIpv6Sorter : AddressSorter {

    override fun sort(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses.sortedWith(InetAddressComparator)
    }

    private object InetAddressComparator : Comparator<InetAddress> {
        override fun compare(address1: InetAddress, address2: InetAddress): Int {
            return compareIpv6(address1, address2)

        }

        private fun compareIpv6(address1: InetAddress, address2: InetAddress): Int {
            val address1IsV6 = address1 is Inet6Address && !address1.isLoopbackAddress
            val address2IsV6 = address2 is Inet6Address && !address2.isLoopbackAddress
            return when {
                // Equal flags tie, and sortedWith is stable; when they differ, the next test is
                // true only when address1 is IPv6, so [v4 a, v6 b] becomes [b, a].
                address1IsV6 == address2IsV6 -> 0
                (!address2IsV6 || address1IsV6) -> -1

                else -> 1
            }

        }
    }

}

package com.heytap.ipswitcher.sort

import java.net.InetAddress

/**
 * Identity address sorter, keeps the original address order unchanged.
 * This sorter does not sort the address list, just return the original list.
 */
class IdentityAddressSorter : AddressSorter {
    /**
     * Returns the same list instance it was given, with no copy made.
     */
    override fun sort(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses
    }
}

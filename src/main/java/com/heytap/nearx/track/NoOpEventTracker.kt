/*
 * Event tracker whose track call discards every event it receives.
 */
package com.heytap.nearx.track

internal class NoOpEventTracker : EventTracker() {
    override fun track(appId: Int, categoryId: String, eventId: String) {}
}

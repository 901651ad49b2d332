/* Stand-in for the Honor ad SDK (not served here): only the members this app calls; loads end in the SDK's onFailed callback. */
package com.hihonor.adsdk.base;

public class AdSlot {
    private String slotId;
    private int loadType;

    public String getSlotId() {
        return slotId;
    }

    public int getLoadType() {
        return loadType;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setLoadType(int loadType) {
            slot.loadType = loadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}

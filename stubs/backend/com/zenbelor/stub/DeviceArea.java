/*
 * Part of the backend stand-in: devices: the device list and types, detail, stock, faults, goods and stocking of slots and tiers.
 */
package com.zenbelor.stub;

final class DeviceArea {
    private final Store store;

    DeviceArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

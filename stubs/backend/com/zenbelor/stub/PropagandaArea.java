/*
 * Part of the backend stand-in: citizen reports (propaganda): lists, counts, creation dates, detail and home-visit registration.
 */
package com.zenbelor.stub;

final class PropagandaArea {
    private final Store store;

    PropagandaArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

/*
 * Part of the backend stand-in: bag hand-out: the area overview and issuing rolls of bags.
 */
package com.zenbelor.stub;

final class SendBagArea {
    private final Store store;

    SendBagArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

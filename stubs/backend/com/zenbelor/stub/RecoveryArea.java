/*
 * Part of the backend stand-in: recycling orders: the queue, accepting, cancelling, on-site recycling and editing.
 */
package com.zenbelor.stub;

final class RecoveryArea {
    private final Store store;

    RecoveryArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

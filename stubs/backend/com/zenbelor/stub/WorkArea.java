/*
 * Part of the backend stand-in: work orders and to-do items.
 */
package com.zenbelor.stub;

final class WorkArea {
    private final Store store;

    WorkArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

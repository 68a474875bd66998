/*
 * Part of the backend stand-in: red-packet tasks and re-sorting.
 */
package com.zenbelor.stub;

final class TaskArea {
    private final Store store;

    TaskArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

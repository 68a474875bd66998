/*
 * Part of the backend stand-in: activities: types, lists, detail, recording and gift release.
 */
package com.zenbelor.stub;

final class ActiveArea {
    private final Store store;

    ActiveArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

/*
 * Part of the backend stand-in: clock-in and its records.
 */
package com.zenbelor.stub;

final class SignArea {
    private final Store store;

    SignArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

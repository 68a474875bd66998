/*
 * Part of the backend stand-in: gifts: the gift list, exchanges, online-shop orders and exchange records.
 */
package com.zenbelor.stub;

final class GiftArea {
    private final Store store;

    GiftArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

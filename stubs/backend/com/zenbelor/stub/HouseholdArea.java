/*
 * Part of the backend stand-in: households: detail, points, coins and bags, appeals, members, labels, house information, cars, tags and records.
 */
package com.zenbelor.stub;

final class HouseholdArea {
    private final Store store;

    HouseholdArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

/*
 * Part of the backend stand-in: inspection and scoring: classification, open-bag, barrel-effect, facility and collection scores and their records, and the Hangzhou inspection chain.
 */
package com.zenbelor.stub;

final class InspectionArea {
    private final Store store;

    InspectionArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

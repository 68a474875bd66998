/*
 * Part of the backend stand-in: audits: machine recycling, everyday bags, binding appeals and unbinding.
 */
package com.zenbelor.stub;

final class AuditArea {
    private final Store store;

    AuditArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

/*
 * Part of the backend stand-in: exams: types, question bank and records.
 */
package com.zenbelor.stub;

final class ExamArea {
    private final Store store;

    ExamArea(Store store) {
        this.store = store;
    }

    void register(Router r) {
    }
}

/*
 * Success and failure callbacks: a result string on success, a message on failure.
 */
package com.zenbelor.interfaces;

public interface IResultService {
    void OnSuccess(String result);
    void OnFail(String msg);
}

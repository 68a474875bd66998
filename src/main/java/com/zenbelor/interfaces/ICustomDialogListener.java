/*
 * Two no-argument callbacks, one of them named for closing; implementers supply both.
 */
package com.zenbelor.interfaces;

public interface ICustomDialogListener {
    void CustomDialogListener();
    void CustomDialogCloseListener();

}

/*
 * Passes the tapped category row's position from AdapterType to its owner.
 */
package com.zenbelor.view.custom.shoppingtype.Interface;

public interface ITypeListener {
    void setITypeItemListener(int position);

}

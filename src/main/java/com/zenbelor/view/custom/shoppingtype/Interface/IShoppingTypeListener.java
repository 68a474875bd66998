/*
 * Callbacks a host registers to hear of category taps in ShoppingTypeView.
 */
package com.zenbelor.view.custom.shoppingtype.Interface;

public interface IShoppingTypeListener {
    void setTypeItemListener(int position);
    void setTypeDetailResultListener(int position,int result);
}

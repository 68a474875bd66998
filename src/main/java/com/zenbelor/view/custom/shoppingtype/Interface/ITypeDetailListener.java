/*
 * Reports quantity edits from detail rows: a parsed amount for non-empty input, or removal when
 * the field empties.
 */
package com.zenbelor.view.custom.shoppingtype.Interface;

import com.zenbelor.bean.ShoppingEntity;

import java.math.BigDecimal;

public interface ITypeDetailListener {
    void setEditTextListener(int position, ShoppingEntity.RecycleGarbageListBean data, BigDecimal etInfo);
    void setRemoveListener(int position,ShoppingEntity.RecycleGarbageListBean data);
}

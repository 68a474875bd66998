/*
 * Callback contract with one method that takes no arguments, called for a click.
 */
package com.zenbelor.adapter.RecyclerView;

public interface RecyclerViewOnclickListener {
    //点击事件
    void OnclickListenner();
}

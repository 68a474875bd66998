/*
 * Single callback delivering an int and a String together.
 */
package com.zenbelor.interfaces;

public interface OnCustomStarListenter {
    void setCustomListener(int star_nem, String eval_str);
}

/*
 * Click callback that receives only the clicked item's position.
 */
package com.weldefen.nypay.listener;

public interface OnCusItemClickListener {
    void onClick(int position);
}

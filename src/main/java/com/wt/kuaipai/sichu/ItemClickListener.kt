/*
 * Receives the position of an item for both short taps and long presses.
 */
package com.wt.kuaipai.sichu

interface ItemClickListener {
    fun onItemClick(position: Int)
    fun onLongClick(position: Int)
}

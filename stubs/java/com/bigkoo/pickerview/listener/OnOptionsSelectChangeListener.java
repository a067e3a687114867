/* Stand-in for Android-PickerView's OnOptionsSelectChangeListener (com.bigkoo.pickerview.listener): told on every scroll of a column. */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}

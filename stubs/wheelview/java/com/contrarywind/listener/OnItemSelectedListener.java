/*
 * Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind.listener), written from this
 * app's calls; not the library's code.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

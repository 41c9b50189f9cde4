/*
 * Stand-in for Android-PickerView's WheelAdapter (com.contrarywind.adapter), written from this app's calls;
 * not the library's code.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}

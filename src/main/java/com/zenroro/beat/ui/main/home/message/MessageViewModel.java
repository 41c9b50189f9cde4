/*
 * An empty ViewModel subclass that adds no state or methods of its own.
 */
package com.zenroro.beat.ui.main.home.message;

import androidx.lifecycle.ViewModel;

public class MessageViewModel extends ViewModel {

}

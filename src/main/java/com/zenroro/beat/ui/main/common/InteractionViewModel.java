/*
 * A ViewModel with no fields or methods.
 */
package com.zenroro.beat.ui.main.common;

import androidx.lifecycle.ViewModel;

public class InteractionViewModel extends ViewModel {

}

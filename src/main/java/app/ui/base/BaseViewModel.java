/*
 * Gives view models a shared abstract base over the AndroidX ViewModel, adding nothing of its own.
 */
package app.ui.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
}

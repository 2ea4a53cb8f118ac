/*
 * A ViewModel with no fields or methods of its own.
 */
package cz.velverio.tg.app.main.register;

import androidx.lifecycle.ViewModel;

public final class RegisterViewModel extends ViewModel {
}

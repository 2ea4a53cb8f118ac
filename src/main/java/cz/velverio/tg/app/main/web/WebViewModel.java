/*
 * An empty ViewModel subclass with no fields or methods of its own.
 */
package cz.velverio.tg.app.main.web;

import androidx.lifecycle.ViewModel;

public final class WebViewModel extends ViewModel {
}

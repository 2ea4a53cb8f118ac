/*
 * A ViewModel with no state or methods beyond those it inherits.
 */
package cz.velverio.tg.app.main.register;

import androidx.lifecycle.ViewModel;

public final class QrScannerViewModel extends ViewModel {
}

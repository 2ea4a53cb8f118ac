/*
 * A ViewModel with no fields or methods beyond its base class.
 */
package cz.velverio.tg.app.main.asset;

import androidx.lifecycle.ViewModel;

public final class AssetNotifyViewModel extends ViewModel {
}

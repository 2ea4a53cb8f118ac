/*
 * Provides QrScannerViewModel objects, which need no dependencies. create returns one shared
 * factory held in a nested class, and each get still builds a new view model.
 */
package cz.velverio.tg.app.main.register;

import dagger.internal.Factory;

public final class QrScannerViewModel_Factory implements Factory<QrScannerViewModel> {
  @Override
  public QrScannerViewModel get() {
    return newInstance();
  }

  public static QrScannerViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QrScannerViewModel newInstance() {
    return new QrScannerViewModel();
  }

  /**
   * The JVM initialises this holder on first access, so INSTANCE is built once, on the first
   * create call.
   */
  private static final class InstanceHolder {
    static final QrScannerViewModel_Factory INSTANCE = new QrScannerViewModel_Factory();
  }
}

/*
 * Supplies HistoryWebFormViewModel instances through one shared factory. create returns the single
 * instance held in InstanceHolder, and each get builds a new view model.
 */
package cz.velverio.tg.app.main.webforms;

import dagger.internal.Factory;

public final class HistoryWebFormViewModel_Factory implements Factory<HistoryWebFormViewModel> {
  @Override
  public HistoryWebFormViewModel get() {
    return newInstance();
  }

  public static HistoryWebFormViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryWebFormViewModel newInstance() {
    return new HistoryWebFormViewModel();
  }

  /**
   * The nested holder delays building INSTANCE until create first reads it.
   */
  private abstract static class InstanceHolder {
    static final HistoryWebFormViewModel_Factory INSTANCE = new HistoryWebFormViewModel_Factory();
  }
}

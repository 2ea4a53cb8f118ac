/*
 * Supplies WebViewModel instances through one shared factory. create returns the single instance
 * held in InstanceHolder, and each get builds a new view model.
 */
package cz.velverio.tg.app.main.web;

import dagger.internal.Factory;

public final class WebViewModel_Factory implements Factory<WebViewModel> {
  @Override
  public WebViewModel get() {
    return newInstance();
  }

  public static WebViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewModel newInstance() {
    return new WebViewModel();
  }

  private abstract static class InstanceHolder {
    static final WebViewModel_Factory INSTANCE = new WebViewModel_Factory();
  }
}

/*
 * Supplies a fresh RweWebFormHistoryViewModel on each get() call and needs no dependencies;
 * InstanceHolder exposes a single reusable factory instance.
 */
package cz.velverio.tg.app.main.rwe;

import javax.inject.Provider;

public final class RweWebFormHistoryViewModel_Factory implements Provider {
  @Override
  public Object get() {
    return new RweWebFormHistoryViewModel();
  }

  public static final class InstanceHolder {
    public static final RweWebFormHistoryViewModel_Factory INSTANCE = new RweWebFormHistoryViewModel_Factory();
  }
}

/*
 * Dagger factory for StandaloneTaskAttachmentDao, which takes no dependencies: create always
 * returns the one factory held in InstanceHolder, and get constructs a new
 * StandaloneTaskAttachmentDao per call.
 */
package cz.velverio.tg.app.dao;

import dagger.internal.Factory;

public final class StandaloneTaskAttachmentDao_Factory implements Factory<StandaloneTaskAttachmentDao> {
  @Override
  public StandaloneTaskAttachmentDao get() {
    return newInstance();
  }

  public static StandaloneTaskAttachmentDao_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StandaloneTaskAttachmentDao newInstance() {
    return new StandaloneTaskAttachmentDao();
  }

  private static final class InstanceHolder {
    static final StandaloneTaskAttachmentDao_Factory INSTANCE = new StandaloneTaskAttachmentDao_Factory();
  }
}

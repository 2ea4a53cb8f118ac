/*
 * Writes an injected Persistence into the base foreground service's package-visible persistence
 * field.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.utils.Persistence;

public abstract class BaseForegroundService_MembersInjector {
  public static void injectPersistence(BaseForegroundService instance, Persistence persistence) {
    instance.persistence = persistence;
  }
}

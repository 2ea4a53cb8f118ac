/*
 * Writes the given Persistence straight into PatrolFragment's persistence field, replacing any
 * earlier value, so that field cannot be private.
 */
package cz.velverio.tg.app.main.patrol;

import cz.velverio.tg.app.utils.Persistence;

// Injects Persistence into PatrolFragment's field.
@SuppressWarnings("unchecked")
public abstract class PatrolFragment_MembersInjector {
  public static void injectPersistence(PatrolFragment instance, Persistence persistence) {
    instance.persistence = persistence;
  }
}

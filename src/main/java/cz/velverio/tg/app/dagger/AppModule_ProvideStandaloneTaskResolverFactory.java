/*
 * Assembles a StandaloneTaskResolver from five collaborators: resolvers for patrol definitions,
 * patrol tags and task status types, plus a person DAO and a task-person DAO. The factory stores
 * one provider per collaborator and defers every lookup to get(). get() fetches all five and hands
 * them, in a fixed order, to the static provideStandaloneTaskResolver. That method forwards them
 * positionally to the module, and each slot has a distinct type, so the compiler rejects any
 * reordering. A null from the module becomes an exception instead of reaching the caller.
 */
package cz.velverio.tg.app.dagger;

import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.StandaloneTaskPersonDao;
import cz.velverio.tg.app.resolver.PatrolDefinitionResolver;
import cz.velverio.tg.app.resolver.PatrolTagResolver;
import cz.velverio.tg.app.resolver.StandaloneTaskResolver;
import cz.velverio.tg.app.resolver.StandaloneTaskStatusTypeResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideStandaloneTaskResolverFactory implements Factory<StandaloneTaskResolver> {
  private final AppModule module;

  /**
   * Fields are final and set once in the constructor; there is one provider per parameter of the
   * module method.
   */
  private final Provider<PatrolDefinitionResolver> patrolDefinitionResolverProvider;

  private final Provider<PatrolTagResolver> patrolTagResolverProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<StandaloneTaskStatusTypeResolver> statusTypeResolverProvider;

  private final Provider<StandaloneTaskPersonDao> taskPersonDaoProvider;

  private AppModule_ProvideStandaloneTaskResolverFactory(AppModule module,
      Provider<PatrolDefinitionResolver> patrolDefinitionResolverProvider,
      Provider<PatrolTagResolver> patrolTagResolverProvider,
      Provider<PersonDao> personDaoProvider,
      Provider<StandaloneTaskStatusTypeResolver> statusTypeResolverProvider,
      Provider<StandaloneTaskPersonDao> taskPersonDaoProvider) {
    this.module = module;
    this.patrolDefinitionResolverProvider = patrolDefinitionResolverProvider;
    this.patrolTagResolverProvider = patrolTagResolverProvider;
    this.personDaoProvider = personDaoProvider;
    this.statusTypeResolverProvider = statusTypeResolverProvider;
    this.taskPersonDaoProvider = taskPersonDaoProvider;
  }

  @Override
  public StandaloneTaskResolver get() {
    // Providers are queried left to right: patrol definitions, patrol tags, persons, status types,
    // then task persons. If any lookup throws, the module method is never reached and no resolver
    // is returned.
    return provideStandaloneTaskResolver(module, patrolDefinitionResolverProvider.get(), patrolTagResolverProvider.get(), personDaoProvider.get(), statusTypeResolverProvider.get(), taskPersonDaoProvider.get());
  }

  /**
   * Argument order here matches the private constructor, which assigns each provider to its
   * like-named field.
   */
  public static AppModule_ProvideStandaloneTaskResolverFactory create(AppModule module,
      Provider<PatrolDefinitionResolver> patrolDefinitionResolverProvider,
      Provider<PatrolTagResolver> patrolTagResolverProvider,
      Provider<PersonDao> personDaoProvider,
      Provider<StandaloneTaskStatusTypeResolver> statusTypeResolverProvider,
      Provider<StandaloneTaskPersonDao> taskPersonDaoProvider) {
    return new AppModule_ProvideStandaloneTaskResolverFactory(module, patrolDefinitionResolverProvider, patrolTagResolverProvider, personDaoProvider, statusTypeResolverProvider, taskPersonDaoProvider);
  }

  /**
   * Parameters go unchanged to AppModule.provideStandaloneTaskResolver, and the result passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static StandaloneTaskResolver provideStandaloneTaskResolver(AppModule instance,
      PatrolDefinitionResolver patrolDefinitionResolver, PatrolTagResolver patrolTagResolver,
      PersonDao personDao, StandaloneTaskStatusTypeResolver statusTypeResolver,
      StandaloneTaskPersonDao taskPersonDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideStandaloneTaskResolver(patrolDefinitionResolver, patrolTagResolver, personDao, statusTypeResolver, taskPersonDao));
  }
}

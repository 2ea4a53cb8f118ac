/*
 * Supplies WorkShiftDefinitionListViewModel instances to Dagger: create wraps a WorkShiftManager
 * provider, and each get call pulls a manager from that provider and hands it to newInstance,
 * which runs the view model constructor.
 */
package cz.velverio.tg.app.main.workshift;

import cz.velverio.tg.app.repo.workshift.WorkShiftManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkShiftDefinitionListViewModel_Factory implements Factory<WorkShiftDefinitionListViewModel> {
  private final Provider<WorkShiftManager> workShiftManagerProvider;

  private WorkShiftDefinitionListViewModel_Factory(
      Provider<WorkShiftManager> workShiftManagerProvider) {
    this.workShiftManagerProvider = workShiftManagerProvider;
  }

  @Override
  public WorkShiftDefinitionListViewModel get() {
    // The provider is asked again on every call, so whether two view models share a manager
    // depends on how that provider is scoped.
    return newInstance(workShiftManagerProvider.get());
  }

  public static WorkShiftDefinitionListViewModel_Factory create(
      Provider<WorkShiftManager> workShiftManagerProvider) {
    return new WorkShiftDefinitionListViewModel_Factory(workShiftManagerProvider);
  }

  public static WorkShiftDefinitionListViewModel newInstance(WorkShiftManager workShiftManager) {
    return new WorkShiftDefinitionListViewModel(workShiftManager);
  }
}

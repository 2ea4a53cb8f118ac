/*
 * Builds FormManagerImpl for Dagger from eighteen providers. create() stores them, and get()
 * resolves each one and hands the values to newInstance(), which calls the FormManagerImpl
 * constructor. Every method lists the dependencies in the same order, alphabetical by parameter
 * name from attachmentDao to vehicleDao. A new dependency therefore has to be inserted at the
 * matching position in the fields, the constructor, create(), get() and newInstance(). No
 * dependency is looked up until get() runs.
 */
package cz.velverio.tg.app.repo.form;

import com.google.gson.Gson;

import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.FormDefinitionDao;
import cz.velverio.tg.app.dao.FormEnumDao;
import cz.velverio.tg.app.dao.FormEnumValueDao;
import cz.velverio.tg.app.dao.FormFieldDefinitionDao;
import cz.velverio.tg.app.dao.FormFieldInstanceDao;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.repo.device.dao.DeviceInstanceDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.signature.dao.SignatureDao;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.repo.vehicle.dao.VehicleDao;
import cz.velverio.tg.app.service.FormApi;
import cz.velverio.tg.common.prefs.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds providers only; each get() resolves all eighteen dependencies and builds a new
 * FormManagerImpl.
 */
public final class FormManagerImpl_Factory implements Factory<FormManagerImpl> {
  /**
   * Fields follow the same alphabetical order as the parameters, so each provider can be checked
   * against its argument position in get() at a glance.
   */
  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<DeviceInstanceDao> deviceInstanceDaoProvider;

  private final Provider<Enqueuer> enqueuerProvider;

  private final Provider<FormApi> formApiProvider;

  private final Provider<FormDefinitionDao> formDefinitionDaoProvider;

  private final Provider<FormEnumDao> formEnumDaoProvider;

  private final Provider<FormEnumValueDao> formEnumValueDaoProvider;

  private final Provider<FormFieldDefinitionDao> formFieldDefinitionDaoProvider;

  private final Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider;

  private final Provider<FormInstanceDao> formInstanceDaoProvider;

  /**
   * This is the only dependency from outside the app's own packages. Which Gson configuration
   * FormManagerImpl receives is decided by how this provider is bound, not by this class.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<PatrolDao> patrolDaoProvider;

  private final Provider<PersonDao> personDaoProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SignatureDao> signatureDaoProvider;

  private final Provider<StandaloneTaskDao> standaloneTaskDaoProvider;

  private final Provider<UnipetrolManager> unipetrolManagerProvider;

  private final Provider<VehicleDao> vehicleDaoProvider;

  /**
   * Private, so instances come only from create(). It copies the eighteen references and invokes
   * none of them, so no dependency has to be ready at this point.
   */
  private FormManagerImpl_Factory(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<DeviceInstanceDao> deviceInstanceDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormApi> formApiProvider, Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormEnumDao> formEnumDaoProvider,
      Provider<FormEnumValueDao> formEnumValueDaoProvider,
      Provider<FormFieldDefinitionDao> formFieldDefinitionDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider, Provider<Gson> gsonProvider,
      Provider<PatrolDao> patrolDaoProvider, Provider<PersonDao> personDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<SignatureDao> signatureDaoProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider,
      Provider<VehicleDao> vehicleDaoProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.deviceInstanceDaoProvider = deviceInstanceDaoProvider;
    this.enqueuerProvider = enqueuerProvider;
    this.formApiProvider = formApiProvider;
    this.formDefinitionDaoProvider = formDefinitionDaoProvider;
    this.formEnumDaoProvider = formEnumDaoProvider;
    this.formEnumValueDaoProvider = formEnumValueDaoProvider;
    this.formFieldDefinitionDaoProvider = formFieldDefinitionDaoProvider;
    this.formFieldInstanceDaoProvider = formFieldInstanceDaoProvider;
    this.formInstanceDaoProvider = formInstanceDaoProvider;
    this.gsonProvider = gsonProvider;
    this.patrolDaoProvider = patrolDaoProvider;
    this.personDaoProvider = personDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.signatureDaoProvider = signatureDaoProvider;
    this.standaloneTaskDaoProvider = standaloneTaskDaoProvider;
    this.unipetrolManagerProvider = unipetrolManagerProvider;
    this.vehicleDaoProvider = vehicleDaoProvider;
  }

  @Override
  public FormManagerImpl get() {
    // Java evaluates these arguments left to right. If any provider throws, the providers after it
    // are never called and no FormManagerImpl is created. Calling get() twice repeats all the
    // lookups.
    return newInstance(attachmentDaoProvider.get(), deviceInstanceDaoProvider.get(),
        enqueuerProvider.get(), formApiProvider.get(), formDefinitionDaoProvider.get(),
        formEnumDaoProvider.get(), formEnumValueDaoProvider.get(),
        formFieldDefinitionDaoProvider.get(), formFieldInstanceDaoProvider.get(),
        formInstanceDaoProvider.get(), gsonProvider.get(), patrolDaoProvider.get(),
        personDaoProvider.get(), preferencesProvider.get(), signatureDaoProvider.get(),
        standaloneTaskDaoProvider.get(), unipetrolManagerProvider.get(), vehicleDaoProvider.get());
  }

  /**
   * Static entry point that only stores the providers. It can therefore be called before any of
   * them is able to produce a value.
   */
  public static FormManagerImpl_Factory create(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<DeviceInstanceDao> deviceInstanceDaoProvider, Provider<Enqueuer> enqueuerProvider,
      Provider<FormApi> formApiProvider, Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormEnumDao> formEnumDaoProvider,
      Provider<FormEnumValueDao> formEnumValueDaoProvider,
      Provider<FormFieldDefinitionDao> formFieldDefinitionDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider, Provider<Gson> gsonProvider,
      Provider<PatrolDao> patrolDaoProvider, Provider<PersonDao> personDaoProvider,
      Provider<Preferences> preferencesProvider, Provider<SignatureDao> signatureDaoProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider,
      Provider<UnipetrolManager> unipetrolManagerProvider,
      Provider<VehicleDao> vehicleDaoProvider) {
    return new FormManagerImpl_Factory(attachmentDaoProvider, deviceInstanceDaoProvider,
        enqueuerProvider, formApiProvider, formDefinitionDaoProvider, formEnumDaoProvider,
        formEnumValueDaoProvider, formFieldDefinitionDaoProvider, formFieldInstanceDaoProvider,
        formInstanceDaoProvider, gsonProvider, patrolDaoProvider, personDaoProvider,
        preferencesProvider, signatureDaoProvider, standaloneTaskDaoProvider,
        unipetrolManagerProvider, vehicleDaoProvider);
  }

  /**
   * Creates FormManagerImpl from resolved values without going through providers. Arguments are
   * matched purely by position, so this order must mirror the FormManagerImpl constructor exactly,
   * and get() must pass its providers' values in the same order.
   */
  public static FormManagerImpl newInstance(AttachmentDao attachmentDao,
      DeviceInstanceDao deviceInstanceDao, Enqueuer enqueuer, FormApi formApi,
      FormDefinitionDao formDefinitionDao, FormEnumDao formEnumDao,
      FormEnumValueDao formEnumValueDao, FormFieldDefinitionDao formFieldDefinitionDao,
      FormFieldInstanceDao formFieldInstanceDao, FormInstanceDao formInstanceDao, Gson gson,
      PatrolDao patrolDao, PersonDao personDao, Preferences preferences, SignatureDao signatureDao,
      StandaloneTaskDao standaloneTaskDao, UnipetrolManager unipetrolManager,
      VehicleDao vehicleDao) {
    return new FormManagerImpl(attachmentDao, deviceInstanceDao, enqueuer, formApi,
        formDefinitionDao, formEnumDao, formEnumValueDao, formFieldDefinitionDao,
        formFieldInstanceDao, formInstanceDao, gson, patrolDao, personDao, preferences,
        signatureDao, standaloneTaskDao, unipetrolManager, vehicleDao);
  }
}

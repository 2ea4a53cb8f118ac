/*
 * Assembles a FormDetailViewModel from ten injected providers covering attachments, form
 * definitions, enum values, field definitions, field and form instances, Gson, persons,
 * preferences and standalone tasks. The constructor only records the providers, so nothing is
 * created until get() runs. Each get() call then pulls one value from every provider and builds an
 * independent view model. Whether those values are shared between calls is decided by the
 * providers themselves.
 */
package cz.velverio.tg.app.main.dashboard.forms;

import com.google.gson.Gson;

import cz.velverio.tg.app.dao.AttachmentDao;
import cz.velverio.tg.app.dao.FormDefinitionDao;
import cz.velverio.tg.app.dao.FormEnumValueDao;
import cz.velverio.tg.app.dao.FormFieldDefinitionDao;
import cz.velverio.tg.app.dao.FormFieldInstanceDao;
import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.common.prefs.Preferences;

import javax.inject.Provider;

public final class FormDetailViewModel_Factory implements Provider {
  public final Provider<AttachmentDao> attachmentDaoProvider;

  public final Provider<FormDefinitionDao> formDefinitionDaoProvider;

  public final Provider<FormEnumValueDao> formEnumValueDaoProvider;

  public final Provider<FormFieldDefinitionDao> formFieldDefinitionDaoProvider;

  public final Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider;

  public final Provider<FormInstanceDao> formInstanceDaoProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<PersonDao> personDaoProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<StandaloneTaskDao> standaloneTaskDaoProvider;

  /**
   * Parameters, fields and get() arguments all follow the same alphabetical order of type names,
   * which keeps the ten-way wiring easy to check when adding a dependency.
   */
  public FormDetailViewModel_Factory(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<FormDefinitionDao> formDefinitionDaoProvider,
      Provider<FormEnumValueDao> formEnumValueDaoProvider,
      Provider<FormFieldDefinitionDao> formFieldDefinitionDaoProvider,
      Provider<FormFieldInstanceDao> formFieldInstanceDaoProvider,
      Provider<FormInstanceDao> formInstanceDaoProvider, Provider<Gson> gsonProvider,
      Provider<PersonDao> personDaoProvider, Provider<Preferences> preferencesProvider,
      Provider<StandaloneTaskDao> standaloneTaskDaoProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.formDefinitionDaoProvider = formDefinitionDaoProvider;
    this.formEnumValueDaoProvider = formEnumValueDaoProvider;
    this.formFieldDefinitionDaoProvider = formFieldDefinitionDaoProvider;
    this.formFieldInstanceDaoProvider = formFieldInstanceDaoProvider;
    this.formInstanceDaoProvider = formInstanceDaoProvider;
    this.gsonProvider = gsonProvider;
    this.personDaoProvider = personDaoProvider;
    this.preferencesProvider = preferencesProvider;
    this.standaloneTaskDaoProvider = standaloneTaskDaoProvider;
  }

  @Override
  public Object get() {
    // Java evaluates these provider calls left to right, once each per get(); the raw Provider
    // type makes the return Object, so callers cast it.
    return new FormDetailViewModel(attachmentDaoProvider.get(), formDefinitionDaoProvider.get(), formEnumValueDaoProvider.get(), formFieldDefinitionDaoProvider.get(), formFieldInstanceDaoProvider.get(), formInstanceDaoProvider.get(), gsonProvider.get(), personDaoProvider.get(), preferencesProvider.get(), standaloneTaskDaoProvider.get());
  }
}

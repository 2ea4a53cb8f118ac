/*
 * Dagger field injection for MainActivity: one static setter per dependency, each writing the
 * matching field and nothing else. DAOs, managers, subservices, the Gson instance, the coroutine
 * scope and the font button dispatcher arrive as ready objects. The device manager, form manager,
 * mobile API, patrol manager and server configuration API arrive as raw dagger.Lazy handles that
 * build their target only when first asked. No setter reads another field or validates its
 * argument, so the calls can run in any order and a null argument is stored as is.
 */
package cz.velverio.tg.app.main;

import com.google.gson.Gson;

import cz.velverio.location.GpsListener;
import cz.velverio.queue.repo.db.QueueDatabase;
import cz.velverio.tg.app.RegisterSubservice;
import cz.velverio.tg.app.SkipPermissionsSubservice;
import cz.velverio.tg.app.WatchdogSubservice;
import cz.velverio.tg.app.dao.FormFieldInstanceDao;
import cz.velverio.tg.app.dao.LoneWorkerWarningDao;
import cz.velverio.tg.app.dao.PatrolDao;
import cz.velverio.tg.app.dao.PatrolDefinitionDao;
import cz.velverio.tg.app.dao.PatrolTagDao;
import cz.velverio.tg.app.dao.PersonDao;
import cz.velverio.tg.app.dao.StandaloneTaskDao;
import cz.velverio.tg.app.repo.asset.dao.AssetDao;
import cz.velverio.tg.app.repo.asset.dao.AssetPersonDao;
import cz.velverio.tg.app.repo.asset.dao.AssetWithSignOutsDao;
import cz.velverio.tg.app.repo.queue.Enqueuer;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.repo.visit.VisitManager;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.app.repo.workshift.WorkShiftManager;
import cz.velverio.tg.common.permissions.PermissionUtils;

import dagger.Lazy;

import kotlinx.coroutines.CoroutineScope;

public abstract class MainActivity_MembersInjector {
  /**
   * Field names here must match non-private fields on MainActivity in this package, since each
   * setter assigns them directly.
   */
  public static void injectVisitManager(MainActivity instance, VisitManager visitManager) {
    instance.visitManager = visitManager;
  }

  public static void injectWatchdogSubservice(MainActivity instance,
      WatchdogSubservice watchdogSubservice) {
    instance.watchdogSubservice = watchdogSubservice;
  }

  public static void injectWorkShiftManager(MainActivity instance,
      WorkShiftManager workShiftManager) {
    instance.workShiftManager = workShiftManager;
  }

  /**
   * The scope is stored as given; this class neither creates nor cancels it.
   */
  public static void injectCoroutineScope(MainActivity instance, CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  public static void injectAssetDao(MainActivity instance, AssetDao assetDao) {
    instance.assetDao = assetDao;
  }

  public static void injectAssetPersonDao(MainActivity instance, AssetPersonDao assetPersonDao) {
    instance.assetPersonDao = assetPersonDao;
  }

  public static void injectAssetWithSignOutsDao(MainActivity instance,
      AssetWithSignOutsDao assetWithSignOutsDao) {
    instance.assetWithSignOutsDao = assetWithSignOutsDao;
  }

  /**
   * Kept as a raw Lazy, so the device manager is not built until MainActivity first calls get() on
   * it, and later calls return that same instance.
   */
  public static void injectDeviceManager(MainActivity instance, Lazy deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectEnqueuer(MainActivity instance, Enqueuer enqueuer) {
    instance.enqueuer = enqueuer;
  }

  public static void injectFontButtonDispatcher(MainActivity instance,
      MainActivityFontButtonDispatcher fontButtonDispatcher) {
    instance.fontButtonDispatcher = fontButtonDispatcher;
  }

  public static void injectFormFieldInstanceDao(MainActivity instance,
      FormFieldInstanceDao formFieldInstanceDao) {
    instance.formFieldInstanceDao = formFieldInstanceDao;
  }

  /**
   * Raw Lazy like the device manager: the form manager is deferred until its first get().
   */
  public static void injectFormManager(MainActivity instance, Lazy formManager) {
    instance.formManager = formManager;
  }

  /**
   * GpsListener arrives already built, so it exists as soon as injection runs even if the activity
   * never reads a location.
   */
  public static void injectGpsListener(MainActivity instance, GpsListener gpsListener) {
    instance.gpsListener = gpsListener;
  }

  public static void injectGson(MainActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectLoneWorkerWarningDao(MainActivity instance,
      LoneWorkerWarningDao loneWorkerWarningDao) {
    instance.loneWorkerWarningDao = loneWorkerWarningDao;
  }

  /**
   * Raw Lazy. The API is created only on the first get().
   */
  public static void injectMobileApi(MainActivity instance, Lazy mobileApi) {
    // Only the Lazy wrapper is stored here; building happens later on the activity's side.
    instance.mobileApi = mobileApi;
  }

  public static void injectPatrolDao(MainActivity instance, PatrolDao patrolDao) {
    instance.patrolDao = patrolDao;
  }

  public static void injectPatrolDefinitionDao(MainActivity instance,
      PatrolDefinitionDao patrolDefinitionDao) {
    instance.patrolDefinitionDao = patrolDefinitionDao;
  }

  public static void injectPatrolTagDao(MainActivity instance, PatrolTagDao patrolTagDao) {
    instance.patrolTagDao = patrolTagDao;
  }

  public static void injectPermissionUtils(MainActivity instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  /**
   * PersonDao is also injected into ToolbarViewModelFragment by its own injector; each receiver
   * holds its own reference field.
   */
  public static void injectPersonDao(MainActivity instance, PersonDao personDao) {
    instance.personDao = personDao;
  }

  public static void injectQueueDatabase(MainActivity instance, QueueDatabase queueDatabase) {
    instance.queueDatabase = queueDatabase;
  }

  public static void injectRegisterSubservice(MainActivity instance,
      RegisterSubservice registerSubservice) {
    instance.registerSubservice = registerSubservice;
  }

  /**
   * Unlike the other Lazy fields, the target field name carries a Lazy suffix, so the setter name
   * follows it rather than the dependency name.
   */
  public static void injectPatrolManagerLazy(MainActivity instance,
      Lazy patrolManagerLazy) {
    instance.patrolManagerLazy = patrolManagerLazy;
  }

  /**
   * Raw Lazy, like mobileApi.
   */
  public static void injectServerConfigurationApi(MainActivity instance,
      Lazy serverConfigurationApi) {
    // Stored unresolved; callers must go through get() to reach the configuration API.
    instance.serverConfigurationApi = serverConfigurationApi;
  }

  public static void injectSkipPermissionsSubservice(MainActivity instance,
      SkipPermissionsSubservice skipPermissionsSubservice) {
    instance.skipPermissionsSubservice = skipPermissionsSubservice;
  }

  public static void injectStandaloneTaskDao(MainActivity instance,
      StandaloneTaskDao standaloneTaskDao) {
    instance.standaloneTaskDao = standaloneTaskDao;
  }

  public static void injectUnipetrolManager(MainActivity instance,
      UnipetrolManager unipetrolManager) {
    instance.unipetrolManager = unipetrolManager;
  }

  public static void injectVisitDao(MainActivity instance, VisitDao visitDao) {
    instance.visitDao = visitDao;
  }
}

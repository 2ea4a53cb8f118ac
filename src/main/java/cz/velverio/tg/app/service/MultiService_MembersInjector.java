/*
 * Static setters that fill MultiService's subservice fields, one dependency per method. Each
 * method writes its argument straight into a field of the given instance with no null check, so
 * whatever is passed, including null, becomes the field's value and replaces any earlier one. The
 * methods share no state and each touches a different field, so they can run in any order; a field
 * is set only once its own method has run.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.ConnectionSubservice;
import cz.velverio.tg.app.DashboardSubservice;
import cz.velverio.tg.app.LoneworkerAliveMessageSubservice;
import cz.velverio.tg.app.RegisterSubservice;
import cz.velverio.tg.app.SkipPermissionsSubservice;
import cz.velverio.tg.app.WatchdogSubservice;

public abstract class MultiService_MembersInjector {
  public static void injectBatterySubservice(MultiService instance,
      BatterySubservice batterySubservice) {
    instance.batterySubservice = batterySubservice;
  }

  public static void injectBluetoothPatrolSubservice(MultiService instance,
      BluetoothPatrolSubservice bluetoothPatrolSubservice) {
    instance.bluetoothPatrolSubservice = bluetoothPatrolSubservice;
  }

  public static void injectConnectionSubservice(MultiService instance,
      ConnectionSubservice connectionSubservice) {
    instance.connectionSubservice = connectionSubservice;
  }

  public static void injectDashboardSubservice(MultiService instance,
      DashboardSubservice dashboardSubservice) {
    instance.dashboardSubservice = dashboardSubservice;
  }

  public static void injectGpsSubservice(MultiService instance, GpsSubservice gpsSubservice) {
    instance.gpsSubservice = gpsSubservice;
  }

  public static void injectLoneworkerAliveMessageSubservice(MultiService instance,
      LoneworkerAliveMessageSubservice loneworkerAliveMessageSubservice) {
    // The field written here is loneworkerAliveSubservice, whose name differs from the
    // parameter's, so a rename must update both sides.
    instance.loneworkerAliveSubservice = loneworkerAliveMessageSubservice;
  }

  public static void injectLoneworkerSubservice(MultiService instance,
      LoneworkerSubservice loneworkerSubservice) {
    instance.loneworkerSubservice = loneworkerSubservice;
  }

  public static void injectQueueSubservice(MultiService instance,
      QueueSubservice queueSubservice) {
    instance.queueSubservice = queueSubservice;
  }

  public static void injectRegisterSubservice(MultiService instance,
      RegisterSubservice registerSubservice) {
    instance.registerSubservice = registerSubservice;
  }

  public static void injectSkipPermissionsSubservice(MultiService instance,
      SkipPermissionsSubservice skipPermissionsSubservice) {
    instance.skipPermissionsSubservice = skipPermissionsSubservice;
  }

  public static void injectWakeLockSubservice(MultiService instance,
      WakeLockSubservice wakeLockSubservice) {
    instance.wakeLockSubservice = wakeLockSubservice;
  }

  public static void injectWatchdogSubservice(MultiService instance,
      WatchdogSubservice watchdogSubservice) {
    instance.watchdogSubservice = watchdogSubservice;
  }

  public static void injectWebSocketSubservice(MultiService instance,
      WebSocketSubservice webSocketSubservice) {
    instance.webSocketSubservice = webSocketSubservice;
  }
}

/*
 * Injects a Vibrator, a Persistence and a RegisterSubservice into a RegisterFragment by assigning
 * its fields directly. Each method sets exactly one field, so those fields must stay visible to
 * this package.
 */
package cz.velverio.tg.app.main.register;

import android.os.Vibrator;

import cz.velverio.tg.app.RegisterSubservice;
import cz.velverio.tg.app.utils.Persistence;

public abstract class RegisterFragment_MembersInjector {
  public static void injectVibrator(RegisterFragment instance, Vibrator vibrator) {
    instance.vibrator = vibrator;
  }

  public static void injectPersistence(RegisterFragment instance, Persistence persistence) {
    instance.persistence = persistence;
  }

  public static void injectSubservice(RegisterFragment instance,
      RegisterSubservice registerSubservice) {
    instance.registerSubservice = registerSubservice;
  }
}

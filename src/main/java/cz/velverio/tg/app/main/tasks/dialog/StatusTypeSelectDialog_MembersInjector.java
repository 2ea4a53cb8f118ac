/*
 * Gives a StatusTypeSelectDialog its status type DAO by assigning the statusTypeDao field
 * directly.
 */
package cz.velverio.tg.app.main.tasks.dialog;

import cz.velverio.tg.app.dao.StandaloneTaskStatusTypeDao;

public abstract class StatusTypeSelectDialog_MembersInjector {
  public static void injectDao(StatusTypeSelectDialog instance,
      StandaloneTaskStatusTypeDao dao) {
    instance.statusTypeDao = dao;
  }
}

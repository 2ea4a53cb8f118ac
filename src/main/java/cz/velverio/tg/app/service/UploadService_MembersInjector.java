/*
 * Static setters that each take an UploadService and one dependency, such as preferences, asset
 * and visit DAOs, or a form instance DAO. Each body is throw null, so any call throws
 * NullPointerException and stores nothing on the instance.
 */
package cz.velverio.tg.app.service;

import cz.velverio.tg.app.dao.FormInstanceDao;
import cz.velverio.tg.app.repo.asset.dao.AssetDao;
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao;
import cz.velverio.tg.app.repo.unipetrol.UnipetrolManager;
import cz.velverio.tg.app.repo.visit.dao.VisitDao;
import cz.velverio.tg.common.prefs.Preferences;

public abstract class UploadService_MembersInjector {
  public static void injectPreferences(UploadService instance, Preferences preferences) {
    throw null;
  }

  public static void injectAssetDao(UploadService instance, AssetDao assetDao) {
    throw null;
  }

  public static void injectAssetSignOutDao(UploadService instance,
      AssetSignOutDao assetSignOutDao) {
    throw null;
  }

  public static void injectVisitDao(UploadService instance, VisitDao visitDao) {
    throw null;
  }

  public static void injectFormInstanceDao(UploadService instance,
      FormInstanceDao formInstanceDao) {
    throw null;
  }

  public static void injectUnipetrolManager(UploadService instance,
      UnipetrolManager unipetrolManager) {
    throw null;
  }
}

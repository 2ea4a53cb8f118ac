/*
 * Sets the attachmentDao field of an already created OrlenFormDetailFragment by direct field
 * assignment.
 */
package cz.velverio.tg.app.main.form;

import cz.velverio.tg.app.dao.AttachmentDao;

public abstract class OrlenFormDetailFragment_MembersInjector {
  public static void injectAttachmentDao(OrlenFormDetailFragment instance,
      AttachmentDao attachmentDao) {
    instance.attachmentDao = attachmentDao;
  }
}

/*
 * Callback a dialog uses to report the confirmed attachment type, file name and text.
 */
package cz.velverio.tg.app.attachments;

import cz.velverio.tg.app.attachments.model.Attachment;

public interface AttachmentDialogListener {
    void onAttachmentDialogConfirmed(Attachment.Type type, String fileName, String text);
}

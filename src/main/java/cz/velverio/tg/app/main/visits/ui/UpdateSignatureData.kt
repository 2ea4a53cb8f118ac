/*
 * Forwards signature data, an optional storage directory and a Compose snapshot list of Long
 * values to FormManager.updateSignatureData unchanged.
 */
package cz.velverio.tg.app.main.visits.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import cz.velverio.tg.app.main.visits.model.SignatureData
import cz.velverio.tg.app.repo.form.FormManager
import java.io.File

internal suspend fun updateSignatureData(
    manager: FormManager,
    instance: SignatureData,
    signatureStorageDir: File?,
    signatures: SnapshotStateList<Long>
) {
    manager.updateSignatureData(instance, signatureStorageDir, signatures)
}

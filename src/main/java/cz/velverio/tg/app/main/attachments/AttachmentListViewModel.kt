/*
 * Holds the attachment list as a StateFlow that starts in loading. It is replaced by a success
 * result with every attachment from getAll after each database read on the IO dispatcher. A delete
 * reloads the full list rather than editing the current one.
 */
package cz.velverio.tg.app.main.attachments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.dao.AttachmentDao
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AttachmentListViewModel(private val attachmentDao: AttachmentDao): ViewModel() {
  private val state = MutableStateFlow<Result2<List<Attachment>>>(Result2.loading(null))

  init {
    // Set before any collector can subscribe, so observers see loading until the first
    // query completes.
    state.value = Result2.loading()

    viewModelScope.launch(Dispatchers.IO) {
      state.value = Result2.success(attachmentDao.getAll())
    }
  }

  fun getState(): StateFlow<Result2<List<Attachment>>> {
    return state
  }

  fun deleteAttachment(attachment: Attachment) {
    viewModelScope.launch(Dispatchers.IO) {
      attachmentDao.deleteAttachment(attachment)
      // Runs after the delete in the same coroutine, so the reload sees the deletion.
      state.value = Result2.success(attachmentDao.getAll())
    }
  }

  companion object {
    private val TAG = AttachmentListViewModel::class.java.simpleName
  }
}

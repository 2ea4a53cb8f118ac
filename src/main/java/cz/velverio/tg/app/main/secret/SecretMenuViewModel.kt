package cz.velverio.tg.app.main.secret

import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.app.utils.zipDirectories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class SecretMenuViewModel : ViewModel() {

    private val resultState: MutableStateFlow<Result2<String?>> = MutableStateFlow(
            Result2.loading()
    )

    fun getResultState(): StateFlow<Result2<String?>> = resultState

    /**
     * Emits loading, then success, or an error when zipping fails. The returned Job lets callers
     * wait for the export or cancel it.
     */
    fun exportDatabase(dir: File, cacheDir: File): Job = viewModelScope.launch {
        val outputFile = File(dir, "${"touchguard-db"}.zip")

        resultState.value = Result2.loading("Exporting...")

        // zip the app's database folder together with the cache folder
        try {
            withContext(Dispatchers.IO) {
                outputFile.zipDirectories(listOf(File(Environment.getDataDirectory().absolutePath + "//data//cz.velverio.tg//databases//"), cacheDir), root = "touchguard-db")
            }
        } catch (e: IOException) {
            resultState.value = Result2.error("Database export failed: ${e.message}")
            return@launch
        }

        resultState.value = Result2.success("Database exported on '$outputFile'")
    }

    companion object {
        private val TAG = SecretMenuViewModel::class.java.simpleName
    }
}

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
import java.io.File

class SecretMenuViewModel : ViewModel() {

    private val resultState: MutableStateFlow<Result2<String?>> = MutableStateFlow(
            Result2.loading()
    )

    fun getResultState(): StateFlow<Result2<String?>> = resultState

    /**
     * Emits loading, then success. The returned Job lets callers wait for the export or cancel it.
     */
    fun exportDatabase(dir: File, cacheDir: File): Job = viewModelScope.launch {
        val outputFile = File(dir, "${"touchguard-db"}.zip")

        resultState.value = Result2.loading("Exporting...")

        // zip the app's database folder together with the cache folder
        launch(Dispatchers.IO) {
            // Thanks to join(), success is set only after zipping ends; if zipping throws, success
            // is never emitted.
            outputFile.zipDirectories(listOf(File(Environment.getDataDirectory().absolutePath + "//data//cz.velverio.tg//databases//"), cacheDir), root = "touchguard-db")
        }.join()

        resultState.value = Result2.success("Database exported on '$outputFile'")
    }

    companion object {
        private val TAG = SecretMenuViewModel::class.java.simpleName
    }
}

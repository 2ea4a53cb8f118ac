/*
 * Declares suspending calls, each taking a Kotlin Continuation and returning Object, that read and
 * insert lists of Flir file ids and camera file names, and insert a GPS log from two strings.
 */
package cz.velverio.tg.app.repo.keyval;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface KeyValueManager {
    Object getFlirFileIds(Continuation<? super List<Long>> continuation);

    Object insertFlirFileIds(List<Long> list, Continuation<? super Unit> continuation);

    Object getCameraFileNames(Continuation<? super List<String>> continuation);

    Object insertCameraFileNames(List<String> list, Continuation<? super Unit> continuation);

    Object insertGpsLog(String str, String str2, Continuation<? super Unit> continuation);
}

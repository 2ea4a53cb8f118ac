/*
 * Contract for work-shift scheduling: it downloads shift definitions in full or per WorkShiftType,
 * exposes the stored definitions and two next-timer states as flows, plans a timer from a calendar
 * and definitions, and deletes a single definition. Suspending methods take a Kotlin Continuation
 * and return Object, the form Kotlin suspend functions take when called from Java.
 */
package cz.velverio.tg.app.repo.workshift;

import android.content.Context;

import cz.velverio.tg.app.repo.Result2;
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftDefinition;
import cz.velverio.tg.app.repo.workshift.entity.WorkShiftType;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public interface WorkShiftManager {
    Object planNextTimer(Context context, Calendar calendar, WorkShiftType type,
            List<WorkShiftDefinition> definitions, Continuation<? super WorkShiftContainer> continuation);

    Object download(Context context, Continuation<? super Unit> continuation);

    StateFlow<WorkShiftContainer> observeWorkShiftNextTimerLoneWorker();

    StateFlow<WorkShiftContainer> observeWorkShiftNextTimerPeriodicConfirmation();

    Flow<Result2<List<Long>>> downloadByType(Context context, WorkShiftType type);

    Flow<Result2<List<WorkShiftDefinition>>> observeWorkShiftDefinitionList();

    Object deleteWorkShiftDefinition(Context context, WorkShiftDefinition workShiftDefinition,
            Continuation<? super Unit> continuation);
}

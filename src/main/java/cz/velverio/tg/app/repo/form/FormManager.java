/*
 * Declares the form operations: downloading form bundles, mappings and definitions, creating and
 * deleting form instances, keeping per-field UI state, updating field values, validating them and
 * sending a finished instance. Members that take a trailing Continuation and return Object are
 * Kotlin suspend functions reached through their JVM signature. A Java caller must pass the
 * continuation and must be ready for the call to return a suspension marker instead of the result.
 */
package cz.velverio.tg.app.repo.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import cz.velverio.tg.app.dto.FormInstanceDto;
import cz.velverio.tg.app.dto.FormsBundleDto;
import cz.velverio.tg.app.main.visits.model.SignatureData;
import cz.velverio.tg.app.model.FormEnum;
import cz.velverio.tg.app.model.FormEnumValue;
import cz.velverio.tg.app.model.FormFieldInstance;
import cz.velverio.tg.app.model.FormInstance;
import cz.velverio.tg.app.model.Person;
import cz.velverio.tg.app.repo.Result2;
import cz.velverio.tg.app.repo.form.dto.FormDefinitionWithFormInstanceList;
import cz.velverio.tg.app.repo.form.dto.FormInstanceWithFormFieldInstanceList;
import cz.velverio.tg.app.repo.vehicle.entity.Vehicle;
import cz.velverio.tg.common.Result;
import cz.velverio.tg.common.components.FormSelectOption;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface FormManager {

    int maxGroupCount();

    File getDir(Context context);

    /**
     * The download and sync methods deliver their outcome as Result2 items on the returned Flow
     * rather than as a direct return value.
     */
    Flow<Result2<FormsBundleDto>> downloadFormBundle(Context context);

    Flow<Result2<String>> downloadFormDefinitionMapping();

    Flow<Result2<List<FormDefinitionWithFormInstanceList>>> formDefinitionListSync(Context context, boolean resetInstances);

    /**
     * The outcome arrives as a Result2 through the continuation and wraps the form instance
     * together with its field instance list.
     */
    Object getOrCreateFormInstanceFromFormDefinition(long formDefinitionId, Map<String, Object> defCodeToInstanceId, Continuation<? super Result2<FormInstanceWithFormFieldInstanceList>> cont);

    Object deleteFormInstanceWithFormFieldInstanceList(FormInstanceWithFormFieldInstanceList it, Continuation<? super Unit> cont);

    Object deleteAttachment(FormFieldInstance item, Continuation<? super Unit> cont);

    Object formFieldInstanceListWithPreviews(FormInstance patrol, Continuation<? super List<? extends FormFieldInstance>> cont);

    /**
     * Each state accessor takes a key and a factory function for the flow tied to that key. Text
     * and card state are keyed by a numeric id, while error and empty state are keyed by a string
     * code.
     */
    MutableStateFlow<String> getOrPutTextState(long id, Function0<? extends MutableStateFlow<String>> create);

    MutableStateFlow<Boolean> getOrPutIdcCardState(long id, Function0<? extends MutableStateFlow<Boolean>> create);

    MutableStateFlow<Boolean> getOrPutErrorState(String code, Function0<? extends MutableStateFlow<Boolean>> create);

    MutableStateFlow<Boolean> getOrPutEmptyState(String code, Function0<? extends MutableStateFlow<Boolean>> create);

    /**
     * The attachment, signature and bitmap accessors accept a MutableStateFlow factory but return
     * only the StateFlow type, so callers cannot set the value through the returned reference
     * without a cast.
     */
    StateFlow<Long> getOrPutAttachmentState(long id, Function0<? extends MutableStateFlow<Long>> create);

    StateFlow<Long> getOrPutSignatureState(long id, Function0<? extends MutableStateFlow<Long>> create);

    Bitmap createPreview(String filePath, boolean shouldRotate);

    StateFlow<Bitmap> getOrPutAttachmentBitmapState(long id, Function0<? extends MutableStateFlow<Bitmap>> create);

    Object updateTextRecognized(long idc, String text, Continuation<? super Unit> cont);

    void updateIdcCard(FormFieldInstance it, boolean isEmpty, String versAttr);

    Object deleteInstances(Continuation<? super Unit> cont);

    void updateGroup(FormFieldInstance it);

    void updateAttachment(long mediaId, Bundle data);

    /**
     * Each loader exposes a StateFlow of Result that wraps selectable options. Only loadVehicles
     * takes a CoroutineScope from the caller.
     */
    StateFlow<Result<List<FormSelectOption<Person>>>> loadPersons();

    StateFlow<Result<List<FormSelectOption<Vehicle>>>> loadVehicles(CoroutineScope provider);

    StateFlow<Result<List<FormSelectOption<FormEnumValue>>>> loadFormEnumValues(FormEnum formEnum);

    Object updateCheckbox(FormFieldInstance item, FormFieldInstance item2, boolean isActive, Continuation<? super Unit> cont);

    Object updatePerson(FormFieldInstance item, String externId, Continuation<? super Unit> cont);

    Object updateVehicle(FormFieldInstance item, Vehicle externId, Continuation<? super Unit> cont);

    Object updateSelect(FormFieldInstance item, FormEnumValue value, boolean isSelected, Continuation<? super Unit> cont);

    Object updateDate(FormFieldInstance item, String value, Continuation<? super Unit> cont);

    Object updateTime(FormFieldInstance item, String value, Continuation<? super Unit> cont);

    Object updateText(FormFieldInstance item, String text, Continuation<? super Unit> cont);

    /**
     * Both signature updates receive the cache directory and a Compose SnapshotStateList of Long
     * ids, whose changes Compose snapshots can observe.
     */
    Object updateSignatureData(SignatureData data, File cacheDir, SnapshotStateList<Long> sign2, Continuation<? super Unit> cont);

    Object updateSignature(Bundle data, File cacheDir, SnapshotStateList<Long> sign, Continuation<? super Unit> cont);

    Object deleteUnused(Continuation<? super Unit> cont);

    Flow<Boolean> error();

    /**
     * mediaId, signId and suspendCallback are boxed Long values, so each may be null.
     * resendCallback is handed a Long value.
     */
    Object sendFormInstance(Context context, FormInstance it, String label, Long mediaId, Long signId, Long suspendCallback, Function1<? super Long, Unit> resendCallback, Continuation<? super Unit> cont);

    /**
     * offset and limit page the server's list (X-Offset, X-Limit), newest first.
     */
    Object downloadLastFormInstancesByName(String login, int offset, int limit, Continuation<? super List<FormInstanceDto>> cont);

    /**
     * Empty checks and invalid checks are separate predicates for each field kind. Each one takes
     * a single field instance and returns a boolean.
     */
    boolean emptyText(FormFieldInstance it);

    boolean emptyCheckbox(FormFieldInstance it);

    boolean invalidText(FormFieldInstance it);

    boolean invalidAttachment(FormFieldInstance it);

    boolean invalidPerson(FormFieldInstance it);

    boolean invalidVehicle(FormFieldInstance it);

    /**
     * Only the select check takes an extra flag, allowNegativeCodes, which is passed alongside the
     * field.
     */
    boolean invalidSelect(FormFieldInstance it, boolean allowNegativeCodes);

    boolean invalidDate(FormFieldInstance it);

    boolean invalidTime(FormFieldInstance it);

    boolean invalidGroup(FormFieldInstance it);

    boolean invalidSignature(FormFieldInstance it);

    boolean invalidCheckbox(FormFieldInstance it);
}

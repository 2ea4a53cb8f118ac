package cz.velverio.tg.app.repo.queue

import android.Manifest
import android.content.Context
import android.location.Location
import android.media.AudioManager
import android.os.Build
import android.util.Log

import androidx.core.content.PermissionChecker

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import cz.velverio.location.GpsListener
import cz.velverio.location.ObservableLocationApiClient
import cz.velverio.queue.QueueBuffer
import cz.velverio.queue.repo.queue.QueueItemWithWaitingTags
import cz.velverio.tg.app.dao.FormInstanceDao
import cz.velverio.tg.app.dao.PatrolCheckpointDao
import cz.velverio.tg.app.dao.PatrolCheckpointTaskDao
import cz.velverio.tg.app.dao.PatrolDao
import cz.velverio.tg.app.dao.PatrolTagDao
import cz.velverio.tg.app.dto.FormFieldInstanceDto
import cz.velverio.tg.app.dto.MobileDeviceLogEntryDto
import cz.velverio.tg.app.model.CheckpointInstance
import cz.velverio.tg.app.model.FormFieldInstance
import cz.velverio.tg.app.model.FormInstance
import cz.velverio.tg.app.model.MobileDeviceAlarm
import cz.velverio.tg.app.model.PatrolInstance
import cz.velverio.tg.app.model.PatrolTag
import cz.velverio.tg.app.model.Principal
import cz.velverio.tg.app.model.Signature
import cz.velverio.tg.app.model.StandaloneTask
import cz.velverio.tg.app.model.TaskInstance
import cz.velverio.tg.app.repo.asset.dao.AssetSignOutDao
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.attachments.entity.Attachment
import cz.velverio.tg.app.repo.attendance.dto.AttendanceDto
import cz.velverio.tg.app.repo.form.FormFieldDefinitionType
import cz.velverio.tg.app.repo.form.FormManagerImpl
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceStatusDto
import cz.velverio.tg.app.repo.mobile.dto.MobileDeviceVersionDto
import cz.velverio.tg.app.repo.mobile.dto.PushTokenDto
import cz.velverio.tg.app.repo.nfc.dto.CreateNfcTagDto
import cz.velverio.tg.app.repo.queue.dao.QueueObjectLinkDao
import cz.velverio.tg.app.repo.queue.payload.FormRequestPayload
import cz.velverio.tg.app.repo.queue.payload.LoginRequestPayload
import cz.velverio.tg.app.repo.queue.payload.LogoutRequestPayload
import cz.velverio.tg.app.repo.queue.payload.OfflineWarnEventRequestPayload
import cz.velverio.tg.app.repo.queue.payload.UnbrickRequestPayload
import cz.velverio.tg.app.repo.queue.payload.UnlockKeyRequestPayload
import cz.velverio.tg.app.repo.queue.payload.UpdateMobileDeviceVersionPayload
import cz.velverio.tg.app.repo.queue.payload.UpdatePushTokenPayload
import cz.velverio.tg.app.repo.signature.dao.SignatureDao
import cz.velverio.tg.app.repo.visit.dao.VisitDao
import cz.velverio.tg.app.repo.visit.entity.Visit
import cz.velverio.tg.app.service.LocationWrapper
import cz.velverio.tg.app.utils.FirebaseCrashlyticsUtils
import cz.velverio.tg.app.utils.IdcUtils
import cz.velverio.tg.common.prefs.Preferences

import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The shape of every enqueue action: it receives the principal the request is made for.
 */
typealias SuspdFunPrincipal<Result> = suspend (Principal) -> Result

/** Adds requests to the [QueueBuffer]. When the [CoroutineScope] passed
 * into each public method is canceled, then enqueueing the record is aborted. */
class Enqueuer(
  private val applicationScope: CoroutineScope,
  private val context: Context,
  private val formInstanceDao: FormInstanceDao,
  private val gpsListener: GpsListener,
  private val queueObjectLinkDao: QueueObjectLinkDao,
  private val preferences: Preferences,
  private val queueBuffer: QueueBuffer,
  private val assetSignOutDao: AssetSignOutDao,
  private val patrolDao: PatrolDao,
  private val patrolCheckpointDao: PatrolCheckpointDao,
  private val patrolCheckpointTaskDao: PatrolCheckpointTaskDao,
  private val patrolTagDao: PatrolTagDao,
  private val signatureDao: SignatureDao,
  private val visitDao: VisitDao
) {

  /**
   * The current location subscription; observeLocation checks it to avoid subscribing twice.
   */
  private var locationDisposable: Disposable? = null

  /**
   * Like every method below, the default scope is applicationScope, so the insert outlives the
   * calling screen unless a narrower scope is passed.
   */
  fun ackConfig(pushMsgId: String,
                scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope = scope,
      action = ackConfigAction(pushMsgId, this)
    )
  }

  fun attachment(attachment: Attachment,
                 source: String? = null,
                 occupancyChange: Int = 0,
                 responseStatus: Boolean? = null,
                 scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope = scope,
      action = attachmentAction(attachment, source, occupancyChange, this, responseStatus)
    )
  }

  /**
   * Flattens field instances into DTOs in input order. Any type without a branch below adds
   * nothing, and so do ATTACHMENT and SIGNATURE fields with no entity. A GROUP contributes only
   * its children, never an entry of its own.
   */
  internal fun buildFieldInstanceDtos(fieldInstances: List<FormFieldInstance>): MutableList<FormFieldInstanceDto> {
    val fieldDtos = LinkedList<FormFieldInstanceDto>()
    fieldInstances.forEach { f ->
      when (f.formFieldDefinition.type) {
        FormFieldDefinitionType.ATTACHMENT.id -> {
          if (f.attachment != null) {
            fieldDtos.add(FormFieldInstanceDto().apply {
              _type = f.formFieldDefinition.type
              name = f.formFieldDefinition.name
              attachmentId = f.attachment.serverId
            })
          }
        }
        FormFieldDefinitionType.CARD.id -> {
          // ID card properties are stored as a JSON map of key-value pairs
          val type = object : TypeToken<Map<String, String>>() {}.type
          // Gson returns null for null JSON, so a CARD field without properties yields no DTOs.
          // Otherwise each key-value pair becomes its own "text" DTO, named by its translated key.
          val kv: Map<String, String>? = GsonBuilder().create()
            .fromJson<Map<String, String>>(f.idcProperties, type)
          kv?.let {
            val translatedKv = IdcUtils.translateProperties(context, it)
            // unpack map to separate FormFieldInstanceDto objects
            translatedKv.forEach { (fieldName, fieldValue) ->
              fieldDtos.add(
                FormFieldInstanceDto().apply {
                  _type = "text"
                  name = fieldName
                  textValue = fieldValue
                }
              )
            }
          }
        }
        FormFieldDefinitionType.CHECKBOX.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            checked = f.checked
          })
        }
        FormFieldDefinitionType.DATETIME.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            dateValue = f.dateValue
            timeValue = f.timeValue
          })
        }
        FormFieldDefinitionType.DIVIDER.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
          })
        }
        FormFieldDefinitionType.GROUP.id -> {
          fieldDtos.addAll(buildFieldInstanceDtos(f.children))
        }
        FormFieldDefinitionType.NUMBER.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            // A value that still doesn't parse after normalizing becomes a null number rather than
            // an error.
            numberValue = FormManagerImpl.normalizeDecimal(f.textValue).toDoubleOrNull()
          })
        }
        FormFieldDefinitionType.PERSON.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            // Example: "12;abc;7" gives [12, 7], because entries that don't parse are dropped. A
            // null string gives an empty list, and so does an empty string, since its one empty
            // entry fails to parse.
            personServerIdList = ArrayList(f.personServerIds?.split(";")
              ?.mapNotNull {
                try {
                  it.toLong()
                } catch (e: NumberFormatException) {
                  null
                }
              }
              ?.toList()
              ?: emptyList())
          })
        }
        FormFieldDefinitionType.SELECT.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            // Enum ids and value name are set only when both the value and its enum are present.
            // The enum's name is used as the field name only when the definition has none.
            f.formEnumValue?.formEnum?.let { formEnum ->
              formEnumId = formEnum.serverId
              formEnumValueId = f.formEnumValue.serverId
              valueName = f.formEnumValue.name
              if (name == null) {
                name = f.formEnumValue.formEnum.name
              }
            }
          })
        }

        FormFieldDefinitionType.SIGNATURE.id -> {
          if (f.signature != null) {
            fieldDtos.add(FormFieldInstanceDto().apply {
              _type = f.formFieldDefinition.type
              name = f.formFieldDefinition.name
              signatureId = f.signature.serverId
            })
          }
        }
        FormFieldDefinitionType.STATIC_IMAGE.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            imageId = f.formFieldDefinition.staticImageServerId
          })
        }

        FormFieldDefinitionType.STATIC_TEXT.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            // Definition text wins unless it is null or blank. Title falls back only on null, so a
            // blank definition title is sent as is.
            text = f.formFieldDefinition.text?.takeIf { it.isNotBlank() } ?: f.text
            title = f.formFieldDefinition.title ?: f.title
          })
        }

        FormFieldDefinitionType.TEXT.id -> {
          fieldDtos.add(
            FormFieldInstanceDto().apply {
              _type = f.formFieldDefinition.type
              name = f.formFieldDefinition.name
              textValue = f.textValue
            }
          )
        }

        FormFieldDefinitionType.VEHICLE.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            vehicleId = f.vehicle
          })
        }
      }
    }
    return fieldDtos
  }

  fun checkCustomPatrolTag(
    patrolInstance: PatrolInstance?,
    tag: PatrolTag?,
    formInstance: FormInstance?,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = checkCustomPatrolTagAction(patrolInstance, tag, formInstance, this)
    )
  }

  fun closeAssetSignOut(
    assetSignOut: AssetSignOut,
    timestamp: Date,
    note: String,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = closeAssetSignOutAction(assetSignOut, timestamp, note, this)
    )
  }

  fun closeMobileDeviceAlarm(
    alarmId: Long,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = closeMobileDeviceAlarmAction(alarmId, this)
    )
  }

  /**
   * This method is suspend only in signature; it still returns at once with the launched Job. It
   * can be called only from a coroutine.
   */
  suspend fun closeVisit(
    visit: Visit,
    formInstances: List<FormInstance>,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = closeVisitAction(visit, formInstances, this)
    )
  }

  fun completePatrolCheckpointTask(
    patrolCheckpointTaskInstance: TaskInstance,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = completePatrolCheckpointTaskAction(patrolCheckpointTaskInstance, this)
    )
  }

  fun createAssetSignOut(
    assetSignOut: AssetSignOut,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = createAssetSignOutAction(assetSignOut, this)
    )
  }

  fun createAttendance(
    attendance: AttendanceDto,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = createAttendanceAction(attendance, this)
    )
  }

  fun createFrozenQueue(
    reason: Int,
    currentQueueItem: QueueItemWithWaitingTags,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = createFrozenQueueAction(reason, currentQueueItem, this)
    )
  }

  fun createGps(
    patrolInstance: PatrolInstance?,
    locationWrapper: LocationWrapper,
    tag: PatrolTag?,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = createGpsAction(patrolInstance, locationWrapper, tag, this)
    )
  }

  fun createLog(
    level: MobileDeviceLogEntryDto.MobileDeviceLogLevel,
    tag: String,
    message: String,
    code: Int = 0,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // This is one of the few wrappers that forward a caller-supplied principal; the action
    // receives whichever one prepareInsertBody resolves.
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = createLogAction(level, tag, message, code, this)
    )
  }

  fun createNfcTag(
    nfcTag: CreateNfcTagDto,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = createNfcTagAction(nfcTag, this)
    )
  }

  fun createNfcTagAndPatrolTag(
    createNfcTagDto: CreateNfcTagDto,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = createNfcTagAndPatrolTagAction(createNfcTagDto, this)
    )
  }

  fun createSignature(
    signature: Signature,
    source: String? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = createSignatureAction(signature, source, this)
    )
  }

  fun createUnbrick(scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope) { principal ->
      val message = "createUnbrick(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        type = UnbrickRequestPayload::class.java.canonicalName!!,
        payloadGenerator = {
          UnbrickRequestPayload(
            principal = principal.toQueuePrincipal()
          )
        }
      ).commit()
    }
  }

  /**
   * As with closeVisit, this can be called only from a coroutine, yet it returns the Job without
   * waiting for it.
   */
  suspend fun createVisit(
    visit: Visit,
    formInstances: List<FormInstance>,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = createVisitAction(visit, formInstances, this)
    )
  }

  /**
   * Walks the fields depth-first and launches one attachment or signature job per field that has
   * one. The jobs run in applicationScope, not the caller's scope, so cancelling the caller leaves
   * them running.
   */
  private fun enqueueAttachments(
    source: String?,
    formFieldInstances: List<FormFieldInstance>,
    attachments: MutableList<Job> = mutableListOf()
  ): List<Job> {
    return formFieldInstances.fold(
      attachments
    ) { attchments, formFieldInstance ->
      formFieldInstance.attachment?.let {
        attchments.add(
          attachment(
            it,
            source
          )
        )
      }
      formFieldInstance.signature?.let {
        attchments.add(
          createSignature(
            it,
            source
          )
        )
      }
      // The recursive call appends into the same list it is given, so its return value can be
      // ignored. Children's jobs land directly after their parent's.
      if (formFieldInstance.children.isNotEmpty()) {
        enqueueAttachments(
          source,
          formFieldInstance.children,
          attchments
        )
      }
      attchments
    }
  }

  fun form(formInstance: FormInstance,
           name: String? = null,
           patrolInstance: PatrolInstance? = null,
           tag: PatrolTag? = null,
           schema: String? = null,
           extra: String? = null,
           scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope = scope,
      action = formAction(formInstance, patrolInstance, tag, schema, extra, this, name)
    )
  }

  internal fun formRequestPayload(
    principal: Principal,
    formInstance: FormInstance,
    name: String?,
    patrolInstance: PatrolInstance?,
    tag: PatrolTag?
  ): FormRequestPayload {
    // link to local instance
    val instanceId = formInstance.id!!
    // The lambda is used only when no link row exists yet. requireNotNull throws if the instance
    // has since vanished from the DAO.
    val instanceServerId = queueObjectLinkDao.getByLocalIdOrInsert("FormInstance", instanceId) {
      requireNotNull(formInstanceDao.findById(instanceId)).serverId
    }

    var patrolInstanceServerId: Long? = null
    val patrolInstanceId = patrolInstance?.id
    if (patrolInstance != null && patrolInstanceId != null) {
      // Stays null when the patrol instance has no id or no link row, so the payload goes out
      // without a patrol reference.
      patrolInstanceServerId = queueObjectLinkDao.getByLocalId(
        "PatrolInstance", patrolInstanceId.toLong())?.id
    }

    val childFieldInstances = formInstanceDao.findChildren(instanceId)
    val childFields = mutableListOf<FormFieldInstanceDto>()
    childFieldInstances.forEach { i -> childFields.addAll(buildFieldInstanceDtos(i.fields)) }
    // Child form instances' fields come first, then the form's own fields.
    val allFields = childFields + buildFieldInstanceDtos(formInstance.fields)

    return FormRequestPayload(
      principal = principal.toQueuePrincipal(),
      originalFormDefinitionId = formInstance.formDefinition.id.takeIf {
        formInstance.formDefinition.originalFormDefinition != null
      },
      formDefinitionId = formInstance.formDefinition.serverId,
      name = (name ?: formInstance.formDefinition.name)!!,
      fields = allFields.toList(),
      formInstanceId = instanceServerId,
      patrolInstanceId = patrolInstanceServerId,
      patrolTagId = tag?.serverId
    )
  }
  private fun hasAccurateGps(currentLocation: Location): Boolean {
    // A reported accuracy of exactly 0 counts as inaccurate, the same as no accuracy at all.
    return currentLocation.hasAccuracy() && currentLocation.accuracy > 0
  }

  fun jsonForm(formInstance: FormInstance,
               patrolInstance: PatrolInstance? = null,
               tag: PatrolTag? = null,
               extra: String? = null,
               scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope = scope,
      action = jsonFormAction(formInstance, patrolInstance, tag, extra, this)
    )
  }

  fun login(scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope) { principal ->
      val message = "login(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        type = LoginRequestPayload::class.java.canonicalName!!,
        payloadGenerator = {
          LoginRequestPayload(
            principal = principal.toQueuePrincipal()
          )
        }
      ).commit()
    }
  }

  fun logout(scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope) { principal ->
      val message = "logout(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        type = LogoutRequestPayload::class.java.canonicalName!!,
        payloadGenerator = {
          LogoutRequestPayload(
            principal = principal.toQueuePrincipal()
          )
        }
      ).commit()
    }
  }

  fun loneWorkerAlarm(
    type: String,
    alarmType: MobileDeviceAlarm.Type,
    value: Boolean,
    scope: CoroutineScope = applicationScope
  ): Job {
    // The action takes its arguments in a different order from this method (type, value, enqueuer,
    // alarmType); keep them aligned when editing.
    return prepareInsert(scope = scope, action = loneWorkerAlarmAction(type, value, this, alarmType))
  }
  fun mobileDeviceAlarm(
    mobileDeviceAlarm: MobileDeviceAlarm,
    patrolInstance: PatrolInstance?,
    tag: PatrolTag?,
    location: LocationWrapper?,
    locatable: Boolean,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = mobileDeviceAlarmAction(mobileDeviceAlarm, patrolInstance, tag, location, locatable, this)
    )
  }

  /** Sets up location observation. */
  internal fun observeLocation() {
    val coarseStatus = PermissionChecker.b(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    val fineStatus = PermissionChecker.b(context, Manifest.permission.ACCESS_FINE_LOCATION)
    // Either permission is enough; only the absence of both stops tracking. Deleting the
    // "location" waiting tags here stops queued items from staying held on a location that will
    // not come.
    if (coarseStatus != PermissionChecker.PERMISSION_GRANTED && fineStatus != PermissionChecker.PERMISSION_GRANTED) {
      Log.w(TAG, "missing gps tracking permissions for uploadable with gps location")
      val message = "missing gps tracking permissions for uploadable with gps location"
      FirebaseCrashlyticsUtils.logGps(message)
      applicationScope.launch {
        queueBuffer.deleteWaitingTags("location")
      }
      return
    }
    // Keeps at most one live subscription; a new one starts only after the previous one is
    // disposed.
    if (locationDisposable == null || locationDisposable!!.isDisposed) {
      locationDisposable = ObservableLocationApiClient(context, gpsListener)
        .getLocationWithDefaults()
        .subscribe({ currentLocation ->
          val message = "gps location $currentLocation"
          FirebaseCrashlyticsUtils.logGps(message)
          // Fixes from the "fake" provider are ignored entirely.
          if ("fake" != currentLocation.provider) {
            if (hasAccurateGps(currentLocation)) {
              applicationScope.launch {
                saveAccurateLocation(currentLocation, this@Enqueuer)
              }
            } else {
              // An inaccurate fix is only logged: nothing is saved and no retry is started from
              // this branch.
              Log.e(TAG, "inaccurate coordinates $currentLocation")
            }
          }
        }, { e ->
          Log.e(TAG, "failed to obtain single highly accurate gps", e)
          // Only a subscription error triggers retryLocation.
          applicationScope.launch {
            retryLocation(enqueuer = this@Enqueuer)
          }
        })
    } else {
      Log.i(TAG, "already waiting for location")
    }
  }

  fun patrolCheck(
    patrolCheckpointInstance: CheckpointInstance,
    tag: PatrolTag?,
    formInstance: FormInstance?,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = patrolCheckAction(patrolCheckpointInstance, tag, formInstance, this)
    )
  }

  fun patrolStart(
    patrolInstance: PatrolInstance,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = patrolStartAction(patrolInstance, this)
    )
  }

  fun patrolStop(
    patrolInstance: PatrolInstance,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = patrolStopAction(patrolInstance, this)
    )
  }

  /**
   * Every public method funnels through here. The job runs in the given scope, so cancelling that
   * scope before the body finishes aborts the insert. The action needs a non-null Principal, so a
   * null passed here has to be resolved inside prepareInsertBody before the action runs.
   */
  private fun prepareInsert(
    scope: CoroutineScope,
    principal: Principal? = null,
    action: SuspdFunPrincipal<Unit>
  ): Job {
    return scope.launch {
      prepareInsertBody(principal, action)
    }
  }

  fun putDeniedStartingTagEvent(
    patrolTag: PatrolTag,
    scope: CoroutineScope = applicationScope
  ) : Job {
    return prepareInsert(
      scope = scope,
      action = putDeniedStartingTagEventAction(
        patrolTag,
        this
      )
    )
  }

  fun putOfflineWarnEvent(
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(scope) { principal ->
      val message = "putOfflineWarnEvent(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        type = OfflineWarnEventRequestPayload::class.java.canonicalName!!,
        payloadGenerator = {
          OfflineWarnEventRequestPayload(
            principal = principal.toQueuePrincipal()
          )
        }
      ).commit()
    }
  }

  fun putOfflineWarnForcePostponedEvent(
    timestamp: Long,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = putOfflineWarnForcePostponedEventAction(
        timestamp,
        this
      )
    )
  }

  fun putOfflineWarnPostponedEvent(
    timestamp: Long,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = putOfflineWarnPostponedEventAction(
        timestamp,
        this
      )
    )
  }

  fun putPatrolTagEvent(
    type: String,
    tag: PatrolTag?,
    instance: PatrolInstance?,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = putPatrolTagEventAction(
        type,
        tag,
        instance,
        this
      )
    )
  }

  fun putStandaloneTask(standaloneTask: StandaloneTask, extra: String? = null, scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(
      scope = scope,
      action = putStandaloneTaskAction(standaloneTask, extra, this)
    )
  }

  fun putUnknownTagEvent(
    nfcTagId: String,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = putUnknownTagEventAction(nfcTagId, this)
    )
  }

  fun requestUnlockKey(
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // An explicit principal is handed to prepareInsert; with null, the resolved principal arrives
    // as p.
    return prepareInsert(scope, principal) { p ->
      val message = "requestUnlockKey(principal=$p)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        type = UnlockKeyRequestPayload::class.java.canonicalName!!,
        payloadGenerator = {
          UnlockKeyRequestPayload(
            principal = p.toQueuePrincipal()
          )
        }
      ).commit()
    }
  }

  fun updateFcmPushToken(
    token: String,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // The token is always labelled with pushType "FCM".
    return prepareInsert(scope, principal) { prncpl ->
      val message = "updateFcmPushToken(principal=$prncpl)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        type = UpdatePushTokenPayload::class.java.canonicalName!!,
        payloadGenerator = {
          UpdatePushTokenPayload(
            principal = prncpl.toQueuePrincipal(),
            body = PushTokenDto(pushType = "FCM", token = token)
          )
        }
      ).commit()
    }
  }

  fun updateMaxVolumes(
    audioManager: AudioManager,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = updateMaxVolumesAction(
        audioManager,
        this,
        scope
      )
    )
  }

  private fun updateMobileDeviceProperty(
    name: String,
    value: Int,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = updateMobileDevicePropertyAction(
        name, value, this
      )
    )
  }

  fun updateMobileDeviceProperty(
    name: String,
    value: Boolean,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = updateMobileDevicePropertyFlagAction(
        name, value, this
      )
    )
  }

  fun updateMobileDeviceStatus(
    status: MobileDeviceStatusDto,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = updateMobileDeviceStatusAction(
        status, this
      )
    )
  }

  fun updateMobileDeviceVersion(
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // This lambda parameter shadows the method's nullable principal; it is the resolved one that
    // prepareInsert hands in.
    return prepareInsert(scope, principal) { principal ->
      val message = "updateMobileDeviceVersion(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      // The SDK level is read when the action runs, and the version name and code are sent as the
      // fixed literals below.
      val sdkInt = Build.VERSION.SDK_INT
      val deviceVersionDto = MobileDeviceVersionDto(
        sdkInt,
        "3.52.7",
        397
      )

      queueBuffer.enqueue(
        type = UpdateMobileDeviceVersionPayload::class.java.canonicalName!!,
        payloadGenerator = {
          UpdateMobileDeviceVersionPayload(principal.toQueuePrincipal(), deviceVersionDto)
        }
      ).commit()
    }
  }

  companion object {
    /**
     * The log tag for this class, taken from the simple class name.
     */
    val TAG: String = Enqueuer::class.java.simpleName
  }
}

/*
 * Turns app events into requests stored in the QueueBuffer. The public methods each start a
 * coroutine through prepareInsert and return its Job; PrepareInsertAction resolves a Principal and
 * runs the supplied lambda, which builds a payload and enqueues it. The work is done inline, by
 * per-call action objects that receive this Enqueuer, or by functions that take the principal
 * first. Form submissions are flattened into field DTOs by formRequestPayload and
 * buildFieldInstanceDtos, and enqueueAttachments queues a form's attachments and signatures as
 * separate jobs. observeLocation keeps at most one location subscription in locationDisposable and
 * passes accurate, non-fake fixes to updateLocationItems.
 */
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
 * The shape of the lambdas given to prepareInsert: a suspend function that receives the resolved
 * Principal and returns Result, which prepareInsert fixes to Unit.
 */
typealias SuspdFunPrincipal<Result> = suspend (Principal) -> Result

/** Adds requests to the [QueueBuffer]. When the [CoroutineScope] passed
 * into each public method is canceled, then enqueueing the record is aborted. */
class Enqueuer(
  private val applicationScope: CoroutineScope,
  private val context: Context,
  internal val formInstanceDao: FormInstanceDao,
  private val gpsListener: GpsListener,
  internal val queueObjectLinkDao: QueueObjectLinkDao,
  internal val preferences: Preferences,
  internal val queueBuffer: QueueBuffer,
  internal val assetSignOutDao: AssetSignOutDao,
  internal val patrolDao: PatrolDao,
  internal val patrolCheckpointDao: PatrolCheckpointDao,
  internal val patrolCheckpointTaskDao: PatrolCheckpointTaskDao,
  internal val patrolTagDao: PatrolTagDao,
  internal val signatureDao: SignatureDao,
  internal val visitDao: VisitDao
) {

  /**
   * Holds the subscription started by observeLocation. While it is non-null and not disposed,
   * observeLocation only logs and returns, so repeated calls do not stack subscriptions.
   */
  private var locationDisposable: Disposable? = null

  /**
   * Like the wrappers below, this returns the launched Job at once. The action runs later in scope
   * with the principal that PrepareInsertAction resolves, and it is abandoned if scope is
   * cancelled first. When scope is omitted, applicationScope is used.
   */
  fun ackConfig(pushMsgId: String,
                scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope = scope,
      action = { ackConfig(it, pushMsgId) }
    )
  }

  /**
   * source, occupancyChange (default 0) and responseStatus (default null) are forwarded unchanged.
   * Because `it` is a Principal, the call resolves to the overload that takes the principal first,
   * not to this method.
   */
  fun attachment(attachment: Attachment,
                 source: String? = null,
                 occupancyChange: Int = 0,
                 responseStatus: Boolean? = null,
                 scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope = scope,
      action = { this.attachment(it, attachment, source, occupancyChange, responseStatus) }
    )
  }

  /**
   * Flattens field instances into request DTOs in input order, and one input can yield zero, one
   * or many DTOs. A GROUP is replaced by its children's DTOs, and a CARD becomes one text DTO per
   * property. ATTACHMENT and SIGNATURE fields are dropped when empty, and a type matching no
   * branch adds nothing because the when has no else. Example: [TEXT, GROUP(CHECKBOX, DIVIDER)]
   * gives [TEXT, CHECKBOX, DIVIDER].
   */
  internal fun buildFieldInstanceDtos(fieldInstances: List<FormFieldInstance>): MutableList<FormFieldInstanceDto> {
    val fieldDtos = LinkedList<FormFieldInstanceDto>()
    fieldInstances.forEach { f ->
      when (f.formFieldDefinition.type) {
        FormFieldDefinitionType.ATTACHMENT.id -> {
          // A field with no attachment produces no DTO at all, not an empty one; only the
          // attachment's serverId is sent.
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
          // Gson returns null for a null idcProperties string, and the let below then skips the
          // field. Malformed JSON throws JsonSyntaxException out of this method and out of the
          // form build that called it.
          val kv: Map<String, String>? = GsonBuilder().create()
            .fromJson<Map<String, String>>(f.idcProperties, type)
          kv?.let {
            // Each entry of the translated map becomes its own "text" DTO, with the key as name
            // and the value as textValue. A card holding two properties therefore yields two DTOs,
            // and the card field's own definition name is not sent.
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
          // Recursion handles nesting of any depth. The group contributes no DTO of its own, so
          // its type and name never reach the payload.
          fieldDtos.addAll(buildFieldInstanceDtos(f.children))
        }
        FormFieldDefinitionType.NUMBER.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            numberValue = FormManagerImpl.normalizeDecimal(f.textValue).toDoubleOrNull()
          })
        }
        FormFieldDefinitionType.PERSON.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            // personServerIds is split on semicolons, and parts that are not valid longs are
            // dropped. For example, "12;;x;7" gives [12, 7], "" gives an empty list, and null also
            // gives an empty list.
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
            // Enum ids and the value name are filled only when both the selected value and its
            // enum exist. Otherwise the DTO carries just the type and the definition name.
            f.formEnumValue?.formEnum?.let { formEnum ->
              formEnumId = formEnum.serverId
              formEnumValueId = f.formEnumValue.serverId
              valueName = f.formEnumValue.name
              // The enum's name is used only when the definition supplied no name.
              if (name == null) {
                name = f.formEnumValue.formEnum.name
              }
            }
          })
        }

        FormFieldDefinitionType.SIGNATURE.id -> {
          // As with ATTACHMENT, a missing signature yields no DTO; only the signature's serverId
          // is sent.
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
            // The image id comes from the definition, not from the instance.
            imageId = f.formFieldDefinition.staticImageServerId
          })
        }

        FormFieldDefinitionType.STATIC_TEXT.id -> {
          fieldDtos.add(FormFieldInstanceDto().apply {
            _type = f.formFieldDefinition.type
            name = f.formFieldDefinition.name
            // Definition text wins unless it is null or blank: definition text "  " with instance
            // text "Hi" sends "Hi". The title falls back only on null, so a blank definition title
            // is sent as it is.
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

  /**
   * The nullable patrol instance, tag and form instance are forwarded unchanged; this wrapper does
   * no null checks.
   */
  fun checkCustomPatrolTag(
    patrolInstance: PatrolInstance?,
    tag: PatrolTag?,
    formInstance: FormInstance?,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { checkCustomPatrolTag(it, patrolInstance, tag, formInstance) }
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
      action = { closeAssetSignOut(it, assetSignOut, timestamp, note) }
    )
  }

  fun closeMobileDeviceAlarm(
    alarmId: Long,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { closeMobileDeviceAlarm(it, alarmId) }
    )
  }

  /**
   * Declared suspend, so it can only be called from a coroutine, even though the body only
   * launches and returns the Job.
   */
  suspend fun closeVisit(
    visit: Visit,
    formInstances: List<FormInstance>,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { closeVisit(it, visit, formInstances) }
    )
  }

  fun completePatrolCheckpointTask(
    patrolCheckpointTaskInstance: TaskInstance,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { completePatrolCheckpointTask(it, patrolCheckpointTaskInstance) }
    )
  }

  fun createAssetSignOut(
    assetSignOut: AssetSignOut,
    scope: CoroutineScope = applicationScope
  ): Job {
    // The public name differs from the function it runs, sendAssetSignOut. createAttendance,
    // createFrozenQueue and createGps follow the same create-to-send naming.
    return prepareInsert(
      scope = scope,
      action = { sendAssetSignOut(it, assetSignOut) }
    )
  }

  fun createAttendance(
    attendance: AttendanceDto,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { sendAttendance(it, attendance) }
    )
  }

  /**
   * The queue item that was current when the queue froze is handed to the action together with the
   * numeric reason.
   */
  fun createFrozenQueue(
    reason: Int,
    currentQueueItem: QueueItemWithWaitingTags,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { sendFrozenQueue(it, reason, currentQueueItem) }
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
      action = { sendGps(it, patrolInstance, locationWrapper, tag) }
    )
  }

  /**
   * level, tag, message and code (default 0) are forwarded unchanged to sendLog.
   */
  fun createLog(
    level: MobileDeviceLogEntryDto.MobileDeviceLogLevel,
    tag: String,
    message: String,
    code: Int = 0,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // This is one of the few wrappers that forward a caller-supplied principal; the action
    // receives whichever one PrepareInsertAction resolves.
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = { sendLog(it, level, tag, message, code) }
    )
  }

  fun createNfcTag(
    nfcTag: CreateNfcTagDto,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { createNfcTag(it, nfcTag) }
    )
  }

  fun createNfcTagAndPatrolTag(
    createNfcTagDto: CreateNfcTagDto,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { createNfcTagAndPatrolTag(it, createNfcTagDto) }
    )
  }

  fun createSignature(
    signature: Signature,
    source: String? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { createSignature(it, signature, source) }
    )
  }

  fun createUnbrick(scope: CoroutineScope = applicationScope): Job {
    // Inline pattern shared by login, logout, putOfflineWarnEvent and others. The action records a
    // crash-report breadcrumb naming the principal, enqueues a payload built from it, and commits.
    // requestClassName is the payload class's canonical name, so renaming or moving that class
    // changes the string stored with queued items.
    return prepareInsert(scope) { principal ->
      val message = "createUnbrick(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        requestClassName = UnbrickRequestPayload::class.java.canonicalName!!,
        requestPayload = {
          UnbrickRequestPayload(
            principal = principal.toQueuePrincipal()
          )
        }
      ).commit()
    }
  }

  /**
   * Declared suspend for the same reason as closeVisit; the visit and its form instances go to the
   * principal-first createVisit.
   */
  suspend fun createVisit(
    visit: Visit,
    formInstances: List<FormInstance>,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { createVisit(it, visit, formInstances) }
    )
  }

  /**
   * Walks the fields depth-first: for each field it queues the attachment, then the signature,
   * then recurses into the children. Every item is a separate Job launched in applicationScope,
   * because no scope is forwarded, so cancelling the caller's scope does not stop them. One
   * mutable list threads through the fold and the recursion, so all Jobs land in the list passed
   * in. Example: field A with an attachment and child B with a signature gives [attachment(A),
   * signature(B)].
   */
  internal fun enqueueAttachments(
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

  /**
   * A new EnqueuerForm is built per call from these arguments and this Enqueuer, then invoked with
   * the resolved principal.
   */
  fun form(formInstance: FormInstance,
           name: String? = null,
           patrolInstance: PatrolInstance? = null,
           tag: PatrolTag? = null,
           schema: String? = null,
           extra: String? = null,
           scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope = scope,
      action = { EnqueuerForm(formInstance, patrolInstance, tag, schema, extra, this, name)(it) }
    )
  }

  /**
   * Requires formInstance.id to be non-null; otherwise the `!!` below throws NullPointerException.
   * It also requires a name, either passed in or from the form definition. Fields of child form
   * instances, in findChildren order, come before the instance's own fields.
   */
  internal fun formRequestPayload(
    principal: Principal,
    formInstance: FormInstance,
    name: String?,
    patrolInstance: PatrolInstance?,
    tag: PatrolTag?
  ): FormRequestPayload {
    // link to local instance
    val instanceId = formInstance.id!!
    // The link DAO maps the local FormInstance id to a value sent as formInstanceObjectLinkId.
    // When the lambda runs, requireNotNull throws IllegalArgumentException if the instance is no
    // longer stored.
    val instanceServerId = queueObjectLinkDao.getByLocalIdOrInsert("FormInstance", instanceId) {
      requireNotNull(formInstanceDao.findById(instanceId)).serverId
    }

    var patrolInstanceServerId: Long? = null
    val patrolInstanceId = patrolInstance?.id
    if (patrolInstance != null && patrolInstanceId != null) {
      // This is a lookup only, with no insert. If the patrol instance, its id or its link is
      // missing, patrolInstanceObjectLinkId stays null.
      patrolInstanceServerId = queueObjectLinkDao.getByLocalId(
        "PatrolInstance", patrolInstanceId.toLong())?.id
    }

    val childFieldInstances = formInstanceDao.findChildren(instanceId)
    val childFields = mutableListOf<FormFieldInstanceDto>()
    childFieldInstances.forEach { i -> childFields.addAll(buildFieldInstanceDtos(i.fields)) }
    // Example: one child with fields [C1] and the instance with fields [P1, P2] give [C1, P1, P2].
    val allFields = childFields + buildFieldInstanceDtos(formInstance.fields)

    return FormRequestPayload(
      principal = principal.toQueuePrincipal(),
      deletableFormDefinitionLocalId = formInstance.formDefinition.id.takeIf {
        formInstance.formDefinition.originalFormDefinition != null
      },
      formDefinitionServerId = formInstance.formDefinition.serverId,
      formDefinitionName = (name ?: formInstance.formDefinition.name)!!,
      fieldInstances = allFields.toList(),
      formInstanceObjectLinkId = instanceServerId,
      patrolInstanceObjectLinkId = patrolInstanceServerId,
      patrolTagServerId = tag?.serverId
    )
  }
  /**
   * Android reports an accuracy of 0 when a fix carries no estimate, so this check rejects fixes
   * without one. There is no upper bound: a fix with 500 m accuracy passes.
   */
  private fun hasAccurateGps(currentLocation: Location): Boolean {
    return currentLocation.hasAccuracy() && currentLocation.accuracy > 0
  }

  /**
   * Same flow as form, but through EnqueuerJsonForm, and without name or schema.
   */
  fun jsonForm(formInstance: FormInstance,
               patrolInstance: PatrolInstance? = null,
               tag: PatrolTag? = null,
               extra: String? = null,
               scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope = scope,
      action = { EnqueuerJsonForm(formInstance, patrolInstance, tag, extra, this)(it) }
    )
  }

  /**
   * Same inline pattern as createUnbrick. No principal is passed, so PrepareInsertAction resolves
   * one itself.
   */
  fun login(scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(scope) { principal ->
      val message = "login(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        requestClassName = LoginRequestPayload::class.java.canonicalName!!,
        requestPayload = {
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
        requestClassName = LogoutRequestPayload::class.java.canonicalName!!,
        requestPayload = {
          LogoutRequestPayload(
            principal = principal.toQueuePrincipal()
          )
        }
      ).commit()
    }
  }

  fun loneWorkerAlarm(
    type: String,
    alarmType: MobileDeviceAlarm.Type?,
    value: Boolean,
    scope: CoroutineScope = applicationScope
  ): Job {
    // The alarm flag, type and nullable alarmType go to a per-call EnqueuerLoneWorkerAlarm.
    return prepareInsert(scope = scope, action = { EnqueuerLoneWorkerAlarm(type, value, this, alarmType)(it) })
  }
  /**
   * location may be null and is forwarded together with the locatable flag. Interpreting them is
   * left to enqueueMobileDeviceAlarm.
   */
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
      action = { enqueueMobileDeviceAlarm(it, mobileDeviceAlarm, patrolInstance, tag, location, locatable) }
    )
  }

  /** Sets up location observation. */
  internal fun observeLocation() {
    // Either permission is enough; the early return below happens only when both coarse and fine
    // location are denied.
    val coarseStatus = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
    val fineStatus = PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    if (coarseStatus != PermissionChecker.PERMISSION_GRANTED && fineStatus != PermissionChecker.PERMISSION_GRANTED) {
      Log.w(TAG, "missing gps tracking permissions for uploadable with gps location")
      val message = "missing gps tracking permissions for uploadable with gps location"
      FirebaseCrashlyticsUtils.logGps(message)
      applicationScope.launch {
        // The deletion runs asynchronously on applicationScope, so observeLocation returns before
        // the "location" waiting tags are gone.
        queueBuffer.deleteWaitingTags("location")
      }
      return
    }
    // A new subscription starts only when none exists or the previous one has been disposed.
    if (locationDisposable == null || locationDisposable!!.isDisposed) {
      locationDisposable = ObservableLocationApiClient(context, gpsListener)
        .getLocation()
        .subscribe({ currentLocation ->
          val message = "gps location $currentLocation"
          FirebaseCrashlyticsUtils.logGps(message)
          // Fixes whose provider is "fake" are dropped without any log entry.
          if ("fake" != currentLocation.provider) {
            if (hasAccurateGps(currentLocation)) {
              // Each accepted fix launches its own coroutine, so several emissions can lead to
              // overlapping updateLocationItems calls.
              applicationScope.launch {
                updateLocationItems(currentLocation)
              }
            } else {
              Log.e(TAG, "inaccurate coordinates $currentLocation")
            }
          }
        }, { e ->
          Log.e(TAG, "failed to obtain single highly accurate gps", e)
          // Only a subscription error triggers deleteLocationItems.
          applicationScope.launch {
            deleteLocationItems()
          }
        })
    } else {
      Log.i(TAG, "already waiting for location")
    }
  }

  /**
   * The checkpoint instance, the nullable tag and the form instance go to enqueuePatrolCheck.
   */
  fun patrolCheck(
    patrolCheckpointInstance: CheckpointInstance,
    tag: PatrolTag?,
    formInstance: FormInstance?,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { enqueuePatrolCheck(it, patrolCheckpointInstance, tag, formInstance) }
    )
  }

  fun patrolStart(
    patrolInstance: PatrolInstance,
    scope: CoroutineScope = applicationScope
  ): Job {
    // A new PatrolStartAction is built per call; patrolStop mirrors this with PatrolStopAction.
    return prepareInsert(
      scope = scope,
      action = { PatrolStartAction(patrolInstance, this)(it) }
    )
  }

  fun patrolStop(
    patrolInstance: PatrolInstance,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { PatrolStopAction(patrolInstance, this)(it) }
    )
  }

  /**
   * Every public method funnels through here. The job runs in the given scope, so cancelling that
   * scope before the body finishes aborts the insert. The action needs a non-null Principal, so a
   * null passed here has to be resolved inside PrepareInsertAction before the action runs.
   */
  private fun prepareInsert(
    scope: CoroutineScope,
    principal: Principal? = null,
    action: SuspdFunPrincipal<Unit>
  ): Job {
    // Inside launch, `this` is the new coroutine's scope, so PrepareInsertAction runs as a child
    // of scope and is cancelled with it.
    return scope.launch {
      PrepareInsertAction(principal, action, this@Enqueuer)(this)
    }
  }

  fun putDeniedStartingTagEvent(
    patrolTag: PatrolTag,
    scope: CoroutineScope = applicationScope
  ) : Job {
    // The tag is passed to DeniedStartingTagEventAction together with this Enqueuer.
    return prepareInsert(
      scope = scope,
      action = { DeniedStartingTagEventAction(patrolTag, this)(it) }
    )
  }

  fun putOfflineWarnEvent(
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(scope) { principal ->
      val message = "putOfflineWarnEvent(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        requestClassName = OfflineWarnEventRequestPayload::class.java.canonicalName!!,
        requestPayload = {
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
    // The timestamp is forwarded unchanged; the postponed variant below differs only in its action
    // class.
    return prepareInsert(
      scope = scope,
      action = { OfflineWarnForcePostponedAction(timestamp, this)(it) }
    )
  }

  fun putOfflineWarnPostponedEvent(
    timestamp: Long,
    scope: CoroutineScope = applicationScope
  ): Job {
    return prepareInsert(
      scope = scope,
      action = { OfflineWarnPostponedAction(timestamp, this)(it) }
    )
  }

  fun putPatrolTagEvent(
    type: String,
    tag: PatrolTag?,
    instance: PatrolInstance?,
    scope: CoroutineScope = applicationScope
  ): Job {
    // type, tag and instance are forwarded as given, and tag and instance may be null.
    return prepareInsert(
      scope = scope,
      action = { PutPatrolTagEventAction(this, type, tag, instance)(it) }
    )
  }

  fun putStandaloneTask(standaloneTask: StandaloneTask, extra: String? = null, scope: CoroutineScope = applicationScope): Job {
    return prepareInsert(
      scope = scope,
      action = { PutStandaloneTaskAction(this, standaloneTask, extra)(it) }
    )
  }

  fun putUnknownTagEvent(
    nfcTagId: String,
    scope: CoroutineScope = applicationScope
  ): Job {
    // The raw NFC tag id string is handed to the action as is.
    return prepareInsert(
      scope = scope,
      action = { PutUnknownTagEventAction(this, nfcTagId)(it) }
    )
  }

  fun requestUnlockKey(
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // p is the principal resolved by PrepareInsertAction, so a null argument still yields a
    // non-null p by the time the payload is built.
    return prepareInsert(scope, principal) { p ->
      val message = "requestUnlockKey(principal=$p)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        requestClassName = UnlockKeyRequestPayload::class.java.canonicalName!!,
        requestPayload = {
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
    // The push type is fixed to "FCM", and the token is sent as the registration id.
    return prepareInsert(scope, principal) { prncpl ->
      val message = "updateFcmPushToken(principal=$prncpl)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      queueBuffer.enqueue(
        requestClassName = UpdatePushTokenPayload::class.java.canonicalName!!,
        requestPayload = {
          UpdatePushTokenPayload(
            principal = prncpl.toQueuePrincipal(),
            pushToken = PushTokenDto(pushType = "FCM", pushRegistrationId = token)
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
    // Unlike the other actions, UpdateMaxVolumesAction also receives the caller's scope, along
    // with the AudioManager it reads.
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = { UpdateMaxVolumesAction(audioManager, this, scope)(it) }
    )
  }

  internal fun updateMobileDeviceProperty(
    name: String,
    value: Int,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // This Int overload is internal and uses an action object. The public Boolean overload below
    // calls the principal-first updateMobileDeviceProperty instead.
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = { UpdateMobileDevicePropertyAction(name, value, this)(it) }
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
      action = { updateMobileDeviceProperty(it, name, value) }
    )
  }

  fun updateMobileDeviceStatus(
    status: MobileDeviceStatusDto,
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // The status DTO is forwarded unchanged, with the forwarded principal if one was given.
    return prepareInsert(
      scope = scope,
      principal = principal,
      action = { updateMobileDeviceStatus(it, status) }
    )
  }

  fun updateMobileDeviceVersion(
    principal: Principal? = null,
    scope: CoroutineScope = applicationScope
  ): Job {
    // The lambda parameter shadows the nullable principal argument. Inside, principal is always
    // the resolved, non-null one.
    return prepareInsert(scope, principal) { principal ->
      val message = "updateMobileDeviceVersion(principal=$principal)"
      FirebaseCrashlyticsUtils.logLastQueueInsert(message)
      // The SDK level and the installed app's version name and code are read when the action runs.
      val sdkInt = Build.VERSION.SDK_INT
      val deviceVersionDto = MobileDeviceVersionDto(
        sdkInt,
        context.packageManager.getPackageInfo(context.packageName, 0).versionName,
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
      )

      queueBuffer.enqueue(
        requestClassName = UpdateMobileDeviceVersionPayload::class.java.canonicalName!!,
        requestPayload = {
          UpdateMobileDeviceVersionPayload(principal.toQueuePrincipal(), deviceVersionDto)
        }
      ).commit()
    }
  }

  companion object {
    /**
     * Used as the log tag for the Log calls in observeLocation.
     */
    val TAG: String = Enqueuer::class.java.simpleName
  }
}

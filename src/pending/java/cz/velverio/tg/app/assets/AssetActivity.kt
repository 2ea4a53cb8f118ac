/*
 * Shows the asset screen, with a main page and a log page, and handles NFC tags so that assets can
 * be lent out or returned. A scanned tag ID is matched against assets that are not deleted. A
 * single match opens the lend dialog if the asset has no sign-outs, or the return dialog if it has
 * some. While the lend dialog is open, its callbacks write the borrower and the expected return
 * time into the shared AssetLendState, and the confirm callback checks that state and then stores
 * it. A confirmed lend or return is saved locally, queued for upload, added to the capped asset
 * log, and the pager is refreshed.
 */
package cz.velverio.tg.app.assets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.activeandroid.query.Select
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import cz.velverio.tg.R
import cz.velverio.tg.app.WatchdogSubservice
import cz.velverio.tg.app.activity.BaseActivity
import cz.velverio.tg.app.activity.NfcHelper
import cz.velverio.tg.app.assets.lend.AssetLendDialogFragment
import cz.velverio.tg.app.assets.lend.AssetReturnDialogFragment
import cz.velverio.tg.app.assets.model.Asset
import cz.velverio.tg.app.assets.model.AssetLog
import cz.velverio.tg.app.assets.model.AssetSignOut
import cz.velverio.tg.app.assets.model.UploadableAssetSignIn
import cz.velverio.tg.app.assets.model.UploadableAssetSignOut
import cz.velverio.tg.app.attendance.AttendanceMainFragment
import cz.velverio.tg.app.databinding.ActivityAssetsBinding
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.utils.UploadableUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import java.net.IDN
import java.util.Calendar
import java.util.Date

import org.hibernate.validator.internal.constraintvalidators.EmailValidator
import org.hibernate.validator.internal.util.DomainNameUtil

class AssetActivity : BaseActivity(),
    AttendanceMainFragment.StateListener,
    AssetLendDialogFragment.AssetDialogListener,
    AssetReturnDialogFragment.AssetReturnDialogListener {

  companion object {
    private val TAG: String = AssetActivity::class.java.name
  }

  /**
   * Holds the lend dialog's input between callbacks. readNfc calls reset on it before each lend
   * dialog, so these starting values only last until the first scan.
   */
  private val state = AssetLendState(false, null, null, null, null, null, Calendar.getInstance())
  private val mNfcHelper = NfcHelper()

  private lateinit var mLoginMediaPlayer: MediaPlayer
  private lateinit var mLogoutMediaPlayer: MediaPlayer

  lateinit var binding: ActivityAssetsBinding

  lateinit var watchdogSubservice: WatchdogSubservice

  /**
   * Deletes the oldest logs after each write, keeping at most 20 entries across all assets, not 20
   * per asset.
   */
  private fun addAssetLog(timestamp: Long, asset: Asset, type: AssetLog.Type, personFullName: String?) {
    val log = AssetLog()
    log.asset = asset
    log.time = timestamp
    log.type = type
    log.personFullName = personFullName
    log.create()
    // delete old logs
    val logsRs = Select().from(AssetLog::class.java).orderBy("Time DESC").execute<AssetLog>()
    var i = 0
    for (lg in logsRs) {
      i++
      if (i > 20) {
        lg.delete()
      }
    }
  }

  data class AssetLendState(
      var explicit: Boolean,
      var firstName: String?,
      var lastName: String?,
      var phone: String?,
      var email: String?,
      var person: Person?,
      var timestamp: Calendar
  ) {
    /**
     * The default expected return is three hours from now, so a reset at 14:20 gives 17:20.
     */
    fun reset() {
      explicit = false
      firstName = null
      lastName = null
      phone = null
      person = null
      email = null
      timestamp = Calendar.getInstance()
      timestamp.add(Calendar.HOUR, 3)
    }
  }

  /**
   * Both fragments are created once and reused. resetAll looks the pages up in the fragment
   * manager, so it also reaches pages restored after the activity is recreated.
   */
  class AssetPagerAdapter(fa: AppCompatActivity) : FragmentStateAdapter(fa) {
    private val fragmentManager = fa.supportFragmentManager
    private val mainFragment = AssetMainFragment()
    private val logFragment = AssetLogFragment()

    /**
     * Only positions 0 and 1 exist; createFragment throws for any other position.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
      return when (position) {
        0 -> mainFragment
        1 -> logFragment
        else -> throw IllegalStateException("unknown page '$position' in ${AssetPagerAdapter::class.java.simpleName}")
      }
    }

    fun resetAll() {
      fragmentManager.fragments.forEach { fragment ->
        when (fragment) {
          is AssetMainFragment -> fragment.reset()
          is AssetLogFragment -> fragment.reset()
        }
      }
    }
  }

  /**
   * Called with the launching intent from onCreate and with later tags from onNewIntent; the let
   * block does nothing when no tag ID can be read.
   */
  private fun readNfc(intent: Intent?) {
    mNfcHelper.readTagId(intent)?.let { tagId ->
      val assets = Select().from(Asset::class.java).where("DeletedAt is null AND TagId = ?", tagId).execute<Asset>()
      if (assets.isEmpty()) {
        Log.i(TAG, "there is no asset with nfc tag id $tagId")
        Toast.makeText(this, R.string.assets_error_none, Toast.LENGTH_SHORT).show()
      } else if (assets.size > 1) {
        Log.i(TAG, "there are ${assets.size} assets with nfc tag id $tagId")
        // Lists the matching asset names in the toast.
        val sb = StringBuilder()
        assets.forEach { asset ->
          sb.append(asset.name)
          sb.append(", ")
        }
        // Removes the trailing ", ", so "Drill, Saw, " becomes "Drill, Saw".
        if (sb.length > 1) {
          sb.delete(sb.length - 2, sb.length)
        }
        // Cuts the list to 55 characters and adds "..." so the toast text stays short.
        if (sb.length > 55) {
          sb.delete(55, sb.length)
          sb.append("...")
        }
        Toast.makeText(this, getString(R.string.assets_error_many, sb.toString()), Toast.LENGTH_LONG).show()
      } else {
        val asset = assets[0]
        if (asset.signOuts.isEmpty()) { // the asset was not signed out
          mLoginMediaPlayer.start()
          // The state is reset before the dialog gets its initial time, so it never sees the
          // previous borrower.
          state.reset()
          AssetLendDialogFragment.show(this, asset, state.timestamp.time.time)
        } else {
          mLogoutMediaPlayer.start()
          AssetReturnDialogFragment.show(this, asset)
        }
      }
    }
  }

  /**
   * Reports whether the lend dialog is in explicit-person mode, taken from the shared state.
   */
  override fun getPersonType(): Boolean {
    return state.explicit
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    cz.velverio.tg.common.R.id.inject(this)
    super.onCreate(savedInstanceState)

    binding = ActivityAssetsBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // setup pager adapter
    val pagerAdapter = AssetPagerAdapter(this)
    binding.viewPager.adapter = pagerAdapter
    // Switching away from a tab resets both pages.
    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        binding.viewPager.currentItem = tab.position
      }

      override fun onTabReselected(tab: TabLayout.Tab) {}
      override fun onTabUnselected(tab: TabLayout.Tab) {
        pagerAdapter.resetAll()
      }
    })
    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
      when (position) {
        0 -> tab.setText(R.string.assets_tab_main)
        1 -> tab.setText(R.string.assets_tab_log)
      }
    }.attach()

    binding.butBack.setOnClickListener { finish() }
    val localBroadcastManager = LocalBroadcastManager.getInstance(this)
    // Any local broadcast with action "broadcast_asset" makes the pager refresh; the receiver is
    // unregistered in onDestroy.
    localBroadcastManager.registerReceiver(
        mAssetBroadcastReceiver, IntentFilter("broadcast_asset")
    )
    // Both players must be created before readNfc runs below, because readNfc starts them and they
    // are lateinit.
    mLoginMediaPlayer = MediaPlayer.create(this, R.raw.login)
    mLogoutMediaPlayer = MediaPlayer.create(this, R.raw.logout)
    val intent = intent
    readNfc(intent)
  }

  private val mAssetBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // Safe to use binding here because the receiver is registered only after binding is set in
      // onCreate.
      val adapter = binding.viewPager.adapter
      adapter!!.notifyDataSetChanged()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.attendance, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mAssetBroadcastReceiver)
    mLoginMediaPlayer.release()
    mLogoutMediaPlayer.release()
    super.onDestroy()
  }

  /**
   * Returns true only after the sign-out has been saved, logged and queued for upload; any failed
   * check shows a toast and returns false without saving anything.
   */
  override fun onLendDialogConfirmed(assetId: Long): Boolean {
    val asset = Select().from(Asset::class.java).where("Id = ?", assetId).executeSingle<Asset>() ?: return false
    // Cuts seconds and milliseconds, so the expected release is a whole minute, such as
    // 17:20:00.000.
    state.timestamp.set(Calendar.SECOND, 0)
    state.timestamp.set(Calendar.MILLISECOND, 0)
    val signOut = AssetSignOut().apply {
      this.asset = asset
      expectedRelease = Date(state.timestamp.time.time).time
    }
    var personFullName = ""
    // A selected person takes priority, and any typed names or contact details are ignored.
    state.person?.let {
      signOut.person = it
      personFullName = it.fullName
    } ?: run {
      if (state.firstName.isNullOrBlank()) {
        Toast.makeText(this, R.string.assets_error_blank_person_name, Toast.LENGTH_SHORT).show()
        return false
      }
      if (state.lastName.isNullOrBlank()) {
        Toast.makeText(this, R.string.assets_error_blank_person_name, Toast.LENGTH_SHORT).show()
        return false
      }
      // A phone number alone is enough. The e-mail is checked only when the phone is blank, and
      // then it must be given and valid.
      if (state.phone.isNullOrBlank()) {
        if (state.email.isNullOrBlank()) {
          Toast.makeText(this, R.string.assets_error_blank_person_contact, Toast.LENGTH_SHORT).show()
          return false
        }
        // local part and domain of the e-mail address are validated separately
        val emailValid = run emailCheck@{
          val email = state.email
          if (email == null || email.isEmpty()) return@emailCheck true
          val atIndex = email.lastIndexOf('@')
          if (atIndex < 0) return@emailCheck false
          val localPart = email.substring(0, atIndex)
          val domainPart = email.substring(atIndex + 1)
          // The local part is limited to 64 characters and must match the validator's pattern.
          if (localPart.length > 64 || !EmailValidator.a.matcher(localPart).matches()) return@emailCheck false
          if (domainPart.endsWith(".") || !DomainNameUtil.a.matcher(domainPart).matches()) return@emailCheck false
          // An internationalized domain is converted to ASCII; if the conversion fails the address
          // is invalid, and the result may be at most 255 characters.
          val asciiDomain = try {
            IDN.toASCII(domainPart)
          } catch (e: IllegalArgumentException) {
            return@emailCheck false
          }
          asciiDomain.length <= 255
        }
        if (!emailValid) {
          Toast.makeText(this, R.string.assets_error_blank_person_contact, Toast.LENGTH_SHORT).show()
          return false
        }
      }
      signOut.apply {
        firstName = state.firstName
        lastName = state.lastName
        phoneNumber = state.phone
        email = state.email
      }
      // Used only as the name on the log entry, such as "Jan Novak".
      personFullName = "${state.firstName} ${state.lastName}"
    }
    signOut.create()
    addAssetLog(System.currentTimeMillis(), asset, AssetLog.Type.OUT, personFullName)

    // The sign-out is saved before it is wrapped, so the uploadable record points to a stored row;
    // the uploadable record is saved before the upload service starts.
    watchdogSubservice.assetSignOutSubject.onNext(signOut)
    val uploadableAssetSignOut = UploadableAssetSignOut(getPrincipal())
    uploadableAssetSignOut.signOut = signOut
    uploadableAssetSignOut.create()
    UploadableUtils.startUploadService(this, uploadableAssetSignOut)

    // Refreshes the pages so the new sign-out shows up.
    val adapter = binding.viewPager.adapter!!
    adapter.notifyDataSetChanged()

    return true
  }

  override fun onLendDialogDateChanged(year: Int, monthOfYear: Int, dayOfMonth: Int) {
    // Changes only the date, so the time set by onLendDialogTimeChanged stays.
    state.timestamp.set(year, monthOfYear, dayOfMonth)
  }

  override fun onLendDialogPersonChanged(person: Person?) {
    state.person = person
  }

  override fun onLendDialogPersonEmailChanged(email: String?) {
    state.email = email
  }

  override fun onLendDialogPersonFirstNameChanged(firstName: String?) {
    state.firstName = firstName
  }

  override fun onLendDialogPersonLastNameChanged(lastName: String?) {
    state.lastName = lastName
  }

  override fun onLendDialogPersonPhoneChanged(phone: String?) {
    state.phone = phone
  }

  override fun onLendDialogPersonTypeChanged(explicit: Boolean) {
    state.explicit = explicit
  }

  override fun onLendDialogTimeChanged(hourOfDay: Int, minute: Int) {
    // Changes only the hour and minute, so the chosen date stays.
    state.timestamp.set(Calendar.HOUR_OF_DAY, hourOfDay)
    state.timestamp.set(Calendar.MINUTE, minute)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    readNfc(intent)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Handle item selection
    return when (item.itemId) {
      R.id.action_exit -> {
        finish()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    // Foreground dispatch runs only while the activity is resumed, so that tags come here through
    // onNewIntent.
    mNfcHelper.stopForegroundDispatch(this)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    mNfcHelper.startForegroundDispatch(this)
  }

  override fun onReturnDialogConfirmed(assetId: Long, note: String) {
    // Taken once, so every deleted-at mark and the log entry share one timestamp.
    val now = System.currentTimeMillis()
    Observable.fromCallable(
        {
          Select().from(Asset::class.java)
              .where("Id = ?", assetId)
              .execute<Asset>()
        })
        .v(Schedulers.b)
        .s(AndroidSchedulers.mainThread())
        .subscribe(
            { assets ->
              if (assets.isNotEmpty()) {
                val asset = assets.first()
                // Every sign-out of the asset gets its own uploadable sign-in with the same note
                // and is then marked deleted at now.
                asset.signOuts.forEach { signOut ->
                  val uploadableSignIn = UploadableAssetSignIn(getPrincipal())
                  uploadableSignIn.signOut = signOut
                  uploadableSignIn.note = note
                  uploadableSignIn.create()
                  UploadableUtils.startUploadService(this, uploadableSignIn)
                  signOut.updateDeletedAt(now)
                }
                // If no asset has the ID, nothing is uploaded, refreshed or logged.
                binding.viewPager.adapter!!.notifyDataSetChanged()
                addAssetLog(now, asset, AssetLog.Type.IN, null)
              }
            },
            Functions.e,
            Functions.c,
            Functions.d
        )
  }

  override fun onStateChangeListener(state: AttendanceMainFragment.State) {
  }
}

/*
 * Runs a setup step that lists two apps, downloads their APK files through the system
 * DownloadManager and starts their installer. onViewCreated builds the app list, wires the skip
 * controls and creates the AppAdapter. onResume registers a receiver for finished downloads and
 * recomputes each app's status text from the device, and onPause unregisters that receiver.
 * downloadApp records each enqueued download id in downloadsById, so the receiver can map a
 * finished download back to its App, check for the file and call launchInstaller. When every app
 * reports INSTALLED on resume, or the user presses skip, a local broadcast moves the flow past
 * this step.
 */
package cz.velverio.tg.app.main.apps

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.R
import cz.velverio.tg.app.databinding.FragmentAppsInstallationBinding
import cz.velverio.tg.app.fragment.BaseViewBindingFragment
import cz.velverio.tg.app.utils.DistributionUtils
import cz.velverio.tg.common.fragment.PermissionViewModel
import cz.velverio.tg.common.scrollToBottom

class AppsInstallationFragment : BaseViewBindingFragment<FragmentAppsInstallationBinding>() {

    companion object {
        val TAG: String = AppsInstallationFragment::class.java.simpleName
    }


    /**
     * Assigned in onViewCreated, which runs before onResume reads it; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var apps: List<App>

    var adapter: AppAdapter? = null
    /**
     * Filled by downloadApp and read by onComplete; a completion whose id is not in the map,
     * including the -1 default, is ignored.
     */
    val downloadsById = HashMap<Long, App>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentAppsInstallationBinding.inflate(inflater, container, false)
        .also { setBinding(it) }.root

    /**
     * Success is judged only by whether the APK file exists at the app's path afterwards, not by
     * the download's result code.
     */
    private val onComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val download = downloadsById[downloadId]
            download?.let {
                val file = download.getApkFile(context)
                if (file.exists()) {
                    // On success the installer starts straight away, without another click.
                    download.status = getString(R.string.app_state_downloaded)
                    launchInstaller(download)
                } else {
                    download.status = getString(R.string.app_state_missing)
                    Toast.makeText(requireContext(), getString(R.string.app_cant_download, download.name), Toast.LENGTH_SHORT).show()
                }
                // Redraws the list so the new status text shows.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so completions are received only while the
        // fragment is resumed; onResume then refreshes each status from disk.
        requireContext().unregisterReceiver(onComplete)
    }

    override fun onResume() {
        super.onResume()
        requireContext().registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // With both apps INSTALLED, installed reaches apps.size (2) and the skip broadcast fires,
        // so returning here after both installs moves on automatically.
        var installed = 0
        apps.forEach {
            when(it.getAppStatus(requireContext())) {
                AppStatus.INSTALLED -> {
                    // An empty string is not null, so the adapter sets a blank status label.
                    it.status = ""
                    adapter?.notifyDataSetChanged()
                    installed++
                }
                AppStatus.DOWNLOADED -> {
                    it.status = getString(R.string.app_state_downloaded)
                    adapter?.notifyDataSetChanged()
                }
                AppStatus.NOT_FOUND -> {
                    it.status = getString(R.string.app_state_missing)
                    adapter?.notifyDataSetChanged()
                }
                AppStatus.DOWNLOADING -> TODO("Implement downloading status")
            }
        }
        if(installed == apps.size) {
            sendSkipBroadcast()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two fixed entries, shown in this order.
        apps = listOf(
            App(
                android.R.drawable.stat_sys_download,
                R.string.app_messenger_desc,
                "Messenger",
                "app.touchguard.messenger",
                "https://downloads.example/api/mobile-device-apks/DEFAULT/MESSENGER"
            ),
            App(
                android.R.drawable.stat_sys_download,
                R.string.app_guard_desc,
                "Guard",
                "cz.velverio.tg.guard",
                "https://downloads.example/api/mobile-device-apks/DEFAULT/GUARD"
            )
        )
        getBinding().skip.setOnClickListener {
            sendSkipBroadcast()
        }
        // The skip button stays hidden and disabled until the box is checked; checking it also
        // scrolls down so the revealed button is in view.
        getBinding().skipCheck
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    getBinding().skip.visibility = View.VISIBLE
                    getBinding().skip.isEnabled = true
                    getBinding().rootScrollView.scrollToBottom()
                } else {
                    getBinding().skip.visibility = View.GONE
                    getBinding().skip.isEnabled = false
                }
            }
        // The adapter starts empty and gets apps at the end of this method.
        adapter = AppAdapter(emptyList(), object : AppAdapter.OnItemClickListener {

            override fun onAppClick(item: App) {
                // The click acts on the status read from the device now: an existing APK is
                // installed, a missing one is downloaded, and an installed app does nothing.
                when (item.getAppStatus(requireContext())) {
                    AppStatus.DOWNLOADED -> launchInstaller(item)
                    AppStatus.NOT_FOUND -> downloadApp(item)
                    AppStatus.INSTALLED -> {
                    }
                    AppStatus.DOWNLOADING -> TODO("Implement downloading status")
                }
            }

            override fun onMenuClick(item: App, view: View) {
                val popup = PopupMenu(requireContext(), view)
                popup.menuInflater.inflate(R.menu.menu_app_actions, popup.menu)
                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.menuInstallServer -> {
                            // Starts a new download even when an APK already exists.
                            downloadApp(item)
                            true
                        }
                        R.id.menuUninstall -> {
                            // startActivity needs the fragment to be attached, so the request is
                            // dropped otherwise.
                            if (isAdded) {
                                val intent = Intent(Intent.ACTION_DELETE).apply {
                                    // ACTION_DELETE with a package: URI asks the system to
                                    // uninstall that package.
                                    data = Uri.parse("package:${item.packageName}")
                                }
                                startActivity(intent)
                            }
                            true
                        }
                        R.id.menuDelete -> {
                            context?.let { context ->
                                val file = item.getApkFile(context)
                                // The checks run left to right and stop at the first failure: the
                                // status changes only when the file existed, was deleted and the
                                // app then reads as NOT_FOUND. Any failure, such as no file
                                // present, only logs a warning.
                                if (file.exists() && file.delete() && item.getAppStatus(context) == AppStatus.NOT_FOUND) {
                                    item.status = getString(R.string.app_state_missing)
                                    adapter?.notifyDataSetChanged()
                                } else {
                                    Log.w(TAG, "file $file can't be deleted")
                                }
                            }
                            true
                        }
                        else ->
                            false
                    }
                }
                popup.show()
            }
        })
        getBinding().recyclerView.addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
        getBinding().recyclerView.setHasFixedSize(true)
        getBinding().recyclerView.layoutManager = LinearLayoutManager(activity)
        getBinding().recyclerView.adapter = adapter
        adapter?.setItems(apps)
    }

    private fun sendSkipBroadcast () {
        // The extra carries the MESSENGER_INSTALLATION ordinal, so the receiver can tell which
        // step was skipped.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
            Intent("broadcast.skip.missing.permissions")
                .putExtra("extra.type", PermissionViewModel.Companion.ExtraType.MESSENGER_INSTALLATION.ordinal)
        )
    }

    private fun downloadApp(app: App) {
        // The status is set first, so the list shows the download before it is enqueued.
        app.status = getString(R.string.app_state_downloading)
        adapter?.notifyDataSetChanged()

        val service = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The destination is the same file that getApkFile returns, which is where onComplete and
        // launchInstaller look.
        val request = DownloadManager.Request(Uri.parse(app.url))
            .setTitle(app.name)
            .setDescription("Downloading...")
            .setDestinationUri(Uri.fromFile(app.getApkFile(requireContext())))
        val downloadId = service.enqueue(request)
        // Stored after enqueue, because the id only exists then; onComplete needs it to find the
        // App.
        downloadsById[downloadId] = app
    }

    private fun launchInstaller(app: App) {
        val file = app.getApkFile(requireContext())
        // Existence is checked again because this is reached both from a click and from
        // onComplete; a missing file shows a toast instead.
        if (file.exists()) {
            DistributionUtils.installApk(requireContext(), file)
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.app_cant_find, app.name),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

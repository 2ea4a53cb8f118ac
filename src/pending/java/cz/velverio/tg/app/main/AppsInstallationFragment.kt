/*
 * Shows a fixed list of apps and lets the user fetch each APK through DownloadManager, install it,
 * open its store page, delete the downloaded file or uninstall the package. A row click checks the
 * app's status; startDownload enqueues a request and records its id in pendingDownloads, and
 * downloadReceiver later matches the completion broadcast to that app, updates its status text and
 * starts installation. The receiver is registered only between onResume and onPause. onResume
 * recomputes every app's status text from the device and, once all apps report installed, sends
 * the permission broadcast that the skip button also sends.
 */
package cz.velverio.tg.app.main

import android.app.DownloadManager
import android.content.ActivityNotFoundException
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

import cz.velverio.tg.R
import cz.velverio.tg.app.databinding.FragmentAppsInstallationBinding
import cz.velverio.tg.app.fragment.BaseViewBindingFragment
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.scrollToBottom
import cz.velverio.tg.common.fragment.PermissionViewModel

class AppsInstallationFragment : BaseViewBindingFragment<FragmentAppsInstallationBinding>() {

    /**
     * Assigned in onViewCreated; onResume iterates it, relying on the view being created before
     * the fragment resumes.
     */
    private lateinit var apps: List<App>

    /**
     * Null until onViewCreated, so the null-safe refresh calls elsewhere simply skip redrawing
     * before then.
     */
    private var adapter: AppAdapter? = null

    // download id -> app being downloaded
    private val pendingDownloads = HashMap<Long, App>()

    /**
     * Success is judged by whether the file exists at the app's destination path, not by the
     * download's reported result.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // Broadcasts for ids that startDownload never recorded, such as other apps' downloads
            // or a missing extra defaulting to -1, find no app and are ignored.
            val app = pendingDownloads[downloadId]
            app?.also {
                if (it.getFile(context).exists()) {
                    it.statusText = getString(R.string.app_state_downloaded)
                    installApp(it)
                } else {
                    it.statusText = getString(R.string.app_state_missing)
                    Toast.makeText(requireContext(), getString(R.string.app_cant_download, it.title), Toast.LENGTH_SHORT).show()
                }
                // Status text is mutated on the App object itself, so the whole list is redrawn to
                // show it.
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The destination is the same app.getFile path that installApp, status checks and the receiver
     * read, which is what links a finished download to its install.
     */
    private fun startDownload(app: App) {
        app.statusText = getString(R.string.app_state_downloading)
        adapter?.notifyDataSetChanged()
        val downloadManager = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request =  DownloadManager.Request(Uri.parse(app.apkUrl))
            .setTitle(app.title)
            .setDescription("Downloading...")
            .setDestinationUri(Uri.fromFile(app.getFile(requireContext())))
        // The returned id is the value the completion broadcast carries as EXTRA_DOWNLOAD_ID,
        // hence the mapping stored next.
        val downloadId = downloadManager.enqueue(request)
        pendingDownloads[downloadId] = app
    }

    /**
     * Sends a local broadcast using PermissionViewModel's action and extra keys; triggered by the
     * skip button and by onResume when every app is installed.
     */
    private fun requestPermission() {
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(Intent(PermissionViewModel.ACTION).putExtra(PermissionViewModel.EXTRA, 5))
    }

    /**
     * Existence is checked again here because the menu's delete action can remove the file before
     * a stored status is acted on.
     */
    private fun installApp(app: App) {
        val apkFile = app.getFile(requireContext())
        if (apkFile.exists()) {
            Utils.installApk(requireContext(), apkFile)
        } else {
            Toast.makeText(requireContext(), getString(R.string.app_cant_find, app.title), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAppsInstallationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        apps = listOf(
            App (
                android.R.drawable.stat_sys_download,
                R.string.app_messenger_desc,
                "Messenger",
                "app.touchguard.messenger",
                "https://apps.example/api/mobile-device-apks/DEFAULT/MESSENGER"
            )
        )
        binding.skip.setOnClickListener { requestPermission() }
        // The skip button stays hidden and disabled until the checkbox is ticked; ticking it also
        // scrolls to the bottom so the revealed button is in view.
        binding.skipCheck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.skip.visibility = View.VISIBLE
                binding.skip.isEnabled = true
                binding.rootScrollView.scrollToBottom()
            } else {
                binding.skip.visibility = View.GONE
                binding.skip.isEnabled = false
            }
        }

        // Created with an empty list; the real list is assigned once the RecyclerView is
        // configured.
        adapter = AppAdapter(listOf(), object : AppAdapter.OnItemClickListener {
            override fun onAppClick(item: App) {
                // Missing apps are downloaded, downloaded ones installed, and installed ones
                // ignored.
                when (item.status(requireContext())) {
                    AppStatus.NOT_FOUND -> startDownload(item)
                    AppStatus.DOWNLOADING -> TODO("Implement downloading status")
                    AppStatus.DOWNLOADED -> installApp(item)
                    AppStatus.INSTALLED -> {}
                }
            }

            override fun onPopupMenuClick(item: App, view: View) {
                val popup = PopupMenu(requireContext(), view)
                popup.inflate(R.menu.menu_app_actions)
                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        // Downloads again regardless of the app's current status.
                        R.id.menuInstallServer -> {
                            startDownload(item)
                        }
                        R.id.menuInstallPlay -> {
                            val ctx = requireContext()
                            val appPackageName = item.packageName
                            // Tries the market: scheme first; if no activity handles it, falls
                            // back to the web store page, and if that also fails nothing happens.
                            try {
                                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                            } catch (anfe: ActivityNotFoundException) {
                                try {
                                    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                                } catch (ignore: ActivityNotFoundException ) {
                                }
                            }
                        }
                        R.id.menuDelete -> {
                            // Skipped entirely when the fragment is detached.
                            context?.also { ctx ->
                                val file = item.getFile(ctx)
                                // Short-circuits: deletion is attempted only if the file exists,
                                // and the text changes only if the app then reports NOT_FOUND;
                                // every other outcome, including a file that was never there, just
                                // logs a warning.
                                if (file.exists() && file.delete() && item.status(ctx) == AppStatus.NOT_FOUND) {
                                    item.statusText = getString(R.string.app_state_missing)
                                    adapter?.notifyDataSetChanged()
                                } else {
                                    Log.w(TAG, "file $file can't be deleted")
                                }
                            }
                        }
                        R.id.menuUninstall -> {
                            // Fragment.startActivity needs the fragment attached to a host.
                            if (isAdded) {
                                val intent = Intent(Intent.ACTION_DELETE)
                                    .setData(Uri.parse("package:${item.packageName}"))
                                startActivity(intent)
                            }
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                    // Reporting true marks the four known menu items as handled.
                    return@setOnMenuItemClickListener true
                }
                popup.show()
            }
        })
        binding.recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        adapter?.apply {
            items = this@AppsInstallationFragment.apps
            notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so completions while paused are missed and the
        // status pass below recomputes state from files instead.
        requireContext().registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // Counts apps reporting INSTALLED; with the single listed app installed, installed becomes
        // 1, equals apps.size, and the permission broadcast is sent on every resume.
        var installed = 0
        for (app in apps) {
            when (app.status(requireContext())){
                AppStatus.NOT_FOUND -> {
                    app.statusText = getString(R.string.app_state_missing)
                    adapter?.notifyDataSetChanged()
                }
                AppStatus.DOWNLOADING -> {
                    TODO("Implement downloading status")
                }
                AppStatus.DOWNLOADED -> {
                    app.statusText = getString(R.string.app_state_downloaded)
                    adapter?.notifyDataSetChanged()
                }
                AppStatus.INSTALLED -> {
                    app.statusText = ""
                    adapter?.notifyDataSetChanged()
                    installed += 1
                }
            }
        }
        // An equal count means nothing is left to install.
        if (installed == apps.size) {
            requestPermission()
        }
    }

    override fun onPause() {
        super.onPause()
        requireContext().unregisterReceiver(downloadReceiver)
    }

    companion object {
        /**
         * Tag for the warning logged when a downloaded file cannot be deleted.
         */
        private val TAG: String = AppsInstallationFragment::class.java.simpleName
    }

}

/*
 * Presents the registration screen and turns user input into credentials for RegisterSubservice.
 * The manual button opens RegisterDialog with request code 1101, and the QR button checks the
 * CAMERA permission and pushes QrScannerFragment with request code 1102; both report back through
 * onActivityResult, which submits a url and token. While resumed, the fragment subscribes to the
 * subservice status stream on the main thread and switches between the progress indicator and the
 * option buttons. That subscription is disposed in onPause, so resume and pause must stay paired.
 */
package cz.velverio.tg.app.main.register

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import cz.velverio.tg.app.R
import cz.velverio.tg.app.RegisterSubservice
import cz.velverio.tg.app.databinding.FragmentRegisterBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.utils.Persistence
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * A [RegisterFragment] to register the application.
 */
class RegisterFragment : BaseFragmentViewModelFragment<RegisterViewModel, FragmentRegisterBinding>(RegisterViewModel::class.java) {
    @Inject
    lateinit var registerSubservice: RegisterSubservice

    @Inject
    lateinit var persistence: Persistence

    @Inject
    lateinit var vibrator: Vibrator

    /**
     * Holds the status subscription made in onResume; disposing and clearing it in onPause means
     * each resume owns exactly one active subscription.
     */
    private var disposable: Disposable? = null

    companion object {
        private val TAG: String = RegisterFragment::class.java.simpleName

        val logTag: String
            get() = TAG

        private enum class PermRequests {
            /**
             * Only the ordinal, 0, is used as the permission request code, apart from the result
             * codes 1101 and 1102.
             */
            QR_SCAN
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.f, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Override tool-bar title
        (appCompatActivity as MainActivity).setToolbarTitle("")

        appCompatActivity?.supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setHomeButtonEnabled(true)
        }

        setBinding(FragmentRegisterBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.c -> {
                // Go back
                requireActivity().finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops status updates from reaching the binding while the fragment is off-screen.
        disposable?.dispose()
        disposable = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Empty grant results, as returned when a request is interrupted, lead to asking again
        // with the same permissions and code.
        if (grantResults.isEmpty()) {
            requestPermissions(permissions, requestCode)
            return
        }

        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // The toast text depends on whether the system says a rationale should be shown for
            // the denied permission.
            val msg = if (shouldShowRequestPermissionRationale(permissions[0])) {
                getString(R.string.b4)
            } else {
                getString(R.string.c4)
            }
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            return
        }

        // Only a CAMERA grant for QR_SCAN opens the scanner.
        if (requestCode == PermRequests.QR_SCAN.ordinal) {
            showQrScanner()
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribe to update of register subservice status (i.e. not registered, registering, registered)
        disposable = registerSubservice.getStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onRegisterStatusChanged)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Options start visible and progress hidden until the first status arrives in onResume.
        binding.registeringProgress.visibility = View.GONE
        binding.registerOptions.visibility = View.VISIBLE

        binding.manualRegisterButton.setOnClickListener { onRegisterClicked(it) }
        binding.qrRegisterButton.setOnClickListener { onQrClicked(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result with null data is ignored entirely, whatever its request or result code.
        if (data != null)
            when (requestCode) {
                // Matches the code passed in onRegisterClicked; RegisterDialog sends the url and
                // token extras.
                1101 -> {
                    // Result from Dialog
                    if (resultCode == Activity.RESULT_OK) {
                        val url = data.getStringExtra("url")
                        val token = data.getStringExtra("token")
                        registerSubservice.submitCredentials(url, token)
                    }
                }
                // Matches the target request code set in showQrScanner, with the extras set by
                // QrScannerFragment.
                1102 -> {
                    // Result from QR scanner
                    if (resultCode == Activity.RESULT_OK) {
                        val result = data.getStringExtra("SCAN_RESULT")
                        val format = data.getStringExtra("SCAN_RESULT_FORMAT")
                        // The result carries credentials, so only the format is logged
                        Log.i(logTag, "format = $format")
                        if (vibrator.hasVibrator()) {
                            vibrator.vibrate(200)
                        }
                        // The tone generator is released on the main looper after the same delay
                        // as the tone's length, so the tone is not cut off.
                        val toneGenerator = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
                        // VOLUME_MAX, duration in ms
                        toneGenerator.startTone(92, 125)
                        Handler(Looper.getMainLooper()).postDelayed({ toneGenerator.release() }, 125)

                        // The scan text must split on "@" into exactly three parts: "7@pw@u" gives
                        // url "u" and token "7@pw". A null result becomes an empty array of size
                        // 0, and a URL containing "@" gives more than three parts; both are logged
                        // and nothing is submitted.
                        val credentials = result?.split("@")?.toTypedArray() ?: emptyArray()
                        if (credentials.size != 3) {
                            Log.e(logTag, "QR code data is broken, has to be in format: " +
                                    "id@password@url")
                            return
                        }

                        registerSubservice.submitCredentials(credentials[2], "${credentials[0]}@${credentials[1]}")
                    }
                }
                else -> {
                    // PASS
                }
            }
    }

    private fun showQrScanner() {
        // Replacing the container and adding to the back stack lets QrScannerFragment's
        // popBackStackImmediate return here, and the target set to this fragment with 1102 lets
        // sendResult reach onActivityResult.
        requireActivity()
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, QrScannerFragment().also {
                it.setTargetFragment(this, 1102)
            }, QrScannerFragment::class.java.simpleName)
            .addToBackStack(QrScannerFragment::class.java.simpleName)
            .commit()
    }

    /**
     * Called from [registerSubservice] via RxJava when [status]
     * changes. The updates are delivered on UI thread.
     */
    private fun onRegisterStatusChanged(status: RegisterSubservice.Companion.Status) = when (status) {
        RegisterSubservice.Companion.Status.NOT_REGISTERED -> {
            binding.registeringProgress.visibility = View.GONE
            binding.registerOptions.visibility = View.VISIBLE
        }
        RegisterSubservice.Companion.Status.REGISTERING -> {
            binding.registeringProgress.visibility = View.VISIBLE
            binding.registerOptions.visibility = View.GONE
        }
        RegisterSubservice.Companion.Status.REGISTERED -> {
            binding.registeringProgress.visibility = View.GONE
            binding.registerOptions.visibility = View.GONE
        }
    }

    private fun onQrClicked(view: View) {
        // Any RegisterDialog found by its tag in the activity's fragment manager is dismissed
        // before scanning starts.
        requireActivity().supportFragmentManager.findFragmentByTag(RegisterDialog::class.java.simpleName)?.let {
            (it as DialogFragment).dismiss()
        }
        startQrScanIfPermitted()
    }

    private fun onRegisterClicked(view: View) {
        RegisterDialog.show(this, 1101)
    }

    private fun startQrScanIfPermitted() {
        val status = ContextCompat.checkSelfPermission(this.requireContext(), android.Manifest.permission.CAMERA)
        // Without CAMERA permission it requests it under QR_SCAN's ordinal, and the scanner opens
        // later from onRequestPermissionsResult.
        if (status != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(android.Manifest.permission.CAMERA), PermRequests.QR_SCAN.ordinal)
        } else {
            showQrScanner()
        }
    }
}

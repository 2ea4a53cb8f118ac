/*
 * Shows a three-page guard walkthrough whose image and bold caption advance every three seconds
 * while the fragment is resumed. It has previous and next buttons that stop the cycle, and a
 * button that opens the system accessibility settings. The fragment itself is the Runnable posted
 * to the handler: onResume posts it, while onPause and any previous or next click remove it. When
 * the guard service is already enabled at view creation, or whenever the user returns from
 * settings, the view model records the guard state and completion pops this fragment off the back
 * stack. Only one registration subscription is held; it is disposed before being replaced and when
 * the view is destroyed.
 */
package cz.velverio.tg.app.main.walkthrough

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import cz.velverio.guard.GuardService
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.ActivityGuardWalkthroughBinding
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import io.reactivex.disposables.Disposable

class WalkthroughFragment : BaseFragmentViewModelFragment<WalkthroughViewModel, ActivityGuardWalkthroughBinding>(WalkthroughViewModel::class.java), Runnable {

    /**
     * One drawable per page; its size sets the page count (three), and updatePage expects a
     * TextView at the same child index in contentLayout for each entry.
     */
    private val pageImages = intArrayOf(R.drawable.j, R.drawable.k, R.drawable.l)

    private val handler = Handler()
    private var currentPage = 0

    private var guardDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(ActivityGuardWalkthroughBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the pending registration keeps its completion from calling popBackStack after
        // the view is gone.
        guardDisposable?.dispose()
        guardDisposable = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(this)
    }

    override fun onResume() {
        super.onResume()
        // Posting runs run() right away, which advances one page before scheduling the next step.
        handler.post(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // guard service already enabled: register it and leave the walkthrough
        val context = requireContext()
        if (GuardService.isServiceEnabled(context)) {
            Toast.makeText(this.context, getString(R.string.F2, getString(R.string.b)), Toast.LENGTH_SHORT).show()
            guardDisposable?.dispose()
            // Registers the guard as enabled and leaves the walkthrough once the write completes;
            // a failure is only logged and the fragment stays.
            guardDisposable = viewModel.registerGuard(true).subscribe({ onGuardRegistered(this) }, { Log.e(TAG, "guard registration failed", it) })
        }

        binding.firstButton.setOnClickListener(this::handlePreviousClick)
        binding.secondButton.setOnClickListener(this::handleNextClick)

        binding.firstTextView.text = getString(R.string.l5, getString(R.string.b))
        binding.secondTextView.text = getString(R.string.m5)
        binding.thirdTextView.text = getString(R.string.n5, getString(R.string.b))

        binding.thirdButton.setOnClickListener(this::openAccessibilitySettings)

        binding.aspectRatioImageView.setImageResource(pageImages[0])

        // Starts below the first page so the first run() step from onResume lands on index 0.
        currentPage = -1
    }

    /**
     * Handles previous button click.
     */
    private fun handlePreviousClick(view: View) {
        onPreviousClick()
    }

    /**
     * Handles next button click.
     */
    private fun handleNextClick(view: View) {
        onNextClick()
    }

    /**
     * Opens the accessibility settings window so user can enable the guard.
     */
    private fun openAccessibilitySettings(view: View) {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // Request code 1 is the one matched in onActivityResult.
        startActivityForResult(intent, 1)
    }

    private fun updatePage() {
        binding.aspectRatioImageView.setImageResource(pageImages[currentPage])
        for (index in pageImages.indices) {
            // Bolds only the caption at the current page's child position and resets the others to
            // normal.
            val textView = binding.contentLayout.getChildAt(index) as TextView
            if (index == currentPage) {
                textView.setTypeface(null, Typeface.BOLD)
            } else {
                textView.setTypeface(null, Typeface.NORMAL)
            }
        }

        // Previous is disabled on page 0 and next on the last page, so clicks never wrap; only the
        // timer wraps from the last page back to the first.
        if (currentPage > 0) {
            binding.firstButton.isEnabled = true
            binding.firstButton.setTextColor(resources.getColor(R.color.d))
        } else {
            binding.firstButton.isEnabled = false
            binding.firstButton.setTextColor(resources.getColor(R.color.c))
        }

        if (currentPage < pageImages.size - 1) {
            binding.secondButton.isEnabled = true
            binding.secondButton.setTextColor(resources.getColor(R.color.d))
        } else {
            binding.secondButton.isEnabled = false
            binding.secondButton.setTextColor(resources.getColor(R.color.c))
        }
    }

    private fun showPreviousPage() {
        // Wraps below zero to the last page, e.g. 0 becomes -1 and then 2.
        currentPage--
        if (currentPage < 0) {
            currentPage = pageImages.size - 1
        }
        updatePage()
    }

    private fun onPreviousClick() {
        // Removing the callback stops auto-advance until the next onResume posts it again.
        handler.removeCallbacks(this)
        showPreviousPage()
    }

    private fun onNextClick() {
        handler.removeCallbacks(this)
        showNextPage()
    }

    private fun navigateAway() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun showNextPage() {
        // Wraps past the end, e.g. 2 becomes 3 and then 0; the initial -1 becomes 0.
        currentPage++
        if (currentPage >= pageImages.size) {
            currentPage = 0
        }
        updatePage()
    }

    override fun run() {
        showNextPage()
        // Reschedules itself every 3000 ms, so the cycle continues until the callback is removed.
        handler.postDelayed(this, 3000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> {
                val context = requireContext()
                // The outcome rests on re-reading the service state, not on resultCode, and the
                // walkthrough is left whether or not the guard was turned on.
                val serviceEnabled = GuardService.isServiceEnabled(context)
                Log.i(TAG, "guard is $serviceEnabled")

                guardDisposable?.dispose()
                guardDisposable = viewModel.registerGuard(serviceEnabled).subscribe({ onGuardResultReturned(this) }, { Log.e(TAG, "guard registration failed", it) })
            }
        }
    }

    private fun onGuardRegistered(fragment: WalkthroughFragment) {
        fragment.navigateAway()
    }

    private fun onGuardResultReturned(fragment: WalkthroughFragment) {
        fragment.navigateAway()
    }

    companion object {
        private val TAG = WalkthroughFragment::class.java.simpleName
    }
}

/*
 * Screen for viewing and entering the device IMEI, which the view model keeps in preferences. When
 * Utils.resolveImei returns nothing, the fragment subscribes to the view model's subject, so the
 * stored value shows at once and again after each save. Otherwise the resolved value is shown
 * read-only, with the add button and message hidden. The add button opens an inline editor,
 * submitImei runs a Luhn check before saving, and both the dialable row and the register button
 * switch to RegisterFragment. The subscription lasts from onViewCreated to onDestroyView, where it
 * is disposed so no emission reaches a destroyed binding.
 */
package cz.velverio.tg.app.main.imei

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.ImeiFragmentBinding
import cz.velverio.tg.app.main.register.RegisterFragment
import cz.velverio.tg.app.utils.Utils
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import io.reactivex.disposables.Disposable

class ImeiFragment : BaseFragmentViewModelFragment<ImeiViewModel, ImeiFragmentBinding>(
    ImeiViewModel::class.java
) {

    companion object {
        @Suppress("unused")
        private val CLASS_NAME = ImeiFragment::class.java.name
    }

    /**
     * Set only when no IMEI was resolved in onViewCreated, and disposed and cleared in
     * onDestroyView.
     */
    private var subscription: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setBinding(ImeiFragmentBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        subscription?.dispose()
        subscription = null

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Pops only while the manager's state is not saved, because popping after
            // onSaveInstanceState throws; the home event counts as handled either way.
            fragmentManager?.takeUnless { it.isStateSaved }?.popBackStack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed for onOptionsItemSelected to receive the home item; the bar shows the home icon
        // but not the up arrow.
        setHasOptionsMenu(true)
        appCompatActivity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
        }

        val existingImei = Utils.resolveImei(context, false)
        if (existingImei == null) {
            binding.addBtn.visibility = View.VISIBLE
            binding.editableFrame.visibility = View.GONE

            binding.message.visibility = View.VISIBLE

            // A BehaviorSubject emits its current value on subscribe, so updateImeiDisplay runs
            // once here before any save.
            subscription = viewModel.getImeiSubject().subscribe(this::updateImeiDisplay)
        } else {
            binding.addBtn.visibility = View.GONE
            binding.editableFrame.visibility = View.GONE
            binding.message.visibility = View.GONE

            binding.value.text = existingImei
        }

        // Nastavení posluchačů kliknutí pro jednotlivé akce
        val openRegisterFragment = View.OnClickListener {
            // Replaces the container's fragment without adding to the back stack, so Back does not
            // return to this screen; it is skipped once state is saved.
            fragmentManager?.takeUnless { it.isStateSaved }?.let { manager ->
                val fragment = RegisterFragment()
                manager.beginTransaction().apply {
                    replace(R.id.fragment_container, fragment, RegisterFragment::class.java.simpleName)
                    commit()
                }
            }
        }

        // Kliknutí na tlačítko pro zobrazení vstupu
        binding.addBtn.setOnClickListener { showEditInput(it) }

        // Kliknutí na řádek nebo tlačítko pro registraci
        binding.dialableFrame.setOnClickListener(openRegisterFragment)
        binding.registerBtn.setOnClickListener(openRegisterFragment)

        // Odeslání zadaného IMEI
        binding.submitBtn.setOnClickListener { submitImei(it) }

        // Otevření vytáčení
        binding.dialBtn.setOnClickListener { dialNumber(it) }

        // Otevření informací o zařízení
        binding.changeImeiText.setOnClickListener { openDeviceInfoSettings(it) }

        // Kontrola, zda máme oprávnění pro vytáčení čísla
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Viditelnost tlačítka a textu pro vytočení
            binding.dialBtn.visibility = View.VISIBLE
            binding.changeImeiText.visibility = View.VISIBLE
        } else {
            // Skrytí tlačítka a textu pro vytočení
            binding.dialBtn.visibility = View.GONE
            binding.changeImeiText.visibility = View.GONE
        }
    }

    private fun updateImeiDisplay(imei: String) {
        // The parameter is non-null, so this only catches blank text, such as the empty string
        // emitted after null is saved.
        if (imei.isNullOrBlank()) {
            binding.value.setText(R.string.imei_not_set)
            binding.editable.setText("")
            binding.dialableFrame.visibility = View.GONE
        } else {
            binding.value.text = imei
            binding.editable.setText(imei)
            binding.dialableFrame.visibility = View.VISIBLE
        }

    }

    private fun showEditInput(it: View) {
        binding.dialableFrame.visibility = View.GONE
        binding.registerBtn.visibility = View.GONE
        binding.addBtn.visibility = View.GONE
        binding.editableFrame.visibility = View.VISIBLE

        // Focuses the field and puts the cursor at the end, so typing appends to any prefilled
        // IMEI.
        binding.editable.requestFocus()
        binding.editable.text?.let {
            binding.editable.setSelection(it.length)
        }
    }

    private fun isValidImei(imei: String): Boolean {
        // Exactly 15 digits are required; a 15-digit number fits in a Long.
        if (imei.length != 15 || !imei.all { it in '0'..'9' }) return false

        // Číslice se berou zprava, každá druhá se zdvojnásobí (Luhnův algoritmus)
        var remaining = imei.toLong()
        // Digits are read from the right through remaining % 10, and odd positions from the right
        // are doubled; for 490154203237518 the values sum to 60, so it passes, and a doubled 7
        // gives 14, which counts as 5.
        val sumLuhn = imei.indices.sumOf { indexFromRight ->
            var n = (remaining % 10).toInt()
            if (indexFromRight % 2 != 0) {
                n *= 2
            }
            remaining /= 10
            sumDigits(n)
        }


        return sumLuhn % 10 == 0
    }

    // Pomocná funkce pro součet číslic čísla
    private fun sumDigits(number: Int): Int {
        var sum = 0
        var n = number
        // Inputs here run from 0 to 18, so the loop runs at most twice; zero or a negative value
        // gives 0.
        while (n > 0) {
            sum += n % 10
            n /= 10
        }
        return sum
    }

    private fun submitImei(it: View) {
        val imei = binding.editable.text.toString()
        // Blank input clears the stored IMEI; the register button reappears and the subject emits
        // an empty string, which hides the dialable row.
        if (imei.isBlank()) {
            binding.registerBtn.visibility = View.VISIBLE
            viewModel.saveImei(null)
        } else {
            if (isValidImei(imei)) {
                viewModel.saveImei(imei)
            } else {
                // Invalid input leaves the editor open with its text, so it can be corrected.
                Toast.makeText(context, R.string.invalid_imei, Toast.LENGTH_SHORT).show()

                return
            }
        }
        binding.addBtn.visibility = View.VISIBLE
        binding.editableFrame.visibility = View.GONE
    }

    private fun dialNumber(it: View) {
        // ACTION_DIAL without a number opens the dialer empty; the NEW_TASK flag is set here and
        // on the settings intent.
        val intent = Intent(
            Intent.ACTION_DIAL,
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun openDeviceInfoSettings(it: View) {
        val intent = Intent(
            Settings.ACTION_DEVICE_INFO_SETTINGS
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }
}

/*
 * Lets the user name the person an asset is lent to, either by checking one entry in a searchable
 * list of checkout persons or by typing a first name, last name, phone and email by hand. Every
 * choice goes into the state of an AssetLendMainViewModel that is shared with the hosting dialog.
 * onCreateView builds the adapter over that state, and onViewCreated then fills it from DbUtils,
 * optionally narrowed to the server IDs passed in the arguments. onViewCreated also wires the
 * list/manual toggle and the field watchers. A value emitted by the activity's dataLiveData
 * selects the person whose loginCardTagId matches it.
 */
package cz.velverio.tg.app.main.asset

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentAssetsLendPersonBinding
import cz.velverio.tg.app.main.MainActivity
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.app.utils.DbUtils
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import org.hibernate.validator.internal.constraintvalidators.EmailValidator

class AssetLendPersonFragment : BaseFragmentViewModelFragment<AssetLendMainViewModel,
    FragmentAssetsLendPersonBinding>(AssetLendMainViewModel::class.java) {

    private lateinit var personAdapter: AssetLendPersonAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The adapter is created here, before onViewCreated runs, because bindSearchInput and the
        // list setup there use it.
        personAdapter = AssetLendPersonAdapter(viewModel.state)
        setBinding(FragmentAssetsLendPersonBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bindSearchInput(binding.textInputEditText, personAdapter)

        // Use server IDs if passed in arguments
        val filterServerIds = arguments?.getLongArray("person_server_ids")
        val initialToggleState: Boolean

        // A non-empty ID array keeps only the persons whose serverId appears in it and hides the
        // toggle button. A null or empty array keeps every checkout person and shows the button.
        val checkoutPersons = if (filterServerIds != null && filterServerIds.isNotEmpty()) {
            // Hide toggle button
            initialToggleState = false

            DbUtils.getAssetCheckoutPersons()
                .filter { it.serverId in filterServerIds }
        } else {
            // Show toggle button
            initialToggleState = true

            DbUtils.getAssetCheckoutPersons()
        }

        // Each person is wrapped unchecked, with its position in this possibly filtered list as
        // the index.
        personAdapter.allCheckables = checkoutPersons.mapIndexed { index, it ->
            Checkable(it, index, false)
        }.toTypedArray()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = personAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        // Passing true shows the search field and list and hides the manual form. Passing false
        // does the reverse and clears any list selection, so a checked person does not remain
        // alongside typed data.
        val doApplyListState: (recyclerViewVisible: Boolean) -> Unit = { recyclerViewVisible ->
            if (recyclerViewVisible) {
                binding.textInputLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
                binding.button.text = getString(R.string.asset_lend_person_manual_entry)
            } else {
                binding.textInputLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                binding.button.text = getString(R.string.asset_lend_person_select_from_list)
                personAdapter.clearSelection()
            }
        }
        // The state lives in the dialog-scoped view model, so the list or manual mode chosen
        // earlier is restored when this view is recreated.
        doApplyListState(!viewModel.state.explicit)
        binding.button.visibility = if (initialToggleState) View.VISIBLE else View.GONE
        binding.button.setOnClickListener {
            // This applies the mode opposite to the current one before flipping the flag. Starting
            // from explicit = false, a click applies false (manual form) and sets explicit to
            // true. A second click applies true (list) and sets it back to false.
            doApplyListState(viewModel.state.explicit)
            viewModel.state.explicit = !viewModel.state.explicit
        }
        binding.secondEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The watcher runs on every edit, so the state always follows the field. Blank input
            // clears firstName to null and shows the required error. Any other input is stored
            // trimmed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank()) {
                    viewModel.state.firstName = null
                    binding.secondEditText.error = getString(R.string.asset_lend_person_second_value_required)
                } else {
                    viewModel.state.firstName = s.toString().trim()
                }
            }
        })
        binding.thirdEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The same rule applies to the last name: blank input gives null plus an error, and
            // other input is stored trimmed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrBlank()) {
                    viewModel.state.lastName = null
                    binding.thirdEditText.error = getString(R.string.asset_lend_person_third_value_required)
                } else {
                    viewModel.state.lastName = s.toString().trim()
                }
            }
        })
        binding.fourthEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only non-blank text that matches the platform PHONE pattern is kept, trimmed.
                // Anything else nulls the phone and flags the field.
                if (!s.isNullOrBlank() && Patterns.PHONE.matcher(s).matches()) {
                    viewModel.state.phone = s.toString().trim()
                } else {
                    viewModel.state.phone = null
                    binding.fourthEditText.error = getString(R.string.asset_lend_person_phone_invalid)
                }
            }
        })
        binding.firstEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Text accepted by the email validator is stored trimmed. Anything else nulls the
                // email and shows the invalid-email error.
                if (EmailValidator().isValid(s, null)) {
                    viewModel.state.email = "$s".trim()
                } else {
                    viewModel.state.email = null
                    binding.firstEditText.error = getString(R.string.asset_lend_person_email_invalid)
                }
            }
        })
        (activity as MainActivity).dataLiveData.observe(viewLifecycleOwner) {
            // Emissions that arrive while this fragment is not resumed are ignored.
            if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@observe
            }

            // This looks up the position, among the currently visible entries, of the person whose
            // loginCardTagId equals the emitted value. It then forces list mode, resets explicit
            // to false and checks that position.
            personAdapter.visibleCheckables.indexOfFirst { checkable ->
                (checkable.value as Person).loginCardTagId == it
            }.also {
                doApplyListState(true)
                viewModel.state.explicit = false
                personAdapter.setItemChecked(it, true)
            }
        }
    }

    /**
     * Using the hosting dialog as the owner makes every lending fragment share one
     * AssetLendMainViewModel and its state.
     */
    override fun onAttach(context: Context) {
        viewModelStoreOwner = parentFragment
        super.onAttach(context)
    }

    companion object {
        private val TAG: String = AssetLendPersonFragment::class.java.name

        /**
         * Factory
         * @param personServerIds list of allowed person server IDs; if empty, no filtering is applied
         * @return fragment for selecting a person
         */
        fun newInstance(personServerIds: LongArray): AssetLendPersonFragment {
            return AssetLendPersonFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onViewCreated.
                    putLongArray("person_server_ids", personServerIds)
                }
            }
        }
    }
}

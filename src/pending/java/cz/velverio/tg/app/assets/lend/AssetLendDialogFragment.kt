/*
 * Shows a three-page dialog for lending an asset: a person page, a time page and a date page, in a
 * pager with matching tabs. The companion's show() puts the asset id, asset name and a timestamp
 * into the arguments. onCreateDialog reads those arguments to title the dialog and to seed the
 * pager adapter, which passes the timestamp on to the time and date pages. One button moves to the
 * next page on the first two pages and confirms the lend on the last.
 */
package cz.velverio.tg.app.assets.lend

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import cz.velverio.tg.R
import cz.velverio.tg.app.assets.AssetActivity
import cz.velverio.tg.app.assets.model.Asset
import cz.velverio.tg.app.databinding.FragmentDialogAssetBinding
import cz.velverio.tg.app.fragment.BaseViewBindingDialogFragment
import cz.velverio.tg.app.model.Person

class AssetLendDialogFragment : BaseViewBindingDialogFragment<FragmentDialogAssetBinding>() {
  /**
   * Set only when the host is an AssetActivity. While it is null, the confirm button does nothing.
   */
  private var listener: AssetActivity? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)

    if (context is AssetActivity) {
      this.listener = context
    }
  }

  /**
   * Requires the arguments that show() sets, since each arguments!! read throws without them.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    _binding = FragmentDialogAssetBinding.inflate(LayoutInflater.from(context))

    // Shows the "next" arrow, which moves the pager one page after the given position.
    fun nextListener(position: Int) {
      binding.butNextOrConfirm.text = getString(R.string.fa_arrow_right)
      binding.butNextOrConfirm.setOnClickListener { binding.pager.setCurrentItem(position + 1, true) }
    }

    // Shows the check mark, which asks the listener to confirm the lend for the asset id in the
    // arguments.
    fun confirmListener() {
      binding.butNextOrConfirm.text = getString(R.string.fa_check)
      binding.butNextOrConfirm.setOnClickListener {
        // Dismisses only when the listener returns true. A null listener or a false result keeps
        // the dialog open.
        if (listener?.onLendDialogConfirmed(arguments!!.getLong(ARG_ID)) == true) {
          dismiss()
        }
      }
    }

    binding.pager.adapter = AssetLendPagerAdapter(this, arguments!!.getLong(ARG_TIMESTAMP))
    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab) {}

      override fun onTabUnselected(tab: TabLayout.Tab) {}

      // The mediator links pager and tabs, so this also runs after swipes and after the next
      // button moves the pager. For example, pressing next on page 1 moves the pager to page 2,
      // tab 2 is selected, and the button becomes the check.
      override fun onTabSelected(tab: TabLayout.Tab) {
        binding.pager.setCurrentItem(tab.position)

        when (tab.position) {
          0, 1 -> nextListener(tab.position)
          2 -> confirmListener()
        }
      }
    })
    // Tab titles by position must cover the adapter's three pages, 0 to 2.
    TabLayoutMediator(binding.tabLayout, binding.pager, object : TabLayoutMediator.TabConfigurationStrategy {
      override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
          0 -> tab.setText(R.string.assets_tab_person)
          1 -> tab.setText(R.string.assets_tab_time)
          2 -> tab.setText(R.string.assets_tab_date)
        }
      }
    }).attach()
    // Cancel closes the dialog without calling the listener.
    binding.butCancel.setOnClickListener { dialog?.cancel() }

    // Sets the button for the first page.
    nextListener(0)

    return AlertDialog.Builder(requireContext())
        .setTitle(arguments!!.getString(ARG_NAME))
        .setView(binding.root)
        .create()
  }

  /**
   * Callbacks for the lend pages to report edits to the person, time and date, and for the final
   * confirmation.
   */
  interface AssetDialogListener {
    val personType: Boolean

    fun onLendDialogTimeChanged(hourOfDay: Int, minute: Int)

    fun onLendDialogDateChanged(year: Int, month: Int, dayOfMonth: Int)

    fun onLendDialogConfirmed(assetId: Long): Boolean

    fun onLendDialogPersonTypeChanged(personType: Boolean)

    fun onLendDialogPersonFirstNameChanged(firstName: String)

    fun onLendDialogPersonLastNameChanged(lastName: String)

    fun onLendDialogPersonEmailChanged(email: String)

    fun onLendDialogPersonPhoneChanged(phone: String)

    fun onLendDialogPersonChanged(person: Person)
  }

  /**
   * Holds the timestamp so the time and date pages can start from it.
   */
  class AssetLendPagerAdapter(fragment: Fragment, val timestamp: Long) : FragmentStateAdapter(fragment) {
    /**
     * Each page fragment is created anew on every createFragment call.
     */
    private val personFragment get() = AssetLendPersonFragment()
    private val timeFragment get() = AssetLendTimeFragment()
    private val dateFragment get() = AssetLendDateFragment()

    /**
     * Must match the tab positions handled above. A position outside 0 to 2 makes createFragment
     * throw.
     */
    override fun getItemCount(): Int {
      return 3
    }

    /**
     * Only the time and date pages receive arguments. The person page gets none.
     */
    override fun createFragment(position: Int): Fragment {
      return when (position) {
        0 -> personFragment
        1 -> {
          val page = timeFragment
          // Add the timestamp as a fragment argument.
          page.arguments = Bundle().apply {
            putLong(ARG_TIMESTAMP, timestamp)
          }
          page
        }
        2 -> {
          val page = dateFragment
          // Add the timestamp as a fragment argument.
          page.arguments = Bundle().apply {
            putLong(ARG_TIMESTAMP, timestamp)
          }
          page
        }
        else -> throw IllegalStateException("unknown page '$position' for ${AssetLendPagerAdapter::class.java.simpleName}")
      }
    }
  }

  companion object {
    val TAG: String = AssetLendDialogFragment::class.java.name
    val ARG_ID = "id"
    val ARG_NAME = "name"
    val ARG_TIMESTAMP = "timestamp"

    /**
     * The tag "asset_lend_dialog" identifies the dialog in the activity's fragment manager.
     */
    fun show(activity: AppCompatActivity, asset: Asset, timestamp: Long) {
      val assetReservationDialogFragment = AssetLendDialogFragment()
      val args = Bundle()
      args.putLong(ARG_ID, asset.id)
      args.putString(ARG_NAME, asset.name)
      args.putLong(ARG_TIMESTAMP, timestamp)
      assetReservationDialogFragment.arguments = args

      val supportFragmentManager = activity.supportFragmentManager
      assetReservationDialogFragment.show(supportFragmentManager, "asset_lend_dialog")
    }
  }
}

/*
 * Displays assets in a two-tab ViewPager2 whose visibility follows the view model's load state,
 * with a progress text driven by the manager's download progress. The state is collected only
 * while the view is at least STARTED. The toolbar menu, the up arrow and the button all pop the
 * back stack, and each does so only when state is not saved. Menu item e starts syncAndLoad. Tab
 * selection and pager position are kept in step by a TabLayoutMediator plus an explicit listener.
 */
package cz.velverio.tg.app.main.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentAssetsBinding
import cz.velverio.tg.app.repo.Result2
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import kotlinx.coroutines.launch

class AssetMainFragment :
    BaseFragmentViewModelFragment<AssetMainViewModel, FragmentAssetsBinding>(viewModelClass = AssetMainViewModel::class.java) {

    companion object {
        val TAG: String = AssetMainFragment::class.java.name

        /**
         * Only positions 0 and 1 get a title; any other position leaves the tab text unchanged.
         */
        private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
            when (position) {
                0 -> tab.setText(R.string.s)
                1 -> tab.setText(R.string.r)
            }
        }

        private fun onBackClick(fragment: AssetMainFragment, v: View) {
            val fragmentManager = fragment.parentFragmentManager
            // popBackStack after the state has been saved would throw IllegalStateException, so
            // the pop is skipped in that case.
            if (!fragmentManager.isStateSaved) {
                fragmentManager.popBackStack()
            }
        }
    }

    private fun setupMenu() {
        // Binding the provider to viewLifecycleOwner with RESUMED adds the items only while the
        // view is resumed and removes them when it falls below that state or is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.a, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // android.R.id.home is the up arrow enabled in onViewCreated; it uses the same
                    // state-saved guard as onBackClick.
                    android.R.id.home -> {
                        parentFragmentManager.takeUnless { it.isStateSaved }?.popBackStack()
                        return true
                    }
                    R.id.e -> {
                        viewModel.syncAndLoad()
                        return true
                    }
                }

                // Returning false lets other menu providers handle items not matched here.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setupMenu()

        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        setBinding(FragmentAssetsBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view stops and restarts it on STARTED;
            // the StateFlow replays its latest value on restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.resultState.collect { result ->
                    if (result.status == Result2.Status.LOADING) {
                        binding.progress.progressBar.visibility = View.VISIBLE
                        binding.viewPager.visibility = View.GONE
                    } else {
                        binding.progress.progressBar.visibility = View.GONE
                        binding.viewPager.visibility = View.VISIBLE
                    }
                }
            }
        }

        // show the download progress of the asset synchronization
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.downloadProgress.collect { progress ->
                    if (progress == null) {
                        binding.progress.progressText.text = getString(R.string.K1)
                        binding.progress.progressText.visibility = View.VISIBLE
                    } else {
                        // With current 3 and total 5 the text is formatted with 3, 5 and an empty
                        // string. Equal counts are still shown; current 6 with total 5 hides the
                        // text.
                        if (progress.current <= progress.total) {
                            binding.progress.progressText.text =
                                getString(
                                    cz.velverio.tg.common.R.string.b,
                                    progress.current,
                                    progress.total,
                                    ""
                                )
                            binding.progress.progressText.visibility = View.VISIBLE
                        } else {
                            binding.progress.progressText.text = ""
                            binding.progress.progressText.visibility = View.GONE
                        }
                    }
                }
            }
        }

        val adapter = AssetMainAdapter(this)
        binding.viewPager.adapter = adapter

        // The mediator already switches pages on tab clicks; reselecting the current tab instead
        // calls adapter.refresh.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                adapter.refresh()
            }

        })

        // attach must run after the pager's adapter is set, or TabLayoutMediator throws
        // IllegalStateException.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setTabTitle(tab, position)
        }.attach()

        binding.button.setOnClickListener {
            onBackClick(this, it)
        }
    }
}

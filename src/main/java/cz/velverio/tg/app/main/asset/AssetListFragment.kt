/*
 * Hosts the asset list screen. onCreateView builds the adapter, whose row click opens
 * AssetNotifyDialog. onViewCreated wires the search field through the view model, sets up the
 * list, and feeds sorted assets from the view model's flow into the adapter.
 */
package cz.velverio.tg.app.main.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import cz.velverio.tg.app.databinding.FragmentAssetsMainBinding
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

class AssetListFragment :
  BaseFragmentViewModelFragment<AssetListViewModel, FragmentAssetsMainBinding>(
    AssetListViewModel::class.java
  ) {
  private lateinit var assetAdapter: AssetListAdapter

  /**
   * bind reads the clock only when it runs, so row colors follow the time only after a full rebind
   * like this one.
   */
  fun refreshAdapter() {
    assetAdapter.notifyDataSetChanged()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The adapter is created here because onViewCreated passes it to bindSearch and the list, and
    // the lateinit property would throw if read first.
    assetAdapter = AssetListAdapter {
      AssetNotifyDialog.show(this, it)
    }
    setBinding(FragmentAssetsMainBinding.inflate(inflater, container, false))
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.bindSearch(binding.searchInput, assetAdapter)
    binding.assetList.layoutManager = LinearLayoutManager(requireContext())
    binding.assetList.adapter = assetAdapter
    val dividerItemDecoration = DividerItemDecoration(
      requireContext(),
      DividerItemDecoration.VERTICAL
    )
    binding.assetList.addItemDecoration(dividerItemDecoration)

    // Assets with no sign-outs sort last. Each new emission calls updateItems, which keeps any
    // active search.
    viewModel.assetsFlow.asLiveData().observe(viewLifecycleOwner) {
      // sortedBy is stable, so ties keep the flow's order, and the key is the first sign-out in
      // list order. Releases 500, none and 200 come out as 200, 500, none.
      val items =
        it.sortedBy { asset ->
          asset.signOuts.getOrNull(0)?.expectedRelease ?: Long.MAX_VALUE
        }
          .toTypedArray()
      assetAdapter.updateItems(items)
    }
  }

  companion object {
    private val TAG = AssetListFragment::class.java.simpleName
  }
}

/*
 * Shows asset log entries as a scrolling list, one row per entry with its time, an in or out label
 * and a detail line. onCreateView makes a new adapter and the view binding. onViewCreated attaches
 * that adapter to the list and observes the view model's log flow. Each list the flow emits goes
 * to the ListAdapter, which diffs it against the rows already shown. refresh rebinds the current
 * rows without fetching new data.
 */
package cz.velverio.tg.app.main.asset

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import cz.velverio.tg.app.databinding.FragmentAssetsLogBinding
import cz.velverio.tg.app.databinding.ListitemAssetBinding
import cz.velverio.tg.app.repo.asset.AssetLogType
import cz.velverio.tg.app.repo.asset.entity.AssetLog
import cz.velverio.tg.common.R
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale

class AssetLogFragment: BaseFragmentViewModelFragment<AssetLogViewModel,FragmentAssetsLogBinding>(AssetLogViewModel::class.java) {

    companion object {
        private val TAG = AssetLogFragment::class.java.simpleName
        /**
         * A single formatter in the companion is shared by every row. The default locale is read
         * once, when the companion is first initialised.
         */
        private val timeFormat = SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault())

        /**
         * ViewHolder.bind calls this to format the time of each row.
         */
        fun getTimeFormat(): SimpleDateFormat {
            return timeFormat
        }
    }

    /**
     * Stays null until onCreateView runs, so calling refresh before then does nothing.
     */
    private var adapter: AssetLogListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The adapter is created here, before the view exists, so that onViewCreated can attach it
        // to the list.
        adapter = AssetLogListAdapter()
        setBinding(FragmentAssetsLogBinding.inflate(inflater,container,false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.logList.layoutManager = LinearLayoutManager(context)
        binding.logList.adapter = adapter
        // asLiveData collects the flow only while the LiveData has an active observer.
        val data: LiveData<List<AssetLog>> = viewModel.getAllLogs().asLiveData()
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed.
        // submitList works out row changes from the diffCallback instead of rebuilding the whole
        // list.
        data.observe(viewLifecycleOwner, Observer { list -> adapter?.submitList(list) })
    }

    class AssetLogListAdapter: ListAdapter<AssetLog, AssetLogListAdapter.ViewHolder>(diffCallback) {
        companion object {
            private val diffCallback = object : DiffUtil.ItemCallback<AssetLog>() {
                // Rows are matched by id, so two logs with the same value count as one
                // item. Equal items are then compared in full with equals.
                override fun areItemsTheSame(oldItem: AssetLog, newItem: AssetLog): Boolean = oldItem.id == newItem.id
                override fun areContentsTheSame(oldItem: AssetLog, newItem: AssetLog): Boolean {
                    return oldItem == newItem
                }
            }
        }

        inner class ViewHolder(
            private val binding: ListitemAssetBinding
        ): RecyclerView.ViewHolder(binding.root) {
            fun bind(assetLog: AssetLog) {
                binding.statusText.text = getTimeFormat().format(assetLog.time)
                // Both branches set the label text and its colour. Holders are reused for other
                // rows, so a branch that skipped this would leave the previous row's values
                // showing.
                when (assetLog.type) {
                    AssetLogType.OUT -> {
                        binding.subtitleText.text = itemView.context.getString(R.string.asset_out)
                        binding.subtitleText.setTextColor(Color.RED)
                        // The detail string takes two arguments, the asset name first and the
                        // person's full name second. This resource comes from the app module,
                        // while the label strings come from the common module.
                        binding.detailText.text = itemView.context.getString(
                            cz.velverio.tg.app.R.string.asset_out_detail,
                            assetLog.assetName,
                            assetLog.personFullName
                        )
                    }
                    AssetLogType.IN -> {
                        binding.subtitleText.text = itemView.context.getString(R.string.asset_in)
                        binding.subtitleText.setTextColor(Color.GREEN)
                        // IN rows show only the asset name and no person.
                        binding.detailText.text = assetLog.assetName
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: AssetLogListAdapter.ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetLogListAdapter.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val binding = ListitemAssetBinding.inflate(inflater,parent,false)
            return ViewHolder(binding)
        }
    }

    fun refresh() {
        // Marks every item as changed so all visible rows are bound again from the list they
        // already hold.
        adapter?.notifyDataSetChanged()
    }

}

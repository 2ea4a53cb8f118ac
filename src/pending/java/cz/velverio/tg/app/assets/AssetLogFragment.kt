/*
 * Shows the stored asset check-out and check-in history as a list, with the newest entry first.
 * onCreateView reads every AssetLog row once, wraps the rows in AssetLogListAdapter and builds the
 * view binding from the inflated layout. onViewCreated then attaches a linear layout manager and
 * that adapter. Each row shows the log time, plus an arrow icon, a colour and a text chosen by the
 * log's type.
 */
package cz.velverio.tg.app.assets

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.query.Select
import cz.velverio.tg.R
import cz.velverio.tg.app.assets.model.AssetLog
import cz.velverio.tg.app.databinding.FragmentAssetsLogBinding
import cz.velverio.tg.app.databinding.ListitemAssetBinding
import cz.velverio.tg.app.fragment.BaseViewBindingFragment
import java.text.SimpleDateFormat
import java.util.Locale

class AssetLogFragment : BaseViewBindingFragment<FragmentAssetsLogBinding>() {
    companion object {
        val TAG = AssetLogFragment::class.java.simpleName
        /**
         * Formats to the second with the day before the month, using the device's default locale,
         * and is shared by every row.
         */
        val sdf = SimpleDateFormat("HH:mm:ss dd.MM.yyyy", Locale.getDefault())
    }

    /**
     * This is assigned only when the host is an AssetActivity; under any other host it stays
     * uninitialized, and reading it would throw UninitializedPropertyAccessException.
     */
    private lateinit var ctx: AssetActivity
    private lateinit var assetAdapter: AssetLogListAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is AssetActivity)
            ctx = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The query runs in onCreateView so that assetAdapter is ready when onViewCreated attaches
        // it, and "Time DESC" puts the latest log at position 0.
        val logList = Select().from(AssetLog::class.java).orderBy("Time DESC").execute<AssetLog>()
        assetAdapter = AssetLogListAdapter(logList.toTypedArray())

        // Inflate the layout and bind the recycler view by hand
        val view = inflater.inflate(R.layout.fragment_assets_log, container, false)
        // findViewById returns null when the layout lacks this id, and the binding needs a
        // non-null view, so the missing resource name is reported instead.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        // The cast holds only while the layout's root element is a RelativeLayout; any other root
        // throws ClassCastException.
        _binding = FragmentAssetsLogBinding(view as RelativeLayout, recyclerView)
        return binding.a
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.b.layoutManager = LinearLayoutManager(context)
        binding.b.adapter = assetAdapter
    }

    /**
     * Redraws the rows from the array captured in onCreateView without querying the database
     * again, so log rows stored later appear only once the view is created anew.
     */
    fun reset() {
        assetAdapter.notifyDataSetChanged()
    }

    inner class AssetLogListAdapter(private val items: Array<AssetLog>) : RecyclerView.Adapter<AssetLogListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ListitemAssetBinding.a(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val assetLog = items[position]
            holder.bindAsset(assetLog)
        }

        inner class ViewHolder(val binding: ListitemAssetBinding) : RecyclerView.ViewHolder(binding.a) {
            fun bindAsset(assetLog: AssetLog) {
                binding.d.text = sdf.format(assetLog.time)
                // OUT rows get a red up-arrow and a text formatted from the asset name and the
                // person's full name, while IN rows get a green down-arrow and just the asset
                // name.
                when (assetLog.type) {
                    AssetLog.Type.OUT -> {
                        binding.b.text = getString(R.string.fa_arrow_circle_up)
                        binding.b.setTextColor(Color.RED)
                        binding.c.text = getString(R.string.assets_log_out, assetLog.asset.name, assetLog.personFullName)
                    }

                    AssetLog.Type.IN -> {
                        binding.b.text = getString(R.string.fa_arrow_circle_down)
                        binding.b.setTextColor(Color.GREEN)
                        binding.c.text = assetLog.asset.name
                    }

                    // A log without a type gets only its time set here; icon and description are cleared.
                    null -> {
                        binding.b.text = ""
                        binding.c.text = ""
                    }
                }
            }
        }
    }
}

/*
 * Lists the assets that are not deleted, ordered by when their first sign-out is expected back,
 * and colours each row by how near that time is. onCreateView loads and sorts the assets into
 * assetList and hands the same order to AssetListAdapter. onViewCreated attaches a linear layout
 * manager, the adapter and a vertical divider. A click on any row looks up the asset by position
 * in assetList and opens AssetNotifyDialogFragment for it through the host activity.
 */
package cz.velverio.tg.app.assets

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.query.Select
import cz.velverio.tg.R
import cz.velverio.tg.app.assets.model.Asset
import cz.velverio.tg.app.databinding.FragmentAssetsMainBinding
import cz.velverio.tg.app.databinding.ListitemAssetBinding
import cz.velverio.tg.app.fragment.BaseViewBindingFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AssetMainFragment : BaseViewBindingFragment<FragmentAssetsMainBinding>() {
    companion object {
        val TAG = AssetMainFragment::class.java.simpleName
        val sdf = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault())
    }

    /**
     * This is set only for an AssetActivity host; the click listener reads it, so a click under
     * any other host throws UninitializedPropertyAccessException.
     */
    private lateinit var ctx: AssetActivity
    private lateinit var assetList: List<Asset>
    private lateinit var assetAdapter: AssetListAdapter
    /**
     * One listener serves all rows; the Int obtained from binding.b.J(v) indexes assetList, which
     * matches only because the adapter's array was built from assetList in the same order.
     */
    val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val asset = assetList[binding.b.J(v)]
            AssetNotifyDialogFragment.show(ctx, asset)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is AssetActivity)
            ctx = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assets with no sign-outs get Long.MAX_VALUE as their key and sink to the end, and equal
        // keys fall back to the name. Example: A due at 1000, B due at 500, and C and D free gives
        // B, A, then C and D by name. compareValues places a null name before any other name.
        assetList = Select().from(Asset::class.java).where("DeletedAt is null").execute<Asset>()
            .sortedWith { a, b ->
                val tmp = compareValues(
                    a.signOuts.firstOrNull()?.expectedRelease ?: Long.MAX_VALUE,
                    b.signOuts.firstOrNull()?.expectedRelease ?: Long.MAX_VALUE
                )
                if (tmp == 0) {
                    compareValues(a.name, b.name)
                } else {
                    tmp
                }
            }

        assetAdapter = AssetListAdapter(assetList.toTypedArray())

        // Inflate the layout and bind the recycler view by hand
        val view = inflater.inflate(R.layout.fragment_assets_main, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerView))
        _binding = FragmentAssetsMainBinding(view as RelativeLayout, recyclerView)
        return binding.a
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.b.layoutManager = LinearLayoutManager(context)
        binding.b.adapter = assetAdapter
        binding.b.g(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
    }

    /**
     * Only redraws the array built in onCreateView; assets added or changed in the database
     * afterwards are not read again here.
     */
    fun reset() {
        assetAdapter.notifyDataSetChanged()
    }

    inner class AssetListAdapter(private val items: Array<Asset>) : RecyclerView.Adapter<AssetListAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ListitemAssetBinding.a(LayoutInflater.from(parent.context), parent, false)
            // The listener is set once per created holder rather than per bind, because the asset
            // is resolved from the clicked view at click time.
            binding.a.setOnClickListener(onClickListener)
            // The colour is read right after inflation, before any bind has tinted the row, so it
            // is the layout's own default.
            return ViewHolder(binding, binding.c.currentTextColor)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindAsset(items[position])
        }

        inner class ViewHolder(private val binding: ListitemAssetBinding, private val originTextColor: Int) : RecyclerView.ViewHolder(binding.a) {
            /**
             * Kept alongside originTextColor so that a recycled holder which last showed a tinted,
             * signed-out asset returns to the layout colours when it is bound to an asset without
             * sign-outs.
             */
            private val originIconColor: Int = binding.b.currentTextColor
            fun bindAsset(asset: Asset) {
                binding.b.text = getString(R.string.fa_key)
                binding.c.text = asset.name ?: "?"
                if (asset.signOuts.isEmpty()) {
                    binding.d.text = ""
                    binding.b.setTextColor(originIconColor)
                    binding.c.setTextColor(originTextColor)
                } else {
                    // Only the first sign-out is used, which is the same key the list was sorted
                    // by.
                    val expectedRelease = asset.signOuts.first().expectedRelease
                    val color: Int
                    val now = Date()

                    binding.d.text = sdf.format(expectedRelease)

                    // With expectedRelease at 12:00:00, a time of 11:40 gives green, 11:50 gives
                    // yellow and 12:01 gives red. Exactly 11:45 is still green and exactly 12:00
                    // is yellow, because after() is strict.
                    color = if (now.after(Date(expectedRelease))) { // Overdue out
                        Color.RED
                    } else if (now.after(Date(expectedRelease - 900000))) { // 15 mins left
                        Color.YELLOW
                    } else { // on time
                        Color.GREEN
                    }
                    binding.b.setTextColor(color)
                    binding.c.setTextColor(color)
                    binding.d.setTextColor(color)
                }
            }
        }
    }
}

/*
 * RecyclerView adapter that lists KPI items with their end time, event count and thresholds, and a
 * name colored by how soon the end time falls. allKpis holds the full set and visibleKpis what is
 * shown; assigning allKpis either reapplies the current query through ItemFilter or shows
 * everything. ItemFilter matches on an ASCII-folded, lowercased name or on the formatted end time,
 * then publishes its result into visibleKpis. Colors are judged against startTime, which is fixed
 * when the adapter is created, not against the current time.
 */
package cz.velverio.tg.app.main.kpi

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.databinding.ListitemKpiBinding
import cz.velverio.tg.app.repo.kpi.entity.Kpi
import cz.velverio.tg.app.utils.StringUtils
import java.text.SimpleDateFormat
import java.util.Locale

class KpiAdapter(
    private val offsetMillis: Long,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<KpiAdapter.ViewHolder>(), Filterable {
    companion object {
        private val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT)

        /**
         * Format for date display
         */
        fun getDateFormat(): SimpleDateFormat {
            // Returns a fresh instance on each call, because SimpleDateFormat is not thread-safe
            // and filtering runs on a worker thread.
            return SimpleDateFormat(DATE_FORMAT.toPattern(), Locale.ROOT)
        }
    }

    val startTime = System.currentTimeMillis()

    /**
     * Example: with offsetMillis 3600000, items ending within an hour after the adapter was
     * created are shown yellow.
     */
    val warningTime = startTime + offsetMillis

    var allKpis = arrayOf<Kpi>()
        set(value) {
            field = value
            // A search that is entered applies to the new items too.
            val search = query
            if (search != null) {
                filter.filter(search)
            } else {
                visibleKpis = value
                notifyDataSetChanged()
            }
        }

    /**
     * The last search text, null until one is entered.
     */
    @Volatile
    var query: CharSequence? = null

    private var visibleKpis = arrayOf<Kpi>()
    private val filter: Filter = ItemFilter()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(visibleKpis[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ListitemKpiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return visibleKpis.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    inner class ViewHolder(private val binding: ListitemKpiBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(kpi: Kpi) {
            // A missing end time becomes 0, which falls before startTime and so colors the name
            // red.
            val timeToLive = kpi.endDateTime ?: 0L
            binding.root.setOnClickListener(listener)
            // nastavení barvy textu podle hodnoty endDateTime
            val textColor = when {
                // barva červená pro všechny položky, které mají čas zániku v minulosti
                timeToLive < startTime -> Color.RED
                // barva žlutá pro všechny položky, jejichž zánik nastane v rámci zadaného posunu
                timeToLive < warningTime -> Color.YELLOW
                else -> Color.LTGRAY
            }
            binding.thirdTextView.setTextColor(textColor)
            // definice obsahu jednotlivých prvků ListItemu
            binding.thirdTextView.text = kpi.name
            binding.secondTextView.text = kpi.eventCount.toString()
            // Missing thresholds show as "-", for example 5/-.
            binding.fourthTextView.text = "${kpi.minimumThreshold ?: "-"}/${kpi.maximumThreshold ?: "-"}"
            val dateTime = try {
                // A null end time makes format throw IllegalArgumentException, which shows as "-";
                // a Long is formatted as epoch milliseconds.
                getDateFormat().format(kpi.endDateTime)
            } catch (e: IllegalArgumentException) {
                "-"
            }
            binding.firstTextView.text = dateTime
        }

    }

    private inner class ItemFilter : Filter() {

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val query = charSequence.toString()

            val filteredItems = allKpis.toList().filter {
                val kpiName = it.name?.let { name -> StringUtils.toAsciiOnly(name) }?.lowercase(Locale.ROOT)
                val searchQuery = StringUtils.toAsciiOnly(query).lowercase(Locale.ROOT)
                // For example, the query ":30" matches any item whose formatted end time is at
                // minute 30, even when the name does not match.
                kpiName?.contains(searchQuery) == true ||
                    it.endDateTime?.let { end -> getDateFormat().format(end).contains(searchQuery) } == true
            }.toTypedArray()

            return FilterResults().apply {
                values = filteredItems
                count = filteredItems.count()
            }
        }

        override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            visibleKpis = filterResults?.values as Array<Kpi>

            notifyDataSetChanged()
        }
    }

}

/*
 * Shows assets with their sign-outs in a RecyclerView and filters them by a search text.
 * updateItems replaces the full list in allItems, but rows are drawn only from filteredItems.
 * filteredItems is set either directly or by ItemFilter's publishResults. The stored query lets a
 * new list be filtered again with the last search. Each ViewHolder colors its row by how close the
 * first pending sign-out's expected return is.
 */
package cz.velverio.tg.app.main.asset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import cz.velverio.tg.app.databinding.ListitemAssetBinding
import cz.velverio.tg.app.repo.asset.entity.AssetSignOut
import cz.velverio.tg.app.repo.asset.entity.AssetWithSignOuts
import cz.velverio.tg.app.utils.StringUtils
import cz.velverio.tg.common.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AssetListAdapter(
  private val onItemClicked: (asset: AssetWithSignOuts) -> Unit
) : RecyclerView.Adapter<AssetListAdapter.ViewHolder>(), Filterable {
  var allItems: Array<AssetWithSignOuts> = arrayOf()
    private set
  private var filteredItems: Array<AssetWithSignOuts> = arrayOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val binding = ListitemAssetBinding.inflate(layoutInflater, parent, false)
    // The detail text color is read from the freshly inflated layout before bind changes it, so a
    // recycled holder can reset rows with no pending sign-out to it.
    return ViewHolder(binding, binding.detailText.currentTextColor, onItemClicked)
  }

  /**
   * The last search text, null until one is entered.
   */
  @Volatile
  var query: CharSequence? = null

  /**
   * A search that is entered applies to the new items too.
   */
  fun updateItems(value: Array<AssetWithSignOuts>) {
    allItems = value
    val search = query
    // With a search active, filteredItems changes only later in publishResults, so the previous
    // rows stay on screen until filtering ends. A non-null empty query matches every item, since
    // any text contains the empty string.
    if (search != null) {
      itemFilter.filter(search)
    } else {
      filteredItems = value
      notifyDataSetChanged()
    }
  }

  override fun getItemCount(): Int {
    return filteredItems.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = filteredItems[position]
    holder.bind(item)
  }

  private val itemFilter = ItemFilter()

  override fun getFilter(): Filter {
    return itemFilter
  }

  private inner class ItemFilter : Filter() {
    fun AssetSignOut.signOutFirstField(): CharSequence =
      personFullName ?: ""
    fun AssetSignOut.signOutSecondField(): CharSequence =
      personNote ?: ""
    fun AssetSignOut.signOutThirdField(): CharSequence =
      personPersonalNumber ?: ""


    /**
     * An item passes if the lowercased StringUtils.toAsciiOnly form of the query occurs in its
     * name or in its sign-outs' full names, notes or personal numbers, each field joined with ",
     * ". Deleted sign-outs are included, and null fields count as empty. For example, sign-outs
     * named Jan and Eva join to "Jan, Eva", so the query "eva" matches.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
      val locale = Locale.getDefault()
      val query = constraint.toString()
      val filteredItems = allItems.filter {
        StringUtils.toAsciiOnly(it.asset.name).lowercase(locale).contains(
          StringUtils.toAsciiOnly(query).lowercase(locale)
        ) ||
          StringUtils.toAsciiOnly(it.signOuts.joinToString(transform = { it ->
            it.signOutFirstField()
          })).lowercase(locale).contains(
            StringUtils.toAsciiOnly(query).lowercase(locale)
          ) ||
          StringUtils.toAsciiOnly(it.signOuts.joinToString(transform = { it ->
            it.signOutSecondField()
          })).lowercase(locale).contains(
            StringUtils.toAsciiOnly(query).lowercase(locale)
          ) ||
          StringUtils.toAsciiOnly(it.signOuts.joinToString(transform = { it ->
            it.signOutThirdField()
          })).lowercase(locale).contains(
            StringUtils.toAsciiOnly(query).lowercase(locale)
          )
      }.toTypedArray()
      return FilterResults().apply {
        values = filteredItems
        count = filteredItems.size
      }
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
      // Swaps in the filtered array and redraws every row, since getItemCount and onBindViewHolder
      // read only this array.
      filteredItems = results?.values as Array<AssetWithSignOuts>
      notifyDataSetChanged()
    }
  }

  class ViewHolder(
    private val binding: ListitemAssetBinding,
    private val defaultTextColor: Int,
    private val onItemClicked: (asset: AssetWithSignOuts) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {

    private val dateFormat = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.getDefault())

    /**
     * Gives the full name, then any non-blank personal number and note in parentheses. Name A,
     * number 12 and a blank note give "A (12)". With no name and neither field, the result is an
     * empty string.
     */
    private fun AssetSignOut.formatSignOut(): CharSequence {
      return buildString {
        append(this@formatSignOut.personFullName?:"")
        //Pouze pokud nejsou null tak je přidáme
        val params = listOfNotNull(
          this@formatSignOut.personPersonalNumber.takeIf { !it.isNullOrBlank() },
          this@formatSignOut.personNote.takeIf{ !it.isNullOrBlank() }
        )
        if (params.isNotEmpty()) {
          append(" (")
          append(params.joinToString())
          append(")")
        }
      }
    }

    fun bind(entity: AssetWithSignOuts) {
      // Holders are recycled, so the listener and every view state below are set on each bind to
      // drop the previous entity's.
      binding.root.setOnClickListener { onItemClicked(entity) }

      binding.subtitleText.text = itemView.context.getString(R.string.asset_subtitle)
      binding.detailText.text = entity.asset.name

      //Zobrazujeme jen aktivní vypůjčitele, status se zobrazuje v sekci statusText
      val titleText = entity.signOuts.filter{ it.deletedAt == null }.joinToString(transform = { it ->
        it.formatSignOut()
      })
      binding.titleText.text = titleText
      binding.titleText.visibility = if(titleText.isBlank()) View.GONE else View.VISIBLE

      // This branch also clears the title built above, so sign-out names show only while a pending
      // sign-out exists.
      if (entity.pendingSignOuts.isEmpty()) {
        binding.statusText.text = ""
        binding.statusText.visibility = View.GONE
        binding.titleText.text = ""
        binding.titleText.visibility = View.GONE

        binding.subtitleText.setTextColor(defaultTextColor)
        binding.detailText.setTextColor(defaultTextColor)
      } else {
        val firstSignOut = entity.pendingSignOuts.first()
        val expectedReturn = firstSignOut.expectedRelease
        val currentDate = Date().time

        // expectedRelease is used as epoch milliseconds: DateFormat.format accepts a Number, and
        // the value is compared with Date().time below.
        val displayText = dateFormat.format(expectedReturn)
        binding.statusText.text = displayText
        binding.statusText.visibility = View.VISIBLE

        val returnLimitFirst = expectedReturn
        // warning period of 15 minutes before the expected return
        val returnLimitSecond = expectedReturn - 900000L
        // The row is red once the expected return has passed, yellow within the 900000 ms (15
        // minutes) before it, and green otherwise. With the return at T, the time T-20 min gives
        // green, T-10 min gives yellow and T+1 ms gives red.
        val color = when {
          currentDate > returnLimitFirst -> 0xFFFF0000.toInt()
          currentDate > returnLimitSecond -> 0xFFFFFF00.toInt()
          else -> 0xFF00FF00.toInt()
        }

        // The title keeps its layout color; only these three views are tinted.
        binding.subtitleText.setTextColor(color)
        binding.detailText.setTextColor(color)
        binding.statusText.setTextColor(color)
      }
    }
  }
}

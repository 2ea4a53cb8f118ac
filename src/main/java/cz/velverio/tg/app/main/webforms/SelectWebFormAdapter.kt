/*
 * Lists form definitions in a RecyclerView, one row per WebFormDefinition showing its desc. Taps
 * are reported to the listener with the item, its position and the row view. WebFormDefinition is
 * Parcelable so it can travel in Bundle arguments between the select dialog and the form screens.
 */
package cz.velverio.tg.app.main.webforms

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.databinding.ListitemBinding

class SelectWebFormAdapter constructor(
    val listener: OnItemClickListener
) : RecyclerView.Adapter<SelectWebFormAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(
            webFormDefinition: WebFormDefinition,
            position: Int,
            view: View
        )
    }

    class WebFormDefinition(
        val mappingKey: String,
        val file: String,
        val name: String,
        val desc: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here must match the read order in createFromParcel: mappingKey, file,
         * name, desc.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mappingKey)
            dest.writeString(file)
            dest.writeString(name)
            dest.writeString(desc)
        }

        /**
         * Equality and hashCode both use all four strings, so definitions with identical fields
         * are interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WebFormDefinition) return false

            if (mappingKey != other.mappingKey) return false
            if (file != other.file) return false
            if (name != other.name) return false
            if (desc != other.desc) return false

            return true
        }

        override fun hashCode(): Int {
            var result = mappingKey.hashCode()
            result = 31 * result + file.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + desc.hashCode()
            return result
        }

        override fun toString(): String {
            return "WebFormDefinition(mappingKey=$mappingKey, file=$file, name=$name, desc=$desc)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WebFormDefinition> = object : Parcelable.Creator<WebFormDefinition> {
                override fun createFromParcel(parcel: Parcel): WebFormDefinition {
                    // The strings are read back in the order they were written. Each !! throws
                    // NullPointerException if the parcel holds a null string.
                    return WebFormDefinition(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<WebFormDefinition?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Assigning a new list rebinds every row through notifyDataSetChanged. Changing the list in
     * place does not notify the RecyclerView.
     */
    var items = ArrayList<WebFormDefinition>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListitemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    inner class ViewHolder(private val binding: ListitemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(webFormDefinition: WebFormDefinition, position: Int){
            binding.textView.setText(webFormDefinition.desc)

            // The click listener captures this row's definition and position at bind time, and
            // rebinding replaces it.
            binding.root.setOnClickListener {
                listener.onItemClick(webFormDefinition, position, it)
            }
        }
    }
}

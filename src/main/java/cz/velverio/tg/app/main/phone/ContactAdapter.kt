/*
 * Binds an array of Contact objects to the platform two-line list row, with the name in the first
 * line and the number in the second. Each row's Holder is kept in the view's tag, so a recycled
 * row skips the lookups.
 */
package cz.velverio.tg.app.main.phone

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import cz.velverio.tg.app.model.Contact

class ContactAdapter(
    private val context: Context,
    private val data: Array<Contact>
) : ArrayAdapter<Contact>(context, android.R.layout.simple_list_item_2, data) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: Holder
        // A new row is inflated only when there is nothing to recycle. Its Holder is stored in the
        // tag here, and the else branch depends on that tag being present.
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false)
            holder = Holder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as Holder
        }

        val contact = data[position]
        holder.nameView.text = contact.name
        // Every bind sets one line with an end ellipsis, so a long name or number is cut off
        // instead of wrapping and changing the row height.
        holder.nameView.setLines(1)
        holder.nameView.ellipsize = TextUtils.TruncateAt.END
        holder.numberView.text = contact.number
        holder.numberView.setLines(1)
        holder.numberView.ellipsize = TextUtils.TruncateAt.END
        return view
    }

    /**
     * Looks up the two TextViews of simple_list_item_2 once per inflated row: text1 holds the name
     * and text2 the number.
     */
    class Holder(view: View) {
        val nameView: TextView = view.findViewById(android.R.id.text1)
        val numberView: TextView = view.findViewById(android.R.id.text2)
    }
}

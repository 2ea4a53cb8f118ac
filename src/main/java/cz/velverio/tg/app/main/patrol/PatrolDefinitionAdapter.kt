/*
 * Shows patrol definitions as single-line list rows that display only each definition's name,
 * using the platform simple_list_item_1 layout. getView reuses row views and keeps a Holder in
 * each view's tag, so the text view is looked up once per inflated row.
 */
package cz.velverio.tg.app.main.patrol

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import cz.velverio.tg.app.model.PatrolDefinition

class PatrolDefinitionAdapter(context: Context, private val data: List<PatrolDefinition>):
        ArrayAdapter<PatrolDefinition>(context, android.R.layout.simple_list_item_1, data)
{

    /**
     * Binds the row to data[position], the same list given to the superclass; a recycled
     * convertView is expected to carry the Holder set when it was inflated here.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        var holder: Holder
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)!!
            holder = Holder(view)
            view.tag = holder
        }
        else {
            holder = view.tag as Holder
        }
        val patrolDefinition = data[position]
        holder.text.text = patrolDefinition.name
        return view!!
    }

    class Holder(view: View) {
        val text: TextView = view.findViewById<TextView>(android.R.id.text1)!!
    }
}

/*
 * Lists the persons who are not deleted and have an attendance card tag, sorted by last name. Each
 * row shows the text and colour resources of the person's attendance state, next to the full name.
 * The query runs once, in onViewCreated, and its array is fixed for the adapter's lifetime.
 * refreshList only rebinds rows over that same array, so it never picks up persons added or
 * removed since. PersonAdapter reuses row views by keeping a PersonViewHolder in each view's tag.
 */
package cz.velverio.tg.app.main.attendance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.activeandroid.query.Select
import cz.velverio.tg.app.R
import cz.velverio.tg.app.databinding.FragmentAttendanceStatusBinding
import cz.velverio.tg.app.model.Person
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment

class AttendanceStatusFragment :
    BaseFragmentViewModelFragment<AttendanceStatusViewModel, FragmentAttendanceStatusBinding>(
        AttendanceStatusViewModel::class.java
    ) {

    private var personAdapter: PersonAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        setBinding(FragmentAttendanceStatusBinding.inflate(inflater, container, false))
        val root = binding.getRoot()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The two where clauses keep only rows whose DeletedAt is null and whose
        // AttendanceCardTagId is set.
        val persons = Select()
            .from(Person::class.java)
            .where("DeletedAt is null")
            .and("AttendanceCardTagId is not null")
            .orderBy("LastName")
            .execute<Person>()!!
            .toTypedArray()

        personAdapter = PersonAdapter(persons)
        binding.list.setAdapter(personAdapter)
    }

    fun refreshList() {
        // personAdapter stays null until onViewCreated, so a call before then does nothing.
        if (personAdapter != null) {
            personAdapter!!.notifyDataSetChanged()
        }
    }

    inner class PersonAdapter(private val persons: Array<Person>) : ArrayAdapter<Person>(
        this@AttendanceStatusFragment.context!!, R.layout.listitem_attendance_status, persons
    ) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: PersonViewHolder
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the tag skips the findViewById lookups.
            if (convertView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                convertView = inflater.inflate(R.layout.listitem_attendance_status, parent, false)
                holder = PersonViewHolder(convertView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as PersonViewHolder
            }

            val person = persons[position]
            val state = person.attendanceState
            if (state != null) {
                // resourceIconId is shown as string text, and resourceColorId colours that text.
                holder.statusView.text = getString(state.resourceIconId)
                holder.statusView.setTextColor(resources.getColor(state.resourceColorId))
            } else {
                // Clearing the text stops a recycled row from keeping the previous person's state.
                holder.statusView.text = ""
            }
            holder.nameView.text = person.fullName

            return convertView!!
        }
    }

    class PersonViewHolder(view: View) {
        val statusView: TextView = view.findViewById(R.id.attendance_status_icon)
        val nameView: TextView = view.findViewById(R.id.attendance_status_name)
    }
}

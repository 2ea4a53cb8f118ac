/*
 * Lists stored attendance log entries, newest first. onViewCreated queries every AttendanceLog row
 * through ActiveAndroid, ordered by Time descending, and wraps the rows in a new LogAdapter.
 * refresh repeats that step, and AttendanceAdapter calls it when the tab changes. Each row shows
 * the formatted time, the entry's message and, when its tag names an AttendanceMainFragment.State,
 * that state's icon text in its colour.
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
import cz.velverio.tg.app.databinding.FragmentAttendanceLogBinding
import cz.velverio.tg.app.model.AttendanceLog
import cz.velverio.tg.common.fragment.BaseFragmentViewModelFragment
import java.text.SimpleDateFormat
import java.util.Locale

class AttendanceLogFragment: BaseFragmentViewModelFragment<AttendanceLogViewModel, FragmentAttendanceLogBinding>(AttendanceLogViewModel::class.java) {

    /**
     * Replaced with a new instance on every load, not updated in place.
     */
    private var adapter: LogAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        setHasOptionsMenu(true)

        // bind xml layout
        setBinding(FragmentAttendanceLogBinding.inflate(inflater, container, false))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // load log into adapter
        val entries = Select()
            .from(AttendanceLog::class.java)
            .orderBy("Time DESC")
            .execute<AttendanceLog>().toTypedArray()
        // The adapter wraps a snapshot array, so rows stored later appear only after refresh runs
        // the query again.
        adapter = LogAdapter(entries)

        // give adapter to the view
        binding.list.adapter = adapter
    }

    /**
     * Queries the log again into a new adapter, so entries stored since the view was created are
     * shown. Without a view the call does nothing.
     */
    fun refresh() {
        view?.let { onViewCreated(it, null) }
    }

    /**
     * Looks up the three text views once for each inflated row. The holder is stored in the row's
     * tag so recycled rows can skip findViewById.
     */
    class LogViewHolder(v: View) {
        val timeView: TextView = v.findViewById(R.id.attendance_log_time)
        val statusView: TextView = v.findViewById(R.id.attendance_log_state)
        val messageView: TextView = v.findViewById(R.id.attendance_log_message)
    }

    /**
     * The context!! call requires the fragment to be attached when the adapter is built.
     * onViewCreated runs while it is attached.
     */
    inner class LogAdapter(private val data: Array<AttendanceLog>):
            ArrayAdapter<AttendanceLog>(this@AttendanceLogFragment.context!!, R.layout.item_attendance_log, data) {
        /**
         * Formats times to the minute using the device's default locale. One instance is created
         * per adapter.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            // A new row is inflated only when the list offers no recycled view.
            if (convertView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_attendance_log, parent, false)
                view.tag = LogViewHolder(view)
            } else {
                view = convertView
            }
            // This cast holds because every row view is inflated in the branch above, which sets
            // the holder as its tag.
            val holder: LogViewHolder = view.tag as LogViewHolder

            val log = data[position]
            // parse returns null for a null tag or for any text that is not exactly a State name,
            // and that leaves the status blank.
            val state = AttendanceMainFragment.State.parse(log.tag)

            holder.timeView.text = dateFormat.format(log.time)

            if (state != null) {
                // The IN state uses the attendance_in colour, and every other state uses
                // attendance_out.
                holder.statusView.setText(getString(state.resourceIconId))
                holder.statusView.setTextColor(resources.getColor(state.resourceColorId))
            } else {
                // Must be cleared explicitly, because a recycled row still holds the previous
                // entry's status text.
                holder.statusView.text = ""
            }

            holder.messageView.text = log.message

            return view
        }
    }
}

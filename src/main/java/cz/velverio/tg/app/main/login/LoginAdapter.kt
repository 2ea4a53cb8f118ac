/*
 * Binds a list of Person objects into rows inflated from ListitemBinding, each row showing the
 * person's full name. Assigning persons redraws the whole list. Every row gets the one listener
 * passed to the constructor, so a click hands it only the clicked row view, not the position or
 * the person.
 */
package cz.velverio.tg.app.main.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.velverio.tg.app.databinding.ListitemBinding
import cz.velverio.tg.app.model.Person

/**
 * RecyclerView adapter displaying persons in the "login" menu.
 */
class LoginAdapter(val listener: View.OnClickListener) : RecyclerView.Adapter<LoginAdapter.ViewHolder>() {

    var persons: List<Person> = listOf()
        set(value) {
            field = value
            // Each assignment rebinds every visible row, even when the new list equals the old
            // one.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val person = persons[position]
        holder.bind(person)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = ListitemBinding.inflate(from, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = persons.size


    inner class ViewHolder(private val binder: ListitemBinding) : RecyclerView.ViewHolder(binder.root) {

        fun bind(person: Person) {
            binder.root.setOnClickListener(listener)
            binder.textView.text = person.fullName
        }

    }

}

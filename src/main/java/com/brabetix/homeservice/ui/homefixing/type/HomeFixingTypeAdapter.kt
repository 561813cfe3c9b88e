/*
 * Flattens the property-type groups into one list of rows: a header row per group, followed by its
 * task rows. The layout is picked by whether a row has a task.
 */
package com.brabetix.homeservice.ui.homefixing.type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.HomeFixingMenu
import com.brabetix.homeservice.model.menu.MenuTask

/**
 * One header row per property type, followed by a row for each of its tasks; a tap on a task
 * reports the task with the propertyType of its group.
 */
class HomeFixingTypeAdapter(val onTaskClicked: (String, MenuTask) -> Unit) : RecyclerView.Adapter<HomeFixingTypeAdapter.ViewHolder>() {

    /** A row: the group it belongs to, and its task (null for the group's header). */
    class Row(val group: HomeFixingMenu, val task: MenuTask?)

    val rows: MutableList<Row> = mutableListOf()

    /**
     * Groups A with tasks a1 and a2, and B with none, become rows [A, a1, a2, B], four items.
     */
    fun setData(types: List<HomeFixingMenu>) {
        rows.clear()
        types.forEach { group ->
            rows.add(Row(group, null))
            // A group whose tasks are null still gets its header.
            group.tasks?.forEach { rows.add(Row(group, it)) }
        }
        notifyDataSetChanged()
    }

    /**
     * The row's task decides the view type: null means a header.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position].task == null) TYPE_HEADER else TYPE_TASK

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.view_homefixing_type_header else R.layout.view_homefixing_task
        return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = rows[position]
        val task = row.task
        // Both layouts must have a textTitle view; only the task layout is read for imageIcon.
        val textTitle = holder.itemView.findViewById<TextView>(R.id.textTitle)
        if (task == null) {
            textTitle.text = row.group.title
        } else {
            textTitle.text = task.title
            Glide.with(holder.itemView).load(task.icon).into(holder.itemView.findViewById<ImageView>(R.id.imageIcon))
            // The first argument is the group's id. Header holders never get a listener and are
            // reused only for headers, since the view types differ.
            holder.itemView.setOnClickListener { onTaskClicked(row.group.id, task) }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TASK = 1
    }
}

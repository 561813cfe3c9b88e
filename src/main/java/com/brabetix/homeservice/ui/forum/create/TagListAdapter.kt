/*
 * Renders community tags as buttons through ListAdapter, which diffs each submitted list on a
 * background thread. Rows are matched by id and count as unchanged when their name is equal. The
 * Tag.addTag entry is drawn as an accent-tinted add button whose tap calls itemClick, while each
 * other tag shows its localeName, answers a tap with a hint toast and calls itemClick only on a
 * long press.
 */
package com.brabetix.homeservice.ui.forum.create

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.tint

import org.jetbrains.anko.textColor

class TagListAdapter(val itemClick: (Tag) -> Unit) : ListAdapter<Tag, TagListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Tag>() {
    override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Tag, newItem: Tag): Boolean {
        return oldItem.name == newItem.name
    }
}) {

    class ViewHolder(val view: View, val itemClick: (Tag) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(data: Tag) {
            view.apply {
                val button = findViewById<AppCompatButton>(R.id.buttonTag)
                // The add entry is recognised by id alone, so any tag sharing Tag.addTag's id gets
                // the add styling.
                if (data.id == Tag.addTag.id) {
                    button.text = button.context.getString(R.string.add_tag)
                    button.tint(ContextCompat.getColor(button.context, R.color.colorAccent))
                    button.textColor = ContextCompat.getColor(button.context, R.color.textLight)
                    button.setOnClickListener {
                        itemClick.invoke(data)
                    }
                    val drawable = ContextCompat.getDrawable(button.context, R.drawable.drawable_start_action_add)
                    // The start icon is filtered to the same light text colour so it matches the
                    // label on the accent background.
                    drawable?.setColorFilter(ContextCompat.getColor(button.context, R.color.textLight), PorterDuff.Mode.SRC_ATOP)
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                }else {
                    button.text = data.localeName
                    button.setOnClickListener {
                        Toast.makeText(button.context, button.context.getString(R.string.long_press_for_delete), Toast.LENGTH_SHORT).show()
                    }
                    button.setOnLongClickListener {
                        itemClick.invoke(data)
                        // Returning true consumes the long press, so no click follows it and the
                        // hint toast is not shown.
                        true
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_tag_button), itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list last applied through submitList.
        val item = getItem(position)
        holder.bind(item)
    }
}

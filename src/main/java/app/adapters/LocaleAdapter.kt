/*
 * Shows locale rows, each with an image, a title and a checkbox, and reports the row the user
 * picks to a LocaleSelectListener. Rows are bound from the items list. The row whose code equals
 * the "languagecode" value in default shared preferences is marked checked, both on screen and in
 * its item. A tap on a row or on its checkbox marks that item checked, redraws every row, passes
 * the title, code, position and image to the listener, and logs the title through Analytics.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mimevo.alquran.holybook.offline.reading.R
import app.analytics.Analytics
import app.listeners.LocaleSelectListener
import app.models.LocaleItem

/**
 * items is replaced as a whole by updateList. context serves the preference reads in
 * onBindViewHolder and the Analytics logging in both click handlers.
 */
class LocaleAdapter(
    private var items: ArrayList<LocaleItem>, private var context: Context,
    private val listener: LocaleSelectListener
) :
    RecyclerView.Adapter<LocaleAdapter.LocaleViewHolder>() {

    inner class LocaleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.ivThumb)
        val title: TextView = itemView.findViewById(R.id.title)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkboxItem)
        val parentLayout: RelativeLayout = itemView.findViewById(R.id.parentRelativeLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocaleViewHolder {
        return LocaleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_locale,
                parent,
                false
            )
        )
    }

    /**
     * Keeps the passed list itself as the backing list and redraws every row, so later changes to
     * that list appear on the next bind.
     */
    fun updateList(lists: ArrayList<LocaleItem>) {
        this.items = lists
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * position is captured by both click lambdas. It stays current because each click path calls
     * notifyDataSetChanged, which rebinds every row and sets fresh listeners.
     */
    override fun onBindViewHolder(holder: LocaleViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.thumb.setImageResource(items[position].image)
        // Removes any change listener left from this view's earlier binding, so setting isChecked
        // below cannot fire it.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.title.text=items[position].title
        holder.title.isSelected=true
        holder.checkBox.isChecked = items[position].checked
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val localLanguage = sharedPreferences.getString("language", "English")
        // With nothing stored, the fallback "en" means the row whose code is "en" gets checked.
        val languageCode: String? = sharedPreferences.getString("languagecode", "en")


        // The stored language code marks its row as selected
        if (languageCode.equals(items[position].code)) {
            // The match is written into the item as well as the view, so the item's checked flag
            // agrees with the stored language code.
            items[position].checked = true
            holder.checkBox.isChecked = true
        }

        holder.parentLayout.setOnClickListener {
            onRowClicked(holder, position, it)
        }
        holder.checkBox.setOnClickListener {
            onCheckClicked(holder, position, it)
        }

    }


    private fun onRowClicked(holder: LocaleViewHolder, position: Int, view: View) {

        holder.checkBox.isChecked = true
        items[position].checked = true

        // Redraws all rows so the checkbox states shown come from the items again.
        notifyDataSetChanged()
        listener.onLocaleSelected(
            items[position].title,
            items[position].code,
            position,
            items[position].image
        )

        Analytics.logger.logEvent(context, "${items[position].title}")
    }

    /**
     * Runs the same steps as onRowClicked, so a tap on the checkbox gives the same result as a tap
     * on the row.
     */
    private fun onCheckClicked(holder: LocaleViewHolder, position: Int, view: View) {

        holder.checkBox.isChecked = true
        items[position].checked = true

        notifyDataSetChanged()
        listener.onLocaleSelected(
            items[position].title,
            items[position].code,
            position,
            items[position].image
        )

        Analytics.logger.logEvent(context, "${items[position].title}")
    }
}

/*
 * Backs a RecyclerView of countries grouped under letter headers. PyAdapter is handed the entity
 * list and the '#' character, and it calls two create methods and two bind methods: one pair for
 * header rows and one for country rows. Each holder caches the TextViews found in its inflated
 * item layout. Binding writes either the upper-cased letter or the country name and its
 * '+'-prefixed code into those views.
 */
package com.britezo.zeniko.ui.login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.britezo.zeniko.R
import com.sahooz.library.countrypicker.Country
import com.sahooz.library.countrypicker.PyAdapter
import com.sahooz.library.countrypicker.PyEntity

import java.util.ArrayList
import java.util.Locale

class CAdapter(val context: AppCompatActivity, data: ArrayList<out PyEntity>) :
    PyAdapter<RecyclerView.ViewHolder?>(data, '#') {
    override fun onCreateLetterHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return CLetterHolder(
            context.layoutInflater.inflate(
                R.layout.item_activity_choose_area_code_rv_p,
                parent,
                false
            )
        )
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return CViewHolder(
            context.layoutInflater.inflate(
                R.layout.item_activity_choose_area_code_rv,
                parent,
                false
            )
        )
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder?, entity: PyEntity?, position: Int) {
        // The cast holds because onCreateHolder only builds CViewHolder, while header rows go
        // through onBindLetterHolder instead.
        val holder: CViewHolder = holder as CViewHolder
        val country = entity as Country
        holder.tvTitle.text = country.name
        // A country code of 86 is shown as "+86".
        holder.tvCode.text = "+" + country.code
    }

    /**
     * The entity is asserted non-null, and its letter is upper-cased with the device locale, so
     * "a" is shown as "A".
     */
    override fun onBindLetterHolder(
        holder: RecyclerView.ViewHolder?,
        entity: LetterEntity?,
        position: Int
    ) {
        (holder as CLetterHolder).tvTitle.text = entity!!.letter.uppercase(Locale.getDefault())
    }

    class CViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        var tvCode: TextView = itemView.findViewById(R.id.tv_code)
    }

    class CLetterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }

}

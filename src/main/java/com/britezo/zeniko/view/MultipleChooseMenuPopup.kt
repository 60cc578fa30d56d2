/*
 * Shows a bottom popup with a three-column grid of selectable items and returns the chosen ones.
 * Selection lives in each item's isSelect flag on the list passed in. Tapping a cell flips the
 * flag on that shared object and redraws the grid, and the adapter's convert picks its colours
 * from the same flag. OK collects the flagged items in list order, hands them to the listener and
 * dismisses; cancel only dismisses and leaves any toggled flags as they are.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils.dp2px
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.common.data.UmsDataResponse
import com.britezo.lib.appContext
import com.britezo.ui.widget.recyclerview.itemdecoration.XXGridItemDecoration
import com.britezo.zeniko.R
import com.noober.background.drawable.DrawableCreator
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class MultipleChooseMenuPopup(
    context: Context,
    data: MutableList<UmsDataResponse>,
    listener: MultipleChooseMenuListener
) :
    BasePopupWindow(context) {

    val adapter: MultipleChooseMenuAdapter

    init {
        setContentView(createPopupById(R.layout.popup_multiple_choice_menu))
        // The height is fixed from a dimension resource instead of being fitted to the content.
        setHeight(context.resources.getDimension(com.britezo.common.R.dimen.size311).toInt())
        setFitSize(false)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.rv)

        contentView.findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // The result is empty when nothing is flagged, and the listener is still called.
            val result = mutableListOf<UmsDataResponse>()
            data.forEach {
                if (it.isSelect) result.add(it)
            }
            listener.onChoose(result)
            dismiss()
        }

        recyclerView.layoutManager = GridLayoutManager(appContext, 3)
        recyclerView.addItemDecoration(
            XXGridItemDecoration(
                XXGridItemDecoration.Builder(appContext)
                    .verSize(context.resources.getDimension(com.britezo.common.R.dimen.size15).toInt())
                    .horSize(context.resources.getDimension(com.britezo.common.R.dimen.size22).toInt())
            )
        )
        adapter = MultipleChooseMenuAdapter(R.layout.item_common_list_item_1, data)
        // Toggles the flag on the constructor's list by position and redraws every cell, because
        // the adapter keeps no selection state of its own.
        adapter.setOnItemClickListener { ada, _, position ->
            data[position].isSelect = !data[position].isSelect
            ada.notifyDataSetChanged()
        }
        recyclerView.adapter = adapter
    }

    /**
     * Replaces what the adapter shows; the item toggle and the OK button keep reading the list
     * given to the constructor.
     */
    fun updateData(data: List<UmsDataResponse>) {
        adapter.setList(data)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    class MultipleChooseMenuAdapter(layoutResId: Int, data: MutableList<UmsDataResponse>) :
        BaseQuickAdapter<UmsDataResponse, BaseViewHolder>(layoutResId, data) {
        /**
         * Unselected cells get dark text on color_333333, and selected cells get light text on the
         * selected-button colour. Both use 4 dp rounded corners and build a new drawable on every
         * bind.
         */
        override fun convert(holder: BaseViewHolder, item: UmsDataResponse) {
            holder.setText(R.id.tv_item, item.name)
            if (!item.isSelect) {
                holder.setTextColor(R.id.tv_item, getColor(context, R.color.color_text_dark))
                holder.itemView.setBackground(
                    DrawableCreator.Builder().setCornersRadius(cornersRadius)
                        .setSolidColor(getColor(context, R.color.color_333333)).build()
                )
            } else {
                holder.setTextColor(R.id.tv_item, getColor(context, R.color.color_text_light))
                holder.itemView.setBackground(
                    DrawableCreator.Builder().setCornersRadius(cornersRadius)
                        .setSolidColor(getColor(context, R.color.color_button_bg_selected)).build()
                )
            }
        }

        /**
         * Converted from 4 dp to pixels again on every access.
         */
        private val cornersRadius: Float
            get() = dp2px(4f).toFloat()
    }

    interface MultipleChooseMenuListener {
        fun onChoose(result: List<UmsDataResponse>)
    }
}

/*
 * Shows a bottom popup listing BottomSheetPopupItemBean entries in a vertical RecyclerView and
 * slides it in from the bottom. Row clicks go straight to the caller's listener through the nested
 * adapter. That adapter sets each row's text, height and divider visibility from its item.
 */
package com.britezo.zeniko.view

import android.content.Context
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.lib.appContext
import com.britezo.zeniko.R
import com.britezo.zeniko.data.BottomSheetPopupItemBean
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class BottomSheetPopup(
    context: Context,
    data: MutableList<BottomSheetPopupItemBean>,
    listener: OnItemClickListener
) : BasePopupWindow(context) {
    init {
        contentView = createPopupById(R.layout.popup_choose_gallery_or_camera)
        contentView.findViewById<RecyclerView>(R.id.rv_items).apply {
            layoutManager = LinearLayoutManager(appContext)
            // The listener is attached once here, so every row click reaches the caller with the
            // adapter and position.
            adapter = BottomSheetRvAdapter(data = data).also { it ->
                it.setOnItemClickListener(listener)
            }
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    class BottomSheetRvAdapter(
        layoutResId: Int = R.layout.item_popup_choose_gallery_or_camera,
        data: MutableList<BottomSheetPopupItemBean>
    ) :
        BaseQuickAdapter<BottomSheetPopupItemBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: BottomSheetPopupItemBean) {
            holder.apply {
                setText(R.id.tv_item, item.text)
                // Row height comes from each item and replaces the height given in the row layout.
                itemView.layoutParams.apply {
                    height = item.height
                }
                // Lets the caller hide the divider per row, for example on the last entry.
                setVisible(R.id.v_bottom_line, item.showBottomLine)
            }
        }
    }


}

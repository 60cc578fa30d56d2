/*
 * Shows a list of option strings in a transparent popup that fades in and out. The constructor
 * fills a RecyclerView with the given strings through the nested adapter. A tap on a row dismisses
 * the popup, then passes the adapter, view and position on to the caller's listener. The show and
 * dismiss animators both come from createAnimator.
 */
package com.britezo.zeniko.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.lib.getAppContext
import com.britezo.zeniko.R
import razerdp.basepopup.BasePopupWindow

class DeviceMoreOptsPopup(context: Context, data: MutableList<String>, widthPx: Int = 0, listener: OnItemClickListener) : BasePopupWindow(context) {

    /**
     * Binds each string to the tv_opt text of one row, using the device-more item layout unless
     * another layout id is given.
     */
    class DeviceMoreOptsRvAdapter(layoutResId: Int = R.layout.item_popup_fragment_device_more, data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_opt, item)
        }
    }

    init {
        setBackgroundColor(android.R.color.transparent)
        contentView = createPopupById(R.layout.popup_fragment_device_more)
        contentView.findViewById<RecyclerView>(R.id.rv).let {
            it.layoutManager = LinearLayoutManager(getAppContext())
            it.adapter = DeviceMoreOptsRvAdapter(data = data).apply {
                // dismiss is called before the caller's listener, so the popup is already closing
                // when the listener runs.
                setOnItemClickListener { adapter, view, position ->
                    dismiss()
                    listener.onItemClick(adapter, view, position)
                }
            }
        }
        // widthPx is passed to setWidth as is, and defaults to 0.
        setWidth(widthPx)
        setFitSize(false)
    }

    override fun onCreateShowAnimator(): Animator {
        return createAnimator(true)
    }

    override fun onCreateDismissAnimator(): Animator {
        return createAnimator(false)
    }

    /**
     * Fades displayAnimateView over 250 ms at constant speed, with alpha going from 0 to 1 when
     * isShow is true and from 1 to 0 otherwise.
     */
    private fun createAnimator(isShow: Boolean): Animator {
        return ObjectAnimator.ofFloat(
            displayAnimateView,
            View.ALPHA,
            *floatArrayOf(
                if (isShow) 0f else 1f,
                if (isShow) 1f else 0f
            )
        ).apply {
            duration = 250
            interpolator = LinearInterpolator()
        }
    }
}

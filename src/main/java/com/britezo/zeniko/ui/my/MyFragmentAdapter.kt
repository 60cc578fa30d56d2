/*
 * Binds one settings row: a title, at most one right-side item chosen by priority, a divider
 * style, and two optional icons. Text wins over an avatar URL, which wins over a drawable
 * resource; when none is set, both right-side views are hidden. Every branch sets both right-side
 * views and both dividers, because a recycled holder still shows the state of its previous row.
 */
package com.britezo.zeniko.ui.my

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.britezo.common.utils.Prefs
import com.britezo.lib.appContext
import com.britezo.zeniko.R
import com.britezo.zeniko.data.ActivityMyInfoItemBean

class MyFragmentAdapter(
    data: MutableList<ActivityMyInfoItemBean>
) : BaseQuickAdapter<ActivityMyInfoItemBean, BaseViewHolder>(R.layout.item_activity_my_rv, data) {

    override fun convert(holder: BaseViewHolder, item: ActivityMyInfoItemBean) {
        //左侧标题文本
        holder.getView<TextView>(R.id.tv_left_text).text = item.leftText

        val ivAvatar = holder.getView<AppCompatImageView>(R.id.iv_avatar)
        val tvRightText = holder.getView<TextView>(R.id.tv_right_text)

        //优先判断是否显示文字
        if (!item.rightText.isBlank()) {
            tvRightText.text = item.rightText
            tvRightText.visibility = View.VISIBLE
            ivAvatar.visibility = View.GONE
        }
        //其次判断是否显示url对应的图片
        else if (!item.rightIconUrl.isBlank()) {
            // Loading with the application context keeps the request independent of any fragment
            // lifecycle. The stored GLIDE_LOAD_AVATAR_SIGNATURE value becomes part of Glide's
            // cache key, so changing it forces a new fetch of the same URL. Using the current
            // drawable as the placeholder keeps the old image on screen while loading.
            Glide.with(appContext).load(item.rightIconUrl)
                .placeholder(ivAvatar.drawable)
                .signature(ObjectKey(Prefs.getInstance().getLong("GLIDE_LOAD_AVATAR_SIGNATURE", 0L)))
                .apply(RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ic_iv_avatar))
                .into(ivAvatar)
            tvRightText.visibility = View.GONE
            ivAvatar.visibility = View.VISIBLE
        }
        //其次判断是否显示图片资源id对应的图片
        else if (item.rightIconRes != -1) {
            Glide.with(appContext).load(item.rightIconRes)
                .placeholder(ivAvatar.drawable)
                .into(ivAvatar)
            tvRightText.visibility = View.GONE
            ivAvatar.visibility = View.VISIBLE
        }
        //以上条件都不满足，不进行显示
        else {
            tvRightText.visibility = View.GONE
            ivAvatar.visibility = View.GONE
        }

        //初始化分割线
        when (item.dividerType) {
            //大分割线
            1 -> {
                holder.setVisible(R.id.v_small_divider, false)
                holder.setVisible(R.id.v_big_divider, true)
            }
            //小分割线
            2 -> {
                holder.setVisible(R.id.v_small_divider, true)
                holder.setVisible(R.id.v_big_divider, false)
            }
            //不显示分割线
            else -> {
                holder.setVisible(R.id.v_small_divider, false)
                holder.setVisible(R.id.v_big_divider, false)
            }
        }

        //初始化是否显示箭头
        holder.setVisible(R.id.iv_arrow, item.showRightArrow)
        //初始化是否显示对号
        holder.setVisible(R.id.iv_tick, item.showRightTick)

    }
}

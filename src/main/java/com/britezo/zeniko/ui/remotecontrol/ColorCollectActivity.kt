/*
 * Shows the saved color collections from the database in a vertical list and lets the user delete
 * an entry through a popup menu. The adapter starts with an empty list, and the stored rows are
 * loaded with setList once the click handling is wired. Tapping an item's more icon opens a
 * two-option popup anchored to that icon, placed below it and toward the right. Picking the second
 * option deletes the row from the database and removes it from the list with an item-removal
 * animation.
 */
package com.britezo.zeniko.ui.remotecontrol

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.britezo.common.R
import com.britezo.common.base.BaseAppActivity
import com.britezo.lib.appContext
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.databinding.ActivityColorCollectBinding
import com.britezo.zeniko.model.ColorCollectData
import com.britezo.zeniko.model.manager.DbManager
import com.britezo.zeniko.view.CommonInputPopup
import com.britezo.zeniko.view.DeviceMoreOptsPopup
import com.qiang.todo.uilib.widget.recyclerview.itemdecoration.SpaceItemDecoration
import razerdp.basepopup.BasePopupWindow

class ColorCollectActivity : BaseAppActivity<BaseViewModel, ActivityColorCollectBinding>() {

    override fun layoutId(): Int {
        return com.britezo.zeniko.R.layout.activity_color_collect
    }

    var inputPopup: CommonInputPopup? = null

    var adapter: ColorCollectAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        val data = mutableListOf<ColorCollectData>()
        mViewBinding.rv.layoutManager = LinearLayoutManager(appContext)
        mViewBinding.rv.addItemDecoration(
            SpaceItemDecoration(
                0, resources.getDimension(R.dimen.size16).toInt(), 0, 0
            )
        )
        adapter = ColorCollectAdapter(data)
        adapter!!.addChildClickViewIds(com.britezo.zeniko.R.id.iv_more)
        // Only the iv_more view registered above triggers this listener; a tap on the rest of the
        // row does not.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            DeviceMoreOptsPopup(this,
                mutableListOf(
                    getString(com.britezo.zeniko.R.string.rename),
                    getString(com.britezo.zeniko.R.string.delete)
                ),
                resources.getDimension(R.dimen.size127).toInt(),
                OnItemClickListener { _, _, pos ->
                    // Second option is "delete"
                    if (pos == 1) {
                        // position is captured when the popup opens. The database row is deleted
                        // first, while data[position] still refers to the same entity, and the
                        // item is then removed from the list.
                        DbManager.getInstance(appContext).colorCollectDataDao.delete(data[position])
                        data.removeAt(position)
                        // notifyItemRemoved animates only the removed row instead of rebinding the
                        // whole list.
                        adapter.notifyItemRemoved(position)
                    }
                }).apply {
                setPopupGravityMode(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                    BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
                )
                setPopupGravity(Gravity.BOTTOM or Gravity.RIGHT)
            }.showPopupWindow(view)
        }
        mViewBinding.rv.adapter = adapter

        val collectList = DbManager.getInstance(appContext).colorCollectDataDao.queryBuilder().list()
        adapter?.setList(collectList)
    }
}

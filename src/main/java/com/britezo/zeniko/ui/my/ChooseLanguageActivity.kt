/*
 * Shows a two-row language list and switches the app language when a row is tapped. The row whose
 * key matches the language reported by MyLanguageUtil is marked as checked. A tap saves a fixed
 * key under the set_language preference. After 100 ms it calls restartAllActivity with this
 * activity's simple class name and then finishes this screen.
 */
package com.britezo.zeniko.ui.my

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.britezo.common.base.BaseAppActivity
import com.britezo.common.utils.MyLanguageUtil
import com.britezo.common.utils.Prefs
import com.britezo.lib.lifecycle.KtxActivityManger
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.zeniko.R
import com.britezo.zeniko.data.ActivityMyInfoItemBean
import com.britezo.zeniko.databinding.ActChooseLanguageBinding

class ChooseLanguageActivity : BaseAppActivity<BaseViewModel, ActChooseLanguageBinding>() {
    override fun layoutId(): Int {
        return R.layout.act__choose_language
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_main_bg_color)

        mViewBinding.titleBar.setTitle(getString(R.string.activity_my_java_yyxz))
        mViewBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

        })

        // Row order sets the mapping: position 0 is English and position 1 is Chinese in the click
        // handler below, so adding or reordering rows means changing both places.
        val dataList = ArrayList<ActivityMyInfoItemBean>()

        //是否选中
        val currentLanguage = MyLanguageUtil.getCurrentLanguage(this)
        val data1 = ActivityMyInfoItemBean()
        data1.name="English"
        data1.itemType=2
        // The compared keys "english" and "chinese" are the same strings that the click handler
        // saves.
        data1.isCurrentChecked=("english" == currentLanguage)
        data1.isShowArrow=false
        dataList.add(data1)

        //中文简体
        val data2 = ActivityMyInfoItemBean()
        data2.name="中文简体"
        data2.itemType=2
        data2.isCurrentChecked=("chinese" == currentLanguage)
        data2.isShowArrow=false
        dataList.add(data2)


        mViewBinding.rv.layoutManager = LinearLayoutManager(this)
        val adapter = MyFragmentAdapter(dataList)
        mViewBinding.rv.adapter = adapter

        // Positions other than 0 and 1 do nothing. Tapping the row that is already checked still
        // saves the key and restarts.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    Prefs.getInstance().saveString("set_language","english")
                    // The no-argument Handler posts to the current thread's looper, here the main
                    // thread, so the restart and finish run 100 ms after the preference is saved.
                    Handler().postDelayed({
                        KtxActivityManger.restartAllActivity(
                            ChooseLanguageActivity::class.simpleName.toString()
                        )
                        finish()
                    }, 100)
                }

                1 -> {
                    Prefs.getInstance().saveString("set_language","chinese")
                    Handler().postDelayed({
                        KtxActivityManger.restartAllActivity(
                            ChooseLanguageActivity::class.simpleName.toString()
                        )
                        finish()
                    }, 100)
                }
            }
        }

    }

}

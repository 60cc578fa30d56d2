/*
 * Lets the user pick a country and its dialling code, and returns the choice to the caller as a
 * JSON string in the "country" extra with RESULT_OK. initView loads the country table in Chinese
 * or English to match the app language. It then copies the table into allCountries and into a
 * working list, and hands the working list to CAdapter. The search box rebuilds that working list
 * from allCountries on every text change. The side bar scrolls the list to the header of the
 * chosen letter.
 */
package com.britezo.zeniko.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.britezo.common.base.BaseAppActivity
import com.britezo.common.utils.MyLanguageUtil
import com.britezo.ui.viewmodel.BaseViewModel
import com.britezo.ui.widget.recyclerview.itemdecoration.DividerItemDecoration
import com.britezo.zeniko.R
import com.britezo.zeniko.databinding.ActivityChooseAreaCodeBinding
import com.sahooz.library.countrypicker.Country
import com.sahooz.library.countrypicker.Language
import com.sahooz.library.countrypicker.SideBar

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import org.json.JSONException

class ChooseAreaCodeActivity : BaseAppActivity<BaseViewModel, ActivityChooseAreaCodeBinding>() {
    /**
     * CAdapter holds this same list instance, and the search watcher empties it, refills it and
     * then passes it to adapter.update.
     */
    private val selectedCountries: ArrayList<Country> = ArrayList()
    /**
     * Unfiltered copy of Country.getAll that serves as the source for each search pass.
     */
    private val allCountries: ArrayList<Country> = ArrayList()
    override fun layoutId(): Int {
        return R.layout.activity_choose_area_code
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarAndNavigationBarAndDecorViewColor(R.color.color_white)
        mViewBinding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        try {
            // The table is loaded only when the one in memory is in a different language, and any
            // language other than "chinese" uses English. A read or parse failure is only printed,
            // and setup continues.
            if (MyLanguageUtil.getCurrentLanguage(this@ChooseAreaCodeActivity) == "chinese") {
                if (Country.currentLanguage !== Language.SIMPLIFIED_CHINESE) {
                    LogUtils.e("加载中文区域码")
                    Country.load(this@ChooseAreaCodeActivity, Language.SIMPLIFIED_CHINESE)
                }
            } else {
                if (Country.currentLanguage !== Language.ENGLISH) {
                    LogUtils.e("加载英文区域码")
                    Country.load(this@ChooseAreaCodeActivity, Language.ENGLISH)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // rv LinearLayoutManager
        val manager = LinearLayoutManager(this)
        mViewBinding.rv.layoutManager = manager
        mViewBinding.rv.addItemDecoration(
            DividerItemDecoration(
                resources.getDimension(com.britezo.common.R.dimen.size1).toInt(),
                DividerItemDecoration.Gravity.TOP,
                0f,
                0f,
                0f,
                0f,
                ContextCompat.getColor(this, R.color.color_dividing_white_line)
            )
        )

        // Clearing first keeps a repeated initView from doubling the entries.
        allCountries.clear()
        allCountries.addAll(Country.getAll())
        selectedCountries.clear()
        selectedCountries.addAll(allCountries)
        val adapter: CAdapter = CAdapter(this, selectedCountries)
        // Only Country entities return a result, and any other entity passed to the listener is
        // ignored.
        adapter.setOnItemClickListener { entity, _ ->
            if (entity is Country) {
                val intent = Intent()
                intent.putExtra("country", entity.toJson())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        mViewBinding.rv.adapter = adapter

        // search
        mViewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString()

                selectedCountries.clear()

                // Matching ignores case, so "chi" finds "China". An empty keyword is contained in
                // every name, so clearing the box restores the whole list.
                for (country in allCountries) {
                    if (country.name.lowercase(Locale.getDefault())
                            .contains(keyword.lowercase(Locale.getDefault()))
                    ) selectedCountries.add(country)
                }

                // The empty-data view shows only when no name matched the keyword.
                mViewBinding.tvEmptyData.visibility =
                    if (selectedCountries.isEmpty()) View.VISIBLE else View.GONE
                adapter.update(selectedCountries)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Appends "#" after the existing side-bar indexes, matching the '#' character CAdapter
        // gives PyAdapter.
        mViewBinding.side.addIndex("#", mViewBinding.side.indexes.size)
        mViewBinding.side.setOnLetterChangeListener(object : SideBar.OnLetterChangeListener {
            override fun onLetterChange(letter: String) {
                val pos: Int = adapter.getLetterPosition(letter)
                // A position of -1 is skipped and the list stays where it is; otherwise an offset
                // of 0 puts that row at the top of the list.
                if (pos != -1) manager.scrollToPositionWithOffset(pos, 0)
            }

            override fun onReset() {
            }
        })
    }
}

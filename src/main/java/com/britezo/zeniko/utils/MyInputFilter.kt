package com.britezo.zeniko.utils

import android.text.InputFilter
import android.text.Spanned
import com.blankj.utilcode.util.LogUtils

/**
 * @description: EditText限制输入字符
 */
class MyInputFilter(private val maxLength: Int, private val regex: Regex = "^[\\w\\u4e00-\\u9fa5\\-]+\$".toRegex()):
    InputFilter {

    /**
     * source   为即将添加的内容
     * start    start和end表示的是即将要添加内容在source中的起始位置和结束位置（目前看来都是0至内容长度）
     * end
     * dest     为原内容
     * dstart   为即将要添加内容在原内容中的起始位置
     * dend     为原内容在即将要添加内容位置的结束位置（目前看也是0至原内容长度）
     *
     * 此方法的返回值即为最终要添加到原内容的内容，返回空串则不添加任何东西。
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        LogUtils.e("source:$source, start:$start, end:$end, dest:$dest,dstart:$dstart,dend:$dend")
        // 需要算上被替换的字符串长度 dend - dstart
        val remain = maxLength - (dest.length - (dend - dstart))
        when {
            remain <= 0 -> {
                return ""
            }
            remain < end - start -> {
                // 截取从start 到 i 位置的内容！
                val it = source.subSequence(start, start + remain)
                return if (it.matches(regex)) it else ""
            }
            else -> {
                // A deletion passes an empty source, which fails the one-or-more regex; returning
                // "" still removes the selected text.
                if (!source.toString().matches(regex)) return ""
            }
        }
        return source
    }
}

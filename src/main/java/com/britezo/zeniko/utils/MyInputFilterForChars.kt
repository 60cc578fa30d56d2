/*
 * Limits text typed into a field by a weighted length, where characters above 0xff count as two
 * units, and only accepts input that matches a regex. filter works out how many units are left
 * after the replaced range is taken away, then cuts the incoming text to fit with getKeepText,
 * using getTextCharLength to measure the existing text.
 */
package com.britezo.zeniko.utils

import android.text.InputFilter
import android.text.Spanned
import com.blankj.utilcode.util.LogUtils
import kotlin.text.Regex

class MyInputFilterForChars(
    private val maxLength: Int,
    private val regex: Regex = Regex("^[\\w\\u4e00-\\u9fa5\\-]+$"),
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence {

        LogUtils.e("source:${source}, start:${start}, end:${end}, dest:${dest},dstart:${dstart},dend:${dend}")
        val sourceTextLength = getTextCharLength(source.toString())
        // Units left equal maxLength minus the weight of the current text outside the replaced
        // range. For example, with maxLength 10, dest "abcd" and an empty dstart..dend range, 10
        // minus (4 minus 0) leaves 6.
        val keepLength: Int = (maxLength - (getTextCharLength(dest.toString()) - getTextCharLength(dest.subSequence(dstart,
            dend).toString())))
        return if (keepLength <= 0) {
            ""
        } else if (keepLength < sourceTextLength) {
            // With 6 units left and a source of four characters above 0xff (8 units), the first
            // three are kept (6 units).
            val fixedText = getKeepText(source.toString(), keepLength)
            // The regex must match the whole kept text, so one character that fails it drops the
            // entire insertion, not just that character.
            return if (fixedText.matches(regex)) fixedText else ""
        } else {
            if (source.toString().matches(regex)) source else ""
        }
    }

    // Characters above 0xff count as two, all others as one
    private fun getKeepText(text: String, keepLength: Int): String {
        val sb = StringBuilder()
        var totalLength = 0
        for (j in text.indices) {
            val c = text[j]
            totalLength += if (c.code > 0xff) {
                2
            } else {
                1
            }
            // The loop stops at the first character that would go past keepLength, so a two-unit
            // character is never half kept: with keepLength 5 and only wide characters, two are
            // kept and one unit goes unused.
            if (totalLength <= keepLength) {
                sb.append(c)
            } else {
                break
            }
        }
        return sb.toString()
    }

    private fun getTextCharLength(text: String): Int {
        var count = 0
        for (j in text.indices) {
            val c = text[j]
            count += if (c.code > 0xff) {
                2
            } else {
                1
            }
        }
        return count
    }
}

package com.base.mesh.api.utils

/**
 * 字符串处理
 */
object MeshStrUtils {

    /**
     * 将每两个字符中间加上冒号
     * @param srcStr String 源字符串
     * @return String 目标字符串
     */
    fun macAppendColon(srcStr: String): String {
        val strBuf = StringBuffer(srcStr)
        var i = 2
        // "AABBCC" becomes "AA:BB:CC". Strings of two or fewer characters stay unchanged, and no
        // trailing colon is added.
        while (strBuf.length > 2 && i < strBuf.length - 1) {
            strBuf.insert(i, ":")
            i += 3
        }
        return strBuf.toString()
    }

    /**
     * 去掉字符串中的所有":"
     * @param srcStr String 中间包含":"的字符串
     * @return String 去掉":"的字符串
     */
    fun macRemoveColon(srcStr: String): String {
        return srcStr.replace(":", "")
    }
}

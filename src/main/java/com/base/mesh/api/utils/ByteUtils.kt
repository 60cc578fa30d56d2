package com.base.mesh.api.utils

/**
 * Byte helpers shared by the mesh layer. Multi-byte values are big-endian unless a caller reverses
 * the bytes itself.
 */
object ByteUtils {

    /** Upper-case hex, two digits per byte, bytes joined by separator; null or empty gives "". */
    fun toHexString(bytes: ByteArray?, separator: String = ""): String {
        if (bytes == null || bytes.isEmpty()) return ""
        return bytes.joinToString(separator) { String.format("%02X", it.toInt() and 0xFF) }
    }

    /** The four bytes of value, most significant first. */
    fun intToByteArray(value: Int): ByteArray = byteArrayOf(
        (value shr 24 and 0xFF).toByte(),
        (value shr 16 and 0xFF).toByte(),
        (value shr 8 and 0xFF).toByte(),
        (value and 0xFF).toByte()
    )

    /** The byte read as unsigned, 0..255. */
    fun byteToInt(b: Byte): Int = b.toInt() and 0xFF

    /** Up to four bytes read as an unsigned big-endian number, first byte most significant. */
    fun byteArrayToInt(bytes: ByteArray): Int {
        var value = 0
        for (b in bytes) value = (value shl 8) or (b.toInt() and 0xFF)
        return value
    }

    /** Bits 8..15 of value. */
    fun getHeightByte(value: Int): Byte = (value shr 8 and 0xFF).toByte()

    /** Bits 0..7 of value. */
    fun getLowByte(value: Int): Byte = (value and 0xFF).toByte()

    /** Sum of the unsigned bytes of data, kept to length bytes, most significant first. */
    fun sumCheck(data: ByteArray, length: Int): ByteArray {
        var sum = 0L
        for (b in data) sum += b.toInt() and 0xFF
        val result = ByteArray(length)
        for (i in 0 until length) result[length - 1 - i] = (sum shr (8 * i) and 0xFF).toByte()
        return result
    }
}

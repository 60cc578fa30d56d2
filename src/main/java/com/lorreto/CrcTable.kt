package com.lorreto

/**
 * CRC-8 lookup table for the FDS command frames: polynomial 0x07 (x^8 + x^2 + x + 1), most
 * significant bit first. table[i] is the CRC of the single byte i, so a frame's CRC is
 * crc = table[crc xor byte] over its bytes, starting from 0.
 */
object CrcTable {
    val table: IntArray = IntArray(256) { i ->
        var crc = i
        repeat(8) {
            crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1
        }
        crc and 0xFF
    }
}

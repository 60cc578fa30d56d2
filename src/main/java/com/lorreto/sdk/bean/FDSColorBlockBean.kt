/*
 * Colour block for RGB fade-in, flow and chase effects; fields default to 0.
 */
package com.lorreto.sdk.bean

class FDSColorBlockBean {
    var option:Int = 0
    var optionValue:Int = 0
    var sat:Int = 0
}

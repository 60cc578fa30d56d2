/*
 * Names three drawing modes, one for each colour gamut: DCI-P3, Rec. 2020 and Rec. 709.
 */
package com.britezo.zeniko.view

enum class DrawMode {
    DCI_P3,
    REC_2020,
    REC_709,
}

/*
 * Holds one colour chip in five text fields, filled either by the full constructor or by the
 * setters after the no-argument constructor. isSelected is marked transient, so it starts false on
 * every instance and is not written out.
 */
package com.britezo.zeniko.model;

/**
 * A colour chip fetched from the server, stored in COLOR_CARD_DATA without a key of its own.
 */
public class ColorCardData {
    public String colorId;
    public String colorName;
    public String colorCode;
    /**
     * "色相,饱和度"
     */
    public String colorHsl;
    public String lang;

    /**
     * Not stored: whether the chip is the selected one.
     */
    public transient boolean isSelected;

    /**
     * Arguments follow the declared field order, so swapping two of these five Strings compiles
     * but stores the wrong column.
     */
    public ColorCardData(String colorId, String colorName, String colorCode, String colorHsl,
            String lang) {
        this.colorId = colorId;
        this.colorName = colorName;
        this.colorCode = colorCode;
        this.colorHsl = colorHsl;
        this.lang = lang;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public ColorCardData() {
    }

    public String getColorId() {
        return this.colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return this.colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorCode() {
        return this.colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getColorHsl() {
        return this.colorHsl;
    }

    public void setColorHsl(String colorHsl) {
        this.colorHsl = colorHsl;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}

/*
 * Holds one saved colour as plain fields with getters and setters. The colour and brightness are
 * kept as text, so readers must parse them back into numbers before use.
 */
package com.britezo.zeniko.model;

/**
 * A favourite colour, stored in COLOR_COLLECT_DATA. colorValue is the colour Int as decimal text
 * and brightness the slider value as text.
 */
public class ColorCollectData {
    /**
     * Boxed Long, so it can be null, unlike an int.
     */
    public Long id;
    public String colorName;
    /**
     * For example, opaque red 0xFFFF0000 is stored as "-65536", because a colour Int with full
     * alpha is negative.
     */
    public String colorValue;
    public String brightness;

    /**
     * id comes first and is the only non-String argument.
     */
    public ColorCollectData(Long id, String colorName, String colorValue, String brightness) {
        this.id = id;
        this.colorName = colorName;
        this.colorValue = colorValue;
        this.brightness = brightness;
    }

    public ColorCollectData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getColorName() {
        return this.colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorValue() {
        return this.colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getBrightness() {
        return this.brightness;
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }
}

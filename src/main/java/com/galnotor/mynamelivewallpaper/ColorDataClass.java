/*
 * Mutable colour entry holding an ARGB value and three flags for the selected, basic-colour and
 * colour-picker roles. Being Serializable lets it pass through Java serialization, and every field
 * has a plain getter and setter.
 */
package com.galnotor.mynamelivewallpaper;

import java.io.Serializable;

public class ColorDataClass implements Serializable{
    private int color;
    private boolean isColorSelected;
    private boolean isBasicColor, isColorPicker;

    /**
     * Takes the flags in the order selected, basic, picker after the colour; callers must keep
     * that order, since all three are booleans.
     */
    public ColorDataClass(int color, boolean isColorSelected, boolean isBasicColor, boolean isColorPicker) {
        this.color = color;
        this.isBasicColor = isBasicColor;
        this.isColorSelected = isColorSelected;
        this.isColorPicker = isColorPicker;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isColorSelected() {
        return isColorSelected;
    }

    public void setColorSelected(boolean colorSelected) {
        isColorSelected = colorSelected;
    }

    public boolean isBasicColor() {
        return isBasicColor;
    }

    public void setBasicColor(boolean basicColor) {
        isBasicColor = basicColor;
    }

    public boolean isColorPicker() {
        return isColorPicker;
    }

    public void setColorPicker(boolean colorPicker) {
        isColorPicker = colorPicker;
    }


}

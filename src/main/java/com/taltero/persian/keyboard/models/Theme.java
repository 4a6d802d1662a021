/*
 * Holds only whether one grid cell is the selected theme; ThemeActivity sets it and passes the
 * list to the grid's adapter.
 */
package com.taltero.persian.keyboard.models;

/** A keyboard theme in a theme grid: whether it is the selected one. */
public class Theme {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

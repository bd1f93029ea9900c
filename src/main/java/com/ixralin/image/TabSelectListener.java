package com.ixralin.image;

public interface TabSelectListener {
    /**
     * Return true to let the bar select tab index, false to keep the current selection.
     */
    boolean onTabClick(int index);
}

package com.ixralin.image;

public interface TabSelectListener {
    /**
     * Return true to let the bar select tab paramInt, false to keep the current selection.
     */
    boolean onTabClick(int paramInt);
}

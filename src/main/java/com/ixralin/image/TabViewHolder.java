/*
 * Holds the views and title of one bottom-bar tab; badge stays null for tabs built without one,
 * which setBadgeText checks before using it.
 */
package com.ixralin.image;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TabViewHolder {
    public String title;

    // 每个tab上包含的视图容器
    public LinearLayout container;
    
    // 每个tab上的图标
    public ImageView icon;

    // 每个tab上的底部标签
    public TextView label;
    
    final BottomBarView owner;

    // 每个tab上的气泡视图
    public TextView badge;

    public TabViewHolder(BottomBarView bar) {
        owner = bar;
        this.badge = null;
    }
}

package com.garvolix.osword.tab.mine;

import android.view.View;

/**
 * One row of SettingAdapter: title, content, icon and arrow (0 hides them), an optional
 * controller view shown at the row's end, and the row's click listener.
 */
public class SettingItem {
    /** CONTENT rows are drawn on white, DIVIDER rows on grey. */
    public enum ItemType {
        CONTENT, DIVIDER
    }

    private String title;
    private String content;
    private int iconResId;
    private int arrowResId;
    private View controllerView;
    private ItemType type;
    private View.OnClickListener clickListener;

    public SettingItem(String title, String content, int iconResId, int arrowResId,
            View controllerView, ItemType type, View.OnClickListener clickListener) {
        this.title = title;
        this.content = content;
        this.iconResId = iconResId;
        this.arrowResId = arrowResId;
        this.controllerView = controllerView;
        this.type = type;
        this.clickListener = clickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getArrowResId() {
        return arrowResId;
    }

    public View getControllerView() {
        return controllerView;
    }

    public ItemType getType() {
        return type;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}

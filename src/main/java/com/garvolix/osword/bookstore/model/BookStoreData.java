/*
 * Immutable description of one book store section. The constructor fixes all five values and only
 * getters follow. BookStoreAdapter reads the icon, title and description.
 */
package com.garvolix.osword.bookstore.model;

/**
 * 书店主页面的一个栏目：图标、标题、描述、类型和点击后打开的Activity
 */
public class BookStoreData {

    public enum StoreType {
        DETECTIVE, SOCIETY, RANKLIST, SERIES, VOICE
    }

    /**
     * A drawable resource id, passed to ImageView.setImageResource by BookStoreAdapter.
     */
    private int icon;
    private String title;
    private String description;
    private StoreType type;
    /**
     * Class<?> accepts any class; nothing here checks what kind it is.
     */
    private Class<?> clazz;

    public BookStoreData(int icon, String title, String description,
            StoreType type, Class<?> clazz) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.type = type;
        this.clazz = clazz;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public StoreType getType() {
        return type;
    }

    public Class<?> getClazz() {
        return clazz;
    }
}

/*
 * Mutable summary of one book: id, name, author, cover icon, blurb, picture author, content type
 * and whether it is text or voice. Every field except bookType is a string, and each may be null
 * until set.
 */
package com.garvolix.osword.model;

/**
 * 
 * Title:书籍简要信息
 */

public class BookBriefData {

    /**
     * TEXT 文字，VOICE 语音。数据库的 voice 列保存其序号，1 为语音。
     */
    public enum BookType {
        /**
         * Order matters: TEXT has ordinal 0 and VOICE has ordinal 1, so reordering or inserting
         * constants changes what a stored number means.
         */
        TEXT, VOICE
    }

    private String bookId;
    private String bookName;
    private String bookAuthor;
    private String bookIcon;
    private String bookBrief;
    private String picAuthor;
    private String contentType;
    private BookType bookType;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getBookBrief() {
        return bookBrief;
    }

    public void setBookBrief(String bookBrief) {
        this.bookBrief = bookBrief;
    }

    public String getPicAuthor() {
        return picAuthor;
    }

    public void setPicAuthor(String picAuthor) {
        this.picAuthor = picAuthor;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public BookType getBookType() {
        return bookType;
    }

    public void setBookType(BookType bookType) {
        this.bookType = bookType;
    }

}

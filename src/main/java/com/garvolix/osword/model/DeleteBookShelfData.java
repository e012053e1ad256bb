package com.garvolix.osword.model;

/**
 * 
 * Title:删除书架
 */

public class DeleteBookShelfData {
    
}

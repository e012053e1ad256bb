package com.garvolix.osword.model;

/**
 * 
 * Title:添加收藏
 */

public class AddCollectionData {
    
}

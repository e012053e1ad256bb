package com.garvolix.osword.model;

/**
 * 
 * Title: 删除我的收藏
 */

public class DeleteCollectionData {
    
}

package com.garvolix.osword.model;

/**
 * 
 * Title:添加点赞
 */

public class AddPraiseData {
    
}

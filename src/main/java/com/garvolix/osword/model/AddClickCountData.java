package com.garvolix.osword.model;

/**
 * 
 * Title:增加点击数
 */

public class AddClickCountData {
    
}

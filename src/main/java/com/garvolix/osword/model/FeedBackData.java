package com.garvolix.osword.model;

/**
 * 
 * Title:意见反馈
 */

public class FeedBackData {
    
}

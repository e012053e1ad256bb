package com.garvolix.osword.model;

/**
 * 
 * Title:删除消息
 */

public class DeleteMsgData {
    
}

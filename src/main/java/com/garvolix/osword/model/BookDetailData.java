/*
 * Extends BookBriefData with one extra voice URL field and inherits all the brief fields.
 */
package com.garvolix.osword.model;

/**
 * 
 * Title:文章详情
 */

public class BookDetailData extends BookBriefData {
    private String voiceUrl;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
    
}

/*
 * Holds the voice-list reply. The header fields come from BaseHttpHeaderResult, and result carries
 * the articles as BSVoiceItemResult entries. Gson fills both levels by matching JSON keys to field
 * names, so renaming a field changes the key it reads and leaves that value null.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

public class BSVoiceListResult extends BaseHttpHeaderResult {
    /**
     * Stays null when the body has no result key, so check it before iterating, even on an ok
     * reply.
     */
    private List<BSVoiceItemResult> result;

    public List<BSVoiceItemResult> getResult() {
        return result;
    }

    public void setResult(List<BSVoiceItemResult> result) {
        this.result = result;
    }

    /**
     * One voice article entry. It is static so Gson can create it without an enclosing
     * BSVoiceListResult.
     */
    public static class BSVoiceItemResult {
        private String uuid;
        /**
         * Gson binds the JSON key sImagePath by this field name; the getsImagePath and
         * setsImagePath accessor names do not affect parsing.
         */
        private String sImagePath;
        private String articleTitle;
        private String articleAuthor;
        private String articleIntroduction;
        private String imageAuthor;

        public String getImageAuthor() {
            return imageAuthor;
        }

        public void setImageAuthor(String imageAuthor) {
            this.imageAuthor = imageAuthor;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getsImagePath() {
            return sImagePath;
        }

        public void setsImagePath(String sImagePath) {
            this.sImagePath = sImagePath;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getArticleAuthor() {
            return articleAuthor;
        }

        public void setArticleAuthor(String articleAuthor) {
            this.articleAuthor = articleAuthor;
        }

        public String getArticleIntroduction() {
            return articleIntroduction;
        }

        public void setArticleIntroduction(String articleIntroduction) {
            this.articleIntroduction = articleIntroduction;
        }

    }
}

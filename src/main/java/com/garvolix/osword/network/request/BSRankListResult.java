/*
 * Holds the ranking reply. The header fields come from BaseHttpHeaderResult, and result carries
 * the ranked articles as BSRankListItemResult entries. Gson fills both levels by matching JSON
 * keys to field names, so renaming a field changes which key it reads and leaves that value null.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

public class BSRankListResult extends BaseHttpHeaderResult {
    /**
     * Stays null when the body has no result key, so check it before iterating, even on an ok
     * reply.
     */
    private List<BSRankListItemResult> result;

    public List<BSRankListItemResult> getResult() {
        return result;
    }

    public void setResult(List<BSRankListItemResult> result) {
        this.result = result;
    }

    /**
     * One article entry. It is static so Gson can build it without an enclosing BSRankListResult.
     */
    public static class BSRankListItemResult {
        private String uuid;
        private String articleTitle;
        /**
         * Gson binds the JSON key sImagePath through this field name; the getsImagePath and
         * setsImagePath accessor names play no part in parsing.
         */
        private String sImagePath;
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

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public String getsImagePath() {
            return sImagePath;
        }

        public void setsImagePath(String sImagePath) {
            this.sImagePath = sImagePath;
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

/*
 * Gson data shape of the bookshelf reply: header fields come from BaseHttpHeaderResult, plus a
 * result list of GetBookShelfItemResult entries. Fields are bound by name, so each one must match
 * its JSON key.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

@SuppressWarnings("unused")
public class GetBookShelfListResult extends BaseHttpHeaderResult {

	/**
	 * Null when the key is absent, not an empty list.
	 */
	private List<GetBookShelfItemResult> result;

    public List<GetBookShelfItemResult> getResult() {
        return result;
    }

    public void setResult(List<GetBookShelfItemResult> result) {
        this.result = result;
    }

	

    public static class GetBookShelfItemResult{

        private String articleId;
        /**
         * Gson binds to the field name sImagePath, so the JSON key must match it exactly; the
         * names getsImagePath and setsImagePath play no part in parsing.
         */
        private String sImagePath;
        private String articleAuthor;
        private String articleTitle;


        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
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

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

    }


}

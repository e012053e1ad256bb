/*
 * Reply for one series. Besides the code and memo inherited from BaseHttpHeaderResult, result
 * holds the series' articles as a list. Each BSSeriesDetailItemResult carries the article's uuid,
 * title, image path, author, introduction and image author as strings. result stays null until
 * setResult is called, so readers must check it before iterating.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

/**
 * 系列详情
 */
public class BSSeriesDetailResult extends BaseHttpHeaderResult {

    private List<BSSeriesDetailItemResult> result;

    public List<BSSeriesDetailItemResult> getResult() {
        return result;
    }

    public void setResult(List<BSSeriesDetailItemResult> result) {
        this.result = result;
    }

    public static class BSSeriesDetailItemResult {
        private String uuid;
        private String articleTitle;
        private String imagePath;
        private String articleAuthor;
        private String articleIntroduction;
        private String imageAuthor;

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

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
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

        public String getImageAuthor() {
            return imageAuthor;
        }

        public void setImageAuthor(String imageAuthor) {
            this.imageAuthor = imageAuthor;
        }
    }
}

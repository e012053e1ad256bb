/*
 * Reply listing series: the code and memo inherited from BaseHttpHeaderResult, plus result, a list
 * of BSSeriesItemResult. Each item has uuid, name, introduction, image path and image author
 * strings. It is the network-side counterpart of BSSeriesListData.BSSeriesData, which names the id
 * seriesId and the image author imgAuthor.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

/**
 * 系列列表
 */
public class BSSeriesListResult extends BaseHttpHeaderResult {

    /**
     * Null until setResult runs. Only null versus an empty list tells an unset result from a reply
     * with no series.
     */
    private List<BSSeriesItemResult> result;

    public List<BSSeriesItemResult> getResult() {
        return result;
    }

    public void setResult(List<BSSeriesItemResult> result) {
        this.result = result;
    }

    public static class BSSeriesItemResult {
        private String uuid;
        private String seriesName;
        private String seriesIntroduction;
        private String imagePath;
        private String imageAuthor;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getSeriesIntroduction() {
            return seriesIntroduction;
        }

        public void setSeriesIntroduction(String seriesIntroduction) {
            this.seriesIntroduction = seriesIntroduction;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageAuthor() {
            return imageAuthor;
        }

        public void setImageAuthor(String imageAuthor) {
            this.imageAuthor = imageAuthor;
        }
    }
}

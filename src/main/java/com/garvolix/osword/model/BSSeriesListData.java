/*
 * Display-side list of book series. Each entry carries an id, name, introduction, image path and
 * image author as strings. The fields parallel BSSeriesListResult.BSSeriesItemResult, using
 * seriesId and imgAuthor where that class has uuid and imageAuthor.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 
 * Title:系列列表
 */

public class BSSeriesListData {

    /**
     * Null until setDataList is called; the list is stored as given, not copied.
     */
    private List<BSSeriesData> dataList;

    public List<BSSeriesData> getDataList() {
        return dataList;
    }

    public void setDataList(List<BSSeriesData> dataList) {
        this.dataList = dataList;
    }

    public static class BSSeriesData {
        private String seriesId;
        private String seriesName;
        private String seriesIntroduction;
        private String imagePath;
        private String imgAuthor;

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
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

        public String getImgAuthor() {
            return imgAuthor;
        }

        public void setImgAuthor(String imgAuthor) {
            this.imgAuthor = imgAuthor;
        }
    }
}

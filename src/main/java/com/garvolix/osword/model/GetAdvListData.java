/*
 * List of adverts, each with an id, a name and an image URL. Only the item class is Serializable;
 * the list wrapper is not.
 */
package com.garvolix.osword.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Title:获取广告列表
 */

public class GetAdvListData {

    private List<GetAdvData> dataList;

    public List<GetAdvData> getDataList() {
        return dataList;
    }

    public void setDataList(List<GetAdvData> dataList) {
        this.dataList = dataList;
    }

    /**
     * 作为 Fragment 参数传递，故可序列化
     */
    public static class GetAdvData implements Serializable {

        /**
         * Fixed version id. All three fields are Strings, so items serialize without custom code.
         */
        private static final long serialVersionUID = 1L;
        private String advId;
        private String advName;
        private String advImageUrl;

        public String getAdvId() {
            return advId;
        }

        public void setAdvId(String advId) {
            this.advId = advId;
        }

        public String getAdvName() {
            return advName;
        }

        public void setAdvName(String advName) {
            this.advName = advName;
        }

        public String getAdvImageUrl() {
            return advImageUrl;
        }

        public void setAdvImageUrl(String advImageUrl) {
            this.advImageUrl = advImageUrl;
        }
    }
}

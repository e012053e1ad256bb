/*
 * Holds the advertisement list reply: the header fields inherited from BaseHttpHeaderResult plus a
 * list of items, each with an id, a name and an image path. GetAdvListResponse passes this class
 * to BaseHttpResult.fromJson, and GetAdvListModelBinding receives the parsed instance on success.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

/**
 * 获取广告列表
 */
public class GetAdvListResult extends BaseHttpHeaderResult {

    /**
     * This stays null until something assigns it, including on a fresh instance, so callers should
     * check it before iterating.
     */
    private List<GetAdvItemResult> result;

    public List<GetAdvItemResult> getResult() {
        return result;
    }

    public void setResult(List<GetAdvItemResult> result) {
        this.result = result;
    }

    /**
     * It is static, so items can be created without an enclosing GetAdvListResult.
     */
    public static class GetAdvItemResult {
        // 广告id
        private String uuid;
        // 广告名称
        private String advertisementName;
        // 广告图片
        private String imagePath;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getAdvertisementName() {
            return advertisementName;
        }

        public void setAdvertisementName(String advertisementName) {
            this.advertisementName = advertisementName;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}

/*
 * List of links for display. Each has a title, a URL and an image, all plain strings that may be
 * null until set.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 链接列表显示数据
 */
public class LinkListData {

	private List<LinkData> dataList;

	public List<LinkData> getDataList() {
		return dataList;
	}

	public void setDataList(List<LinkData> dataList) {
		this.dataList = dataList;
	}

	public static class LinkData {
		private String title;
		private String url;
		private String image;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}
}

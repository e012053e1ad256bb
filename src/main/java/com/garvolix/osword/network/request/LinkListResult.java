/*
 * Response shape for a link list: the shared header result plus a result object that wraps the
 * list, and each entry carries a title, a url and an image address. Reading the links takes two
 * steps, getResult() then getList(), and each is null until its setter has run.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

/**
 * 链接列表返回，result 为包含 list 的对象
 */
public class LinkListResult extends BaseHttpHeaderResult {

	private LinkListItemTotalResult result;

	public LinkListItemTotalResult getResult() {
		return result;
	}

	public void setResult(LinkListItemTotalResult result) {
		this.result = result;
	}

	public static class LinkListItemTotalResult {
		/**
		 * Null until setList runs.
		 */
		private List<LinkListItemResult> list;

		public List<LinkListItemResult> getList() {
			return list;
		}

		public void setList(List<LinkListItemResult> list) {
			this.list = list;
		}
	}

	public static class LinkListItemResult {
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

/*
 * Holds a search reply: the inherited header fields plus a list of matching articles. Gson fills
 * the fields by name from the reply JSON.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

public class SearchResultListResult extends BaseHttpHeaderResult {

	/**
	 * Stays null when the reply has no result field, so readers must check before iterating.
	 */
	private List<SearchResultItemResult> result;

	public List<SearchResultItemResult> getResult() {
		return result;
	}

	public void setResult(List<SearchResultItemResult> result) {
		this.result = result;
	}

	/**
	 * One matching article; each field name must match its JSON key for Gson to fill it.
	 */
	public static class SearchResultItemResult {

		private String articleTitle;

		private String articleIntroduction;

		private String sImagePath;

		private String uuid;

		public String getArticleTitle() {
			return articleTitle;
		}

		public void setArticleTitle(String articleTitle) {
			this.articleTitle = articleTitle;
		}

		/**
		 * The odd getter name follows the field name sImagePath.
		 */
		public String getsImagePath() {
			return sImagePath;
		}

		public void setsImagePath(String sImagePath) {
			this.sImagePath = sImagePath;
		}

		public String getArticleIntroduction() {
			return articleIntroduction;
		}

		public void setArticleIntroduction(String articleIntroduction) {
			this.articleIntroduction = articleIntroduction;
		}

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
	}
}

/*
 * Holds search results for display: a holder with a list of SearchArticle entries, each carrying
 * an article id, introduction, title and image path. SearchResultModelBinding creates the entries
 * and fills them from network items.
 */
package com.garvolix.osword.model;

import java.util.List;

public class SearchResultData {

	private List<SearchArticle> dataList;

	public List<SearchArticle> getDataList() {
		return dataList;
	}

	public void setDataList(List<SearchArticle> dataList) {
		this.dataList = dataList;
	}

	/**
	 * A plain entry that, unlike the home article entries, does not implement Serializable.
	 */
	public static class SearchArticle {
		private String articleId;
		private String articleIntroduction;
		private String articleTitle;
		private String imagePath;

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

		public String getArticleIntroduction() {
			return articleIntroduction;
		}

		public void setArticleIntroduction(String articleIntroduction) {
			this.articleIntroduction = articleIntroduction;
		}

		public String getArticleId() {
			return articleId;
		}

		public void setArticleId(String articleId) {
			this.articleId = articleId;
		}
	}

}

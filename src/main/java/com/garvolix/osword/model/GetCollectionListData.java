/*
 * Collection list for display. Each CollectionData pairs the collection entry's own id with the
 * collected article's id, title, author, image path and introduction. It mirrors
 * GetCollectionListResult.GetCollectionItemResult, where collectionId appears as uuid and
 * imagePath as sImagePath.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 收藏列表显示数据
 */
public class GetCollectionListData {

	private List<CollectionData> dataList;

	public List<CollectionData> getDataList() {
		return dataList;
	}

	public void setDataList(List<CollectionData> dataList) {
		this.dataList = dataList;
	}

	public static class CollectionData {
		/**
		 * Identifies the collection entry; this is separate from articleId, which identifies the
		 * article.
		 */
		private String collectionId;
		private String articleId;
		private String articleTitle;
		private String articleAuthor;
		private String imagePath;
		private String articleIntroduction;

		public String getCollectionId() {
			return collectionId;
		}

		public void setCollectionId(String collectionId) {
			this.collectionId = collectionId;
		}

		public String getArticleId() {
			return articleId;
		}

		public void setArticleId(String articleId) {
			this.articleId = articleId;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public void setArticleTitle(String articleTitle) {
			this.articleTitle = articleTitle;
		}

		public String getArticleAuthor() {
			return articleAuthor;
		}

		public void setArticleAuthor(String articleAuthor) {
			this.articleAuthor = articleAuthor;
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
	}
}

/*
 * Bookshelf list for display. Each BookShelfData holds an article's id, title, author and cover
 * image path, plus the id of the last chapter read. The list and every field stay null until their
 * setters run.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 书架列表显示数据
 */
public class GetBookShelfListData {

	private List<BookShelfData> dataList;

	public List<BookShelfData> getDataList() {
		return dataList;
	}

	public void setDataList(List<BookShelfData> dataList) {
		this.dataList = dataList;
	}

	public static class BookShelfData {
		private String articleId;
		private String articleTitle;
		private String articleAuthor;
		private String imagePath;
		// 最后阅读的章节id，仅来自本地数据库
		private String lastChapterId;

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

		public String getLastChapterId() {
			return lastChapterId;
		}

		public void setLastChapterId(String lastChapterId) {
			this.lastChapterId = lastChapterId;
		}
	}
}

/*
 * Reply for the collection list: the inherited code and memo plus result, a list of
 * GetCollectionItemResult. Each item pairs the collection entry's uuid with the article's id,
 * title, author, image path and introduction.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

/**
 * 收藏列表返回
 */
public class GetCollectionListResult extends BaseHttpHeaderResult {

	private List<GetCollectionItemResult> result;

	public List<GetCollectionItemResult> getResult() {
		return result;
	}

	public void setResult(List<GetCollectionItemResult> result) {
		this.result = result;
	}

	public static class GetCollectionItemResult {
		// 收藏id
		private String uuid;
		private String articleId;
		private String articleTitle;
		private String articleAuthor;
		/**
		 * The s prefix is part of the field name, and the accessors follow it as getsImagePath and
		 * setsImagePath.
		 */
		private String sImagePath;
		private String articleIntroduction;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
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
	}
}

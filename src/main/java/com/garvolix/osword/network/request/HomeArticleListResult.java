/*
 * Carries a list of article items on top of the fields inherited from BaseHttpHeaderResult. Each
 * nested item is a plain bean of two flags and several text fields with matching getters and
 * setters. No logic runs here, so every value stays exactly as assigned, and any checks belong to
 * the code that fills or reads these objects.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

public class HomeArticleListResult extends BaseHttpHeaderResult {

	/**
	 * Null until setResult is called. The setter stores the given list reference, so later changes
	 * to that list show through getResult.
	 */
	private List<HomeArticleItemResult> result;

	public List<HomeArticleItemResult> getResult() {
		return result;
	}

	public void setResult(List<HomeArticleItemResult> result) {
		this.result = result;
	}

	public static class HomeArticleItemResult{
		/**
		 * Both flags default to false when never set, so an item that never had them set reports
		 * neither text nor voice.
		 */
		private boolean text;
		private boolean voice;

		public boolean isText() {
			return text;
		}

		public void setText(boolean text) {
			this.text = text;
		}

		public boolean isVoice() {
			return voice;
		}

		public void setVoice(boolean voice) {
			this.voice = voice;
		}

		private String uuid;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		private String articleTitle;
		private String imagePath;
		private String imageAuthor;
		private String labelName;
		private String articleAuthor;
		/**
		 * Count-like values such as praiseNumber and articleHotClick are held as String, so a
		 * caller must parse them before doing arithmetic and must handle a null or non-numeric
		 * value.
		 */
		private String praiseNumber;
		private String articleIntroduction;
		private String articleHotClick;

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

		public String getImageAuthor() {
			return imageAuthor;
		}

		public void setImageAuthor(String imageAuthor) {
			this.imageAuthor = imageAuthor;
		}

		public String getLabelName() {
			return labelName;
		}

		public void setLabelName(String labelName) {
			this.labelName = labelName;
		}

		public String getArticleAuthor() {
			return articleAuthor;
		}

		public void setArticleAuthor(String articleAuthor) {
			this.articleAuthor = articleAuthor;
		}

		public String getPraiseNumber() {
			return praiseNumber;
		}

		public void setPraiseNumber(String praiseNumber) {
			this.praiseNumber = praiseNumber;
		}

		public String getArticleIntroduction() {
			return articleIntroduction;
		}

		public void setArticleIntroduction(String articleIntroduction) {
			this.articleIntroduction = articleIntroduction;
		}

		public String getArticleHotClick() {
			return articleHotClick;
		}

		public void setArticleHotClick(String articleHotClick) {
			this.articleHotClick = articleHotClick;
		}
		
	}
}

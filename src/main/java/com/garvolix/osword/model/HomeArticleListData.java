/*
 * Holds the home article list shown to the user: an outer holder with a list of HomeArticleData
 * entries. Each entry carries an article's id, title, image path, image author, label name,
 * article author, praise and click counts, introduction and a voice flag.
 * HomeArticleListModelBinding creates these objects and fills them from network items.
 */
package com.garvolix.osword.model;

import java.io.Serializable;
import java.util.List;

public class HomeArticleListData {

	private List<HomeArticleData> dataList;

	public List<HomeArticleData> getDataList() {
		return dataList;
	}

	public void setDataList(List<HomeArticleData> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Only the entries implement Serializable, not the outer holder, so a single entry can be
	 * serialized on its own while the holder cannot.
	 */
	public static class HomeArticleData implements Serializable {

		/**
		 * Fixed serialization version; changing it makes entries serialized under the old value
		 * fail to deserialize with InvalidClassException.
		 */
		private static final long serialVersionUID = -1276687356085620966L;
		private String articleId;
		private String articleTitle;
		private String imagePath;
		private String imageAuthor;
		private String lableName;
		private String articleAuthor;
		/**
		 * Counts are ints; the binding parses them from strings and stores 0 when parsing fails.
		 */
		private int praiseNumber;
		private String articleIntroduce;
		private int clickNum;
		private boolean isVoice;

		/**
		 * Named isVoice and setVoice so bean-style tools see a boolean property called voice.
		 */
		public boolean isVoice() {
			return isVoice;
		}

		public void setVoice(boolean isVoice) {
			this.isVoice = isVoice;
		}

		public int getClickNum() {
			return clickNum;
		}

		public void setClickNum(int clickNum) {
			this.clickNum = clickNum;
		}

		public String getArticleIntroduce() {
			return articleIntroduce;
		}

		public void setArticleIntroduce(String articleIntroduce) {
			this.articleIntroduce = articleIntroduce;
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

		public String getLableName() {
			return lableName;
		}

		public void setLableName(String lableName) {
			this.lableName = lableName;
		}

		public String getArticleAuthor() {
			return articleAuthor;
		}

		public void setArticleAuthor(String articleAuthor) {
			this.articleAuthor = articleAuthor;
		}

		public int getPraiseNumber() {
			return praiseNumber;
		}

		public void setPraiseNumber(int praiseNumber) {
			this.praiseNumber = praiseNumber;
		}

		@Override
		public String toString() {
			// Debug text of the fields; the voice flag is not part of it.
			return "HomeArticleData [articleId=" + articleId + ", articleTitle=" + articleTitle
					+ ", imagePath=" + imagePath + ", imageAuthor=" + imageAuthor + ", lableName="
					+ lableName + ", articleAuthor=" + articleAuthor + ", praiseNumber="
					+ praiseNumber + ", articleIntroduce=" + articleIntroduce + ", clickNum="
					+ clickNum + "]";
		}

	}
}

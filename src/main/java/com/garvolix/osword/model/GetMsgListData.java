/*
 * Message list for display, held as three separate lists for today, yesterday and earlier, each of
 * which may be null until set. MsgItemData carries an id, title, description, image path and
 * creation time. It matches GetMsgListResult.MsgItemResult, which names the last two simage and
 * createDate.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 消息列表显示数据，分为今天、昨天、更早三组
 */
public class GetMsgListData {

	private List<MsgItemData> today;
	private List<MsgItemData> yesterday;
	private List<MsgItemData> history;

	public List<MsgItemData> getToday() {
		return today;
	}

	public void setToday(List<MsgItemData> today) {
		this.today = today;
	}

	public List<MsgItemData> getYesterday() {
		return yesterday;
	}

	public void setYesterday(List<MsgItemData> yesterday) {
		this.yesterday = yesterday;
	}

	public List<MsgItemData> getHistory() {
		return history;
	}

	public void setHistory(List<MsgItemData> history) {
		this.history = history;
	}

	public static class MsgItemData {
		private String msgId;
		private String title;
		private String description;
		private String imgPath;
		/**
		 * Kept as a string; no date parsing or format is applied here.
		 */
		private String createTime;

		public String getMsgId() {
			return msgId;
		}

		public void setMsgId(String msgId) {
			this.msgId = msgId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getImgPath() {
			return imgPath;
		}

		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}

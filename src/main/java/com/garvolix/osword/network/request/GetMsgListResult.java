/*
 * Reply for the message list: the inherited code and memo plus one result object, not a list. That
 * object holds three lists named today, yesterday and history. Every entry in them is a
 * MsgItemResult with uuid, title, description, simage and createDate strings.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

/**
 * 消息列表返回，按今天、昨天、更早分组
 */
public class GetMsgListResult extends BaseHttpHeaderResult {

	/**
	 * A single object whose three lists can each be null, so readers must check each one before
	 * use.
	 */
	private GetMsgListItemResult result;

	public GetMsgListItemResult getResult() {
		return result;
	}

	public void setResult(GetMsgListItemResult result) {
		this.result = result;
	}

	public static class GetMsgListItemResult {
		private List<MsgItemResult> today;
		private List<MsgItemResult> yesterday;
		private List<MsgItemResult> history;

		public List<MsgItemResult> getToday() {
			return today;
		}

		public void setToday(List<MsgItemResult> today) {
			this.today = today;
		}

		public List<MsgItemResult> getYesterday() {
			return yesterday;
		}

		public void setYesterday(List<MsgItemResult> yesterday) {
			this.yesterday = yesterday;
		}

		public List<MsgItemResult> getHistory() {
			return history;
		}

		public void setHistory(List<MsgItemResult> history) {
			this.history = history;
		}
	}

	public static class MsgItemResult {
		private String uuid;
		private String title;
		private String description;
		private String simage;
		/**
		 * createDate is a plain string; no date type or format is applied here.
		 */
		private String createDate;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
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

		public String getSimage() {
			return simage;
		}

		public void setSimage(String simage) {
			this.simage = simage;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
	}
}

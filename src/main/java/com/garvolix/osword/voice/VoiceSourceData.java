package com.garvolix.osword.voice;

/**
 * What VoiceService plays: the article, the chapter's index in its list, the address to play and
 * the position (ms) to start at.
 */
public class VoiceSourceData {

	/** LOCAL is handed to the player as a Uri (a file or a URL), REMOTE as a path or URL string. */
	public enum SourceType {
		LOCAL, REMOTE
	}

	private String articleId;
	private int index;
	private String playUrl;
	private int seekPosition;
	private SourceType type;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public int getSeekPosition() {
		return seekPosition;
	}

	public void setSeekPosition(int seekPosition) {
		this.seekPosition = seekPosition;
	}

	public SourceType getType() {
		return type;
	}

	public void setType(SourceType type) {
		this.type = type;
	}
}

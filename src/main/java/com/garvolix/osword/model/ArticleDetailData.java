/*
 * Serializable display model for one article's detail page: identity, title, image and its credit,
 * series, author, collection flag, text and voice availability, introduction, two click counts and
 * a list of chapters. ArticleDetailModelBinding fills it through the setters from a network
 * result. The nested ArticleChapterData holds one chapter's number, name, media paths, date, play
 * time and size.
 */
package com.garvolix.osword.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * Title:文章详情
 */

public class ArticleDetailData implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6261171747384786073L;

    /**
     * Filled from the result's uuid, and the same value is stamped into each chapter's articleId.
     */
    private String articleId;

    private String articleTitle;

    private String imagePath;// 大图路径

    private String imageAuthor;// 图片出处

    private String series;// 系列名称

    private String articleAuthor;// 文章作者

    /**
     * Copied as-is from the result's collection state.
     */
    private boolean collectionState;// 是否收藏
    
    /**
     * JavaBeans introspection reads isText()/setText() as a property named text, and
     * isVoice()/setVoice() as voice, which matters for any reflection-based mapping.
     */
    private boolean isText;//是否是文字版
    
    private boolean isVoice;//是否是语音版
    
    private String artIntroduce;//文章简介
    /**
     * Both click counts are primitive ints, so they read 0 when never set.
     */
    private int articleHotClick;//文字点击数
    private int voiceHotClick;//语音点击数
    

    public int getArticleHotClick() {
	return articleHotClick;
    }

    public void setArticleHotClick(int articleHotClick) {
	this.articleHotClick = articleHotClick;
    }

    public int getVoiceHotClick() {
	return voiceHotClick;
    }

    public void setVoiceHotClick(int voiceHotClick) {
	this.voiceHotClick = voiceHotClick;
    }

    public String getArtIntroduce() {
        return artIntroduce;
    }

    public void setArtIntroduce(String artIntroduce) {
        this.artIntroduce = artIntroduce;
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

    public String getSeries() {
	return series;
    }

    public void setSeries(String series) {
	this.series = series;
    }

    public String getArticleAuthor() {
	return articleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
	this.articleAuthor = articleAuthor;
    }

    public boolean isCollectionState() {
	return collectionState;
    }

    public void setCollectionState(boolean collectionState) {
	this.collectionState = collectionState;
    }
    
    public boolean isText() {
	return isText;
    }

    public void setText(boolean isText) {
	this.isText = isText;
    }

    public boolean isVoice() {
	return isVoice;
    }

    public void setVoice(boolean isVoice) {
	this.isVoice = isVoice;
    }

    /**
     * Part of the serialized state even though it is declared after the accessors. Its element
     * type is itself Serializable, so serializing the whole object reaches every chapter as long
     * as the list implementation is serializable; the binding supplies an ArrayList.
     */
    private List<ArticleChapterData> chapterList;

    

    public List<ArticleChapterData> getChapterList() {
	return chapterList;
    }

    public void setChapterList(List<ArticleChapterData> chapterList) {
	this.chapterList = chapterList;
    }

    /**
     * Chapters are printed through List.toString, which calls ArticleChapterData.toString for each
     * element; a null list prints as null.
     */
    @Override
    public String toString() {
	return "ArticleDetailData [articleId=" + articleId + ", articleTitle=" + articleTitle + ", imagePath="
		+ imagePath + ", imageAuthor=" + imageAuthor + ", series=" + series + ", articleAuthor="
		+ articleAuthor + ", collectionState=" + collectionState + ", isText=" + isText + ", isVoice="
		+ isVoice + ", artIntroduce=" + artIntroduce + ", chapterList=" + chapterList + "]";
    }

    /**
     * One chapter of an article. It is declared static, so it can be built and serialized without
     * an enclosing ArticleDetailData instance.
     */
    public static class ArticleChapterData implements Serializable{
	private static final long serialVersionUID = 1630011001780490174L;
	/**
	 * The binding also puts this value into chapterId, so both fields carry the same string.
	 */
	private String chapterNumber;
	
	private String chapterName;
	
	private String filePath;//声音路径
	
	private String videoPath; //视频路径
	
	private String createDate;
	
	
	
	/**
	 * The bean accessors are isNew()/setNew(), which gives a property named new.
	 */
	private boolean isNew;
	
	/**
	 * Set by the binding to the parent article's id, so a chapter carries its article id without
	 * needing the parent object.
	 */
	private String articleId;
	
	private String chapterId;
	
	/**
	 * Both are kept as strings exactly as the result supplies them; no unit or format is parsed
	 * here.
	 */
	private String time;//语音时间
	private String capacity;//语音包大小
	
	

	public String getTime() {
	    return time;
	}

	public void setTime(String time) {
	    this.time = time;
	}

	public String getCapacity() {
	    return capacity;
	}

	public void setCapacity(String capacity) {
	    this.capacity = capacity;
	}

	public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getArticleId() {
	    return articleId;
	}

	public void setArticleId(String articleId) {
	    this.articleId = articleId;
	}

	public boolean isNew() {
	    return isNew;
	}

	public void setNew(boolean isNew) {
	    this.isNew = isNew;
	}

	public String getChapterNumber() {
	    return chapterNumber;
	}

	public void setChapterNumber(String chapterNumber) {
	    this.chapterNumber = chapterNumber;
	}

	public String getChapterName() {
	    return chapterName;
	}

	public void setChapterName(String chapterName) {
	    this.chapterName = chapterName;
	}

	public String getFilePath() {
	    return filePath;
	}

	public void setFilePath(String filePath) {
	    this.filePath = filePath;
	}

	public String getVideoPath() {
	    return videoPath;
	}

	public void setVideoPath(String videoPath) {
	    this.videoPath = videoPath;
	}

	public String getCreateDate() {
	    return createDate;
	}

	public void setCreateDate(String createDate) {
	    this.createDate = createDate;
	}

	/**
	 * Fields are joined with string concatenation, so null fields appear as the text null.
	 */
	@Override
	public String toString() {
	    return "ArticleChapterData [chapterNumber=" + chapterNumber + ", chapterName=" + chapterName
		    + ", filePath=" + filePath + ", videoPath=" + videoPath + ", createDate=" + createDate
		    + ", isNew=" + isNew + ", articleId=" + articleId + ", chapterId=" + chapterId + "]";
	}
	
	
    }

}

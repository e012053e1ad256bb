/*
 * Gson data shape of the article-detail reply: header fields come from BaseHttpHeaderResult,
 * result holds one GetArticleDetailItemResult, and that item's articleList carries
 * GetArticleChapterListResult entries. A default Gson binds JSON keys to field names, so renaming
 * a field changes what is parsed, while renaming a getter or setter does not. All other members
 * are plain accessors with no logic.
 */
package com.garvolix.osword.network.request;

import com.garvolix.osword.network.base.BaseHttpHeaderResult;

import java.util.List;

@SuppressWarnings("unused")
public class GetArticleDetailResult extends BaseHttpHeaderResult {

    /**
     * Null when the reply has no result object, so readers must check it before going further.
     */
    private GetArticleDetailItemResult result;

    public GetArticleDetailItemResult getResult() {
        return result;
    }

    public void setResult(GetArticleDetailItemResult result) {
        this.result = result;
    }



    /**
     * One article's detail. Primitive fields default to 0 or false when their key is absent, so a
     * missing count reads as zero and a missing flag reads as false.
     */
    public static class GetArticleDetailItemResult{
    private int articleHotClick;
    /**
     * Gson fills this only from a JSON key spelled exactly vocieHotClick.
     */
    private int vocieHotClick;
    private boolean collectionState;
    private String articleIntroduction;
    private String textVoice;
    /**
     * text and voice are independent booleans, so both may be true, or both false, at the same
     * time.
     */
    private boolean text;

    public int getArticleHotClick() {
        return articleHotClick;
    }

    public void setArticleHotClick(int articleHotClick) {
        this.articleHotClick = articleHotClick;
    }

    public int getVocieHotClick() {
        return vocieHotClick;
    }

    public void setVocieHotClick(int vocieHotClick) {
        this.vocieHotClick = vocieHotClick;
    }

    public String getArticleIntroduction() {
        return articleIntroduction;
    }

    public void setArticleIntroduction(String articleIntroduction) {
        this.articleIntroduction = articleIntroduction;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public boolean isCollectionState() {
        return collectionState;
    }

    public void setCollectionState(boolean collectionState) {
        this.collectionState = collectionState;
    }

    public String getTextVoice() {
        return textVoice;
    }

    public void setTextVoice(String textVoice) {
        this.textVoice = textVoice;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isText() {
        return text;
    }

    public void setText(boolean text) {
        this.text = text;
    }


    /**
     * Declared below the accessors; Gson binds by name, so a field's position in the class has no
     * effect.
     */
    private String uuid;
    private String articleTitle;
    private String imagePath;
    private String imageAuthor;
    private String labelName;
    private String articleAuthor;
    private boolean voice;

    public List<GetArticleChapterListResult> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<GetArticleChapterListResult> articleList) {
        this.articleList = articleList;
    }

    /**
     * Null when the key is absent, not an empty list.
     */
    private List<GetArticleChapterListResult> articleList;


}
    /**
     * One chapter entry, nested in GetArticleDetailResult and referenced by the item's
     * articleList. Every field is a String, so numeric-looking values such as playTime, size or
     * chapterNumber arrive as text, and a JSON number in those keys is kept as its text; callers
     * must parse them before doing any arithmetic.
     */
    public static class GetArticleChapterListResult{

        private String playTime;
        private String size;
        private String chapterNumber;
        private String chapterName;
        private String filePath;
        private String videoPath;
        private String createDate;

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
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

    }


}

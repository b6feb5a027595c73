/*
 * Describes one recommended note for a list: title and preview text, author nick, id and avatar,
 * video URLs, a preview photo, related products and long reviews, and an item type. Implementing
 * MultiItemEntity from BaseRecyclerViewAdapterHelper lets a multi-type adapter call getItemType()
 * to choose a layout for each item, so an item whose setItemType was never called reports 0. It
 * may also carry a full NoteDetailsBean, whose own recommendation list holds objects of this type.
 */
package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 精彩推荐的笔记
 */
public class NoteRecommendBean implements Serializable, MultiItemEntity {

    /**
     * videoWmUrl, videoUrl and videoThumbUrl are three separate Strings; nothing here picks one
     * over another or checks which are set.
     */
    private String videoWmUrl;
    /**
     * Held by reference and set only through setNoteDetailsBean; it stays null otherwise.
     */
    private NoteDetailsBean noteDetailsBean;
    private String title;
    private String previewContent;
    private int noteType;
    private String userHeadImg;
    private String id;
    private String userNick;
    /**
     * Int here, while NoteBaseInfoBean keeps authorId as a String, so comparing the two needs a
     * conversion.
     */
    private int authorId;
    private String videoUrl;
    private String videoThumbUrl;


    private PreviewPhotoBean previewPhoto;
    private List<LongReviewBean> relLongReviews;
    private List<NoteProductBean> relProducts;


    public String getVideoWmUrl() {
        return videoWmUrl;
    }

    public void setVideoWmUrl(String videoWmUrl) {
        this.videoWmUrl = videoWmUrl;
    }

    public NoteDetailsBean getNoteDetailsBean() {
        return noteDetailsBean;
    }

    public void setNoteDetailsBean(NoteDetailsBean noteDetailsBean) {
        this.noteDetailsBean = noteDetailsBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }


    public PreviewPhotoBean getPreviewPhoto() {
        return previewPhoto;
    }

    public void setPreviewPhoto(PreviewPhotoBean previewPhoto) {
        this.previewPhoto = previewPhoto;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<LongReviewBean> getRelLongReviews() {
        return relLongReviews;
    }

    public void setRelLongReviews(List<LongReviewBean> relLongReviews) {
        this.relLongReviews = relLongReviews;
    }

    public List<NoteProductBean> getRelProducts() {
        return relProducts;
    }

    public void setRelProducts(List<NoteProductBean> relProducts) {
        this.relProducts = relProducts;
    }


    /**
     * Declared after the methods that use it, which Java allows for fields; it reads 0 until set.
     */
    private int itemType;
}

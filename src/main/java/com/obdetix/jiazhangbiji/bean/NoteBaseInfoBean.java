/*
 * Holds a note's base record: identity and author, title and body, timestamps, engagement
 * counters, type codes and the current user's collected and liked flags. Accessors read and write
 * fields directly with no validation, and the two flags use int values rather than boolean ones.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class NoteBaseInfoBean implements Serializable {
    private long createTime;//	是	整型	笔记创建时间
    private int shareCount;//	是	整型	笔记分享数
    private int viewCount;//	是	整型	笔记查看数
    private String title;//	是	字符串	笔记标题
    private String authorId;//	是	字符串	笔记作者ID
    private int signType;//	是	整型	笔记签到类型
    private String id;//	是	字符串	笔记ID
    private String noteContent;//	是	字符串	笔记内容
    private long lastModifyTime;//	是	整型	笔记最后修改时间
    private int commentCount;//	是	整型	笔记评论数
    private int likeCount;//	是	整型	笔记点赞数
    private int noteType;//	是	整型	笔记类型
    /**
     * Int flag rather than boolean; its getter is isCollected() and its setter is
     * setCollected(int), so the accessor names do not follow the field name exactly.
     */
    private int isCollected;
    private int isLiked;

    public String getAuthorId() {
        return authorId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public int getNoteType() {
        return noteType;
    }

    public int getShareCount() {
        return shareCount;
    }

    /**
     * Returns the raw int, so callers compare it against the codes they expect; a bean that was
     * never set reads 0.
     */
    public int isCollected() {
        return isCollected;
    }

    public int getSignType() {
        return signType;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Like isCollected(), returns the int flag unchanged, and reads 0 when never set.
     */
    public int isLiked() {
        return isLiked;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setCollected(int collected) {
        isCollected = collected;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Overload for int input: the value widens to long with no loss, e.g. setCreateTime(5) stores
     * 5L, the same as the long overload below; a call with an int argument binds here and a long
     * argument binds to the next method.
     */
    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(int liked) {
        isLiked = liked;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}

/*
 * Holds one answered question: its two type codes, score, text, answer, options and word limit,
 * each with a plain getter and setter.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanAnswerDetails implements Serializable {
    //题型2 type=1题型(单选) 2 (多选) 3题型(问答) 4题型(填空)(后台定ded ,int)
    private int questionType;
    //答题模块类型1:文字;2:多选;3:单选;4:表情;5:手动输入;6:年龄输入;7:宝宝性别选择(数字)
    private int mediaType;
    //	题目获得分数
    private float score;
    //	题目 =  例如：孩子出现问题的频率
    private String detailName;
//    题目答案,多选返回该字段显示时超过2项代表多选
    private String answer;
//	备选答案
    private String options;
    //	字数限制
    private String wordNum;

    /**
     * Returns the answer as one String even for multi-select, so any splitting into separate
     * choices happens in the caller.
     */
    public String getAnswer() {
        return answer;
    }

    public String getDetailName() {
        return detailName;
    }

    /**
     * mediaType and questionType are separate code sets, so one number means different things: 3
     * is single choice as a mediaType but a question-and-answer item as a questionType.
     */
    public int getMediaType() {
        return mediaType;
    }

    public String getOptions() {
        return options;
    }

    public int getQuestionType() {
        return questionType;
    }

    /**
     * The score is a float, so fractional scores are kept, but sums of many scores can gather
     * rounding error.
     */
    public float getScore() {
        return score;
    }

    /**
     * The word limit is a String, so the caller must parse it before comparing lengths and must
     * handle a null or non-numeric value.
     */
    public String getWordNum() {
        return wordNum;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setWordNum(String wordNum) {
        this.wordNum = wordNum;
    }
}

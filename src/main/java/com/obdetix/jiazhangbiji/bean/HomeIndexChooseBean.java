package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The age question the home page asks (getIndexChoose): the question and its four answers.
 */
public class HomeIndexChooseBean implements Serializable {

    private QuestionBean question;

    public QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    /**
     * The question text and its answers; the dialog shows the first four.
     */
    public static class QuestionBean implements Serializable {

        private String question;
        private List<AnswerBean> answer;

        public String getQuestion() {
            return question;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }
    }

    /**
     * One answer: the id saved with saveIndexChoose and the text shown.
     */
    public static class AnswerBean implements Serializable {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

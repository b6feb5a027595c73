package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The JSON extra of an IM system message: the talks dialog it asks for, if any.
 */
public class RongSystemMsgBean implements Serializable {

    private TalksDialog talksDialog;

    public TalksDialog getTalksDialog() {
        return talksDialog;
    }

    public void setTalksDialog(TalksDialog talksDialog) {
        this.talksDialog = talksDialog;
    }

    public static class TalksDialog implements Serializable {

        private MidnightMeetingBean midnightMeeting;

        public MidnightMeetingBean getMidnightMeeting() {
            return midnightMeeting;
        }

        public void setMidnightMeeting(MidnightMeetingBean midnightMeeting) {
            this.midnightMeeting = midnightMeeting;
        }
    }
}

/*
 * Wraps one nested object that pairs a new-user flag with note text. Both levels implement
 * Serializable, so the whole pair can go through Java serialization.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class NewUserBean implements Serializable {
    private NewUserNoteBean newUserNote;

    public NewUserNoteBean getNewUserNote() {
        return newUserNote;
    }

    public void setNewUserNote(NewUserNoteBean newUserNote) {
        this.newUserNote = newUserNote;
    }

    public static class NewUserNoteBean implements Serializable {
        private boolean newUser;
        private String noteContent;

        public String getNoteContent() {
            return noteContent;
        }

        public void setNoteContent(String noteContent) {
            this.noteContent = noteContent;
        }

        /**
         * This boolean getter uses the is prefix, so bean tools see a property named newUser. It
         * returns false until set.
         */
        public boolean isNewUser() {
            return newUser;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }
    }
}

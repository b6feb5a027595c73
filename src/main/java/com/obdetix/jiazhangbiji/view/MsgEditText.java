/*
 * An EditText that manages @-mentions: it notifies an AtListener when a single "@" is typed,
 * inserts or marks mention text with a colour span plus a MentionSpan that carries the nick and
 * uid, and later collects the uids of mentions whose text still matches their nick. A
 * one-character backspace at the end of a mention that leaves it no longer ending with its nick
 * removes the whole mention. After every edit, an optional NumberListener receives the text
 * length. Both listeners are null until set and are then skipped.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.obdetix.jiazhangbiji.bean.NotePublicBean;

import java.util.ArrayList;
import java.util.List;

public class MsgEditText extends AppCompatEditText {
    public MsgEditText(Context context) {
        super(context);
        addTextWatcher();
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextWatcher();
    }

    public MsgEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextWatcher();

    }

    private static final String AT_SYMBOL = "@";

    /**
     * Called by every constructor, so each instance gets exactly one watcher.
     */
    private void addTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sStr = s.toString();
                // Fires only for a one-character insertion that replaced nothing, such as typing
                // "@". Pasting "@x" has a count of 2 and does not fire.
                if (atListener != null && before == 0 && !TextUtils.isEmpty(sStr) &&
                        count == 1 && AT_SYMBOL.equals(sStr.substring(start, start + 1))) {
                    atListener.onAtTyped();
                }
                // Saved here because afterTextChanged runs after onTextChanged for the same edit
                // and reads this length.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (numberListener != null) {
                    // The selection is recorded only while a NumberListener is set.
                    selectionStart = getSelectionStart();
                    selectionEnd = getSelectionEnd();
                    numberListener.onCountChanged(lastText.length());
                }
            }
        });
    }


    private AtListener atListener;
    private NumberListener numberListener;
    /**
     * Holds the text seen in the most recent onTextChanged call.
     */
    private CharSequence lastText;
    private int selectionStart, selectionEnd;

    /**
     * Holds a mention's range and its nick text before it is turned into a MentionSpan.
     */
    private class SpanInfo {
        int start;
        int end;
        String text;

        SpanInfo(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /**
     * Rebuilt on each insertMentionWithPrefix or addMentionSpan call, and holds the text built by
     * the most recent call.
     */
    private StringBuilder builder;

    /**
     * A marker span with empty draw and measure hooks, so it changes no appearance; the colour
     * comes from the separate ForegroundColorSpan. It is private, so getSpans by this class finds
     * only mentions added by this view.
     */
    private class MentionSpan extends MetricAffectingSpan {
        private String nick, uid;

        public MentionSpan(String nick, String uid) {
            this.nick = nick;
            this.uid = uid;

        }

        public String getNick() {
            return nick;
        }

        public String getUid() {
            return uid;
        }

        @Override
        public void updateDrawState(TextPaint tp) {

        }

        @Override
        public void updateMeasureState(TextPaint tp) {

        }
    }

    /**
     * Attaches a MentionSpan over spanInfo's range, storing spanInfo.text as the nick. Because the
     * range is EXCLUSIVE_EXCLUSIVE, text typed at either edge falls outside it.
     */
    private void applySpanInfo(Spannable style, SpanInfo spanInfo, String uid) {
        MentionSpan mentionSpan = new MentionSpan(spanInfo.text, uid);
        style.setSpan(mentionSpan, spanInfo.start, spanInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 插入@信息，即把字符串内容放进Edittext
     * @param nick @信息内容
     * @param uid @用户编号
     */
    public void insertMention(String nick, String uid) {
        insertMentionWithPrefix("", nick, uid);
    }

    public String getUserIdString(){
        MentionSpan[] mentionSpans = getText().getSpans(0, getText().length(), MentionSpan.class);
        StringBuilder userIds = new StringBuilder();
        for (MentionSpan mentionSpan : mentionSpans) {
            // The span's text minus its first character (the "@") must equal the stored nick
            // exactly. For example, "@Tom " matches the nick "Tom ". A mention edited in the
            // middle no longer matches and its uid is left out.
            if (getText().toString().substring(getText().getSpanStart(mentionSpan), getText().getSpanEnd(mentionSpan)).substring(1).equals(mentionSpan.getNick())) {
                userIds.append(mentionSpan.getUid());
                userIds.append(",");
            }
        }
        // Drops the trailing comma. With no matching mentions, the result is an empty string.
        if (!TextUtils.isEmpty(userIds.toString())){
            userIds.deleteCharAt(userIds.length()-1);
        }
        return userIds.toString();
    }

    /**
     * 此方法是为了将选择的@XXXX@和编辑内容刚好匹配@XXXX@选中一样
     * @return 返回@XXXX@的uid和昵称列表
     */
    public List<NotePublicBean.AtUid> getUserList(){
        MentionSpan[] mentionSpans = getText().getSpans(0, getText().length(), MentionSpan.class);
        List<NotePublicBean.AtUid> userIds = new ArrayList<>();
        for (MentionSpan mentionSpan : mentionSpans) {
            // Same match as in getUserIdString, except that both sides are trimmed, so differences
            // in whitespace at either end do not exclude a mention.
            if (getText().toString().substring(getText().getSpanStart(mentionSpan), getText().getSpanEnd(mentionSpan)).substring(1).trim().equals(mentionSpan.getNick().trim())) {
                NotePublicBean.AtUid atUid = new NotePublicBean.AtUid();
                atUid.setUid(mentionSpan.uid);
                atUid.setNick(mentionSpan.nick.trim());
                userIds.add(atUid);
            }
        }
        return userIds;
    }
    /**
     * This is the weight limit that lengthFilter checks against.
     */
    private final int maxLength = 10000;

    public void insertMentionWithPrefix(String prefix, String nick, String uid) {
        builder = new StringBuilder();
        if (!TextUtils.isEmpty(prefix)) {
            // With a prefix, the inserted text is prefix, nick and a space. Without one, it is the
            // nick and a space, because the "@" is assumed to already sit before the cursor.
            builder.append(prefix).append(nick).append(" ");
        } else {
            builder.append(nick).append(" ");
        }
        getText().insert(getSelectionStart(), builder.toString());
        SpannableString contentSpan = new SpannableString(getText());
        // Relies on the cursor ending just after the inserted text. With no prefix, "hi @" with
        // the cursor at 4 and the nick "Tom" becomes "hi @Tom " with the cursor at 8, so start =
        // 8-4-1 = 3 and the span covers "@Tom ", including the typed "@". With the prefix "@"
        // inserted into "hi ", start = 8-5-0 = 3.
        int start = getSelectionEnd() - builder.toString().length() - (TextUtils.isEmpty(prefix) ? 1 : 0);
        int end = getSelectionEnd();
        //此处改变@的颜色
        int mColor = Color.parseColor("#0069E3");
        contentSpan.setSpan(new ForegroundColorSpan(mColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //此处保存@信息
        applySpanInfo(contentSpan, new SpanInfo(start, end, builder.toString().substring(TextUtils.isEmpty(prefix) ? 0 : 1)), uid);
        // Replacing the whole text runs the text watchers again, then the cursor is moved after
        // the mention.
        setText(contentSpan);
        setSelection(end);
    }

    /**
     * Marks an existing range of the text as a mention instead of inserting new text. It stores
     * the nick trimmed and leaves the text unchanged when start > end or end is beyond the text
     * length.
     */
    public void addMentionSpan(String nick, int start, int end, String uid) {
        builder = new StringBuilder();
        builder.append(nick.trim());
        SpannableString contentSpan = new SpannableString(getText());
        if (start > end || end > contentSpan.length()) {
            return;
        }
        //此处改变@的颜色
        int mColor = Color.parseColor("#0069E3");
        contentSpan.setSpan(new ForegroundColorSpan(mColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //此处保存@信息
        applySpanInfo(contentSpan, new SpanInfo(start, end, builder.toString()), uid);
        setText(contentSpan);
        setSelection(end);
    }

    //初始化语句长度过滤
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            int dindex = 0;
            int count = 0;
            while (count <= maxLength && dindex < dest.length()) {
                char c = dest.charAt(dindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > maxLength) {
                // The existing text alone already crossed the limit, so it returns the existing
                // text up to the character before the one that crossed it.
                return dest.subSequence(0, dindex - 1);
            }
            int sindex = 0;
            while (count <= maxLength && sindex < source.length()) {
                char c = source.charAt(sindex++);
                if (c < 128) {
                    count = count + 1;
                } else {
                    count = count + 2;
                }
            }
            if (count > maxLength) {
                sindex--;
            }
            return source.subSequence(0, sindex);
        }
    };

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        //已存在的文本长度为1，有变更的文本长度为0，说明是删除操作
        if (lengthBefore == 1 && lengthAfter == 0) {
            Editable editable = getText();
            int len = getText().length();
            MentionSpan[] mentionSpans = editable.getSpans(0, len, MentionSpan.class);
            for (MentionSpan mentionSpan : mentionSpans) {
                int spanEnd;
                spanEnd = getText().getSpanEnd(mentionSpan);
                //如果删除后该@XXX不再以昵称结尾，则把整个@XXX一并删除
                if (spanEnd == start) {
                    if (!getText().toString().substring(getText().getSpanStart(mentionSpan), spanEnd).endsWith(mentionSpan.getNick())) {
                        getText().delete(getText().getSpanStart(mentionSpan), getText().getSpanEnd(mentionSpan));
                        // Stops after one deletion, because the positions of the remaining spans
                        // have shifted.
                        return;
                    }
                }
            }
        }
    }

    public void setAtListener(AtListener atListener) {
        this.atListener = atListener;
    }

    public interface AtListener {
        void onAtTyped();
    }

    public void setNumberListener(NumberListener numberListener) {
        this.numberListener = numberListener;
    }

    public interface NumberListener {
        void onCountChanged(int number);
    }
}

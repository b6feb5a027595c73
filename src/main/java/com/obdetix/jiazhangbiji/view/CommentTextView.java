/*
 * Shows a reply line as HTML: a "回复" prefix in grey, the name of the person replied to in a second
 * colour, then the reply content with its line breaks kept.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CommentTextView extends AppCompatTextView {

    private StringBuilder replyBuilder;

    public CommentTextView(Context context) {
        super(context);
    }

    public CommentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置回复的内容
     */
    public void setReplyText(String commentName, String commentContent) {
        // A new builder on each call, so text from an earlier reply never carries over.
        replyBuilder = new StringBuilder();
        //将换行符替换为Html中的换行标签
        commentContent = commentContent.replace("\n", "<br />");
        replyBuilder.append("<font color='#999999' size='26px'>");
        replyBuilder.append("回复").append(" ");
        replyBuilder.append("</font>");
        // Example: name "A" and content "hi" build the grey prefix, then "A " in this font, then
        // "hi" in the view's own style.
        replyBuilder.append("<font color='#111111' size='50px'>");
        replyBuilder.append(commentName).append(" ");
        replyBuilder.append("</font>");
        replyBuilder.append(commentContent);
        setText(Html.fromHtml(replyBuilder.toString()));
    }
}

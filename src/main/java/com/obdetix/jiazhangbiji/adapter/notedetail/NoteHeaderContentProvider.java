/*
 * Shows the note's body text and hides the view when the text is blank. It turns each @mention of
 * a listed user into a colored, tappable span that opens that user's personal page. Spans are
 * placed by searching the raw content for "@" plus the trimmed nickname. This works because the
 * builder holds exactly that content starting at offset zero, so content indices match builder
 * indices.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.bean.MentionedUsersBean;
import com.obdetix.jiazhangbiji.bean.NoteBaseInfoBean;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import org.jetbrains.annotations.NotNull;

public class NoteHeaderContentProvider extends BaseItemProvider<NoteRecommendBean> {

    @Override
    public int getItemViewType() {
        // Routing key for this provider in the multi-type adapter; distinct from the other
        // providers' keys.
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.note_header_common_content;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NoteRecommendBean item) {
        TextView view = helper.getView(R.id.item_note_details_header_tv);
        NoteDetailsBean noteDetailsBean = item.getNoteDetailsBean();
        NoteBaseInfoBean noteBaseInfoBean = noteDetailsBean.getNoteBaseInfo();
        String text = noteBaseInfoBean.getNoteContent();
        if (ParagraphTextUtils.isBlank(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(text);
            // Only the first occurrence of each mention is matched, since indexOf runs once per
            // user. For example, content "hi @Tom ok" with nick " Tom " gives "@Tom" at index 3,
            // so both spans cover 3 to 7.
            for (MentionedUsersBean user : noteDetailsBean.getMentionedUsers()) {
                String mentionText = "@" + user.getUserNick().trim();
                int index = noteBaseInfoBean.getNoteContent().indexOf(mentionText);
                if (index != -1) {
                    // The click span handles the tap, and its updateDrawState sets the link color
                    // and drops the default underline.
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // user is captured per loop pass, so each span opens its own user's
                            // page by id.
                            PersonalCenterActivity.startFromView(context, view, String.valueOf(user.getUserId()));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.parseColor("#0069E3"));
                            ds.setUnderlineText(false); // 去掉下划线
                        }
                    };
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the mention out of
                    // the span.
                    spannableStringBuilder.setSpan(clickSpan, index, index + mentionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //@文字颜色
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0069E3"));
                    spannableStringBuilder.setSpan(foregroundColorSpan, index, index + mentionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, and the
            // mentions would not respond.
            view.setMovementMethod(new LinkMovementMethod());
            view.setText(spannableStringBuilder);
        }
    }
}

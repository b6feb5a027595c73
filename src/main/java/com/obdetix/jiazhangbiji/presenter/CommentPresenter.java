/*
 * Posts a comment to one of three endpoints, chosen by the content type. On success it builds a
 * local CommentBean from the sent text and the stored user profile so the view can show the new
 * comment without reloading. Each branch is bound to the presenter's lifecycle until DESTROY. Each
 * branch's terminate hook calls view.showEmpty and then the optional FinishCallback. The three
 * branches differ only in the service method they call.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.MentionedUsersBean;
import com.obdetix.jiazhangbiji.bean.ReplyCommentInfo;
import com.obdetix.jiazhangbiji.contract.CommentView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.view.dialog.NotificationDialog;

import java.util.ArrayList;

//发表评论

public class CommentPresenter extends BasePresenter<CommentView> {

	/**
	 * Lets a caller learn that a send has terminated; set it through setFinishCallback.
	 */
	public interface FinishCallback {

		void onFinish();

	}

	/**
	 * cType selects the endpoint: "note", "short_review" or "long_review". Any other value sends
	 * nothing, and no view call or callback follows. cType must not be null, because equals is
	 * called on it.
	 */
	public void sendComment(String credential, String contentId, String fId, String content, String cType, String toUserNick, String mentionedUsersAsStr, ArrayList<MentionedUsersBean> toUserList) {

		if (cType.equals("note")) {

			ApiClient.getService().getNoteComment(credential, contentId, fId, content, mentionedUsersAsStr).compose(RxSchedulers.applyBaseResultTransformer()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe
					(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {

						// Runs view.showEmpty and then the finish callback when the subscriber
						// ends, each guarded against null.
						@Override
						public void onTerminate() {
							super.onTerminate();
							if (view != null) {
								view.showEmpty();
							}
							if (finishCallback != null) {
								finishCallback.onFinish();
							}
						}

						@Override
						public void onResult(CommonParameterBean commonParameterBean) {
							if (view != null) {
								// The author fields come from the locally stored profile, not from
								// the server reply; only the comment id is taken from the
								// response.
								BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
								CommentBean commentBean = new CommentBean();
								commentBean.setCommentContent(content);
								if (ObjectUtils.isNotEmpty(toUserList)) {
									// The mention list is copied into a new ArrayList, so later
									// changes to the caller's list do not alter the comment handed
									// to the view.
									commentBean.setMentionedUsers(new ArrayList<>(toUserList));
								}
								commentBean.setId(commonParameterBean.getId());
								commentBean.setUserHeadImg(userInfo.getUserHeadImg());
								// Concatenating with "" converts the user id to a String.
								commentBean.setUserId("" + userInfo.getUserId());
								commentBean.setUserNick(userInfo.getUserNick());
								// The display time is fixed to the "just now" text because the
								// comment was created locally rather than loaded.
								commentBean.setShowTime("刚刚");
								// Example: toUserNick "x", fId "5" and contentId "9" attach reply
								// info {fId 5, commentId 9, nick x}. A blank nick attaches no
								// reply info.
								if (!ParagraphTextUtils.isBlank(toUserNick)) {
									ReplyCommentInfo replyCommentInfo = new ReplyCommentInfo();
									replyCommentInfo.setfId(fId);
									replyCommentInfo.setCommentId(contentId);
									replyCommentInfo.setUserNick(toUserNick);
									commentBean.setReplyCommentInfo(replyCommentInfo);
								}
								view.showComment(commentBean);

								// After each successful send, passes the key
								// "show_notification_comment" to NotificationDialog.showOnce.
								NotificationDialog.showOnce(contextRef.get(), "show_notification_comment");
							}
						}

					});
		} else if (cType.equals("short_review")) {

			// Same flow as the note branch, but posts through getReviewComment.
			ApiClient.getService().getReviewComment(credential, contentId, fId, content, mentionedUsersAsStr).compose(RxSchedulers.applyBaseResultTransformer()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe
					(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {

						@Override
						public void onTerminate() {
							super.onTerminate();
							if (view != null) {
								view.showEmpty();
							}
							if (finishCallback != null) {
								finishCallback.onFinish();
							}
						}

						@Override
						public void onResult(CommonParameterBean commonParameterBean) {
							if (view != null) {
								BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
								CommentBean commentBean = new CommentBean();
								commentBean.setCommentContent(content);
								commentBean.setId(commonParameterBean.getId());
								if (ObjectUtils.isNotEmpty(toUserList)) {
									commentBean.setMentionedUsers(new ArrayList<>(toUserList));
								}
								commentBean.setUserHeadImg(userInfo.getUserHeadImg());
								commentBean.setUserId("" + userInfo.getUserId());
								commentBean.setUserNick(userInfo.getUserNick());
								commentBean.setShowTime("刚刚");
								if (!ParagraphTextUtils.isBlank(toUserNick)) {
									ReplyCommentInfo replyCommentInfo = new ReplyCommentInfo();
									replyCommentInfo.setfId(fId);
									replyCommentInfo.setCommentId(contentId);
									replyCommentInfo.setUserNick(toUserNick);
									commentBean.setReplyCommentInfo(replyCommentInfo);
								}
								view.showComment(commentBean);

								NotificationDialog.showOnce(contextRef.get(), "show_notification_comment");
							}
						}

					});
		} else if (cType.equals("long_review")) {
			// Same flow again, posting through getLongReviewComment.
			ApiClient.getService().getLongReviewComment(credential, contentId, fId, content, mentionedUsersAsStr).compose(RxSchedulers.applyBaseResultTransformer()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe
					(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {

						@Override
						public void onTerminate() {
							super.onTerminate();
							if (view != null) {
								view.showEmpty();
							}
							if (finishCallback != null) {
								finishCallback.onFinish();
							}
						}

						@Override
						public void onResult(CommonParameterBean commonParameterBean) {
							if (view != null) {
								BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
								CommentBean commentBean = new CommentBean();
								commentBean.setCommentContent(content);
								commentBean.setId(commonParameterBean.getId());
								if (ObjectUtils.isNotEmpty(toUserList)) {
									commentBean.setMentionedUsers(new ArrayList<>(toUserList));
								}
								commentBean.setUserHeadImg(userInfo.getUserHeadImg());
								commentBean.setUserId("" + userInfo.getUserId());
								commentBean.setUserNick(userInfo.getUserNick());
								commentBean.setShowTime("刚刚");
								if (!ParagraphTextUtils.isBlank(toUserNick)) {
									ReplyCommentInfo replyCommentInfo = new ReplyCommentInfo();
									replyCommentInfo.setfId(fId);
									replyCommentInfo.setCommentId(contentId);
									replyCommentInfo.setUserNick(toUserNick);
									commentBean.setReplyCommentInfo(replyCommentInfo);
								}
								view.showComment(commentBean);

								NotificationDialog.showOnce(contextRef.get(), "show_notification_comment");
							}
						}

					});
		}

	}

	/**
	 * Optional; when it is null, the terminate hook skips it. The field is read when the request
	 * terminates, so a callback set after sendComment but before the reply still fires.
	 */
	private CommentPresenter.FinishCallback finishCallback;

	public void setFinishCallback(CommentPresenter.FinishCallback finishListener) {
		this.finishCallback = finishListener;
	}

	public CommentPresenter(Context context) {
		super(context);
	}

}

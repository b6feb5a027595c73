/*
 * Shows a bottom-sheet action menu for a piece of content with share rows (WeChat chat and
 * Moments) and actions to copy a link, collect, edit, report, delete or block. The caller sets the
 * collection and block states, the listeners and the share flag, then calls showWithMode or
 * showWithModeAndState with the owner id and mode. When the view is created, bindViews decides
 * which actions appear from the share_switch preference, the mode, the sub-state and whether the
 * logged-in user owns the content. setClickListeners forwards each tap to OperationListener, or to
 * ViewClickListener for edit, and then closes the sheet. shareToWeChat and shareToWeChatMoments
 * load share data through ShareInfoPresenter and send it to a chat or to the timeline.
 */
package com.obdetix.jiazhangbiji.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdetix.jiazhangbiji.MainActivity;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ShareBean;
import com.obdetix.jiazhangbiji.presenter.ShareInfoPresenter;
import com.obdetix.jiazhangbiji.utils.WeChatShareUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.PermissionUtils2;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OperationPopupWindow extends BottomSheetDialogFragment {

    /**
     * Values for mode, checked in the switch inside bindViews; MODE_1 and MODE_3 share one branch.
     */
    public static final int MODE_1 = 1;
    public static final String TYPE_REVIEW = "review";
    public static final String TYPE_NOTE = "note";
    public static final int MODE_4 = 4;
    public static final String TYPE_PERSON = "person";
    public static final String TYPE_LONG_REVIEW = "longreview";
    public static final String TYPE_TOPIC = "topic";
    public static final int MODE_2 = 2;
    /**
     * Values for subState; any other value, including the default 0, uses the general
     * owner-or-visitor layout.
     */
    public static final int SUB_STATE_1 = 1;
    public static final int MODE_3 = 3;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final String TYPE_PRODUCT = "product";
    public static final int SUB_STATE_2 = 2;
    ImageView shareIcon;
    TextView wechatShareText;
    TextView momentsShareText;
    TextView collectText;
    TextView linkText;
    TextView editText;
    TextView reportText;
    TextView deleteText;
    TextView blockText;

    /**
     * Set by the one-argument constructor, or in onAttach when the no-argument constructor was
     * used; used for login checks, permission checks and the fragment manager in the show methods.
     */
    private AppCompatActivity activity;
    private HorizontalScrollView functionScroll;
    private LinearLayout shareLayout;
    private String ownerId;
    /**
     * 模块设置，用于确定弹窗中显示的功能
     */
    private int mode;
    /**
     * 子功能状态，与mode一起决定弹窗中显示的功能
     */
    private int subState = 0;
    private ViewClickListener viewClickListener;
    /**
     * 收藏状态，1：已收藏，其他：未收藏
     */
    private int collectionState;
    /**
     * 拉黑状态，1：已拉黑，其他：未拉黑
     */
    private int blockState;
    /**
     * When true, the share row stays hidden even if the share_switch preference is 1.
     */
    private boolean shareDisabled;

    /**
     * Visibility given to the edit action, applied only in the owner branches of bindViews; every
     * logged-in path hides edit first.
     */
    private int editVisibility = View.VISIBLE;

    private OperationListener operationListener;

    public OperationPopupWindow() {
    }

    public OperationPopupWindow(AppCompatActivity activity) {
        this.activity = activity;
    }
    /**
     * Creates and registers the static WeChat API object on MainActivity only the first time, when
     * it is still null; later calls reuse it.
     */
    private boolean registerWxApi() {
        if (MainActivity.wxApi == null) {
            // 实例化WXapi
            MainActivity.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
            // 注册微信接口
            MainActivity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
            return false;
        }
        return false;
    }

    public static OperationPopupWindow newInstance(AppCompatActivity activity) {
        return new OperationPopupWindow(activity);
    }

    /**
     * Every action closes the sheet after handling the tap, so a listener must not expect the
     * sheet to still be showing.
     */
    private void setClickListeners() {
        shareIcon.setOnClickListener(view -> dismiss());
        wechatShareText.setOnClickListener(view -> {
            if (registerWxApi()) {
                return;
            }
            if (operationListener != null) {
                operationListener.onWeChatShare();
            }
            dismiss();
        });
        momentsShareText.setOnClickListener(view -> {
            if (registerWxApi()) {
                return;
            }
            if (operationListener != null) {
                operationListener.onMomentsShare();
            }
            dismiss();
        });
        linkText.setOnClickListener(view -> {
            ToastUtils.showAppToast("复制成功");
            dismiss();
        });
        collectText.setOnClickListener(view -> {
            if (operationListener != null) {
                operationListener.onCollect();
            }
            dismiss();

        });
        reportText.setOnClickListener(view -> {
            if (operationListener != null) {
                operationListener.onReport();
            }
            dismiss();
        });
        deleteText.setOnClickListener(view -> {
            if (operationListener != null) {
                operationListener.onDeleteClick();
            }
            dismiss();
        });
        blockText.setOnClickListener(view -> {
            if (operationListener != null) {
                operationListener.onBlock();
            }
            dismiss();
        });

        // Edit reaches viewClickListener only when the storage permission check passes; the sheet
        // closes either way.
        editText.setOnClickListener(view -> {
            if (viewClickListener != null) {
                if (PermissionUtils2.ensureStoragePermissions(activity)) {
                    viewClickListener.onClick(view);
                }
            }
            dismiss();
        });
    }

    /**
     * Must run after the state setters and the show methods, since it reads mode, subState,
     * ownerId, collectionState, blockState, shareDisabled and editVisibility once, when the view
     * is created.
     */
    private void bindViews(View contentView) {
        shareIcon = contentView.findViewById(R.id.share_iv_whole_page_share);
        wechatShareText = contentView.findViewById(R.id.tv_share_wx);
        momentsShareText = contentView.findViewById(R.id.tv_share_wxp);
        collectText = contentView.findViewById(R.id.tv_collection);
        linkText = contentView.findViewById(R.id.tv_link);
        editText = contentView.findViewById(R.id.tv_edit);
        reportText = contentView.findViewById(R.id.tv_report);
        deleteText = contentView.findViewById(R.id.tv_delete);
        blockText = contentView.findViewById(R.id.tv_block);

        functionScroll = contentView.findViewById(R.id.function_layout_hs);
        shareLayout = contentView.findViewById(R.id.view_share);
        // The share row shows only when the "share_switch" preference is 1 and sharing is not
        // disabled. The logged-in branch below may hide it further.
        int shareSwitch =
                (int) PreferenceHelper.getValue("share_switch", 0);
        if (shareSwitch == 1 && !shareDisabled) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        // Only state 1 shows the collected icon and the un-collect label; any other value shows
        // the collect action.
        if (collectionState == 1) {
            collectText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_share_pop_collectioned, 0, 0);
            collectText.setText("取消收藏");
        } else {
            collectText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_share_pop_collection, 0, 0);
            collectText.setText("收藏");
        }

        // The logged-in branch hides edit first and then compares ownerId with the current user
        // id, so ownerId must be non-null here or equals throws NullPointerException.
        if (PreferenceHelper.checkLogin(activity)) {
            editText.setVisibility(View.GONE);
            switch (mode) {
                case MODE_1:
                case MODE_3:
                    // When the owner views sub-state 1, the early return keeps the layout's
                    // default visibility and also skips the block label and the MODE_7 step below.
                    if (subState == SUB_STATE_1) {
                        if (ownerId.equals(PreferenceHelper.getUserId())) {
                            return;
                        } else {
                            shareLayout.setVisibility(View.GONE);
                            collectText.setVisibility(View.GONE);
                            deleteText.setVisibility(View.GONE);
                            blockText.setVisibility(View.GONE);
                            reportText.setVisibility(View.VISIBLE);
                        }
                    } else if (subState == SUB_STATE_2) {
                        if (ownerId.equals(PreferenceHelper.getUserId())) {
                            deleteText.setVisibility(View.VISIBLE);
                            reportText.setVisibility(View.GONE);
                        } else {
                            deleteText.setVisibility(View.GONE);
                            reportText.setVisibility(View.VISIBLE);
                        }
                        shareLayout.setVisibility(View.GONE);
                        collectText.setVisibility(View.GONE);
                        blockText.setVisibility(View.GONE);
                    } else {
                        if (PreferenceHelper.getUserId().equals(ownerId)) {
                            collectText.setVisibility(View.GONE);
                            blockText.setVisibility(View.GONE);
                            reportText.setVisibility(View.GONE);
                            deleteText.setVisibility(View.VISIBLE);
                            editText.setVisibility(editVisibility);
                        } else {
                            collectText.setVisibility(View.VISIBLE);
                            deleteText.setVisibility(View.GONE);
                            blockText.setVisibility(View.GONE);
                            reportText.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                case MODE_2:
                    if (subState == SUB_STATE_1) {
                        if (ownerId.equals(PreferenceHelper.getUserId())) {
                            return;
                        } else {
                            shareLayout.setVisibility(View.GONE);
                            collectText.setVisibility(View.GONE);
                            deleteText.setVisibility(View.GONE);
                            blockText.setVisibility(View.GONE);
                            reportText.setVisibility(View.VISIBLE);

                        }
                    } else {
                        if (PreferenceHelper.getUserId().equals(ownerId)) {
                            collectText.setVisibility(View.GONE);
                            blockText.setVisibility(View.GONE);
                            reportText.setVisibility(View.GONE);
                            deleteText.setVisibility(View.VISIBLE);
                            editText.setVisibility(editVisibility);
                        } else {
                            collectText.setVisibility(View.VISIBLE);
                            deleteText.setVisibility(View.GONE);
                            blockText.setVisibility(View.GONE);
                            reportText.setVisibility(View.VISIBLE);
                        }
                    }
                    break;

                // MODE_4 hides collect, delete and report; the scroll row and block show for
                // anyone but the owner, and the owner's view hides the whole scroll row.
                case MODE_4:
                    collectText.setVisibility(View.GONE);
                    deleteText.setVisibility(View.GONE);
                    if (PreferenceHelper.isLoggedIn()) {
                        if (ownerId.equals(PreferenceHelper.getUserId())) {
                            blockText.setVisibility(View.GONE);
                            functionScroll.setVisibility(View.GONE);
                        } else {
                            blockText.setVisibility(View.VISIBLE);
                            functionScroll.setVisibility(View.VISIBLE);

                        }
                    } else {
                        functionScroll.setVisibility(View.VISIBLE);
                        blockText.setVisibility(View.VISIBLE);
                    }
                    reportText.setVisibility(View.GONE);
                    break;
                case MODE_5:
                    functionScroll.setVisibility(View.GONE);
                    break;
                case MODE_6:
                    functionScroll.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        // State 1 shows the unblock label; any other value shows the block label.
        if (blockState == 1) {
            blockText.setText("取消拉黑");
        } else {
            blockText.setText("拉黑");
        }
        // Applied after the switch, so MODE_7 hides the scroll row whether or not the user is
        // logged in.
        if (mode == MODE_7){
            functionScroll.setVisibility(View.GONE);
        }
    }


    public void setBlockState(int blockState) {
        this.blockState = blockState;
    }

    public void setCollectionState(int collectionState) {
        this.collectionState = collectionState;
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void setEditVisibility(int visibility) {
        editVisibility = visibility;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
    public void setShareDisabled(boolean shareDisabled) {
        this.shareDisabled = shareDisabled;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The sheet is shown only if the login check passes. show() commits its fragment transaction
     * asynchronously, so ownerId and mode, assigned right after, are already set when onCreateView
     * calls bindViews.
     */
    public void showWithMode(Activity activity, String ownerId, int mode) {
        if (PreferenceHelper.checkLogin(activity)) {
            show(this.activity.getSupportFragmentManager(), "");
        }
        this.ownerId = ownerId;
        this.mode = mode;
    }

    /**
     * Same as showWithMode and also sets subState, which selects among the sub-state branches of
     * bindViews.
     */
    public void showWithModeAndState(Activity activity, String ownerId, int mode, int state) {
        if (PreferenceHelper.checkLogin(activity)) {
            show(this.activity.getSupportFragmentManager(), "");
        }
        this.ownerId = ownerId;
        this.mode = mode;
        subState = state;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface ViewClickListener {
        void onClick(View v);
    }

    public interface OperationListener {
        void onWeChatShare();

        void onReport();

        void onBlock();

        void onMomentsShare();

        void onCollect();

        void onDeleteClick();
    }

    /**
     * Loads share data with channel 1 and sends it as a webpage to a WeChat chat once the
     * presenter calls back.
     */
    public void shareToWeChat(Context context, String type, String articleId) {
        ShareInfoPresenter presenter = new ShareInfoPresenter(context);
        presenter.loadShareInfo(type, articleId, 1);
        presenter.setListener(new ShareInfoPresenter.ShareListener() {
            @Override
            public void onShareLoaded(ShareBean shareBean) {
                WeChatShareUtils.shareWebpageSession(context, shareBean);
            }
        });
    }

    /**
     * Same flow with channel 2, sending to the WeChat timeline.
     */
    public void shareToWeChatMoments(Context context, String type, String articleId) {
        ShareInfoPresenter presenter = new ShareInfoPresenter(context);
        presenter.loadShareInfo(type, articleId, 2);
        presenter.setListener(new ShareInfoPresenter.ShareListener() {
            @Override
            public void onShareLoaded(ShareBean shareBean) {
                WeChatShareUtils.shareWebpageTimeline(context, shareBean);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps a constructor-supplied activity and otherwise takes the host activity, so the
        // login, permission and fragment-manager calls have one.
        if (activity == null && context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    private View contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the inherited view if there is one and otherwise inflates the operation layout,
        // then binds views and click listeners; bindViews must run before setClickListeners, which
        // uses the fields it fills.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.pop_template_operation, container, false);
        }
        bindViews(contentView);
        setClickListeners();
        return contentView;
    }
}

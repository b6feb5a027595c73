/*
 * Lets the user choose which identity, real or anonymous, to act as. It shows a header row with
 * the current avatar and name, a popup list of identities and an add button. Tapping the avatar or
 * the name builds a fresh popup over the shared userList; picking an entry makes it the only
 * selected one, applies it through setUserData and notifies the listener. setUserData stores the
 * choice under the "Anonymity_User" preference key and pushes it into RongIM's current-user info
 * and its cache.
 */
package com.obdetix.jiazhangbiji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.AnonymitySelectAdapter;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ViewPositionUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class AnonymityView extends FrameLayout {

    private RoundedImageView headerImage;
    private AnonymitySelectAdapter adapter;
    private TextView nameText;
    private TextView addButton;

    private AnonymityListener listener;

    public void setAnonymityListener(AnonymityListener listener) {
        this.listener = listener;
    }

    /**
     * Static so that other screens can read and write the stored identity without an instance of
     * this view.
     */
    public static void setAnonymityUserData(BeanUserInfo info) {
        PreferenceHelper.putValue("Anonymity_User", info);
    }

    public static BeanUserInfo getAnonymityUserData() {
        // The instanceof check turns a missing or differently typed stored value into null.
        Object obj = PreferenceHelper.getValue("Anonymity_User", BeanUserInfo.class);
        if (obj instanceof BeanUserInfo) {
            return (BeanUserInfo) PreferenceHelper.getValue("Anonymity_User", BeanUserInfo.class);
        }
        return null;
    }

    private View rootView;
    private ConstraintLayout containerLayout;
    private PopupWindow popupWindow;
    private Context context;
    private ArrayList<BeanUserInfo> userList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public AnonymityView(Context context, ViewGroup parent) {
        super(context);
        this.context = context;
        // The layout is inflated without being attached to parent or to this FrameLayout; callers
        // get it through getRootView() and add it themselves.
        initViews(context, parent);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    private void initViews(Context context, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.rc_ext_anonymity_view, parent, false);
        containerLayout = rootView.findViewById(R.id.anonymity_container_cl);
        headerImage = rootView.findViewById(R.id.anonymity_container_header);
        addButton = rootView.findViewById(R.id.anonymity_container_add_btn);
        nameText = rootView.findViewById(R.id.anonymity_container_name);

        // The avatar and the name both open the same popup, anchored to the container row.
        headerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(containerLayout);
            }
        });
        nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(containerLayout);
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClicked();
                }
            }
        });

    }

    public void addUser(BeanUserInfo info) {
        // setUserData runs first, so the new identity is stored and shown before it is added to
        // the list.
        setUserData(info);
        info.setIsSelect(1);
        // Previous entries are deselected before the new one is added, so the new entry keeps its
        // flag of 1 and is the only one selected.
        for (BeanUserInfo beanUserInfo : userList) {
            beanUserInfo.setIsSelect(0);
        }
        userList.add(info);
        // At exactly six entries the add button is hidden; nothing in this class shows it again.
        if (userList.size() == 6) {
            addButton.setVisibility(GONE);
        }
    }

    /**
     * 给匿名列表设置数据
     *
     * @param data
     */
    public void setData(ArrayList<BeanUserInfo> data) {
        // The add button is hidden only when exactly six entries are passed in; a shorter list
        // leaves its visibility as it was.
        if (data.size() == 6) {
            addButton.setVisibility(GONE);
        }
        // The adapter is built on this same list object, so copying into it rather than replacing
        // it keeps any later popup in step.
        userList.clear();
        userList.addAll(data);
    }

    /**
     * 获取匿名列表的View
     *
     * @return
     */
    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.rc_ext_anonymity_popup, null);
        // A new content view and adapter are built on every opening, but they share userList, so
        // the selection flags carry over between openings.
        recyclerView = contentView.findViewById(R.id.anonymity_container_rlv);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AnonymitySelectAdapter(userList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
                // All flags are cleared and then the tapped entry is set, leaving exactly one
                // entry selected.
                for (BeanUserInfo userInfo : userList) {
                    userInfo.setIsSelect(0);
                }
                containerLayout.setVisibility(VISIBLE);
                recyclerView.setVisibility(GONE);
                BeanUserInfo info = userList.get(position);
                info.setIsSelect(1);
                setUserData(info);
                if (listener != null) {
                    listener.onUserSelected(info);
                }
                // The shared list is refreshed before the popup is dismissed.
                AnonymityView.this.adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        return contentView;
    }

    public void setUserData(BeanUserInfo info) {
        if (info == null) {
            return;
        }
        setAnonymityUserData(info);
        // Builds RongIM user info from the id, nickname and avatar URL so chat screens show the
        // chosen identity.
        UserInfo userInfo = new UserInfo(info.getUserId(), info.getUserNick(), Uri.parse(info.getUserHeadImg()));
        RongIM.getInstance().setCurrentUserInfo(userInfo);
        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
        GlideImageUtils.loadThumbnailUserHead(context, info.getUserHeadImg(), headerImage, 25);
        // An isReal value of 1 gives the 实名 prefix; any other value gives 匿名.
        if (info.getIsReal() == 1) {
            nameText.setText("实名：" + info.getUserNick());
        } else {
            nameText.setText("匿名：" + info.getUserNick());
        }
    }

    //展示匿名选择列表
    private void showPopupWindow(View anchor) {
        View contentView = getPopupWindowContentView();
        // The popup is focusable, and with a background set a touch outside it dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        int[] positions = ViewPositionUtils.calculatePopupPosition(anchor, contentView);
        // The y position is moved down by the anchor's height so the popup opens below the
        // container row.
        int yOffset = anchor.getMeasuredHeight();
        positions[1] += yOffset;
        popupWindow.showAtLocation(anchor, Gravity.TOP|Gravity.END, positions[0], positions[1]);

    }

    public interface AnonymityListener {
        void onUserSelected(BeanUserInfo info);
        void onAddClicked();
    }
}

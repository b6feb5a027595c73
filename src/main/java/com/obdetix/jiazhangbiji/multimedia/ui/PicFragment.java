/*
 * Lets the user pick photos or a video from the device's albums through the EasyPhotos library,
 * then moves on to editing or publishing. onCreateView builds the picker settings and starts an
 * album query. The query's callback hops to the UI thread and calls initViews, which finds the
 * views, shows album 0 in a three-column grid, fills the album list and binds listeners, so no
 * view field is set before the query finishes. Tapping the title slides an album list in or out,
 * and choosing an album reloads the grid. Selections live in the library's Result, which drives
 * the next button's label and where it leads.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.ui.adapter.AlbumItemsAdapter;
import com.huantansheng.easyphotos.ui.adapter.PhotosAdapter;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.multimedia.activity.VideoEditActivity;
import com.obdetix.jiazhangbiji.utils.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * <pre>
 *     @describe : 选择图片显示的fragment
 * </pre>
 */
public class PicFragment extends BaseFragment implements AlbumItemsAdapter.OnClickListener, PhotosAdapter.OnClickListener {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Topic passed in through newInstance and forwarded to the editing or publishing screen.
     */
    private BeanTopicInfo topicInfo;

    private TextView nextButton;

    private View rootView;

    private AlbumBuilder selectionConfig;

    private LinearLayout titleLayout;

    private TextView titleText;

    private RecyclerView albumList;

    private RecyclerView photoList;

    private RelativeLayout albumListContainer;

    private RelativeLayout titleBar;

    private ImageView backButton;

    private File outputFile;

    private AlbumModel albumModel;

    private AlbumItemsAdapter albumAdapter;

    private PhotosAdapter photoAdapter;

    private MediaActivity mediaActivity;

    private GridLayoutManager photoLayoutManager;

    private AnimatorSet hideAnimator;

    private AnimatorSet showAnimator;

    /**
     * Grid contents handed to PhotosAdapter: the current album's photos, optionally preceded by
     * the ad entry and a null placeholder.
     */
    private ArrayList<Object> photoItems = new ArrayList<>();

    private ArrayList<Object> albumItems = new ArrayList<>();

    private ArrayList<Photo> photos = new ArrayList<>();

    /**
     * 查询本地相册，查询完毕之后再去初始化视图
     */
    private void loadAlbums() {
        // The callback re-reads the activity inside the UI-thread runnable because the fragment
        // may have been detached by the time that runnable runs.
        AlbumModel.CallBack callBack = () -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                if (getActivity() != null) {
                    onAlbumsLoaded();
                }
            });
        };

        albumModel = AlbumModel.getInstance();
        albumModel.query(getActivity(), callBack);
    }

    private void initAlbumList() {
        albumList = rootView.findViewById(R.id.rv_album_items);
        albumItems.clear();
        // The list is refilled from the model before the adapter is built on it.
        albumItems.addAll(albumModel.getAlbumItems());
        albumAdapter = new AlbumItemsAdapter(getActivity(), albumItems, 0, this);
        albumList.setLayoutManager(new LinearLayoutManager(getActivity()));
        albumList.setAdapter(albumAdapter);
    }

    private void initAnimators() {
        initHideAnimator();
        initShowAnimator();
    }

    private void initHideAnimator() {
        // 0f,-1920f在animator.setDuration(200);这个期间，由Y轴0-1920 ，albumList向上走
        ObjectAnimator translationAni = ObjectAnimator.ofFloat(albumList, "translationY", 0f, -1920f);
        // The fade has no duration set, so it keeps the animator default of 300 ms while the slide
        // lasts 200 ms.
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(albumListContainer, "alpha", 1f, 0f);
        translationAni.setDuration(200);
        hideAnimator = new AnimatorSet();
        // The container becomes GONE only when the hide animation ends, and that is what the title
        // click checks to pick the next direction.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                albumListContainer.setVisibility(View.GONE);
            }
        });
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.play(translationAni).with(alphaAni);
    }

    public static PicFragment newInstance(BeanTopicInfo param1) {
        PicFragment fragment = new PicFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void initShowAnimator() {
        // Reverses the hide slide over 300 ms and has no end listener; toggleAlbumList makes the
        // container visible before starting it.
        ObjectAnimator translationAni = ObjectAnimator.ofFloat(albumList, "translationY", -1920f, 0f);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(albumListContainer, "alpha", 0f, 1f);
        translationAni.setDuration(300);
        showAnimator = new AnimatorSet();
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.play(translationAni).with(alphaAni);
    }

    private void onAlbumsLoaded() {
        initViews();
    }

    private void toggleAlbumList(boolean isShow) {
        // Both animators are built on first use, after initViews has found albumList and
        // albumListContainer. Checking showAnimator alone is enough because the two are created
        // together.
        if (showAnimator == null) {
            initAnimators();
        }
        if (isShow) {
            albumListContainer.setVisibility(View.VISIBLE);//显示出来
            showAnimator.start();
        } else {
            hideAnimator.start();
        }
    }

    private int currentAlbumIndex = 0;

    private void showAlbum(int index) {
        // Remembered so that a photo tap can open the preview on the same album.
        currentAlbumIndex = index;
        // Insert order matters. With both inserts, the list is the Setting.photosAdView entry at 0, null at 1,
        // then the album's photos; for 10 photos that makes 12 items.
        photoItems.clear();
        photoItems.addAll(albumModel.getCurrAlbumItemPhotos(index));
        // 如果允许相机入口显示，则判断
        if (Setting.hasPhotosAd()) {
            photoItems.add(0, Setting.photosAdView);
        }
        // 是否增加空白内容的Item填充效果
        if (Setting.isShowCamera && !Setting.isBottomRightCamera()) {
            int count = 0;
            // 如果允许相机入口显示，则判断
            if (Setting.hasPhotosAd()) {
                count++;
            }
            photoItems.add(count, null);
        }
        // Redraws the grid from the refilled list and jumps back to its top.
        photoAdapter.change();
        photoList.scrollToPosition(0);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onSelectorChanged() {
        // With items selected, the button is enabled, fully opaque and shows the count, so 3 picks
        // give 下一步(3). With none selected, it is disabled at half opacity.
        if (!Result.isEmpty()) {
            nextButton.setEnabled(true);
            nextButton.setText(String.format("下一步(%d)", Result.count()));
            nextButton.setAlpha(1f);
        } else {
            nextButton.setEnabled(false);
            nextButton.setText("下一步");
            nextButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onAlbumItemClick(int position, int albumItemIndex) {
        // Uses albumItemIndex, not the adapter position, both for the photos and for the title.
        showAlbum(albumItemIndex);
        toggleAlbumList(false);
        titleText.setText(((AlbumItem) albumModel.getAlbumItems().get(albumItemIndex)).name);
    }

    @Override
    public void onCameraClick() {

    }

    @Override
    public void onPhotoClick(int position, int photoIndex) {
        // currentAlbumIndex starts at 0, which matches the album initViews shows first.
        com.huantansheng.easyphotos.ui.PreviewActivity.start(mediaActivity, currentAlbumIndex, photoIndex);
    }

    @Override
    public void onSelectorOutOfMax(@Nullable Integer integer) {

    }

    @Override
    protected void bindListeners() {
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the list when it is GONE and hides it otherwise. During a hide animation
                // the list is still visible, so a tap at that point hides it again.
                toggleAlbumList(View.GONE == albumListContainer.getVisibility());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaActivity.finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Result.isEmpty()) {
                    // Only the first selected item's type decides the route. A video opens
                    // VideoEditActivity with its path and closes the host activity. Anything else
                    // opens the publishing screen with request code 112 and leaves the picker
                    // open.
                    if (Result.getPhotoType(0).contains("video")) {
                        //如果选择的是视频，跳转到视频操作页面
                        VideoEditActivity.start(getActivity(), Result.getPhotoPath(0), topicInfo);
                        mediaActivity.finish();
                    } else {
                        //如果选择的是图片
                        ReleaseNoteActivity.startWithTopic(getActivity(), topicInfo, 112);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // These photos of album 0 are replaced again by showAlbum(0) below, which also adds any ad
        // and placeholder entries.
        photoItems.clear();
        //实时加载当前文件夹下面的图片
        photoItems.addAll(albumModel.getCurrAlbumItemPhotos(0));

        titleBar = rootView.findViewById(R.id.view_pic_title);
        backButton = rootView.findViewById(R.id.secondary_page_title_back);
        titleLayout = rootView.findViewById(R.id.secondary_page_title_ll);
        titleText = (TextView) rootView.findViewById(R.id.secondary_page_title);
        //文件夹名字
        titleText.setText(((AlbumItem) albumModel.getAlbumItems().get(0)).name);
        albumListContainer = rootView.findViewById(R.id.root_view_album_items);
        photoList = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        ((SimpleItemAnimator) photoList.getItemAnimator()).setSupportsChangeAnimations(false);
        photoAdapter = new PhotosAdapter(getActivity(), photoItems, this,
                selectionConfig);
        photoLayoutManager = new GridLayoutManager(getActivity(), 3);
        photoList.setLayoutManager(photoLayoutManager);
        photoList.setAdapter(photoAdapter);
        showAlbum(0);
        // nextButton is found only after showAlbum and before bindListeners, which needs it along
        // with titleLayout and backButton.
        nextButton = rootView.findViewById(R.id.secondary_page_btn);
        initAlbumList();

        bindListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MediaActivity; the back button, photo preview and video route all use
        // this reference.
        mediaActivity = (MediaActivity) getActivity();
    }

    public void onBackPressed() {
        // A first back press closes an open album list. Otherwise the album query is stopped and
        // the host finishes. The null checks cover a back press that comes before the query has
        // set up the views.
        if (albumListContainer != null && (albumListContainer.getVisibility() == View.VISIBLE)) {
            toggleAlbumList(false);
            return;
        }
        if (albumModel != null) {
            albumModel.stopQuery();
        }
        if (mediaActivity != null) {
            mediaActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicInfo = (BeanTopicInfo) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pic, container, false);

        // Picker settings allow at most 20 selections, include videos and exclude GIFs, and are
        // passed to PhotosAdapter in initViews. Views are wired only once the query started below
        // reports back, not here.
        selectionConfig = EasyPhotos.createAlbum(this, true
                , GlideImageLoader.getInstance())
                .setFileProviderAuthority("com.obdetix.jiazhangbiji.fileprovider")
                .setCount(20)
                .setVideo(true)
                .setGif(false);
        //加载图库
        loadAlbums();
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    private int viewMode = 0;

    /**
     * Mode 1 removes the grid's ad entry if the adapter exists yet; any other value is only
     * stored.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        if (viewMode == 1) {
            if (photoAdapter != null) {
                photoAdapter.clearAd();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pic;
    }
}

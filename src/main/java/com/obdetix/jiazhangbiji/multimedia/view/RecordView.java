/*
 * Camera recording overlay that inflates the record_view layout, wires up its buttons and the GL
 * preview's touch handling, and forwards user actions to a RecordViewListener supplied by the
 * host. The effect, sticker and filter panels are fragments that are created lazily, cached in
 * fields and shown one at a time in a container through the host's FragmentManager. The bottom
 * panel hides whenever a panel is shown. Recording state lives in the recording flag, which drives
 * the record icon, the section progress bar, control visibility and a blinking timer icon. The
 * host must call setFragmentManager, setRecordViewListener and setPLShortVideoRecorder before the
 * user touches any control, and setSelectTab to put the record button into photo or video mode.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.multimedia.ui.EffectFragment;
import com.obdetix.jiazhangbiji.multimedia.ui.MyEffectFragment;
import com.obdetix.jiazhangbiji.multimedia.ui.QnFilterFragment;
import com.obdetix.jiazhangbiji.multimedia.ui.StickerFragment;
import com.obdetix.jiazhangbiji.utils.ScreenUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;

public class RecordView extends RelativeLayout {
    public interface CloseListener {
        void onClose();
    }

    private View rootView;
    private LinearLayout switchCameraLayout;
    /**
     * Upper bound for the pinch zoom in onScale; with the default of 1 the lower clamp and this
     * bound coincide, so zoom stays at 1 until the host raises it.
     */
    private float maxPreviewScale = 1f;
    private ImageView switchCameraButton, effectButton;
    private FocusView focusView;
    private LinearLayout flashLayout;
    private LinearLayout effectButtonLayout;
    private ImageView flashButton;
    private TextView flashText;
    /**
     * Starts as the front camera, so single taps skip focusing and the flash control stays hidden
     * until the switch button flips this flag.
     */
    private boolean isFrontCamera = true;
    private boolean flashOn = false;
    private boolean recording = false;
    /**
     * Set through setHaveLightSwitch; when false, updateFlashButton hides the flash control
     * whichever camera is active.
     */
    private boolean hasLightSwitch = false;
    // 面板类型（effect：特效）（sticker：贴纸）（filter：滤镜）
    public static final String TAB_EFFECT = "effect";
    public static final String TAB_STICKER = "sticker";
    public static final String TAB_FILTER = "filter";

    private Context context;
    private static final int TAB_VIDEO = 1;
    private static final int TAB_PHOTO = 2;
    private SectionProgressBar progressBar;
    private ImageView recordButton, stickerButton;
    private EffectFragment effectFragment;
    private StickerFragment stickerFragment;
    private QnFilterFragment filterFragment;
    private MyEffectFragment myEffectFragment;
    private FragmentManager fragmentManager;
    private ImageView recordTimeIcon;
    private TextView recordTimeText;
    private TextView stickerText;
    private LinearLayout recordTimeLayout;
    private LinearLayout bottomPanel;
    private GLSurfaceView previewView;// 展示camera画面的view
    private PLShortVideoRecorder recorder;//短视频录制工具
    private int previewWidth, previewHeight;
    private float lastScale, currentScale;

    /**
     * Holds TAB_VIDEO or TAB_PHOTO once setSelectTab runs; while it is still 0, clicking the
     * record button does nothing.
     */
    private int selectedTab = 0;
    private RecordViewListener listener;
    private long minRecordTime, maxRecordTime;

    /**
     * Delay in milliseconds before the bottom panel reappears after a panel is hidden.
     */
    public static final int BOTTOM_PANEL_DELAY_MS = 400;

    /**
     * Showing is posted 400 ms later on a Handler for the current thread's looper, while hiding is
     * immediate; a hide that arrives inside that window is undone when the pending show runs.
     */
    private void setBottomPanelVisible(boolean visible) {
        if (visible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomPanel.setVisibility(View.VISIBLE);
                }
            }, BOTTOM_PANEL_DELAY_MS);
        } else {
            bottomPanel.setVisibility(View.INVISIBLE);
        }
    }

    public RecordView(Context context) {
        this(context, null);
    }

    public void onTabSelected(int selectedTabIndex) {
    }

    /**
     * minRecordTime is overwritten by setTvRecordTime with the elapsed recording time, so this
     * reports whether more than 1000 ms have been recorded: 1500 passes, 800 does not.
     */
    private boolean isMinRecordTimeReached() {
        return minRecordTime > 1000;
    }


    /**
     * While recording, the flash, effect, sticker and filter controls are hidden and the timer
     * icon starts blinking; otherwise the controls are shown again and the blink stops, leaving
     * the icon visible.
     */
    private void updateControlsVisibility() {
        if (recording) {
            flashLayout.setVisibility(View.INVISIBLE);
            effectButtonLayout.setVisibility(View.INVISIBLE);
            stickerButton.setVisibility(View.INVISIBLE);
            stickerText.setVisibility(View.INVISIBLE);
            photoFilterLayout.setVisibility(View.INVISIBLE);
            startTimeBlink();
        } else {
            flashButton.setVisibility(View.VISIBLE);
            effectButtonLayout.setVisibility(View.VISIBLE);
            stickerButton.setVisibility(View.VISIBLE);
            stickerText.setVisibility(View.VISIBLE);
            photoFilterLayout.setVisibility(View.VISIBLE);
            stopTimeBlink();
        }
    }

    private Runnable blinkRunnable;
    /**
     * Flips on each tick; the icon is hidden when this becomes true and shown when it becomes
     * false.
     */
    private boolean blinkOn;

    /**
     * The runnable reposts itself on the icon every 1000 ms, so the icon toggles once per second
     * until stopTimeBlink removes it.
     */
    private void startTimeBlink() {
        blinkRunnable = () -> {
            if (blinkOn) {
                blinkOn = false;
                recordTimeIcon.setVisibility(View.VISIBLE);
            } else {
                blinkOn = true;
                recordTimeIcon.setVisibility(View.INVISIBLE);
            }
            recordTimeIcon.postDelayed(blinkRunnable, 1000);
        };
        recordTimeIcon.postDelayed(blinkRunnable, 1000);
    }

    /**
     * Removing the callbacks ends the repost chain; the icon is forced visible because the last
     * tick may have left it hidden.
     */
    private void stopTimeBlink() {
        recordTimeIcon.removeCallbacks(blinkRunnable);
        recordTimeIcon.setVisibility(View.VISIBLE);
    }

    public RecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, so the layout is inflated and wired however the view is
     * created.
     */
    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Hides whichever panel getActiveFragment finds, using the slide-down animation, and schedules
     * the bottom panel to reappear even when no panel was open; returns whether a panel was
     * hidden.
     */
    private boolean hideActiveFragment() {
        Fragment fragment = getActiveFragment();
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(fragment).commit();
        }
        setBottomPanelVisible(true);
        return fragment != null;
    }

    /**
     * The open panel is first hidden in its own unanimated transaction, so at most one panel is
     * visible. The tab string doubles as the fragment tag: the first request adds a new fragment
     * to the container under that tag, and later requests find it by tag and only show it.
     * setFragmentManager must have been called first.
     */
    private void showTab(String tab) {
        if (getActiveFragment() != null) {
            fragmentManager.beginTransaction().hide(getActiveFragment()).commit();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out);
        Fragment fragment = fragmentManager.findFragmentByTag(tab);
        if (fragment == null) {
            transaction.add(R.id.fl_record_panel_container, createFragment(tab), tab).commit();
        } else {
            transaction.show(fragment).commit();
        }
        setBottomPanelVisible(false);
    }

    /**
     * Checks the panels in a fixed order (custom effect, effect, sticker, filter) and returns the
     * first one that exists and is not hidden, or null when none is open.
     */
    private Fragment getActiveFragment() {
        return myEffectFragment != null && !myEffectFragment.isHidden() ? myEffectFragment : effectFragment != null && !effectFragment.isHidden() ? effectFragment : stickerFragment != null && !stickerFragment.isHidden() ? stickerFragment : filterFragment != null && !filterFragment.isHidden() ? filterFragment : null;
    }


    // 根据tab创建对应的fragment
    private Fragment createFragment(String tab) {
        // Each fragment is built once and cached in its field. Its callbacks forward events to
        // listener, or for filters to the recorder, so those must be set before the user works
        // with the panel. An unrecognised tab leaves this null.
        Fragment fragment = null;
        switch (tab) {
            case TAB_EFFECT:
                if (myEffectFragment != null) {
                    fragment = myEffectFragment;
                } else {
                    MyEffectFragment myEffectFragment = new MyEffectFragment();
                    myEffectFragment.setCallback(new MyEffectFragment.EffectCallback() {
                        @Override
                        public void refresh() {
                            listener.onEffectRefresh();
                        }

                        @Override
                        public void applyEffects(String[] effects) {
                            listener.onEffectsApplied(effects);
                        }

                        @Override
                        public void setInteracting(boolean isInteracting) {
                            listener.onInteractingChanged(isInteracting);
                        }

                        @Override
                        public void applyNodeValue(String nodeKey, String key, float value) {
                            listener.onNodeValueChanged(nodeKey, key, value);
                        }
                    });
                    fragment = myEffectFragment;
                    this.myEffectFragment = myEffectFragment;
                }
                break;
            case TAB_STICKER:
                if (stickerFragment != null) {
                    fragment = stickerFragment;
                } else {
                    StickerFragment stickerFragment = new StickerFragment();
                    stickerFragment.setCallback(new StickerFragment.StickerSelectListener() {
                        @Override
                        public void onStickerSelected(String stickerName) {
                            listener.onStickerSelected(stickerName);
                        }
                    });
                    fragment = stickerFragment;
                    this.stickerFragment = stickerFragment;
                }
                break;
            case TAB_FILTER:
                if (filterFragment != null) {
                    fragment = filterFragment;
                } else {
                    QnFilterFragment filterFragment = new QnFilterFragment();
                    filterFragment.setFilterSelectListener(new QnFilterFragment.FilterSelectListener() {
                        @Override
                        public void onFilterSelected(String filterName) {
                            // Filter choices skip the listener and go straight to the recorder, so
                            // setPLShortVideoRecorder has to come before the filter panel is used.
                            recorder.setBuiltinFilter(filterName);
                        }
                    });
                    fragment = filterFragment;
                    this.filterFragment = filterFragment;
                }
                break;
        }
        return fragment;
    }

    /**
     * Drops the effect and sticker panel references and the preview reference, then releases the
     * focus view; getPreviewView returns null afterwards.
     */
    public void release() {
        effectFragment = null;
        stickerFragment = null;
        previewView = null;
        focusView.release();
    }

    private void bindRecordViews() {
        recordTimeIcon = (ImageView) rootView.findViewById(R.id.iv_record_time);
        recordTimeText = (TextView) rootView.findViewById(R.id.tv_record_time);
        recordTimeLayout = (LinearLayout) rootView.findViewById(R.id.record_time_ll);
        bottomPanel = (LinearLayout) rootView.findViewById(R.id.rl_record_bottom);

        recordButton = (ImageView) rootView.findViewById(R.id.iv_record_record);

        // In video mode the current recording flag is passed as precheck, so a click while
        // recording asks to stop and a click while idle asks to start; in photo mode the click
        // only requests a capture.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == TAB_VIDEO) {
                    toggleRecording(false, false, recording);
                } else if (selectedTab == TAB_PHOTO) {
                    listener.onPhotoCapture();
                }
            }
        });
        stickerButton = (ImageView) rootView.findViewById(R.id.iv_record_sticker);
        stickerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showTab(TAB_STICKER);
            }
        });
        stickerText = (TextView) rootView.findViewById(R.id.iv_record_sticker_tv);
        stickerText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showTab(TAB_STICKER);
            }
        });
    }

    /**
     * finish or delete always takes the stop branch, and delete also removes the last progress
     * section. Otherwise a stop needs precheck, more than 1000 ms recorded and the listener's
     * consent. Every other case is treated as a start request, gated by canStartRecording, with a
     * toast when it is refused. For example, clicking stop with 800 ms recorded fails the stop
     * test and falls into the start branch.
     */
    public void toggleRecording(boolean finish, boolean delete, boolean precheck) {
        if (finish || delete || (precheck && isMinRecordTimeReached() && listener.canStopRecording())) {
            progressBar.stop();
            if (delete) {
                progressBar.removeLastSection();
            }
            recordButton.setImageResource(R.drawable.icon_record_start);
            recording = false;
        } else {
            if (listener.canStartRecording()) {
                progressBar.start();
                recordButton.setImageResource(R.drawable.icon_record_stop);
                recording = true;
            } else {
                ToastUtils.showToast("录制需要超过1秒");
            }
        }
        updateControlsVisibility();
    }

    private LinearLayout photoFilterLayout;
    private ImageView photoFilterButton;


    @SuppressLint("ClickableViewAccessibility")
    private void setupPreviewTouch() {
        // The preview is sized to the full screen width at a 3:4 ratio, so 1080 wide gives 1440
        // tall; the integer division truncates any remainder.
        previewWidth = ScreenUtils.getScreenWidth(context);
        previewHeight = previewWidth * 4 / 3;
        previewView = (GLSurfaceView) rootView.findViewById(R.id.preview);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) previewView.getLayoutParams();
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;
        // The detector is created once and reused for every touch event so it can track a gesture
        // across events.
        final ScaleGestureDetector gestureDetector = new ScaleGestureDetector(getContext(), scaleListener);
        previewView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the preview first closes an open panel.
                hideActiveFragment();
                // Two or more pointers feed the pinch detector; a single pointer taps to focus,
                // which is skipped on the front camera. The event is consumed in every case.
                if (motionEvent.getPointerCount() >= 2) {
                    gestureDetector.onTouchEvent(motionEvent);
                } else if (motionEvent.getPointerCount() == 1) {
                    if (isFrontCamera) {
                        return true;
                    }
                    focusView.reset();
                    focusView.focusAt(motionEvent.getX(), motionEvent.getY());
                    // The focus ring is drawn at the touch point, and the same coordinates,
                    // truncated to int, are passed to the listener.
                    listener.onPreviewTouch((int) motionEvent.getX(), (int) motionEvent.getY());
                }
                return true;
            }
        });
    }

    /**
     * 多点触碰缩放画面
     */
    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // onScale returns false, so the detector keeps accumulating and getScaleFactor stays
            // relative to the gesture start; subtracting the previous factor gives the step since
            // the last event. Factors of 1.05 and then 1.12 add 0.05 and then 0.07. The sum is
            // clamped to 1..maxPreviewScale before the listener is told.
            float f = detector.getScaleFactor();
            f = f - lastScale;
            currentScale += f;
            lastScale = detector.getScaleFactor();
            if (currentScale < 1) {
                currentScale = 1;
            }
            if (currentScale > maxPreviewScale) {
                currentScale = maxPreviewScale;
            }
            listener.onZoomChanged(currentScale);
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Sets the baseline to the factor at gesture start, so the first onScale step is
            // measured from here.
            lastScale = detector.getScaleFactor();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    /**
     * The layout was inflated with this view as its root, so findViewById on this reaches the same
     * children as rootView. updateFlashButton runs right after binding so the flash control starts
     * in the state that hasLightSwitch and isFrontCamera imply.
     */
    private void bindCameraViews() {
        // 切换摄头
        switchCameraLayout = (LinearLayout) findViewById(R.id.ll_switch_camera);
        switchCameraButton = (ImageView) findViewById(R.id.switch_camera);
        // 美化
        photoFilterLayout = (LinearLayout) findViewById(R.id.ll_photo_filter);
        photoFilterButton = (ImageView) findViewById(R.id.btn_photo_filter);
        // 特效
        effectButtonLayout = (LinearLayout) findViewById(R.id.ll_effect_button);
        effectButton = (ImageView) findViewById(R.id.effect_button);
        // flash
        flashLayout = (LinearLayout) findViewById(R.id.ll_flash_button);
        flashButton = (ImageView) findViewById(R.id.flash_button);
        flashText = (TextView) findViewById(R.id.flash_txt);
        updateFlashButton();
        flashButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the icon refresh, so both the icon and the listener see
                // the new state.
                flashOn = !flashOn;
                updateFlashButton();
                listener.onFlashToggled(flashOn);
            }
        });
        switchCameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching resets zoom to 0, which the next pinch clamps back up to 1. The flash
                // control is refreshed because it is hidden on the front camera.
                isFrontCamera = !isFrontCamera;
                currentScale = 0.0F;
                updateFlashButton();
                listener.onCameraSwitched();
            }
        });
        photoFilterLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_FILTER);
            }
        });
        // 调用特效fragment
        effectButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(TAB_EFFECT);
            }
        });
    }

    // 更新闪关灯状态
    private void updateFlashButton() {
        // The flash control shows only when a light switch is available and the back camera is
        // active; on the front camera it is also made unclickable. The icon reflects flashOn.
        if (hasLightSwitch) {
            flashLayout.setVisibility(VISIBLE);
            if (isFrontCamera) {
                flashButton.setClickable(false);
                flashLayout.setVisibility(INVISIBLE);
            } else {
                flashLayout.setVisibility(VISIBLE);
                flashButton.setClickable(true);
                if (flashOn) {
                    flashButton.setImageResource(R.drawable.flash);
                } else {
                    flashButton.setImageResource(R.drawable.flash_off);
                }
            }
        } else {
            flashLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * context is stored first because setupPreviewTouch reads the screen width through it; each
     * bind step then finds its views in the layout inflated just above.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.record_view, this);
        focusView = (FocusView) rootView.findViewById(R.id.focus_view);
        progressBar = (SectionProgressBar) rootView.findViewById(R.id.section_bar);
        bindCameraViews();
        setupPreviewTouch();
        bindRecordViews();
    }

    public void removeLastSection() {
        progressBar.removeLastSection();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public EffectFragment getEffectFragment() {
        return effectFragment;
    }

    public void setHaveLightSwitch(boolean haveLightSwitch) {
        hasLightSwitch = haveLightSwitch;
        updateFlashButton();
    }

    public void setMaxPreviewScale(float maxScale) {
        maxPreviewScale = maxScale;
    }

    public void setMaxRecordTime(long maxRecordTime) {
        // Passed to the progress bar as its total time, with a copy kept in the field.
        progressBar.setTotalTime(context, maxRecordTime);
        this.maxRecordTime = maxRecordTime;
    }

    public void setMinRecordTime(long minRecordTime) {
        // Later overwritten by setTvRecordTime, which stores the elapsed time in this same field.
        this.minRecordTime = minRecordTime;
    }

    public void setPLShortVideoRecorder(PLShortVideoRecorder recorder) {
        this.recorder = recorder;
    }

    public void setRecordViewListener(RecordViewListener listener) {
        this.listener = listener;
    }

    /**
     * Photo mode turns the record button into a shutter, hides the timer and sticker controls and
     * enables the flash control; video mode restores them and disables flash. Any other id only
     * changes selectedTab.
     */
    public void setSelectTab(int tabId) {
        selectedTab = tabId;
        if (tabId == TAB_PHOTO) {
            recordButton.setImageResource(R.drawable.btn_photo);
            recordTimeText.setVisibility(View.INVISIBLE);
            recordTimeIcon.setVisibility(View.INVISIBLE);
            recordTimeLayout.setVisibility(View.INVISIBLE);
            stickerButton.setVisibility(View.GONE);
            stickerText.setVisibility(View.GONE);
            setHaveLightSwitch(true);
        } else if (tabId == TAB_VIDEO) {
            recordButton.setImageResource(R.drawable.icon_record_start);
            recordTimeText.setVisibility(View.VISIBLE);
            recordTimeIcon.setVisibility(View.VISIBLE);
            stickerButton.setVisibility(View.VISIBLE);
            stickerText.setVisibility(View.VISIBLE);
            recordTimeLayout.setVisibility(View.VISIBLE);
            setHaveLightSwitch(false);
        }

    }

    /**
     * Takes milliseconds and shows seconds to one decimal place, so 1500 becomes "1.5s". It also
     * stores the value where isMinRecordTimeReached reads it.
     */
    public void setTvRecordTime(long recordTime) {
        minRecordTime = recordTime;
        recordTimeText.setText(String.format("%.1fs", (float) recordTime / 1000));
    }

    /**
     * Height computed in setupPreviewTouch as width * 4 / 3.
     */
    public int getPrevieHeight() {
        return previewHeight;
    }

    public int getPrevieWidth() {
        return previewWidth;
    }

    public GLSurfaceView getPreviewView() {
        return previewView;
    }

}

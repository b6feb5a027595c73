/*
 * Routes every way of choosing a tab into one radio-group check. start and onNewIntent read the
 * TAB_INDEX extra, and the bus event carries a page index. All three go through selectTab, whose
 * check fires the listener that swaps fragments in showTab. The screen also holds two process-wide
 * static fields and answers a note-publish event with a dialog. The bus registration made in
 * initListener is undone in onDestroy.
 */
package com.obdetix.jiazhangbiji;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.CosKeyBean;
import com.obdetix.jiazhangbiji.bean.HomeAndPerRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.PushNoteEventBus;
import com.obdetix.jiazhangbiji.fragment.HomeFragment;
import com.obdetix.jiazhangbiji.fragment.MineFragment;
import com.obdetix.jiazhangbiji.fragment.ProductFragment;
import com.obdetix.jiazhangbiji.activity.ActSelectActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.view.dialog.NotePublicDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: hosts the app's tabs under a bottom bar; the tab index comes from start, or from a
 * HomeAndPerRefreshEventBus while this screen is on top. A PushNoteEventBus opens NotePublicDialog.
 */
public class MainActivity extends BaseActivity {

    private static final String EXTRA_TAB_INDEX = "TAB_INDEX";

    /**
     * The WeChat API object, created and registered by the first screen that needs it.
     */
    public static IWXAPI wxApi;

    /**
     * The last temporary upload key, cached by CosUploadManager until it expires.
     */
    public static CosKeyBean cosKeyBean;

    private RadioGroup tabBar;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private ProductFragment productFragment;

    /**
     * Opens the home screen on the tab at index, over any screens above it.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, index);
        // CLEAR_TOP with SINGLE_TOP finishes the screens above a running instance and hands it the
        // intent in onNewIntent instead of recreating it. NEW_TASK lets a non-activity context
        // start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabBar = findViewById(R.id.rg_main_tab);
    }

    @Override
    protected void initListener() {
        // A button's position among the bar's children is the tab index, so the layout order of
        // the buttons decides which fragment each one shows.
        tabBar.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        // The first tab comes from the launch intent and defaults to 0. This runs before the bus
        // registration below.
        selectTab(getIntent().getIntExtra(EXTRA_TAB_INDEX, 0));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainPage(HomeAndPerRefreshEventBus event) {
        selectTab(event.getMainPage());
    }

    /** Also taken while another screen is on top (UriRouter posts, then brings this one up). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushNote(PushNoteEventBus event) {
        NotePublicDialog dialog = NotePublicDialog.newInstance();
        // The publish button opens the note editor. Any other view clicked in the dialog opens the
        // featured-activities page, with that view passed along for its fast-click check.
        dialog.setListener(v -> {
            if (v.getId() == R.id.public_note_btn) {
                ReleaseNoteActivity.start(this);
            } else {
                ActSelectActivity.Companion.start(this, v);
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state is
        // saved, as when the event arrives while another screen is on top.
        getSupportFragmentManager().beginTransaction().add(dialog, "NotePublicDialog").commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent.getIntExtra(EXTRA_TAB_INDEX, 0));
    }

    private void selectTab(int index) {
        // The index is clamped to the bar's children: with three buttons, 7 picks the last and -1
        // the first. Checking the button that is already checked does not fire the listener, so
        // the shown fragment stays.
        tabBar.check(tabBar.getChildAt(Math.max(0, Math.min(index, tabBar.getChildCount() - 1))).getId());
    }

    /**
     * Each fragment is created once and kept in a field, so showing a tab again replaces the
     * content with the same instance. Any index other than 0, 1 or 2 changes nothing.
     */
    private void showTab(int index) {
        if (index == 0) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, homeFragment).commit();
        }
        if (index == 1) {
            if (productFragment == null) {
                productFragment = ProductFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, productFragment).commit();
        }
        if (index == 2) {
            if (mineFragment == null) {
                mineFragment = MineFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, mineFragment).commit();
        }
    }

    @Override
    protected String getPageName() {
        return "MainActivity";
    }
}

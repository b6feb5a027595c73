/*
 * Robolectric tests that drive the app's home feed, a note's detail screen and a long review
 * through their real activities, with answers from ApiStubServer. Each test resets
 * PreferenceHelper and starts the server first, then signs in through Screens.signIn where an
 * account is needed. It builds MainActivity, taps a feed row and builds the next screen from the
 * intent the previous one recorded. Asynchronous answers are awaited with Screens.await,
 * Await.until or animateUntil, all of which pump the main looper. menuEntry and exact find a
 * bottom-menu entry by its whole text, and toast reads the latest toast either from a custom view
 * or from ShadowToast.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.fragment.HomeItemFragment;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiStubServer;

/** The home feed, a note's detail screen with its comments, and a long review, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Text of the seeded clock-in note. Seeing it means the feed's first page has arrived, and it
     * is also the row that openNoteFromFeed taps.
     */
    private static final String NOTE = "21天阅读打卡：《数字捉迷藏》，米粒数到了二十。";

    /** PreferenceHelper keeps the preferences of the first application it saw; each test starts from its own, as a new process would. */
    @Before
    public void ownPreferences() throws ReflectiveOperationException {
        // The static field is set to null with a null receiver, so the init call that follows
        // builds a new instance bound to this test's application.
        Field instance = PreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
        // The server starts after the preferences are ready and before any screen is built, so
        // every request a screen makes has an answer.
        ApiStubServer.start();
    }

    @Test
    public void homeFeedLoadsMoreAndRefreshes() {
        // Signed in: a visitor's tab stops paging, and its pull-to-refresh turns off, after two pages.
        Screens.signIn(RuntimeEnvironment.getApplication(), "13800000004");
        // visible() attaches the window, so the RecyclerView lays out rows that Screens.await can
        // find by their text.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Screens.await(main, NOTE);
        HomeItemFragment tab = homeTab(main);
        RecyclerView list = tab.getView().findViewById(R.id.rv_home);
        int firstPage = list.getAdapter().getItemCount();
        // The server's first page holds exactly 10 items; later steps compare against this count.
        assertEquals(10, firstPage);

        // autoLoadMore returns true only when it actually starts a load-more, which requests the
        // second page.
        assertTrue(((SmartRefreshLayout) tab.getView().findViewById(R.id.srl_home)).autoLoadMore());
        // animateUntil is used rather than Await.until because the refresh layout finishes the
        // load only when its animation clock advances.
        animateUntil("the second page", () -> list.getAdapter().getItemCount() > firstPage);
        assertTrue(list.getAdapter().getItemCount() > 10);

        // The list may preload the next page as soon as the first is back, so each count it shows is kept.
        List<Integer> shown = new ArrayList<>();
        // Only onChanged is overridden, so only full data-set reloads are recorded. Range
        // insertions from paging are not recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(list.getAdapter().getItemCount());
            }
        });
        // Any home tab's feed request, as it ends, also ends the pull, even one not yet under way;
        // while the list has not reloaded, an idle pull is pulled again.
        SmartRefreshLayout pull = main.findViewById(R.id.srl_home_tabs);
        // Succeeds once any recorded reload had exactly the first page's count, for example 10,
        // which means the list went back to page one.
        animateUntil("the first page again", () -> {
            if (shown.contains(firstPage)) return true;
            // A pull that has already ended without a reload is started again. A pull still in
            // progress is left alone.
            if (pull.getState() == RefreshState.None) pull.autoRefresh();
            return false;
        });
        // After the reload, the note's text must be on screen again.
        Screens.await(main, NOTE);
    }

    @Test
    public void noteOpensFromTheFeedWithPicturesTextAndComments() {
        Activity details = openNoteFromFeed();
        Screens.await(details, NOTE);
        Screens.await(details, "米粒真棒！");
        Screens.await(details, "小雨妈妈");
        // The first ImageView under the banner, found depth-first, is taken to be the picture
        // page.
        View banner = details.findViewById(R.id.item_note_details_banner);
        ImageView picture = findImage(banner);
        assertNotNull("the note's picture page", picture);
        // The check waits until the image view holds a BitmapDrawable, which means the decoded
        // image from the server has been set.
        animateUntil("the picture from the server", () -> picture.getDrawable() instanceof BitmapDrawable);
        // Pixel (1,1) must carry this exact ARGB value, which ties the shown bitmap to the picture
        // the server served.
        assertEquals(0xFFF7DC6F, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void userCommentsRepliesLikesAndCollects() {
        Screens.signIn(RuntimeEnvironment.getApplication(), "13800000004");
        Activity details = openNoteFromFeed();
        Screens.await(details, "米粒真棒！");
        TextView comments = details.findViewById(R.id.tv_comment_num);
        TextView likes = details.findViewById(R.id.ntv_praise_num);
        // Baselines are read from the screen, so the later checks are relative. A count that is
        // not a plain number throws NumberFormatException here.
        int commentCount = Integer.parseInt(comments.getText().toString());
        int likeCount = Integer.parseInt(likes.getText().toString());

        // Screens.await returns the view that shows the text. Tapping it opens the comment input
        // dialog that send fills.
        Screens.await(details, "说点什么").performClick();
        send(ShadowDialog.getLatestDialog(), "我们也在读这本！");
        Screens.await(details, "我们也在读这本！");
        // Posting a comment must raise the shown count by exactly one.
        assertEquals(String.valueOf(commentCount + 1), comments.getText().toString());
        assertEquals("评论发布成功", toast());

        details.findViewById(R.id.pv_praise).performClick();
        // contentEquals compares the CharSequence directly, so styled text needs no toString. The
        // loop waits for the like count to read baseline plus one.
        Await.until("the like", () -> String.valueOf(likeCount + 1).contentEquals(likes.getText()));

        Screens.await(details, "米粒真棒！").performClick();
        // Idling lets the comment sheet show, so getLatestDialog returns the sheet and not the
        // earlier input dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Await.until("the comment sheet", () -> Screens.find(sheet.getWindow().getDecorView(), "米粒真棒！") != null);
        // Tapping the comment inside the sheet opens a reply input, which becomes the latest
        // dialog that send fills.
        Screens.find(sheet.getWindow().getDecorView(), "米粒真棒！").performClick();
        send(ShadowDialog.getLatestDialog(), "谢谢分享书单");
        Await.until("the reply", () -> Screens.find(sheet.getWindow().getDecorView(), "谢谢分享书单") != null);
        // The total counts the new comment and the reply. For example, 3 comments at the start
        // makes the total read 5.
        assertNotNull(Screens.find(sheet.getWindow().getDecorView(), "共" + (commentCount + 2) + "条评论"));
        sheet.dismiss();

        details.findViewById(R.id.btn_more).performClick();
        menuEntry("收藏").performClick();
        // The toast is compared with the app's own success string, so the check follows its
        // resources.
        Await.until("the collect answer", () -> details.getString(R.string.collect_succeed).equals(toast()));
        details.findViewById(R.id.btn_more).performClick();
        // The same menu now has to offer the cancel entry. exact keeps this from matching the
        // plain collect entry.
        assertNotNull(menuEntry("取消收藏"));
    }

    @Test
    public void likeAndCollectAreUndoneAndAMissingNoteIsNotFound() {
        // With this account the first tap on like lowers the count, so the account starts with the
        // note already liked.
        Screens.signIn(RuntimeEnvironment.getApplication(), "13800000001");
        Activity details = openNoteFromFeed();
        Screens.await(details, "米粒真棒！");
        TextView likes = details.findViewById(R.id.ntv_praise_num);
        int liked = Integer.parseInt(likes.getText().toString());
        details.findViewById(R.id.pv_praise).performClick();
        Await.until("the like taken back", () -> String.valueOf(liked - 1).contentEquals(likes.getText()));
        details.findViewById(R.id.pv_praise).performClick();
        Await.until("the like again", () -> String.valueOf(liked).contentEquals(likes.getText()));

        details.findViewById(R.id.btn_more).performClick();
        menuEntry("收藏").performClick();
        Await.until("the collect answer", () -> details.getString(R.string.collect_succeed).equals(toast()));
        details.findViewById(R.id.btn_more).performClick();
        menuEntry("取消收藏").performClick();
        Await.until("the uncollect answer", () -> details.getString(R.string.cancel_collect_succeed).equals(toast()));

        // An id the server does not know. The intent the start call records is used to build the
        // screen that should show the not-found text.
        NewNoteDetailsActivity.start(details, new View(details), "999999");
        Activity missing = Robolectric.buildActivity(NewNoteDetailsActivity.class, shadowOf(details).getNextStartedActivity()).setup().visible().get();
        Screens.await(missing, "啊哦，该内容找不到了");
    }

    @Test
    public void longReviewOpensAndReadsToItsEnd() {
        Screens.signIn(RuntimeEnvironment.getApplication(), "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View item = Screens.await(main, "这套书我们读了两遍");
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LongReviewDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity review = Robolectric.buildActivity(LongReviewDetailActivity.class, intent).setup().visible().get();
        RecyclerView answers = review.findViewById(R.id.rv_details);
        TextView locked = Screens.await(review, "这套书我们读了两遍。第一遍孩子只看图，第二遍开始问问题");
        // The first answer arrives locked, so its text is cut and ends with an ellipsis.
        assertTrue(locked.getText().toString().endsWith("…"));
        // The footer count is taken before the unlock, so the check after the reload can tell
        // whether footers were added again.
        int footers = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) answers.getAdapter()).getFooterLayout().getChildCount();

        lastAnswer(review, answers).findViewById(R.id.ll_see_more).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        // The unlock dialog's label must match the daily-unlock pattern with a used count from 1
        // to 3 out of 3.
        assertTrue(((TextView) unlock.findViewById(R.id.long_review_everyday_tv)).getText().toString().matches("每日解锁\\([1-3]/3\\)"));
        unlock.findViewById(R.id.long_review_everyday_btn).performClick();
        // The full text of the last answer appears only after the unlock button's request is
        // answered.
        Screens.await(review, "建议家长先自己读一遍，准备好回答。");
        View end = lastAnswer(review, answers);
        // The unlocked last answer shows its bottom line and hides its see-more control.
        assertEquals(View.VISIBLE, end.findViewById(R.id.view_bottom_line).getVisibility());
        assertEquals(View.GONE, end.findViewById(R.id.ll_see_more).getVisibility());
        assertEquals("the reload keeps its footers", footers,
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) answers.getAdapter()).getFooterLayout().getChildCount());

        // A review that never loads leaves the like and the comment sheet idle.
        Intent gone = new Intent(review, LongReviewDetailActivity.class).putExtra("long_Review_Id", "999999");
        // The cast to FragmentActivity gives access to the support fragment manager that is
        // checked below.
        androidx.fragment.app.FragmentActivity missing = (androidx.fragment.app.FragmentActivity) Robolectric.buildActivity(LongReviewDetailActivity.class, gone).setup().visible().get();
        Screens.await(missing, "啊哦，该内容找不到了");
        missing.findViewById(R.id.pv_praise).performClick();
        missing.findViewById(R.id.iv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing loaded, tapping comment must not add a fragment tagged CommentFragment.
        assertEquals(null, missing.getSupportFragmentManager().findFragmentByTag("CommentFragment"));
    }

    /** Scrolls the review to its last answer and returns that row. */
    private static View lastAnswer(Activity review, RecyclerView answers) {
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) answers.getAdapter();
        // The adapter position of the last answer is the header count plus the data size minus
        // one. For example, 1 header and 4 answers give position 4.
        int last = adapter.getHeaderLayoutCount() + adapter.getData().size() - 1;
        answers.scrollToPosition(last);
        Screens.root(review);
        // findViewByPosition returns null for a row that is not laid out, which is why the list
        // scrolls to the row first.
        return answers.getLayoutManager().findViewByPosition(last);
    }

    private static void send(Dialog input, String text) {
        ((EditText) input.findViewById(R.id.et_comment_content)).setText(text);
        // The text must be set before send is tapped, because send reads the input field.
        input.findViewById(R.id.comment_content_send).performClick();
    }

    private static TextView menuEntry(String text) {
        // Idling first lets the menu dialog opened by the preceding click become the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // A one-element array lets the lambda store the found view, since a lambda can only
        // capture effectively final locals.
        TextView[] entry = new TextView[1];
        Await.until("menu entry " + text, () -> (entry[0] = exact(menu.getWindow().getDecorView(), text)) != null);
        return entry[0];
    }

    private static TextView exact(View view, String text) {
        TextView found = Screens.find(view, text);
        // A hit from Screens.find is kept only when its whole text equals the sought text.
        // Otherwise the result is null, so the polling loop keeps trying.
        return found != null && text.contentEquals(found.getText()) ? found : null;
    }

    /** Opens MainActivity, taps the seeded clock-in note in the home feed and builds the screen it starts. */
    private static Activity openNoteFromFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View item = Screens.await(main, NOTE);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewNoteDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewNoteDetailsActivity.class, intent).setup().visible().get();
    }

    private static HomeItemFragment homeTab(MainActivity main) {
        // The home screen is the fragment in the main content frame. Its tabs are its child
        // fragments.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof HomeItemFragment && "1".equals(f.getArguments().getString("home_index_type"))) return (HomeItemFragment) f;
        throw new AssertionError("no home tab 1");
    }

    /** Like Await.until, but lets the clock run so the refresh layout's animations end. */
    private static void animateUntil(String what, java.util.function.BooleanSupplier done) {
        Await.until(what, () -> {
            // Each poll advances the main looper's clock by 100 ms. Await.until adds an idle and a
            // 20 ms real sleep, within its 30-second real-time limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private static ImageView findImage(View view) {
        // The search is depth-first and checks the view before its children in child order. The
        // first ImageView found wins, and null means the subtree has none.
        if (view instanceof ImageView) return (ImageView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Null means no toast has been shown yet. The polling checks then simply compare unequal.
        if (toast == null) return null;
        // A toast with a custom view is read from its R.id.message text. A toast with no such view
        // falls back to ShadowToast's recorded text.
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}

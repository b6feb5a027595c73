/*
 * Robolectric tests for growth handbooks and plans, reading and lesson clock-ins, achievements,
 * knowledge lists, the monthly magazine and picking a social circle, run against ApiStubServer.
 * Screens are opened through open, which runs a starter against a bare host Activity, such as a
 * start method or UriRouter.openUri with a jzbj link. It then builds the activity from the intent
 * the host recorded. Later screens are built from the intent the previous screen started. Data
 * that a test needs up front comes from children(), which drives ChildInfoPresenter, or from
 * blocking ApiClient.service() calls. Asynchronous answers are awaited by polling the main looper.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obdetix.jiazhangbiji.activity.AchievementInfoActivity;
import com.obdetix.jiazhangbiji.activity.AchievementShowActivity;
import com.obdetix.jiazhangbiji.activity.AchievementWallActivity;
import com.obdetix.jiazhangbiji.activity.BookAddActivity;
import com.obdetix.jiazhangbiji.activity.BookInfoActivity;
import com.obdetix.jiazhangbiji.activity.BookReadSearchActivity;
import com.obdetix.jiazhangbiji.activity.CaptureActivity;
import com.obdetix.jiazhangbiji.activity.ClockInActivity;
import com.obdetix.jiazhangbiji.activity.MonthlyMagazineActivity;
import com.obdetix.jiazhangbiji.activity.ProductListClockInActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.activity.RepositoryInfoActivity;
import com.obdetix.jiazhangbiji.activity.RepositoryListActivity;
import com.obdetix.jiazhangbiji.activity.SocialCircleActivity;
import com.obdetix.jiazhangbiji.bean.BookDataBean;
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean;
import com.obdetix.jiazhangbiji.bean.GrowthRecordBean;
import com.obdetix.jiazhangbiji.bean.QueryBookBean;
import com.obdetix.jiazhangbiji.bean.SearchBooksBean;
import com.obdetix.jiazhangbiji.contract.GrowthRecordView;
import com.obdetix.jiazhangbiji.presenter.GrowthRecordPresenter;
import com.obdetix.jiazhangbiji.utils.UriRouter;
import com.obdetix.jiazhangbiji.view.dialog.ClockInSuccessDialog;
import com.obdetix.jiazhangbiji.view.dialog.KnowledgeSuccessDialog;
import org.robolectric.shadows.ShadowActivity;
import java.time.LocalDate;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdetix.jiazhangbiji.activity.GrowthHandbookActivity;
import com.obdetix.jiazhangbiji.activity.GrowthPlanActivity;
import com.obdetix.jiazhangbiji.adapter.GrowthHandbookAdapter;
import com.obdetix.jiazhangbiji.adapter.monthly.MonthlyBookAdapter;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.GrowthHandbookItemBean;
import com.obdetix.jiazhangbiji.bean.KnowledgeInfoBean;
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean;
import com.obdetix.jiazhangbiji.contract.ChildInfoView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.presenter.ChildInfoPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubserver.ApiStubServer;

/** Growth handbook and plans, reading clock-in, achievements, knowledge lists and a knowledge point's page, monthly magazine, circles. */
@RunWith(RobolectricTestRunner.class)
public class GrowthJobsTest {

    private Context context;
    /**
     * A plain Activity that every starter runs against. Its shadow records the started intents
     * that open then reads.
     */
    private Activity host;

    @Before
    public void setUp() {
        ApiStubServer.start();
        context = RuntimeEnvironment.getApplication();
        // setup() runs the host through its creation lifecycle, so it can start other activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void parentOpensHandbookAndPlanAndAddsThePlan() {
        Screens.signIn(context, "13800000002");
        // The first child of the signed-in account is the one whose handbook and plan are checked.
        BeanChildInfo child = children().get(0);
        Activity handbook = open(GrowthHandbookActivity.class, a -> GrowthHandbookActivity.Companion.start(a, null, child.getChildId()));
        Screens.await(handbook, child.getChildNick() + "的成长手册");
        Screens.await(handbook, "数学思维入门");

        // The knowledge id is taken from the handbook adapter's data by exact title. If more than
        // one row matches, the last one wins.
        String knowledgeId = null;
        for (GrowthHandbookItemBean item : ((GrowthHandbookAdapter) ((RecyclerView) handbook.findViewById(R.id.rv_growth_handbook)).getAdapter()).getData()) {
            if ("数学思维入门".equals(item.getTitle())) {
                knowledgeId = item.getKnowledgeId();
            }
        }
        // Before the plan is added, the row's button offers to add it.
        assertEquals("加入", text(row(handbook, "数学思维入门"), R.id.tv_growth_handbook_btn));

        // toBlocking().single() waits for exactly one emitted response and then takes its data,
        // here for page 1 of the knowledge detail.
        KnowledgeInfoBean math = ApiClient.service().getKnowledgeDetail(knowledgeId, 1).toBlocking().single().getData();
        // The first related growth plan's id, turned into a string for the plan screen's starter.
        String planId = String.valueOf(math.getRelGrowPlan().get(0).getGrowPlanId());
        Activity plan = open(GrowthPlanActivity.class, a -> GrowthPlanActivity.Companion.start(a, null, planId));
        Screens.await(plan, "数学思维入门 第1周");
        // Tapping the child area adds the plan for the child. The success dialog must then name
        // that child.
        plan.findViewById(R.id.growth_plan_children_ll).performClick();
        Await.until("the added dialog", () -> ShadowDialog.getLatestDialog() instanceof KnowledgeSuccessDialog);
        Dialog added = ShadowDialog.getLatestDialog();
        assertEquals(child.getChildNick(), ((TextView) added.findViewById(R.id.dialog_child_name)).getText().toString());
        added.findViewById(R.id.dialog_ok_btn).performClick();

        // Confirming the dialog starts the handbook again. That intent is used to build the screen
        // that is checked afterwards.
        Intent next = shadowOf(plan).getNextStartedActivity();
        assertEquals(GrowthHandbookActivity.class.getName(), next.getComponent().getClassName());
        Activity again = Robolectric.buildActivity(GrowthHandbookActivity.class, next).setup().get();
        Screens.await(again, "数学思维入门");
        assertEquals("移除", text(row(again, "数学思维入门"), R.id.tv_growth_handbook_btn));
        // After adding, the row shows its remove button and a progress of 0 of 2 at 0%, with two
        // spaces before the percentage.
        assertEquals("0/2  0%", text(row(again, "数学思维入门"), R.id.tv_growth_handbook_progress));
    }

    @Test
    public void parentClocksInAReadingFoundByScanAndSeesItInTheGrowthRecord() {
        Screens.signIn(context, "13800000002");
        BeanChildInfo child = children().get(0);
        // A type=22 link with typeId=1 leads to the book search screen, which open's class check
        // confirms.
        Activity search = open(BookReadSearchActivity.class, a -> UriRouter.openUri(a, null, Uri.parse("jzbj://open?type=22&typeId=1&typeName=绘本阅读")));
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("月亮的书");
        // Sending the search IME action to the field starts the search without a keyboard.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await(search, "没有找到这本书");

        // Camera permission is granted before the tap on the empty view that opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        search.findViewById(R.id.ll_looking_empty).performClick();
        Intent scan = shadowOf(search).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // A decoded EAN-13 result is passed straight to the scanner, with no bitmap and a scale of
        // 1.
        capture.handleDecode(new Result("9787500000028", null, null, BarcodeFormat.EAN_13), null, 1f);
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it once the lookup has finished.
        Await.until("the book's page", () -> shadowOf(capture).peekNextStartedActivity() != null);
        Intent add = shadowOf(capture).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), add.getComponent().getClassName());
        Activity addBook = Robolectric.buildActivity(BookInfoActivity.class, add).setup().get();
        assertEquals("月亮上的兔子", text(addBook.getWindow().getDecorView(), R.id.tv_book_info_name));
        addBook.findViewById(R.id.tv_book_info_clock_in).performClick();

        Intent clock = shadowOf(addBook).getNextStartedActivity();
        assertEquals(ClockInActivity.class.getName(), clock.getComponent().getClassName());
        Activity clockIn = Robolectric.buildActivity(ClockInActivity.class, clock).setup().get();
        Screens.await(clockIn, "月亮上的兔子");
        // The clock-in screen preselects the first child, the same one that children() returned.
        assertEquals(child.getChildNick(), text(clockIn.getWindow().getDecorView(), R.id.tv_clock_in_child));
        ((EditText) clockIn.findViewById(R.id.et_clock_in_content)).setText("今晚一起读了月亮上的兔子");
        clockIn.findViewById(R.id.tv_clock_in_publish).performClick();
        Await.until("the clock-in success dialog", () -> ShadowDialog.getLatestDialog() instanceof ClockInSuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        // The count in the success dialog is "1", the first clock-in recorded for this book.
        assertEquals("1", ((TextView) success.findViewById(R.id.dialog_clock_in_count)).getText().toString());
        success.findViewById(R.id.dialog_clock_in_ok).performClick();
        // Idling lets the dialog's OK handler finish the screen with RESULT_OK before both are
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(clockIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clockIn).getResultCode());

        // A one-element array receives the record from the anonymous view's callback.
        GrowthRecordBean[] record = new GrowthRecordBean[1];
        GrowthRecordPresenter growth = new GrowthRecordPresenter(context);
        growth.attachView(new GrowthRecordView() {
            @Override public void showGrowthRecord(GrowthRecordBean bean) { record[0] = bean; }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showEmpty() { }
            @Override public void showError() { }
        });
        growth.loadGrowthRecord(child.getChildId());
        Await.until("the growth record", () -> record[0] != null);
        // The growth record must list reading as its first sign-in type, signed once. It must also
        // hold one book for the month with the scanned book's cover, read from the bookInfo extra.
        assertEquals("绘本阅读", record[0].getSignCountInfo().get(0).getTitle());
        assertEquals(1, record[0].getSignCountInfo().get(0).getSignNum());
        assertEquals(1, record[0].getMonthBook().size());
        assertEquals(((QueryBookBean) add.getSerializableExtra("bookInfo")).getBookCover(), record[0].getMonthBook().get(0).getBookCover());
    }

    @Test
    public void parentViewsTheAchievementWallAndAnAchievementsDetail() {
        Screens.signIn(context, "13800000004");
        BeanChildInfo child = children().get(0);
        // The search answer's book list is copied into an ArrayList, the type the clock-in starter
        // is given.
        SearchBooksBean found = ApiClient.service().searchBooks(1, 10, "1", "数学小屋").toBlocking().single().getData();
        ArrayList<BookDataBean> books = new ArrayList<>(found.getBook().getList());
        // The other starter arguments are given as they stand. readingType() supplies the reading
        // category.
        Activity clockIn = open(ClockInActivity.class, a -> ClockInActivity.Companion.start(a, books, readingType(), 264, false, child.getChildId()));
        ((EditText) clockIn.findViewById(R.id.et_clock_in_content)).setText("数学小屋的两本都读完了");
        clockIn.findViewById(R.id.tv_clock_in_publish).performClick();
        Await.until("the clock-in success dialog", () -> ShadowDialog.getLatestDialog() instanceof ClockInSuccessDialog);

        Activity wall = open(AchievementWallActivity.class, a -> AchievementWallActivity.Companion.start(a, null, child.getChildId(), child.getChildNick()));
        Screens.await(wall, child.getChildNick() + "的成就墙");
        View badge = row(wall, "数字小侦探");
        // After the clock-in, the wall shows one lit badge, and the other badge text is nowhere in
        // the view tree.
        assertEquals("1", text(wall.getWindow().getDecorView(), R.id.tv_achievement_num));
        assertEquals(null, Screens.find(Screens.root(wall), "阅读小达人"));
        badge.performClick();
        Intent detail = shadowOf(wall).getNextStartedActivity();
        assertEquals(AchievementInfoActivity.class.getName(), detail.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(AchievementInfoActivity.class, detail).setup().get();
        Screens.await(info, "完成「数学思维入门」里的全部绘本");
        // The detail of a finished achievement shows its finished marker.
        assertEquals(View.VISIBLE, info.findViewById(R.id.achievement_info_over_finish).getVisibility());

        // A type=23 link with the child's id opens the screen that lists only lit achievements.
        Activity show = open(AchievementShowActivity.class, a -> UriRouter.openUri(a, null, Uri.parse("jzbj://open?type=23&id=" + child.getChildId())));
        Screens.await(show, "已点亮1个成就");
        RecyclerView lit = show.findViewById(R.id.rv_achievement_show);
        assertEquals(1, lit.getAdapter().getItemCount());
        lit.getChildAt(0).performClick();
        Intent again = shadowOf(show).getNextStartedActivity();
        // Tapping the lit achievement starts the same detail as the wall did, with the same
        // achievementId and the same childId.
        assertEquals(detail.getStringExtra("achievementId"), again.getStringExtra("achievementId"));
        assertEquals(child.getChildId(), again.getStringExtra("childId"));
    }

    @Test
    public void scanningABookTheServerDoesNotKnowOpensOneBlankAddPage() {
        Screens.signIn(context, "13800000002");
        Activity search = open(BookReadSearchActivity.class, a -> BookReadSearchActivity.Navigator.start(a, null, readingType()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        search.findViewById(R.id.iv_qr_code).performClick();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // A barcode the server has no book for.
        capture.handleDecode(new Result("9780000000002", null, null, BarcodeFormat.EAN_13), null, 1f);
        Await.until("the add-book page", () -> shadowOf(capture).peekNextStartedActivity() != null);
        // The scanner must open BookAddActivity, and that screen must show its empty view.
        Activity addBook = Robolectric.buildActivity(BookAddActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, addBook.findViewById(R.id.empty_view).getVisibility());
        // After the looper idles, the scanner must not have started a second add page.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void parentReadsTheKnowledgeRepositoryLists() {
        Screens.signIn(context, "13800000001");
        // Started with 0, the lists open on their first page, which shows the headline items and a
        // count of three recommended plans.
        Activity list = open(RepositoryListActivity.class, a -> RepositoryListActivity.Companion.start(a, null, 0));
        Screens.await(list, "数学启蒙");
        Screens.await(list, "21天亲子阅读");
        Screens.await(list, "3个推荐成长计划");
        row(list, "数学启蒙").performClick();
        // Tapping a category row switches the ViewPager to that category's page at index 1, which
        // shows its own plans.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.repository_vp)).getCurrentItem());
        Screens.await(list, "数学思维入门");
        Screens.await(list, "2个推荐成长计划");

        // A link to one category opens the lists on that category's page.
        Activity math = open(RepositoryListActivity.class, a -> RepositoryListActivity.Companion.start(a, null, 32));
        Screens.await(math, "数学思维入门");
        assertEquals(1, ((ViewPager) math.findViewById(R.id.repository_vp)).getCurrentItem());
    }

    @Test
    public void parentOpensAKnowledgePointAddsItToTheHandbookAndOpensAPlan() {
        Screens.signIn(context, "13800000003");
        BeanChildInfo child = children().get(0);
        Activity list = open(RepositoryListActivity.class, a -> RepositoryListActivity.Companion.start(a, null, 0));
        row(list, "21天亲子阅读").performClick();
        // visible() lays out the info screen, so the banner can receive the touch events below.
        Activity info = Robolectric.buildActivity(RepositoryInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        Screens.await(info, "每天陪孩子读一本绘本，三周养成阅读习惯");
        Screens.await(info, "成长计划推荐");
        Screens.await(info, "阅读小达人");
        Screens.await(info, "必看专栏");
        View banner = info.findViewById(R.id.item_repository_growth_plan_banner);
        // The banner is tapped with a raw down/up pair at (10,10), 50 ms apart, so the tap goes
        // through its touch handling. The plan screen it starts is then built.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Activity plan = Robolectric.buildActivity(GrowthPlanActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        Screens.await(plan, "21天亲子阅读 第1周");

        // Tapping the header's child area adds the knowledge point to the handbook. A dialog must
        // name the child, and the header's first child slot must become visible.
        info.findViewById(R.id.item_repository_header_child_ll).performClick();
        Await.until("the added dialog", () -> ShadowDialog.getLatestDialog() instanceof KnowledgeSuccessDialog);
        assertEquals(child.getChildNick(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_child_name)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_child_1).getVisibility());
    }

    @Test
    public void parentOpensTheMonthlyMagazine() {
        Screens.signIn(context, "13800000003");
        BeanChildInfo child = children().get(0);
        // LocalDate.toString gives year-month-day, so the first 7 characters are the year and
        // month. Counting back two days means that early in a month, the previous month is chosen.
        String month = LocalDate.now().minusDays(2).toString().substring(0, 7);
        Activity magazine = open(MonthlyMagazineActivity.class, a -> UriRouter.openUri(a, null,
                Uri.parse("jzbj://open?type=27&month=" + month + "&id=" + child.getChildId() + "&title=" + child.getChildNick() + "的成长月报")));
        Screens.await(magazine, child.getChildNick() + "的成长月报");
        Screens.await(magazine, "读过的绘本");
        RecyclerView covers = magazine.findViewById(R.id.item_monthly_book_rlv);
        List<String> names = new ArrayList<>();
        for (MonthlyInfoBean.BookBean.BookInfoBean book : ((MonthlyBookAdapter) covers.getAdapter()).getData()) {
            names.add(book.getBookName());
        }
        // The collected names serve as the failure message, so a miss shows what the covers list
        // did hold.
        assertTrue(names.toString(), names.contains("数字捉迷藏"));
    }

    @Test
    public void parentPicksASocialCircleForANote() {
        Screens.signIn(context, "13800000001");
        // The method reference serves as the starter, so open checks and builds the note editor.
        Activity release = open(ReleaseNoteActivity.class, ReleaseNoteActivity::start);
        release.findViewById(R.id.note_add_social_btn_rl).performClick();
        Intent pick = shadowOf(release).getNextStartedActivity();
        assertEquals(SocialCircleActivity.class.getName(), pick.getComponent().getClassName());
        Activity circles = Robolectric.buildActivity(SocialCircleActivity.class, pick).setup().get();
        Screens.await(circles, "我加入的圈子");
        Screens.await(circles, "绘本共读圈");
        row(circles, "0-3岁宝宝圈").performClick();
        // Pressing back finishes the circle picker with the chosen circle as its result.
        circles.onBackPressed();
        assertTrue(circles.isFinishing());
        ShadowActivity.IntentForResult forResult = shadowOf(release).getNextStartedActivityForResult();
        // Robolectric does not carry results between activities built separately, so the picker's
        // result code and intent are delivered to the note editor by hand.
        shadowOf(release).receiveResult(forResult.intent, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        Screens.await(release, "0-3岁宝宝圈");
    }

    @Test
    public void aLessonClockInNamesTheProductItWasFor() {
        Screens.signIn(context, "13800000001");
        // The child list is loaded before the product screen opens. The list itself is not used.
        children();
        // A type=22 link with typeId=3 opens the product list for lesson clock-ins.
        Activity products = open(ProductListClockInActivity.class, a -> UriRouter.openUri(a, null, Uri.parse("jzbj://open?type=22&typeId=3&typeName=课程学习")));
        RecyclerView list = products.findViewById(R.id.rv_product_clock_in);
        Await.until("the products", () -> list.getAdapter().getItemCount() > 0);
        Screens.root(products);
        // The first product's title is read from its row, and the clock-in screen must show the
        // same title.
        String product = text(list.getChildAt(0), R.id.tv_title);
        list.getChildAt(0).performClick();
        Activity clockIn = Robolectric.buildActivity(ClockInActivity.class, shadowOf(products).getNextStartedActivity()).setup().get();
        Screens.await(clockIn, product);
        ((EditText) clockIn.findViewById(R.id.et_clock_in_content)).setText("今天的课上完了");
        clockIn.findViewById(R.id.tv_clock_in_publish).performClick();
        Await.until("the clock-in success dialog", () -> ShadowDialog.getLatestDialog() instanceof ClockInSuccessDialog);
    }

    /**
     * A reading category with type id 1, the same typeId that the reading link uses.
     */
    private static ClockInTypeBean readingType() {
        ClockInTypeBean type = new ClockInTypeBean();
        type.setTypeId(1);
        type.setTypeName("绘本阅读");
        return type;
    }

    /** The list row (direct child of its RecyclerView) that shows the text. */
    private static View row(Activity activity, String text) {
        View view = Screens.await(activity, text);
        // If the text has no RecyclerView ancestor, the walk reaches a parent that is not a View
        // and fails with ClassCastException.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View view, int id) {
        // Throws NullPointerException if the view has no child with that id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The presenter's answer is collected into the list. The wait ends once it is non-empty.
     */
    private List<BeanChildInfo> children() {
        List<BeanChildInfo> out = new ArrayList<>();
        ChildInfoPresenter presenter = new ChildInfoPresenter(context);
        presenter.attachView(new ChildInfoView() {
            @Override public void showChildren(List<BeanChildInfo> list) { out.addAll(list); }
            @Override public void showEmptyChildren() { }
            @Override public void showEmpty() { }
            @Override public void showError() { }
        });
        // If the account has no children, only showEmptyChildren is called. It is ignored, so the
        // wait below times out after 30 seconds.
        presenter.loadChildren("");
        Await.until("children", () -> !out.isEmpty());
        return out;
    }

    /** Runs a screen's starter from the host screen and builds the screen it started. */
    private <T extends Activity> T open(Class<T> type, Consumer<Activity> starter) {
        // The starter must start exactly the expected screen from the host. A null intent or a
        // different class fails the test before the screen is built.
        starter.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Screens built here are not made visible, so tests that need layout call Screens.root or
        // build the screen themselves.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

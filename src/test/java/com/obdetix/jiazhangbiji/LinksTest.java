/*
 * Opens app screens from links in ApiStubServer's data and from home-screen URIs, and checks which
 * screen or dialog each link shows. The first test signs in and opens two message lists from a
 * bare host activity. It taps the first row of each and compares the row's object id with the
 * extra on the started intent, then follows a child's first knowledge item to its growth plan and
 * the plan's button to the note publisher. The second test sends two xnote URIs to the home
 * screen: one switches the tab in place, the other shows a publish sheet whose buttons start two
 * screens and whose close button removes it.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.activity.ActSelectActivity;
import com.obdetix.jiazhangbiji.activity.GrowthPlanActivity;
import com.obdetix.jiazhangbiji.activity.MsgPraiseCollectActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.bean.GrowPlanInfoBean;
import com.obdetix.jiazhangbiji.bean.MsgDetailsItemBean;
import com.obdetix.jiazhangbiji.bean.SocialCircleBean;
import com.obdetix.jiazhangbiji.fragment.ProductFragment;
import com.obdetix.jiazhangbiji.utils.UriRouter;
import com.obdetix.jiazhangbiji.view.dialog.NotePublicDialog;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    @Test
    public void serverLinksOpenTheirScreens() {
        ApiStubServer.start();
        Screens.signIn(RuntimeEnvironment.getApplication(), "13800000001");
        // A plain activity is only a starting point: the app's starters launch from it, and each
        // intent it records is then built into its own activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MsgPraiseCollectActivity likes = messages(host, "赞和收藏", "like", "赞了你的笔记");
        MsgDetailsItemBean like = tapFirstRow(likes);
        // Robolectric records started intents instead of running them; reading this one shows the
        // tap routed to note details with the row's own id.
        Intent note = shadowOf(likes).getNextStartedActivity();
        assertEquals(NewNoteDetailsActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(like.getObjectId(), note.getStringExtra("noteId"));

        MsgPraiseCollectActivity sys = messages(host, "系统公告", "sys", "21天阅读打卡");
        MsgDetailsItemBean notice = tapFirstRow(sys);
        Intent topic = shadowOf(sys).getNextStartedActivity();
        assertEquals(TopicPolymerizationActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(notice.getObjectId(), topic.getStringExtra("TOPIC_ID"));

        // The growth plan id is found by walking the server's data: the signed-in user's first
        // child, that child's grow manual, its first knowledge item, then the first growth plan
        // linked to that item's detail. toBlocking().single() waits for the one response and fails
        // if the call emits none or more than one.
        String childId = PreferenceHelper.getUserInfo().getChildInfo().get(0).getChildId();
        String knowledgeId = ApiClient.service().getChildGrowManual(childId).toBlocking().single().getData().getKnowledges().get(0).getKnowledgeId();
        GrowPlanInfoBean info = ApiClient.service().getKnowledgeDetail(knowledgeId, 1).toBlocking().single().getData().getRelGrowPlan().get(0);
        GrowthPlanActivity.Companion.start(host, null, String.valueOf(info.getGrowPlanId()));
        // The plan screen is built from the intent the starter recorded on the host, and the wait
        // for its title ensures the plan has loaded before its button is tapped.
        Activity plan = Robolectric.buildActivity(GrowthPlanActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.await(plan, info.getTitle());
        plan.findViewById(R.id.growth_plan_btn).performClick();
        Intent release = shadowOf(plan).getNextStartedActivity();
        assertEquals(ReleaseNoteActivity.class.getName(), release.getComponent().getClassName());
        // The circle travels as a serializable extra, so it is cast back to SocialCircleBean to
        // read its name.
        assertEquals("0-3岁宝宝圈", ((SocialCircleBean) release.getSerializableExtra("SocialCircle")).getCircleName());
    }

    @Test
    public void linksOnTheHomeScreenShowTheirTabOrTheNoteDialog() {
        ApiStubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The activity manager is set to report a single task whose top activity is MainActivity
        // before any URI is routed.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        UriRouter.openUri(main, null, Uri.parse("xnote://open?type=5"));
        // The wait passes only when both hold: the product radio button is checked and the content
        // container holds a ProductFragment.
        Await.until("product tab", () -> ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId() == R.id.rb_main_product
                && main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof ProductFragment);
        // The tab change happens inside MainActivity, so no activity may have been started.
        assertNull(shadowOf(main).getNextStartedActivity());

        UriRouter.openUri(main, null, Uri.parse("xnote://open?type=13"));
        // The sheet counts only once the fragment under its tag exists and its dialog is actually
        // showing, not merely added.
        Await.until("note sheet", () -> main.getSupportFragmentManager().findFragmentByTag("NotePublicDialog") instanceof NotePublicDialog
                && ((NotePublicDialog) main.getSupportFragmentManager().findFragmentByTag("NotePublicDialog")).getDialog().isShowing());
        NotePublicDialog sheet = (NotePublicDialog) main.getSupportFragmentManager().findFragmentByTag("NotePublicDialog");
        sheet.getDialog().findViewById(R.id.public_note_btn).performClick();
        // Each button's started intent is read right after its tap, so each class check matches
        // one button.
        assertEquals(ReleaseNoteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        sheet.getDialog().findViewById(R.id.public_activity_btn).performClick();
        assertEquals(ActSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        sheet.getDialog().findViewById(R.id.public_close_btn).performClick();
        // Closing the sheet removes its fragment in a posted step; idling the main looper runs
        // that step before the tag lookup below.
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("NotePublicDialog"));
    }

    /**
     * Starts the message list through its own starter with the given title and type, builds it
     * from the recorded intent, and waits until the expected text appears so the list has data.
     */
    private static MsgPraiseCollectActivity messages(Activity host, String title, String type, String shown) {
        MsgPraiseCollectActivity.Companion.start(host, null, title, type, "", true);
        MsgPraiseCollectActivity page = Robolectric.buildActivity(MsgPraiseCollectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        Screens.await(page, shown);
        return page;
    }

    private static MsgDetailsItemBean tapFirstRow(MsgPraiseCollectActivity page) {
        RecyclerView list = Screens.root(page).findViewById(R.id.rv_praise_collect);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // assertion fails clearly instead of with a null dereference.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.performClick();
        // The returned bean is the adapter's item 0, the data behind the tapped row, so callers
        // can compare its id with the started intent.
        return (MsgDetailsItemBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
    }
}

package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.activity.GrowthHandbookActivity;
import com.obdetix.jiazhangbiji.activity.GrowthPlanActivity;
import com.obdetix.jiazhangbiji.adapter.GrowthHandbookAdapter;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.GrowthHandbookItemBean;
import com.obdetix.jiazhangbiji.bean.KnowledgeInfoBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubserver.ApiStubServer;

/** Issue 9: growth handbook and plans, reading clock-in, achievements, knowledge lists, monthly magazine, circles. */
@RunWith(RobolectricTestRunner.class)
public class GrowthJobsTest {

    private Context context;
    private Activity host;

    @Before
    public void setUp() {
        ApiStubServer.start();
        context = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void parentOpensHandbookAndPlanAndAddsThePlan() {
        Screens.login(context, "13800000002");
        BeanChildInfo child = children().get(0);
        Activity handbook = open(GrowthHandbookActivity.class, a -> GrowthHandbookActivity.Companion.start(a, null, child.getChildId()));
        Screens.await(handbook, child.getChildNick() + "的成长手册");
        Screens.await(handbook, "数学思维入门");

        String knowledgeId = null;
        for (GrowthHandbookItemBean item : ((GrowthHandbookAdapter) ((RecyclerView) handbook.findViewById(R.id.rv_growth_handbook)).getAdapter()).getData()) {
            if ("数学思维入门".equals(item.getTitle())) {
                knowledgeId = item.getKnowledgeId();
            }
        }
        assertEquals("加入", text(row(handbook, "数学思维入门"), R.id.tv_growth_handbook_btn));

        KnowledgeInfoBean math = ApiClient.service().getKnowledgeDetail(knowledgeId, 1).toBlocking().single().getData();
        String planId = String.valueOf(math.getRelGrowPlan().get(0).getGrowPlanId());
        Activity plan = open(GrowthPlanActivity.class, a -> GrowthPlanActivity.Companion.start(a, null, planId));
        Screens.await(plan, "数学思维入门 第1周");
        plan.findViewById(R.id.growth_plan_children_ll).performClick();
        Await.until("the added dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog added = ShadowDialog.getLatestDialog();
        assertEquals(child.getChildNick(), ((TextView) added.findViewById(R.id.dialog_child_name)).getText().toString());
        added.findViewById(R.id.dialog_ok_btn).performClick();

        Intent next = shadowOf(plan).getNextStartedActivity();
        assertEquals(GrowthHandbookActivity.class.getName(), next.getComponent().getClassName());
        Activity again = Robolectric.buildActivity(GrowthHandbookActivity.class, next).setup().get();
        Screens.await(again, "数学思维入门");
        assertEquals("移除", text(row(again, "数学思维入门"), R.id.tv_growth_handbook_btn));
        assertEquals("0/2  0%", text(row(again, "数学思维入门"), R.id.tv_growth_handbook_progress));
    }

    /** The list row (direct child of its RecyclerView) that shows the text. */
    private static View row(Activity activity, String text) {
        View view = Screens.await(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private List<BeanChildInfo> children() {
        List<BeanChildInfo> out = new ArrayList<>();
        ChildInfoPresenter presenter = new ChildInfoPresenter(context);
        presenter.attachView(new ChildInfoView() {
            @Override public void showChildren(List<BeanChildInfo> list) { out.addAll(list); }
            @Override public void showEmptyChildren() { }
            @Override public void showEmpty() { }
            @Override public void showError() { }
        });
        presenter.loadChildren("");
        Await.until("children", () -> !out.isEmpty());
        return out;
    }

    /** Runs a screen's starter from the host screen and builds the screen it started. */
    private <T extends Activity> T open(Class<T> type, Consumer<Activity> starter) {
        starter.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

import com.obdetix.jiazhangbiji.activity.NewProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiStubServer;

/** Products and reviews (issue 8), each job run from the screens the user reaches. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    @Test
    public void productTabListsProductsByCategoryAndFilter() {
        ApiStubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rb_main_product).performClick();
        clickRow(awaitIn(main, R.id.rv_product, "英语启蒙"));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(NewProductListActivity.class.getName(), list.getComponent().getClassName());

        Activity products = Robolectric.buildActivity(NewProductListActivity.class, list).setup().visible().get();
        Screens.await(products, "字母王国英语启蒙课");
        Screens.await(products, "每日英语儿歌");
        assertNull(Screens.find(Screens.root(products), "小熊的星期天"));

        products.findViewById(R.id.tv_filter).performClick();
        clickRow(Screens.await(products, "课程"));
        Await.until("the 课程 filter", () -> Screens.find(Screens.root(products), "每日英语儿歌") == null);
        assertNotNull(Screens.find(Screens.root(products), "拼读训练营"));
    }

    /** Waits until the view with this id on the activity shows the text, and returns the view showing it. */
    private static View awaitIn(Activity activity, int id, String text) {
        View[] found = new View[1];
        Await.until("\"" + text + "\"", () -> {
            Screens.root(activity);
            View in = activity.findViewById(id);
            return in != null && (found[0] = Screens.find(in, text)) != null;
        });
        return found[0];
    }

    /** Clicks the nearest clickable view holding this one (a list row, a tag). */
    private static void clickRow(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            ViewParent parent = v.getParent();
            v = (View) parent;
        }
        v.performClick();
        Await.until("the click's answer", () -> true);
    }
}

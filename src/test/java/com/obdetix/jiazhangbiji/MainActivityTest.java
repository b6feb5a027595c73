/*
 * Checks that the app boots its own application class, that MainActivity opens on the home tab,
 * and that a start intent delivered back to the running home screen switches the checked tab. A
 * second test waits until the home feed shows a note text served by ApiStubServer.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.obdetix.jiazhangbiji.app.JZBJApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiStubServer;

/** The app boots JZBJApplication and its launcher; start brings the home screen back on the asked tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensTheAskedTab() {
        ApiStubServer.start();
        // The Robolectric application must be the same object the app exposes as its global
        // context.
        assertSame(RuntimeEnvironment.getApplication(), JZBJApplication.getAppContext());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RadioGroup tabs = activity.findViewById(R.id.rg_main_tab);
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());

        // Index 2 is asked for; controller.newIntent hands the recorded intent to the existing
        // activity, and the checked tab then becomes the mine tab.
        MainActivity.start(activity, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller.newIntent(intent);
        assertEquals(R.id.rb_main_mine, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void homeFeedListsTheServersNotes() {
        ApiStubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        Await.until("the feed's notes", () -> {
            // Each check measures and lays out the window at 720 by 1280, so the feed's list binds
            // rows for whatever data has arrived before the text is searched.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return shows(root, "21天阅读打卡：《数字捉迷藏》，米粒数到了二十。");
        });
    }

    /**
     * Walks the tree depth-first and matches the whole text; unlike a visibility-aware search, it
     * also looks inside hidden views.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.obdetix.jiazhangbiji.app.JZBJApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ApiStubServer;

/** The app boots JZBJApplication and its launcher; start2 brings the home screen back on the asked tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void start2OpensTheAskedTab() {
        ApiStubServer.start();
        assertSame(RuntimeEnvironment.getApplication(), JZBJApplication.getAppContext());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RadioGroup tabs = activity.findViewById(R.id.rg_main_tab);
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());

        MainActivity.start2(activity, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        controller.newIntent(intent);
        assertEquals(R.id.rb_main_mine, tabs.getCheckedRadioButtonId());
    }
}

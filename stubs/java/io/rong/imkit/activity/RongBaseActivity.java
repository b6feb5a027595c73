// Stand-in for RongCloud IM kit's base screen (io.rong.imkit.activity.RongBaseActivity), which is not served: puts
// the kit's title bar (mTitleBar) above the content the subclass sets.
package io.rong.imkit.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import io.rong.imkit.widget.TitleBar;

public class RongBaseActivity extends AppCompatActivity {

    protected TitleBar mTitleBar;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }
}

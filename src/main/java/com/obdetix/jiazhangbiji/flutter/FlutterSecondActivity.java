// Stand-in for the app's Flutter host screen (Flutter is not served here): a plain activity that takes the
// route and the user id the way the Flutter host did and shows them, since no Flutter page can be drawn.
package com.obdetix.jiazhangbiji.flutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Hosts one Flutter route with its user id argument.
 */
public class FlutterSecondActivity extends Activity {

    private static final String EXTRA_ROUTE = "route";
    private static final String EXTRA_USER_ID = "userId";

    public static void start(Activity activity, String route, String userId) {
        Intent intent = new Intent(activity, FlutterSecondActivity.class);
        intent.putExtra(EXTRA_ROUTE, route);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView routeView = new TextView(this);
        routeView.setGravity(Gravity.CENTER);
        routeView.setText(getIntent().getStringExtra(EXTRA_ROUTE) + "\n" + getIntent().getStringExtra(EXTRA_USER_ID));
        setContentView(routeView);
    }
}

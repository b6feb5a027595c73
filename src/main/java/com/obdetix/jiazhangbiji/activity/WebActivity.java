/*
 * Hosts a web page in the SDK's WebView, set up from the launching intent's URL, hidden flag and
 * refresh flag, and lets page scripts call back into the app. handleIntent reads those extras, and
 * initView configures the settings, the page client and the chrome client and loads the URL. Page
 * scripts call JsBridge.Apptodo with a URI whose type query selects an action, and replies go back
 * by loading javascript:getAppMessage(...) through postToContentView. Page file uploads pass
 * through a storage permission check and an image picker to onActivityResult, which answers the
 * pending callback; image saves go through BitmapDownloader into DCIM. pageUrl, refresh and
 * pendingImageUrl are shared between the UI callbacks and the bridge.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.network.BitmapDownloader;
import com.obdetix.jiazhangbiji.presenter.CommonParamPresenter;
import com.obdetix.jiazhangbiji.tools.WebViewParam;
import com.obdetix.jiazhangbiji.utils.ActivityHelper;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.Constants;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.FileUtils;
import com.obdetix.jiazhangbiji.utils.KeyboardPopupWindow;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PermissionUtils2;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.UriRouter;
import com.obdetix.jiazhangbiji.utils.ValidationUtils;
import com.obdetix.jiazhangbiji.utils.WeChatShareUtils;
import com.obdetix.jiazhangbiji.view.dialog.OpenNotificationDialog;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wildma.pictureselector.PermissionUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.UUID;

public class WebActivity extends BaseActivity {

    /**
     * Request code for the storage permission asked before saving an image;
     * onRequestPermissionsResult matches it to resume the save held in pendingImageUrl.
     */
    private final int permissionRequestCode = 20;

    private WebView webView;
    private LinearLayout errorLayout;

    private ProgressBar progressBar;
    private String url;
    private boolean isPush;
    /**
     * When "1" (also the fallback for a missing extra), the native status strip and title are
     * hidden and the page gets the status bar height in its URL; any other value shows them and
     * lets page titles fill the title view.
     */
    private String hidden = "1";
    /**
     * Reload flag read by onResume: "1" reloads the page on every resume. It is set from the
     * intent and overwritten by each bridge call, and both fall back to "1" when blank.
     */
    private String refresh = "1";
    /**
     * Soft keyboard height in dp, kept current by the listener set in initWidget and sent to the
     * page on a type 103 bridge call.
     */
    private int keyboardHeight = 0;
    /** The page the view shows now, set as each page starts; the bridge reads it from its own thread. */
    private volatile String pageUrl;
    public static final String PRIVATE_URL = "http://files.example/file/private.html";
    public static final String REG_URL = "http://files.example/file/reg.html";
    public static final String REPORT_URL = "http://files.example/file/report.html";

    /**
     * Reads the launch extras into url, isPush, refresh and hidden and lays out the title area to
     * match; it runs from initWidget and again from onNewIntent. With a blank URL, the hidden flag
     * and the title views are left as they were.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            url = intent.getStringExtra("URL");
            isPush = intent.getBooleanExtra("IS_PUSH", false);
            refresh = intent.getStringExtra("refresh");
            if (ParagraphTextUtils.isBlank(refresh)) {
                refresh = "1";
            }
            if (!ParagraphTextUtils.isBlank(url)) {
                float statusBarHeight = DisplayUtils.pxToDpSystem(SystemBarUtils.getStatusBarHeight(context));
                hidden = intent.getStringExtra("hidden");
                if (ObjectUtils.isEmpty(hidden)) {
                    hidden = "1";
                }
                if ("1".equals(hidden)) {
                    if (url.contains("?")) {
                        url += "&statusHeight=" + statusBarHeight;
                    } else {
                        url += "?statusHeight=" + statusBarHeight;
                    }
                    findViewById(R.id.cl_status).setVisibility(View.GONE);
                    findViewById(R.id.stv_title).setVisibility(View.GONE);
                } else {
                    View statusBar = findViewById(R.id.cl_status);
                    findViewById(R.id.stv_title).setVisibility(View.VISIBLE);
                    statusBar.setVisibility(View.VISIBLE);
                    // The activity draws under a transparent status bar (see initWidget), so the
                    // strip takes the bar's real height to push the title below it.
                    statusBar.getLayoutParams().height = SystemBarUtils.getStatusBarHeight(context);
                    findViewById(R.id.tv_back).setOnClickListener(view -> finish());
                }
            }
        }
    }


    /**
     * Hands each download the page starts to whatever app handles ACTION_VIEW for its URL instead
     * of downloading in place; every argument but the URL is ignored.
     */
    public class WebDownloadListener implements DownloadListener {
        private Context context;

        public WebDownloadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToastWithContext(WebActivity.this, "请下载客户端后点击使用，谢谢！");
                e.printStackTrace();
            }
        }
    }

    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            // These openFileChooser overloads carry no @Override; a view that calls them by name
            // passes a single-Uri callback, which goes to setUploadCallback.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                setUploadCallback(valueCallback);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                setUploadCallback(valueCallback);
            }


            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Asks the user about each geolocation request, showing the requesting origin. The
                // dialog cannot be dismissed without a choice, and the answer is passed with
                // retain set to false.
                new AlertDialog.Builder(WebActivity.this)
                        .setMessage(origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .show();

            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(webView, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }


            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Shows the bar and the loading dialog once per load: only the first update that
                // finds the bar GONE opens the dialog, later ones just move the bar, and 100
                // closes both. For example, updates of 10, 45 and 100 open at 10, move to 45 and
                // close at 100.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                    dismissLoading();
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        showLoadingDialog();
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Page titles replace the native title only while it is visible, that is, when
                // hidden is not "1".
                if (!TextUtils.isEmpty(title)&&!"1".equals(hidden)) {
                    ((TextView)findViewById(R.id.tv_title)).setText(title);

                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallBack, FileChooserParams fileChooserParams) {
                // A chooser request still waiting is answered with null first, so the page's
                // earlier request ends before the new callback takes its place.
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(null);
                    uploadCallbacks = null;
                }

                uploadCallbacks = filePathCallBack;
                // If storage permission is not yet held, no picker opens here and the callback
                // waits; the permission result for request 123 can launch the picker later.
                try {
                    checkStoragePermissionThenPick();
                } catch (ActivityNotFoundException e) {
                    // Returning false tells the view the app won't answer, so the callback is
                    // dropped rather than left pending.
                    uploadCallbacks = null;
                    return false;
                }
                // True means onActivityResult will deliver the chosen file, or null on cancel.
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                setUploadCallback(valueCallback);
            }
        });
        webView.loadData("", "text/html", null);
    }

    /**
     * Applies the view's settings and registers its JavaScript objects; initView runs it before
     * the first load.
     */
    private void setupWebSettings() {
        WebSettings setting = webView.getSettings();
        setting.setAllowFileAccess(false);
        setting.setAppCacheEnabled(false);
        setting.setJavaScriptEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setBuiltInZoomControls(false);
        webView.setDownloadListener(new WebDownloadListener(this));
        // Exposes JsBridge to page scripts as the global "android", whose Apptodo method is the
        // entry point for every app action below.
        webView.addJavascriptInterface(new JsBridge(), "android");
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);
        setting.setDatabaseEnabled(true);
        setting.setGeolocationDatabasePath(getFilesDir().getPath());
        setting.setSaveFormData(false);
        setting.setLoadWithOverviewMode(false);
        setting.setUseWideViewPort(true);
        setting.setSavePassword(false);
        // Appends the marker with no separator, so "... Safari/537.36" becomes "...
        // Safari/537.36Android_APP".
        setting.setUserAgentString(setting.getUserAgentString().concat("Android_APP"));

        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT < 19) {
            removeUnsafeJavascriptInterfaces();
        }

        // Registers ZhugeSDK's ZhugeJS object as "zhugeTracker", so page scripts can call it too.
        webView.addJavascriptInterface(new ZhugeSDK.ZhugeJS(), "zhugeTracker");
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Undoes the GONE set by onReceivedError once any page, such as a retry, finishes
                // loading.
                WebActivity.this.webView.setVisibility(View.VISIBLE);

            }


            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Records the current page when it starts, so JsBridge compares the host of the
                // page actually shown against the host of the launch URL.
                pageUrl = url;
                // A new load clears the error layout left by an earlier failure.
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }

                if (url.equals("about:blank")) {
                }

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Swaps the page for the view from getFailedView(true); onFailedRetry reloads the
                // launch URL when the base class calls it.
                if (WebActivity.this.webView != null) {
                    WebActivity.this.webView.setVisibility(View.GONE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                    replaceLayoutContent(errorLayout, getFailedView(true));
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean shouldLoad = true;
                // Any URL not starting with "http", such as one with a "tel:" scheme, goes to an
                // external app as a new task and returns true, so the view never loads it; both
                // http and https pass this test.
                if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastWithContext(WebActivity.this, "请下载客户端后点击使用，谢谢！");
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning true stops the view from loading the URL itself. For an http URL that
                // ValidationUtils.isUrl accepts, the base client's answer is returned; one it
                // rejects keeps the initial true and so is not loaded.
                if (ValidationUtils.isUrl(url)) {
                    shouldLoad = super.shouldOverrideUrlLoading(webView, url);
                }
                return shouldLoad;
            }
        });
    }

    private void loadPageIfNetworkAvailable() {
        if (DeviceUtils2.isNetworkConnected(this)) {
            String url = webView.getUrl();
            if (TextUtils.isEmpty(url)) {
                url = this.url;
            }
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Pending single-file callback from openFileChooser; onActivityResult answers it and then
     * clears it.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending array callback from onShowFileChooser; at most one is held at a time, since a new
     * request first ends the old one.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    /**
     * Image URL from a type 202 bridge call, held while storage permission is asked so
     * onRequestPermissionsResult can finish the save; that result clears it.
     */
    private String pendingImageUrl;

    public static final int FILE_CHOOSER_REQUEST_CODE = 3001;


    /**
     * Ends any earlier single-file request with null, then holds the new one until
     * onActivityResult delivers the picked image.
     */
    private void setUploadCallback(ValueCallback valueCallback) {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
        }
        uploadCallback = valueCallback;
        checkStoragePermissionThenPick();
    }

    /**
     * Opens the system chooser over a GET_CONTENT request for one openable image; the empty
     * initial-intents array adds no extra choices. The result returns under
     * FILE_CHOOSER_REQUEST_CODE.
     */
    private void launchImagePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent[] captures;
        captures = new Intent[0];
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, captures);
        startActivityForResult(chooser, FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // Cancel, failure or missing data become null, which ends the page's request without a
            // file.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (uploadCallbacks != null) {
                uploadCallbacks.onReceiveValue(result == null ? null : new Uri[]{result});
                uploadCallbacks = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    /**
     * Opens a page with the native title bar shown (hidden "0"), so no statusHeight is appended.
     * It returns without opening when ClickUtils.isFastClick reports a click on the view within
     * 700 ms.
     */
    public static void start(Context context, View clickedView, String url) {
        if (ClickUtils.isFastClick(clickedView, 700L)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("hidden", "0");
        context.startActivity(intent);
    }

    /**
     * Like start, but marks the launch as a push so finish calls openMainIfNeeded, and passes the
     * caller's hidden flag.
     */
    public static void startPush(Context context, View clickedView, String url, String hidden) {
        if (ClickUtils.isFastClick(clickedView, 700L)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("IS_PUSH", true);
        intent.putExtra("hidden", hidden);

        context.startActivity(intent);
    }

    /**
     * Like startPush, and also passes the refresh flag; a blank one falls back to "1" in
     * handleIntent.
     */
    public static void startPushRefresh(Context context, View clickedView, String url, String hidden, String refresh) {
        if (ClickUtils.isFastClick(clickedView, 700L)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("IS_PUSH", true);
        intent.putExtra("hidden", hidden);
        intent.putExtra("refresh", refresh);

        context.startActivity(intent);
    }

    /**
     * Opens the image picker only when PermissionUtils2 reports write-storage access; otherwise no
     * picker opens and any upload callback keeps waiting.
     */
    private void checkStoragePermissionThenPick() {
        if (PermissionUtils2.checkPermissions(WebActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE"))
            launchImagePicker();
    }

    // Older WebViews expose these built-in bridges to page scripts
    private void removeUnsafeJavascriptInterfaces() {
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    @Override
    protected void initWidget() {
        // Draws under a transparent status bar; handleIntent then either tells the page the bar's
        // height or sizes the native strip to it.
        setStatusBarTransparent();
        setFitsSystemWindows(false);
        handleIntent(getIntent());
        // Converts each reported keyboard height from px to dp before storing it, the unit sent on
        // a type 103 call.
        new KeyboardPopupWindow(this).show().setListener(height -> keyboardHeight = DisplayUtils.pxToDp(this, height));
        ActivityHelper.getInstance(WebActivity.this).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected String getPageName() {
        return "webview";
    }

    @Override
    protected void onFailedRetry() {
        // Reloads the launch URL, which still carries any appended statusHeight.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            ToastUtils.showAppToast("当前网址错误，无法正常显示");
        }
    }

    @Override
    public void finish() {
        // For push launches, every exit, whether from back, a bridge call or the title's back
        // button, passes through openMainIfNeeded before closing.
        if (isPush) {
            openMainIfNeeded();
        }
        super.finish();
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.wb_content);
        errorLayout = findViewById(R.id.error_layout);

        // The settings and both clients are set before loadUrl, so the first load already has the
        // bridge and the page callbacks.
        setupWebSettings();
        setupWebViewClient();
        setupWebChromeClient();
        if (url != null) {
            webView.loadUrl(url);
        } else {
            ToastUtils.showAppToast("当前网址错误，无法正常显示");
        }
        // Starts the error layout empty; onReceivedError fills it with the failed view.
        errorLayout.removeAllViews();
        progressBar = findViewById(R.id.progress_bar);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {


    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    public void goBackOrFinish() {
        // Back walks the page history first and closes the activity only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Clears the client before destroy so no page callback reaches the closing activity;
            // webView is nulled so bridge calls that check it return early.
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pauseTimers and resumeTimers act on all of the app's web views, so they are paired
        // across onPause and onResume.
        webView.pauseTimers();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant result for the picker request: opens the picker if the permission is now held.
        if (requestCode == 123) {
            if (PermissionUtils2.checkPermissions(WebActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE"))
                launchImagePicker();
        } else if (requestCode == permissionRequestCode) {
            // Finishes a save held back for the permission, then drops the held URL whether or not
            // the permission was granted.
            if (pendingImageUrl != null && PermissionUtils2.checkPermissions(WebActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE"))
                saveImageToGallery(pendingImageUrl);
            pendingImageUrl = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MiscUtils.checkPendingDeepLink(webView, context);
        // With refresh at "1" (the default), the page reloads on every return to the activity, for
        // example when coming back from an app opened by a link.
        if ("1".equals(refresh)) {
            webView.reload();
        }
        webView.resumeTimers();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Object exposed to page scripts as "android". Its methods run on the bridge's own thread, so
     * view work is queued with postToContentView.
     */
    public class JsBridge {


        @android.webkit.JavascriptInterface
        public void Apptodo(final String jsonParams) {
            // Only pages of the site that the app opened may use the bridge, not one reached by a link to elsewhere.
            if (TextUtils.isEmpty(jsonParams) || pageUrl == null || url == null
                    || !TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(url).getHost())) {
                return;
            }
            Uri data = Uri.parse(jsonParams);
            if (data != null) {
                final String type = data.getQueryParameter("type");
                // Every call also resets the reload flag read by onResume; a call without a
                // refresh value sets it to "1".
                refresh = data.getQueryParameter("refresh");
                refresh = ParagraphTextUtils.isBlank(refresh) ? "1" : refresh;
                if ("100".equals(type)) {
                    if (webView == null) {
                        return;
                    }
                    // Types 100 to 102 each reply by calling the page's getAppMessage with a
                    // different WebViewParam JSON string; the null checks skip calls that arrive
                    // after onDestroy.
                    final String perInfoJson = new WebViewParam().getPerInfoJson();
                    postToContentView(() -> webView.loadUrl("javascript:getAppMessage(" + perInfoJson + ")"));

                } else if ("101".equals(type)) {
                    if (webView == null) {
                        return;
                    }
                    final String hasLoginJson = new WebViewParam().getHasLoginJson();
                    postToContentView(() -> webView.loadUrl("javascript:getAppMessage(" + hasLoginJson + ")"));

                } else if ("102".equals(type)) {
                    if (webView == null) {
                        return;
                    }
                    final String json = new WebViewParam().getJson();
                    postToContentView(() -> webView.loadUrl("javascript:getAppMessage(" + json + ")"));
                } else if ("103".equals(type)) {
                    if (webView == null) {
                        return;
                    }
                    WebViewParam param = new WebViewParam();
                    // Sends keyboardHeight as a string, for example "280" for a 280 dp keyboard,
                    // or "0" before any height is reported.
                    param.put("keyboardHeight", String.valueOf(keyboardHeight));
                    final String json = param.getJson();
                    postToContentView(() -> webView.loadUrl("javascript:getAppMessage(" + json + ")"));
                } else if ("201".equals(type)) {
                    postToContentView(() -> goBackOrFinish());
                } else if ("202".equals(type)) {
                    String imageUrl = data.getQueryParameter("url");
                    // The URL is held before the check, so a save waiting on the permission dialog
                    // can be finished by onRequestPermissionsResult.
                    pendingImageUrl = imageUrl;
                    // When checkPermissionFirst returns true, the save starts at once; otherwise
                    // it waits for the result under permissionRequestCode.
                    if (PermissionUtils.checkPermissionFirst(WebActivity.this, permissionRequestCode, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {
                        saveImageToGallery(imageUrl);
                    }
                } else if ("203".equals(type)) {
                    String imageUrl = data.getQueryParameter("url");
                    WeChatShareUtils.shareImageSession(WebActivity.this, imageUrl);
                } else if ("204".equals(type)) {
                    String imageUrl = data.getQueryParameter("url");
                    WeChatShareUtils.shareImageTimeline(WebActivity.this, imageUrl);
                } else if ("205".equals(type)) {
                    finish();
                } else if ("11".equals(type)) {
                    // The notification prompt appears at most once: it needs notifications off and
                    // the stored flag still at 0, and the flag is set to 1 as soon as the dialog
                    // is queued.
                    if (!AppUtils.isNotificationEnabled(context) && (int) PreferenceHelper.getValue(
                            "open_notification", 0) == 0) {
                        postToContentView(() -> new OpenNotificationDialog(context).show());
                        PreferenceHelper.putValue("open_notification", 1);
                    }
                    // Then fetches common parameters and, when the presenter calls back, sends
                    // WebViewParam's task rating to getAppMessage.
                    CommonParamPresenter presenter=new CommonParamPresenter(context);
                    presenter.fetchCommonParameter();
                    presenter.setCallback(() -> {
                        final String taskRating = new WebViewParam().getTaskRating();
                        postToContentView(() -> webView.loadUrl("javascript:getAppMessage(" + taskRating + ")"));
                    });
                } else {
                    // Any other type is handed whole to UriRouter.openUri through
                    // postToContentView.
                    postToContentView(() -> UriRouter.openUri(context, null, data));

                }
            }
        }

        @android.webkit.JavascriptInterface
        public void Apptodo() {
        }
    }

    /**
     * Saves into the public DCIM folder under Constants.IMAGE_PREFIX plus a random UUID, so
     * repeated saves of one URL get separate files; the file is created before the download
     * begins.
     */
    private void saveImageToGallery(String imageUrl) {
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(dcimDir, Constants.IMAGE_PREFIX + UUID.randomUUID() + ".jpg");
        FileUtils.createFile(file);
        // Each callback routes its dialog and toast work through postToContentView, since this
        // method is also started from the bridge's thread.
        BitmapDownloader.getInstance().download(imageUrl, file.getPath(), new BitmapDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                postToContentView(() -> showLoadingDialog());
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish(String path) {
                postToContentView(() -> {
                    dismissLoading();
                    // Broadcasts a media scan of the new file so that gallery apps list it.
                    Uri localUri = Uri.fromFile(file);
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                    sendBroadcast(localIntent);
                    ToastUtils.showAppToast("图片保存成功");
                });
            }

            @Override
            public void onError(Exception e) {
                // A failed download only closes the loading dialog; no toast is shown.
                postToContentView(() -> dismissLoading());

            }
        });
    }
}

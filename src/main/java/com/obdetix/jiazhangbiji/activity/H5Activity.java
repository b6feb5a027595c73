/*
 * Shows the web page named by the "URL" extra in a WebView, with the bar title following the page
 * title. initViews configures the settings, then the navigation client, then the chrome client,
 * and only then loads url. Links whose scheme does not start with "http" and downloads are handed
 * to other apps through ACTION_VIEW. A page's file input goes through a storage-permission check,
 * a system image chooser and onActivityResult, which answers whichever upload callback is pending.
 * Back steps through web history before finishing. On resume, a WebView hidden by a load error is
 * reloaded once the network is connected.
 */
package com.obdetix.jiazhangbiji.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.PermissionUtils2;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.ValidationUtils;

public class H5Activity extends BaseActivity {
    /**
     * 举报
     */
    public static final String REPORT_URL = "http://files.example/file/report.html";
    /**
     * 隐私协议
     */
    public static final String PRIVACY_URL = "http://files.example/file/private.html";
    /**
     * 注册
     */
    public static final String REGISTER_URL = "http://files.example/file/reg.html ";

    private TextView titleView;
    private String url;
    private WebView webView;
    /**
     * Pending single-Uri upload callback, set by startFileChooser.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending multi-Uri upload callback, set by onShowFileChooser. onActivityResult answers it
     * with a one-element array or null.
     */
    private ValueCallback<Uri[]> fileCallbacks;
    public static final int FILE_CHOOSER_REQUEST_CODE = 3001;
    private String cachedUrl = null;

    /**
     * When the check fails, no picker opens here. The picker can still open later from the 123
     * branch of onRequestPermissionsResult, and meanwhile the upload callback stays pending.
     */
    private void checkStoragePermission() {
        if (PermissionUtils2.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            launchImagePicker();
        }
    }

    /**
     * Only called when SDK_INT is below 19. It removes three interface names from the page's
     * JavaScript scope.
     */
    private void removeUnsafeJsInterfaces() {
        // This allows for API level 18 and below only.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    private void setupWebChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            // These three methods carry no @Override. Each one passes a single-Uri callback to
            // startFileChooser.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                        String capture) {
                H5Activity.this.startFileChooser(uploadFile);
            }

            public void chooseFile(ValueCallback<Uri> uploadFile) {
                H5Activity.this.startFileChooser(uploadFile);
            }

            public void chooseFileWithType(ValueCallback uploadFile, String acceptType) {
                H5Activity.this.startFileChooser(uploadFile);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null before it is replaced, so the
                // earlier file request ends instead of waiting forever.
                if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                    fileCallbacks = null;
                }
                fileCallbacks = filePathCallback;

                // If starting the chooser throws ActivityNotFoundException, the callback is
                // dropped and false is returned, so the WebView treats the request as not handled.
                try {
                    checkStoragePermission();

                } catch (ActivityNotFoundException e) {
                    fileCallbacks = null;
                    return false;
                }

                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Asks the user with the origin as the message. The dialog cannot be dismissed
                // without choosing, and in both branches the third argument is false, so the
                // answer is not remembered.
                new AlertDialog.Builder(H5Activity.this)
                        .setMessage(origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .show();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);

            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty title keeps the one already shown in the bar.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // Loads empty HTML after the clients are attached. initViews then loads the real url.
        webView.loadData("", "text/html", null);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void configureWebSettings() {

        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(false);

        //支持JavaScript。
        webSettings.setJavaScriptEnabled(true);
        //开启定位
        webSettings.setGeolocationEnabled(true);
        //启用 DOM storage API
        webSettings.setDomStorageEnabled(true);
        //支持允许 JavaScript 打开窗口。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不启用缩放控件
        webSettings.setBuiltInZoomControls(false);
        //设置下载监听
        webView.setDownloadListener(new ExternalDownloadListener(this));

        //允许 HTTPS 页面加载 HTTP 资源
        if (Build.VERSION.SDK_INT >= 21) {
            // Applies only from API 21, where setMixedContentMode exists.
            webSettings.setMixedContentMode(0);
        }
        //启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //控制是否从网络加载图片资源。当前是会从网络加载图片资源。
        webSettings.setBlockNetworkImage(false);
        //控制是否可以加载网络资源。当前是允许加载网络资源。
        webSettings.setBlockNetworkLoads(false);
        //不使用缓存。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置启用数据库
        webSettings.setDatabaseEnabled(true);

        //设置地理位置缓存路径
        String dir = getFilesDir().getPath();
        // Geolocation data is stored under the app's private files directory.
        webSettings.setGeolocationDatabasePath(dir);
        //设置是否保存表单数据
        webSettings.setSaveFormData(false);
        //设置是否以概览模式加载页面 。
        webSettings.setLoadWithOverviewMode(false);
        //使用宽视口
        webSettings.setUseWideViewPort(true);
        //不保存密码
        webSettings.setSavePassword(false);

        // The interface cleanup only runs below API 19.
        if (Build.VERSION.SDK_INT < 19) {
            removeUnsafeJsInterfaces();
        }
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start makes the WebView visible again, undoing the hiding done in
                // onReceivedError.
                view.setVisibility(View.VISIBLE);
                if (url.equals("about:blank")) {

                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The WebView is hidden on error. onResume sees it is not visible and calls
                // reloadPageIfOnline.
                if (webView != null) {
                    webView.setVisibility(View.GONE);
                    ToastUtils.showToast("超时");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //非 http 链接交给外部应用处理
                if (!url.startsWith("http")) {
                    // Anything not starting with "http" (which covers both http and https) is
                    // opened in a new task. If no app handles it, a toast is shown. In both cases
                    // true is returned, so the WebView itself never loads it.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastWithContext(H5Activity.this, "请下载客户端后点击使用，谢谢！");
                        e.printStackTrace();
                    }
                    return true;
                }
                // An http(s) URL that passes isUrl gets default loading. Any other URL is blocked
                // by returning true.
                if (ValidationUtils.isUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

        });
    }

    /**
     * Reloads the WebView's current URL, or the starting url if nothing has loaded yet. When
     * offline, the view stays hidden until the next resume.
     */
    private void reloadPageIfOnline() {
        if (DeviceUtils2.isNetworkConnected(this)) {
            String currentUrl = webView.getUrl();
            String loadUrl = TextUtils.isEmpty(currentUrl) ? url : currentUrl;
            webView.loadUrl(loadUrl);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * A pending single-Uri callback is answered with null before the new one is stored.
     */
    private void startFileChooser(ValueCallback uploadFile) {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = uploadFile;
        checkStoragePermission();
    }

    /**
     * Wraps a request for any openable image in a system chooser. The initial-intents array is
     * empty, so only apps that handle the request are offered.
     */
    private void launchImagePicker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent[] intents = new Intent[]{};
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        startActivityForResult(chooser, FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_REQUEST_CODE) {
            return;
        }
        // The result is null when the picker is cancelled or returns no data.
        Uri result = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
        // Both callbacks are answered and cleared, so the next file request starts with none
        // pending.
        if (fileCallbacks != null) {
            fileCallbacks.onReceiveValue(result != null ? new Uri[]{result} : null);
            fileCallbacks = null;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        }
    }

    /**
     * 打开网页
     *
     * @param targetUrl 目标URL
     */
    public static void startUrlFromView(Context context, View view, String targetUrl) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("URL", targetUrl);
        context.startActivity(intent);
    }

    /**
     * 打开网页
     *
     * @param targetUrl 目标URL
     */
    public static void startUrl(Context context, String targetUrl) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("URL", targetUrl);
        context.startActivity(intent);
    }

    /**
     * The back key and this method share the same logic: go back in web history first, and finish
     * only when there is no history left.
     */
    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void clearCookies() {
        // Before Lollipop, cookie changes go through CookieSyncManager, so it is created first and
        // synced at the end. From Lollipop on, flush persists the change. Only session cookies are
        // removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookie();
        } else {
            cookieManager.removeSessionCookies(null);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Detaches the client before destroy so no page callbacks reach this finishing
            // activity. The field is then nulled.
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        } else {
            // If it wasn't the Back key, bubble up to the
            // default system behavior
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for all WebViews in the process. onResume resumes
        // them.
        webView.pauseTimers();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Checks the permission again and opens the picker only if it now passes.
            case 123:
                if (PermissionUtils2.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    launchImagePicker();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a hidden WebView, as left by a load error or an offline reload, triggers a reload
        // on resume.
        if (webView.getVisibility() != View.VISIBLE) {
            reloadPageIfOnline();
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void createComponents() {
        Intent intent = getIntent();
        // Without a "URL" extra, url stays null and initViews shows an error toast instead of
        // loading.
        if (intent != null) {
            url = intent.getStringExtra("URL");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // The title bar's back button finishes directly and does not step back through web
        // history.
        findViewById(R.id.secondary_page_title_back).
                setOnClickListener(view -> finish());
    }

    @Override
    public void initViews() {
        webView = findViewById(R.id.wb_content);
        titleView = findViewById(R.id.secondary_page_title);
        // Settings and clients are applied before any load, so the first page already uses them.
        configureWebSettings();
        setupWebViewClient();
        setupWebChromeClient();
        if (url != null) {
            webView.loadUrl(url);
        } else {
            ToastUtils.showToast("当前网址错误，无法正常显示");
        }
    }

    @Override
    protected String getPageName() {
        return "webview";
    }

    class AndroidJsBridge {
        // 与js交互时用到的方法，在js里直接调用的
        @JavascriptInterface
        public void funAndroid() {
        }
    }

    /**
     * 处理 Download 事件
     */
    public class ExternalDownloadListener implements DownloadListener {
        private Context context;

        public ExternalDownloadListener(Context context) {
            this.context = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Each download URL is handed to another app through ACTION_VIEW. If no app can open
            // it, a toast is shown.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToastWithContext(H5Activity.this, "请下载客户端后点击使用，谢谢！");
                e.printStackTrace();
            }
        }
    }
}

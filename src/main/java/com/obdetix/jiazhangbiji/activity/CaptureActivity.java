/*
 * Runs a camera barcode scanner and turns each scanned code into a book lookup. The camera is set
 * up in onResume, either at once when the preview surface survived a pause or later from
 * surfaceCreated, and it is torn down in onPause. Decoded results reach handleDecode, which beeps,
 * draws the frame and passes the trimmed text to BookQueryPresenter.queryBook. The presenter's
 * answer opens BookInfoActivity for books whose source is jiazhangbiji and BookAddActivity in
 * every other case, error and no result included. A BehaviorSubject records lifecycle events so Rx
 * streams can be cut off at a chosen event through bindUntilEvent.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean;
import com.obdetix.jiazhangbiji.bean.QueryBookBean;
import com.obdetix.jiazhangbiji.contract.QueryBookView;
import com.obdetix.jiazhangbiji.presenter.BookQueryPresenter;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.rxlife.LifecycleProvider;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.view.dialog.LoadingDialog;
import com.obdetix.jiazhangbiji.view.zxing.BeepManager;
import com.obdetix.jiazhangbiji.view.zxing.AmbientLightManager;
import com.obdetix.jiazhangbiji.view.zxing.DecodeHandler;
import com.obdetix.jiazhangbiji.view.zxing.ErrorDialogListener;
import com.obdetix.jiazhangbiji.view.zxing.InactivityTimer;
import com.obdetix.jiazhangbiji.view.zxing.IntentSource;
import com.obdetix.jiazhangbiji.view.zxing.ViewfinderView;
import com.obdetix.jiazhangbiji.view.zxing.camera.CameraManager;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 二维码扫码界面。用户扫描二维码后，查询图书并跳转到图书信息或者添加读书界面
 */

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, LifecycleProvider, QueryBookView {
    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Clock-in type read from the launching intent and handed on to whichever book page opens.
     */
    private ClockInTypeBean clockInType;

    private CameraManager cameraManager;
    /**
     * Null until the camera opens and again after onPause; decodeOrStore and restartPreview both
     * check it.
     */
    private DecodeHandler handler;
    /**
     * Whether the preview surface exists; onResume uses it to choose between initializing the
     * camera now and waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightManager ambientLightManager;

    private ViewfinderView viewfinderView;
    private TextView statusView;

    /**
     * Last decoded result; while it is set and source is NONE, the back key restarts the preview
     * instead of leaving.
     */
    private Result lastResult;

    /**
     * Result kept while no decode handler exists, delivered once one does.
     */
    private Result pendingResult;

    private IntentSource source;
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;

    private LoadingDialog loadingDialog;

    private BookQueryPresenter presenter;

    /**
     * A BehaviorSubject replays the latest lifecycle event to each new subscriber.
     */
    protected final BehaviorSubject<LifeEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(final LifeEvent lifeEvent) {
        // Each bound stream completes at the first lifecycle event equal to lifeEvent. Because the
        // subject replays its latest event, binding to the state the activity is already in, such
        // as RESUME while resumed, ends the stream at once.
        final Observable<LifeEvent> compareLifecycleObservable =
                lifecycleSubject.filter(new Func1<LifeEvent, Boolean>() {
                    @Override
                    public Boolean call(LifeEvent activityLifeCycleEvent) {
                        return activityLifeCycleEvent.equals(lifeEvent);
                    }
                });

        return sourceObservable -> sourceObservable.takeUntil(compareLifecycleObservable);
    }

    public static final int RESULT_BOOK_SEARCH = 0x0110;
    public static final int RESULT_BOOK_ADD = 0x0111;

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    // 这里处理解码完成后的结果，此处将参数回传到Activity处理
    private void decodeResult(Result rawResult, Bitmap barcode) {
        // ResultParser turns the raw ZXing result into display text, and surrounding whitespace is
        // trimmed before the book query.
        String barcodeText = ResultParser.parseResult(rawResult).getDisplayResult().trim();
        handleText(barcodeText);
    }

    public static void start(Activity context, View v, ClockInTypeBean clockInTypeBean, int requestCode) {
        if(ClickUtils.isFastClick(v, 700)){
            return;
        }
        Intent intent = new Intent(context, CaptureActivity.class);
        // The clock-in type travels as the serializable extra clockInTypeBean and is read back in
        // parseIntent.
        intent.putExtra("clockInTypeBean", clockInTypeBean);
        context.startActivityForResult(intent, requestCode);
    }





    private void handleText(String text) {
        // Empty text or a detached presenter means no query is sent.
        if (presenter != null && ObjectUtils.isNotEmpty(text)) {
            presenter.queryBook(text);
        }
    }

    /**
     * Without a handler, the result is kept in pendingResult. With one, a new result replaces it,
     * any pending result is sent as a decode_succeeded message, and pendingResult is cleared.
     * initCamera calls this with nulls, so a result stored earlier is delivered once the handler
     * exists.
     */
    private void decodeOrStore(Bitmap barcode, Result result) {
        if (null == handler) {
            pendingResult = result;
        } else {
            if (result != null) {
                pendingResult = result;
            }
            if (pendingResult != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, pendingResult);
                handler.sendMessage(message);
            }
            pendingResult = null;
        }
    }

    /**
     * 初始化相机服务
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // With no holder this throws; an already open camera is left as it is, so a second call
        // does not reopen it.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        // An IOException or RuntimeException while opening the driver shows the camera error
        // dialog instead of propagating.
        try {
            cameraManager.openDriver(surfaceHolder);
            if (null == handler) {
                handler = new DecodeHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
            decodeOrStore(null, null);
        } catch (IOException ioe) {
            showCameraError();
        } catch (RuntimeException e) {
            showCameraError();
        }
    }

    private void showCameraError() {
        // Display camera error dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new ErrorDialogListener(this));
        builder.setOnCancelListener(new ErrorDialogListener(this));
        builder.show();
    }



    /**
     * Called from onCreate after setContentView, since it also looks up the exit button.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (ObjectUtils.isNotEmpty(intent.getSerializableExtra("clockInTypeBean"))) {
            clockInType = (ClockInTypeBean) getIntent().getSerializableExtra("clockInTypeBean");
        }
        ImageView imageView = findViewById(R.id.image_exit);
        imageView.setOnClickListener(view -> {
            finish();
        });
    }

    private void resetStatusView() {
        statusView.setText(R.string.msg_default_status);
        statusView.setVisibility(View.VISIBLE);
        viewfinderView.setVisibility(View.VISIBLE);
        // Clearing lastResult makes the back key leave the screen again.
        lastResult = null;
    }

    public void restartPreview(long delay) {
        // The restart message is sent only when a decode handler exists; the status view is reset
        // either way.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delay);
        }
        resetStatusView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a book page finishes with RESULT_BOOK_SEARCH, the scanner passes the same code to
        // its own caller, with an intent naming BookReadSearchActivity, and closes.
        if (resultCode == RESULT_BOOK_SEARCH) {
            Intent intent = new Intent(CaptureActivity.this, BookReadSearchActivity.class);
            setResult(RESULT_BOOK_SEARCH, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        lifecycleSubject.onNext(LifeEvent.CREATE);
        JZBJApplication.addActivity(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        presenter = new BookQueryPresenter(this);
        presenter.attachView(this);
        hasSurface = false;
        // These helpers are built once per activity, while the CameraManager is rebuilt on every
        // resume.
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);
        parseIntent();
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer shuts down before super.onDestroy. The loading dialog is then
        // cancelled and dropped, DESTROY is emitted so bound streams end, and the presenter is
        // detached.
        inactivityTimer.shutdown();
        super.onDestroy();
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
        lifecycleSubject.onNext(LifeEvent.DESTROY);
        presenter.detachView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // onResume sets source to NONE, so afterward the second branch applies: with a
                // result on screen, back restarts the preview rather than leaving.
                if (source == IntentSource.NATIVE_APP_INTENT) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return true;
                } else if ((source == IntentSource.NONE || source == IntentSource.ZXING_LINK) && lastResult != null) {
                    restartPreview(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Consume the focus and camera keys
                return true;
            // Use volume up/down to turn the light on/off
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume up and down switch the torch on and off and consume the key.
                cameraManager.setTorch(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The decode handler is quit and nulled before the camera driver closes; while it is null,
        // decodeOrStore only stores results and restartPreview sends nothing.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // When the surface is gone, the callback is removed here, and onResume adds it again.
        if (!hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
        lifecycleSubject.onNext(LifeEvent.PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifeEvent.RESUME);
        // A fresh CameraManager is built on every resume and handed to the viewfinder, so both use
        // the same instance.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        statusView = (TextView) findViewById(R.id.status_view);
        handler = null;
        lastResult = null;
        resetStatusView();
        beepManager.prepare();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();
        source = IntentSource.NONE;
        // decodeFormats and characterSet are reset to null on each resume, while decodeHints is
        // left as it is.
        decodeFormats = null;
        characterSet = null;
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifeEvent.START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleSubject.onNext(LifeEvent.STOP);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        hasSurface = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The hasSurface check keeps surfaceCreated from initializing the camera when the surface
        // was already known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Marks the surface gone, so the next onResume waits for surfaceCreated again.
        hasSurface = false;
    }

    /**
     * Resets the inactivity timer, records the result for back-key handling, beeps, draws the
     * decoded frame on the viewfinder and starts the book query.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        inactivityTimer.onActivity();
        lastResult = rawResult;
        beepManager.playBeepSound(); //开启播放声音
        viewfinderView.drawResultBitmap(barcode);
        decodeResult(rawResult, barcode);
    }

    /**
     * 显示加载对话框
     */
    protected void showProgressDialog() {
        // The loading dialog is created lazily and then reused.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 查询图书完成
     */
    @Override
    public void showQueryBook(@Nullable QueryBookBean bean) {
        // A non-empty bean from the jiazhangbiji source opens the book info page; a bean from any
        // other source opens the add page prefilled with it; no bean opens the add page empty.
        if (ObjectUtils.isNotEmpty(bean)) {
            if ("jiazhangbiji".equals(bean.getSource())){
                BookInfoActivity.Companion.start(this, bean, clockInType);
            } else {
                BookAddActivity.Companion.start(this, bean, clockInType);
            }
        } else {
            BookAddActivity.Companion.start(this, null, clockInType);
        }
    }

    /**
     * 关闭加载对话框
     */
    protected void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A failed or empty lookup still opens BookAddActivity, with no book data.
     */
    @Override
    public void showError() {
        BookAddActivity.Companion.start(this, null, clockInType);
    }

    @Override
    public void showEmpty() {
        BookAddActivity.Companion.start(this, null, clockInType);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * May return null before the camera opens or after onPause.
     */
    public Handler getDecodeHandler() {
        return handler;
    }
}

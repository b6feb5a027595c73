/*
 * Lets the user pick a city from the current GPS fix, a saved search history or a hot-city list,
 * and reports the pick to other screens as a SelectCityEventBus event before closing. initWidget
 * builds the presenter and the AMap location client. initData handles the location permission,
 * starts locating, shows the saved city, asks for hot cities and loads the history. Location fixes
 * arrive in locationListener, which updates currentCity and the locate button. The history list is
 * kept in preferences by saveHistoryCity, and both tag lists are rendered through adapters that
 * wrap the field lists directly.
 */
package com.obdetix.jiazhangbiji.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.SearchTypeAdapter;
import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.contract.StringListView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.SelectCityEventBus;
import com.obdetix.jiazhangbiji.presenter.StringListPresenter;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.PermissionUtils2;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择位置
 */
public class LocationActivity extends BaseActivity implements StringListView {

    private Group hotGroup;
    private Group historyGroup;
    private Space emptySpace;
    /**
     * Becomes true after the first refused permission result; only refusals after that show the
     * toast asking for location permission.
     */
    private boolean permissionDenied = false;
    // 精确定位位置层
    private ConstraintLayout locationLayout;
    private TextView locationNameView;
    private TextView locationToolView;
    // 搜索历史层
    private TagFlowLayout historyFlowLayout;
    // 热门搜索层
    private TagFlowLayout hotFlowLayout;
    // 当前选中的城市
    private String currentCity;
    // 搜索历史数据
    private List<String> historyCities = new ArrayList<>();
    // 热门地区数据
    private List<String> hotCities = new ArrayList<>();
    // 获取城市的逻辑层
    private StringListPresenter locationPresenter;
    // 历史适配器
    private SearchTypeAdapter historyAdapter;
    // 热门适配器
    private SearchTypeAdapter hotAdapter;

    /**
     * Created together in initLocationClient and nulled together in destroyLocationClient, so
     * startLocation needs initLocationClient to have run first.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    /**
     * Taps within 700 ms on the same view are ignored, so a double tap does not open two copies of
     * this screen.
     */
    public static void start(Context context, View v) {
        if (ClickUtils.isFastClick(v, 700L)) {
            return;
        }
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivity(intent);
    }

    /**
     * 开始定位
     */
    private void startLocation(){
        // The option is patched and then set again on the client, because applyLocationOption
        // changes values after the client already holds the option.
        applyLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation(){
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocationClient(){
        // The null check and nulling make a second call do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 配置定位参数
     */
    private AMapLocationClientOption createLocationOption(){
        // Because onceLocation is false and the interval is 2000 ms, the client keeps reporting
        // every 2 s until the listener calls stopLocation after the first successful fix.
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        // 设置网络请求超时时间
        option.setHttpTimeOut(30000);
        // 设置定位间隔
        option.setInterval(2000);
        // 设置是否返回逆地址信息
        option.setNeedAddress(true);
        // 设置是否单次定位
        option.setOnceLocation(false);
        // 设置是否等待wifi刷新
        option.setOnceLocationLatest(false);
        // 设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        option.setSensorEnable(false);
        // 设置是否开启wifi扫描
        option.setWifiScan(true);
        // 设置是否使用缓存定位
        option.setLocationCacheEnable(true);
        // 设置逆地理信息的语言
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    /**
     * 定位前更新定位参数
     */
    private void applyLocationOption(){
        // GPS-first and sensor use are switched on here, overriding the false values from
        // createLocationOption; the other flags match what that method set.
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        locationOption.setSensorEnable(true);
        // The strings are parsed as longs; a parse failure is only printed and leaves the value
        // already set (2000 ms interval, 30000 ms timeout).
        if (!TextUtils.isEmpty("2000")) {
            try {
                locationOption.setInterval(Long.valueOf("2000"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty("30000")) {
            try {
                locationOption.setHttpTimeOut(Long.valueOf("30000"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void initLocationClient(){
        // The application context is used so the client does not keep a reference to this
        // activity.
        locationClient = new AMapLocationClient(JZBJApplication.getAppContext());
        locationOption = createLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            String defaultCity = "全国";
            if (null != location) {
                String city;
                // Error code 0 means success: updates stop and the button takes the disabled
                // "GPS定位" look. Any other code falls back to the saved "location_city" and makes
                // "开启定位" tappable.
                if (location.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    city = location.getCity();
                    // 关闭定位
                    stopLocation();
                    updateLocateButton(true);
                }else {
                    city = (String) PreferenceHelper.getValue("location_city", "");
                    updateLocateButton(false);
                }
                // A blank city from either branch becomes "全国"; for example, a failure with no
                // saved city sets currentCity and the label to "全国".
                currentCity = ParagraphTextUtils.isBlank(city) ? defaultCity : city;
                locationNameView.setText(ParagraphTextUtils.isBlank(city) ? defaultCity : city);
            }else {
                // A null location leaves currentCity as it was and only refreshes the label and
                // the button.
                locationNameView.setText(ParagraphTextUtils.isBlank(currentCity) ? defaultCity : currentCity);
                updateLocateButton(false);
            }
        }
    };

    @Override
    protected void initWidget() {
        // The location client is built here because startLocation in initData dereferences it.
        locationPresenter = new StringListPresenter(context);
        locationPresenter.attachView(this);
        initLocationClient();
    }

    // 更新热门城市数据
    @Override
    public void showStringList(List<String> data) {
        // Results are appended to hotCities, which hotAdapter wraps; the hot group is hidden while
        // the list is empty.
        hotCities.addAll(data);
        hotGroup.setVisibility(hotCities.size() == 0 ? View.GONE : View.VISIBLE);
        hotAdapter.notifyDataChanged();
    }

    // 获取城市
    public void requestCities(){
        if (locationPresenter != null) {
            locationPresenter.loadStrings();
        }
    }
    // 刷新列表
    private void refreshCityViews(){
        // Posting to the UI thread lets this run from any thread; either the history group or the
        // empty spacer is shown, never both.
        runOnUiThread(() -> {
            if (historyCities.size() > 0) {
                historyGroup.setVisibility(View.VISIBLE);
                emptySpace.setVisibility(View.GONE);
            }else {
                historyGroup.setVisibility(View.GONE);
                emptySpace.setVisibility(View.VISIBLE);
            }
            historyAdapter.notifyDataChanged();
        });
    }
    // 初始化数据
    @Override
    protected void initData() {
        //动态请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 124 must match the check in onRequestPermissionsResult, which starts
            // locating once the permission is granted. Below Android M the permission is granted
            // at install, so locating starts directly.
            if (!PermissionUtils2.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PermissionUtils2.requestMissingPermissions(this, 124,
                        Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
        // Until a fix arrives, the label shows the saved city or "全国", while currentCity keeps the
        // raw saved value, which may be empty.
        String preCity = (String) PreferenceHelper.getValue("location_city", "");
        currentCity = preCity;
        locationNameView.setText(ParagraphTextUtils.isBlank(preCity) ? "全国" : preCity);

        // 获取热门城市
        requestCities();

        // 配置搜索历史和热门城市
        historyAdapter = new SearchTypeAdapter(historyCities);
        hotAdapter = new SearchTypeAdapter(hotCities);
        historyFlowLayout.setAdapter(historyAdapter);
        hotFlowLayout.setAdapter(hotAdapter);
        // 初始化时不做新增操作，只做更新操作
        saveHistoryCity("");
    }

    /**
     * 将新的城市放在第一个，保证不重复，最多保留10条
     */
    private void saveHistoryCity(String city){
        // A blank city first replaces the in-memory list with the stored one. It then runs through
        // the rest without adding anything, rewriting the same list back to preferences.
        if (ParagraphTextUtils.isBlank(city)) {
            historyCities.clear();
            historyCities.addAll(PreferenceHelper.getList("location_history_city", String.class));
            refreshCityViews();
        }
        // A city already in the list is removed and reinserted at the front, so it never appears
        // twice; for example, [A, B, C] with B becomes [B, A, C].
        boolean change = false;
        for (String item : historyCities) {
            if (city.equals(item)) {
                change = true;
                break;
            }
        }
        if (change) {
            historyCities.remove(city);
        }
        if (!ParagraphTextUtils.isBlank(city)) {
            historyCities.add(0, city);
        }
        // Only one entry is dropped, which is enough because each call adds at most one; ten
        // entries plus a new K makes 11, and the last one is removed to get back to 10.
        if (historyCities.size() > 10) {
            historyCities.remove(historyCities.size() - 1);
        }
        // The list is written back after every call, so preferences always match the in-memory
        // order.
        PreferenceHelper.putList("location_history_city", historyCities);
        refreshCityViews();
    }

    @SuppressLint("SetTextI18n")
    private void updateLocateButton(boolean needReset){
        if (needReset) {
            locationToolView.setText("GPS定位");
            locationToolView.setTextColor(getResources().getColor(R.color.c_999999));
            locationToolView.setBackgroundResource(R.drawable.bg_white_0);
            locationToolView.setEnabled(false);
            locationToolView.setClickable(false);
        }else {
            locationToolView.setText("开启定位");
            locationToolView.setTextColor(getResources().getColor(R.color.c_fd0d50));
            locationToolView.setBackgroundResource(R.drawable.bg_fd0d50_circle_13);
            locationToolView.setEnabled(true);
            locationToolView.setClickable(true);
        }
    }

    @Override
    protected void initListener() {
        // 选择当前定位城市
        locationLayout.setOnClickListener(view -> {
            // Subscribers receive currentCity as it is held at that moment, then the screen
            // closes.
            EventBus.getDefault().post(new SelectCityEventBus(currentCity));
            finish();
        });

        // This follows the same permission-or-start flow as initData, so a tap after a refusal
        // asks again with request code 124.
        locationToolView.setOnClickListener(v -> {
            // Android 6.0及以上运行时获取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtils2.hasPermissions(LocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionUtils2.requestMissingPermissions(LocationActivity.this, 124,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    startLocation();
                }
            } else {
                startLocation();
            }
        });

        findViewById(R.id.iv_cancel).setOnClickListener(view -> {
            finish();
        });

        // Both the stored history and the in-memory list are cleared, so the empty spacer replaces
        // the history group.
        findViewById(R.id.iv_delete).setOnClickListener(view -> {
            PreferenceHelper.remove("location_history_city");
            historyCities.clear();
            refreshCityViews();
        });

        historyFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The bounds check guards against a stale position; returning true marks the tap as
            // handled.
            if (historyCities.size() > position) {
                currentCity = historyCities.get(position);
                EventBus.getDefault().post(new SelectCityEventBus(currentCity));
                // 保存修改的历史记录
                saveHistoryCity(currentCity);
                finish();
                return true;
            }
            return false;
        });
        hotFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // A hot city pick is posted like a history pick and is also recorded at the front of
            // the history.
            currentCity = hotCities.get(position);
            EventBus.getDefault().post(new SelectCityEventBus(currentCity));
            // 保存修改的历史记录
            saveHistoryCity(currentCity);
            finish();
            return true;
        });
    }

    @Override
    protected void initView() {
        locationLayout = findViewById(R.id.cl_location);
        locationNameView = findViewById(R.id.tv_location_name);
        locationToolView = findViewById(R.id.tv_location_tool);
        historyFlowLayout = findViewById(R.id.tfl_location_history);
        hotFlowLayout = findViewById(R.id.tfl_location_hot);
        historyGroup = findViewById(R.id.group_history);
        hotGroup = findViewById(R.id.group_hot);
        emptySpace = findViewById(R.id.space);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocationClient();
        if (locationPresenter != null) {
            locationPresenter.detachView();
            locationPresenter = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission is requested; any other
        // request code falls into the refusal branch.
        if (requestCode == 124 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }else {
            // The first refusal is silent; each later one shows the toast.
            if (permissionDenied) {
                ToastUtils.showAppToast("请给与定位系统权限");
            }
            permissionDenied = true;
        }
    }

    @Override
    public void showError() { }

    @Override
    public void showEmpty() { }
}

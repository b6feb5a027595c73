/*
 * Sends text and a sync key to the text risk endpoint and reports the outcome to TextRiskView. The
 * subscription ends at the DESTROY event; showError runs at start, onTextRiskChecked runs on a
 * non-null result, and showEmpty runs at termination.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.TextRiskBean;
import com.obdetix.jiazhangbiji.contract.TextRiskView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

/**
 * Extends BasePresenter, whose view and contextRef fields the subscriber below uses.
 */
public class TextRiskPresenter extends BasePresenter<TextRiskView> {

    public TextRiskPresenter(Context context) {
        super(context);
    }

    /**
     * 加载文字风险评估
     *
     * @param originalText
     * @param syncKey
     */
    public void checkTextRisk(String originalText, String syncKey) {
        // 3.调用api发送请求
        ApiClient.getInstance().getTextRisk(originalText, syncKey)
                .compose(getLifecycle().takeUntil(LifeEvent.DESTROY)) // 添加生命周期
                .compose(RxSchedulers.<TextRiskBean>applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<TextRiskBean>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            // Called as the request starts, before any result arrives.
                            view.showError();
                        }
                    }

                    @Override
                    public void onResult(TextRiskBean data) {
                        // 4.view层回调方法，更新UI
                        if (view != null && data != null) {
                            // A null result skips the view update with no other signal; showEmpty
                            // still runs in onTerminate.
                            view.onTextRiskChecked(data);
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) {
                            // Runs whatever the result was, since onTerminate has no data check.
                            view.showEmpty();
                        }
                    }

                    // This override passes the error on to the base subscriber's onError.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}

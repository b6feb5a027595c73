/*
 * Handles actions from an OperationPopupWindow for the product shown in a ProductDetailActivity.
 * The two share actions give the popup the activity, the type string "product" and the product's
 * id, read when the action fires. The activity's product field must therefore be set before either
 * share runs.
 */
package com.obdetix.jiazhangbiji.activity;

import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;

class ProductOperationListener implements OperationPopupWindow.OperationListener {
    final ProductDetailActivity activity;
    final OperationPopupWindow popupWindow;

    ProductOperationListener(ProductDetailActivity activity, OperationPopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onMomentsShare() {
        popupWindow.shareToWeChatMoments(activity, "product", activity.product.getProductId());
    }

    @Override
    public void onReport() {

    }

    @Override
    public void onBlock() {

    }

    @Override
    public void onCollect() {

    }

    @Override
    public void onWeChatShare() {
        popupWindow.shareToWeChat(activity, "product", activity.product.getProductId());
    }

    @Override
    public void onDeleteClick() {

    }
}

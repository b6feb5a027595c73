/*
 * Publishes a short review built from a ShortReviewPublicBean and shows the id from the returned
 * CommonParameterBean through a MessageView. Scalar fields go to reviewPublish directly, while
 * four list or object fields are first turned into JSON strings with Gson. The call then follows
 * the usual chain of a lifecycle binding to LifeEvent.DESTROY and the base-result transformer. A
 * ContextSubscriber handles start, terminate and result.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.google.gson.Gson
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonParameterBean
import com.obdetix.jiazhangbiji.bean.ShortReviewPublicBean
import com.obdetix.jiazhangbiji.contract.MessageView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ShortReviewPublishPresenter(context: Context?) :
    BasePresenter<MessageView>(context) {
    fun publishShortReview(mShortReviewPublicBean: ShortReviewPublicBean) {

        // A new Gson is made per call, and each nested field becomes JSON text, since
        // reviewPublish receives them as strings. For example, a list of two elements becomes a
        // JSON array string with two entries, and a null field becomes the text null under Gson's
        // default settings.
        val gson = Gson()
        val picListStr: String = gson.toJson(mShortReviewPublicBean.picList)
        val videoStr: String = gson.toJson(mShortReviewPublicBean.videoInfo)
        val childListStr: String = gson.toJson(mShortReviewPublicBean.childList)
        val tagListStr: String = gson.toJson(mShortReviewPublicBean.tagList)

        // The arguments are positional, so their order must match reviewPublish's parameter order,
        // with the four JSON strings after the scalar fields.
        ApiClient.server().reviewPublish(
            mShortReviewPublicBean.productId,
            mShortReviewPublicBean.reviewType,
            mShortReviewPublicBean.lessonType,
            mShortReviewPublicBean.reviewContent,
            mShortReviewPublicBean.buyPrice,
            mShortReviewPublicBean.ratings,
            picListStr,
            videoStr,
            childListStr,
            tagListStr
        )
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                override fun onStart() {
                view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                // t!! throws a NullPointerException when the result is null; otherwise only its id
                // is passed to the view.
                override fun onResult(t: CommonParameterBean?) {
                    view?.showMessage(t!!.id)
                }
            })
    }
}

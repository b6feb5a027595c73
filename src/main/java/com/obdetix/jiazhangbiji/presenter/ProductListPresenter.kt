/*
 * Serves two screens from one presenter. For the grouped product page, it reshapes the reply into
 * a flat list with headers and an index bar. For the filtered product list, it loads the products
 * and their filter conditions. All three requests share lifecycle binding until DESTROY and
 * base-result unwrapping, and each casts the attached BaseView to the screen type it expects.
 * loadProductList also writes tabIndex, which records whether a hot group was present and chooses
 * the second header.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.NewProductListBean
import com.obdetix.jiazhangbiji.bean.ProductConditionListBean
import com.obdetix.jiazhangbiji.bean.ProductListBean
import com.obdetix.jiazhangbiji.bean.ProductListDataBean
import com.obdetix.jiazhangbiji.contract.HomeBannerView
import com.obdetix.jiazhangbiji.contract.ProductListingView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.widget.SlideBar
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Loads the product list page (loadProductList, for a HomeBannerView) and the filtered product
 * list with its conditions (for a ProductListingView); the attached view must be the matching one.
 */
class ProductListPresenter(context: Context) : BasePresenter<BaseView>(context) {

    /**
     * Starts at 0. loadProductList sets it to 1 when the reply has a non-empty "hot" group, and to
     * 0 otherwise.
     */
    var tabIndex = 0

    fun loadProductList() {
        ApiClient.server().productList()
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<ProductListDataBean?>(contextRef.get()) {

                override fun onStart() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onResult(bean: ProductListDataBean?) {
                    // A null bean or an empty productList stops here after hideLoading, so neither
                    // banners nor slides are shown.
                    if (bean == null || ObjectUtils.isEmpty(bean.productList)) {
                        (view as HomeBannerView?)?.hideLoading()
                        return
                    }
                    // Banners are optional: the list and index bar below are built whether or not
                    // banners are shown.
                    if (!ObjectUtils.isEmpty(bean.bannerList)
                        && view != null
                    ) {
                        (view as HomeBannerView?)?.showBanners(bean.bannerList!!)
                    }
                    // This is the bean's own map from group key to products, not a copy, so
                    // removing "hot" below changes the bean as well.
                    val productMap =
                        bean.productList
                    val productList: ArrayList<ProductListBean> =
                        ArrayList()
                    val slideList: ArrayList<SlideBar.SlideBarItem> =
                        ArrayList()
                    //没有热门推荐
                    if (ObjectUtils.isEmpty(productMap!!["hot"])) {
                        tabIndex = 0
                    } else {
                        // With a hot group, a header built with setHeader(1) goes first, followed
                        // by all hot products, before any keyed group.
                        tabIndex = 1
                        //热门推荐
                        val headerBean = ProductListBean()
                        headerBean.isHeader = true
                        headerBean.setHeader(1)
                        productList.add(headerBean)
                        productMap["hot"]?.let { productList.addAll(it) }
                    }
                    // Removing "hot" keeps it out of the sorted groups, so hot products are not
                    // listed twice and get no index-bar entry. Removing a missing key does
                    // nothing.
                    productMap.remove("hot")
                    // The entries are ordered by ProductKeyComparator, and the LinkedHashMap below
                    // keeps that order when it is iterated.
                    val treeMap = productMap.entries.sortedWith(ProductKeyComparator<Map.Entry<String, List<ProductListBean>>>())
                    // The initial capacity is the group count but never below 16. For example, 5
                    // groups still get capacity 16 and 20 groups get 20.
                    val childLinkedMap = LinkedHashMap<String, List<ProductListBean>>(treeMap.size.coerceAtLeast(16))
                    for (entry in treeMap) {
                        childLinkedMap[entry.key] = entry.value
                    }
                    val headerBean2 = ProductListBean()
                    headerBean2.isHeader = true
                    // The second header separates the two layouts: setHeader(2) is used when there
                    // was no hot group, and setHeader(3) follows a hot group.
                    if (tabIndex == 0) {
                        headerBean2.setHeader(2)
                    } else {
                        headerBean2.setHeader(3)
                    }
                    productList.add(headerBean2)
                    // Each group's start index is the list size taken before its products are
                    // added. Example: a hot header, 3 hot products and the second header make 5
                    // items, so the first keyed group starts at index 5.
                    for ((key, value) in childLinkedMap) {
                        if (value.isNotEmpty()) {
                            // Only the first product of a non-empty group records its position. An
                            // empty group still gets an index-bar entry, and that entry points
                            // where the next group starts.
                            value[0].position = productList.size
                        }
                        val slideBarItem = SlideBar.SlideBarItem()
                        // The key "ZZ" is labelled "#" on the index bar. Every other key is used
                        // as its own label.
                        if (key == "ZZ") {
                            slideBarItem.letter = "#"
                        } else {
                            slideBarItem.letter = key
                        }
                        slideBarItem.position = productList.size
                        slideList.add(slideBarItem)
                        productList.addAll(value)
                    }
                    // The slide entries and the flat list are handed over together, so each slide
                    // position is an index into productList.
                    if(view != null){
                        (view as HomeBannerView?)?.showHomeSlides(slideList, productList)
                    }

                }

                override fun onFailure(
                    e: NetException,
                    data: ProductListDataBean?
                ) {
                    (view as HomeBannerView?)?.showLoading()
                }
            })
    }


    /**
     * All filter values and the page are forwarded unchanged to productSelectRes. The cast to
     * ProductListingView? lets null through but throws for an attached view of any other type.
     */
    fun loadNewProducts(
        ageConfig: String,
        subjectId: String,
        productTypeId: String,
        orderId: String,
        firstChar: String,
        page: Int
    ) {
        val apiService = ApiClient.server()
        apiService.productSelectRes(ageConfig, subjectId, productTypeId, orderId, firstChar, page)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<NewProductListBean>(contextRef.get()) {
                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onFailure(e: NetException, bean: NewProductListBean?) {
                    (view as ProductListingView?)?.showLoading()
                }

                // The empty body means nothing is shown on the view when this request starts.
                override fun onStart() {
                }

                override fun onResult(data: NewProductListBean) {
                    (view as ProductListingView?)?.showNewProducts(data)
                }
            })
    }

    /**
     * Fetches the filter options for the listing screen. The result goes to showProductConditions
     * under the same ProductListingView cast.
     */
    fun loadProductConditions() {
        val apiService = ApiClient.server()
        apiService.productConditions()
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<ProductConditionListBean>(contextRef.get()) {
                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onFailure(e: NetException, bean: ProductConditionListBean?) {
                    (view as ProductListingView?)?.showLoading()
                }

                override fun onStart() {
                    view?.showError()
                }

                override fun onResult(data: ProductConditionListBean) {
                    (view as ProductListingView?)?.showProductConditions(data)
                }

            })
    }
}

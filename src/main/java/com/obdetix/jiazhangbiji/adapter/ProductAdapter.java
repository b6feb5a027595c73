/*
 * A multi-type product page list. Each bean's type picks one of eight item providers registered in
 * the constructor. Four providers are kept in fields so the page can push banner, nav title, nav
 * list and more-button data to them after construction. Once attached to a RecyclerView, the list
 * is handed to AutoPlayUtils.autoPlay.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.obdetix.jiazhangbiji.adapter.template.BannerDelegate;
import com.obdetix.jiazhangbiji.adapter.template.ProductIconsTemplateProvider;
import com.obdetix.jiazhangbiji.adapter.template.ProductImageTextTemplateProvider;
import com.obdetix.jiazhangbiji.adapter.template.ProductMoreButtonTemplateProvider;
import com.obdetix.jiazhangbiji.adapter.template.ProductNavTitleTemplateProvider;
import com.obdetix.jiazhangbiji.adapter.template.ProductPictureTemplateProvider;
import com.obdetix.jiazhangbiji.adapter.template.ProductTabTemplateProvider;
import com.obdetix.jiazhangbiji.adapter.template.ProductVideoTextTemplateProvider;
import com.obdetix.jiazhangbiji.bean.ProductBannerBean;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.bean.ProductMoreBean;
import com.obdetix.jiazhangbiji.bean.ProductNavBean;
import com.obdetix.jiazhangbiji.bean.ProductNavTitleBean;
import com.obdetix.jiazhangbiji.video.view.AutoPlayUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProductAdapter extends BaseProviderMultiAdapter<ProductItemBean> {
    /**
     * The constants equal the bean type values they stand for, and BaseProviderMultiAdapter uses
     * them to pick the registered provider with the matching item type.
     */
    public static final int ITEM_TYPE_0 = 0;
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;


    private ProductNavTitleTemplateProvider navTitleDelegate;
    private ProductTabTemplateProvider navListDelegate;
    private BannerDelegate bannerDelegate;
    private ProductMoreButtonTemplateProvider moreDelegate;

    /**
     * No list is passed to super, so data must be supplied later through the adapter's
     * data-setting methods.
     */
    public ProductAdapter(Context context) {
        navTitleDelegate =new ProductNavTitleTemplateProvider(context);
        navListDelegate = new ProductTabTemplateProvider(context);
        bannerDelegate = new BannerDelegate(context);
        moreDelegate = new ProductMoreButtonTemplateProvider(context);
        addItemProvider(navTitleDelegate);
        addItemProvider(navListDelegate);
        addItemProvider(bannerDelegate);
        addItemProvider(new ProductPictureTemplateProvider(context));
        addItemProvider(new ProductImageTextTemplateProvider(context));
        addItemProvider(new ProductVideoTextTemplateProvider(context));
        addItemProvider(new ProductIconsTemplateProvider(context));
        addItemProvider(moreDelegate);


    }

    @Override
    protected int getItemType(@NotNull List<? extends ProductItemBean> data, int position) {
        // Type values 0 to 7 pass through unchanged; any other value, such as 9, falls back to
        // ITEM_TYPE_2.
        switch (data.get(position).getType()) {
            case 0:
                return ITEM_TYPE_0;
            case 1:
                return ITEM_TYPE_1;
            case 2:
                return ITEM_TYPE_2;
            case 3:
                return ITEM_TYPE_3;
            case 4:
                return ITEM_TYPE_4;
            case 5:
                return ITEM_TYPE_5;
            case 6:
                return ITEM_TYPE_6;
            case 7:
                return ITEM_TYPE_7;
            default:
                return ITEM_TYPE_2;

        }
    }

    /**
     * These setters only forward data to the providers; this class triggers no rebind, so the
     * caller must refresh affected rows.
     */
    public void setBanners(List<ProductBannerBean> banners) {
        bannerDelegate.setBanners(banners);
    }

    public void setMoreInfo(ProductMoreBean moreInfo) {
        moreDelegate.setMoreBean(moreInfo);
    }

    public void setNavTitle(ProductNavTitleBean title) {
        navTitleDelegate.setNavTitle(title);
    }

    public void setNavList(List<ProductNavBean> nav) {
        navListDelegate.setNavList(nav);
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Called after super so the adapter's own attach handling runs first.
        AutoPlayUtils.autoPlay(recyclerView);
    }
}

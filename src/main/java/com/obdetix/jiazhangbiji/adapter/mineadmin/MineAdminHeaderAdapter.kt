/*
 * Renders the profile header row of a multi-type list. It first sizes a top spacer to sit below
 * the status bar. It then fills the avatar, honor badge, nickname, copyable note number and
 * follower, following and liked counts from a cached profile bean, and wires taps to
 * FanListActivity, FollowListActivity and MineActivity. That bean is the shared state:
 * updatePerInfo writes it and each convert reads it, while the item argument is never read. Until
 * the bean is set, convert only adjusts the spacer height.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.FanListActivity
import com.obdetix.jiazhangbiji.activity.FollowListActivity
import com.obdetix.jiazhangbiji.activity.MineActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.bean.MineAdminPerInfoBean
import com.obdetix.jiazhangbiji.utils.ClipboardUtils
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.SystemBarUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.view.NumberTextView
import com.obdetix.jiazhangbiji.view.RoundedImageView

class MineAdminHeaderAdapter(private val itemType: Int, private val layoutResId: Int) : BaseItemProvider<BeanFeedData>() {

    /**
     * The only data source for the header; it stays null until updatePerInfo runs, and is read
     * again both on each bind and inside the click handlers.
     */
    private var perInfo: MineAdminPerInfoBean? = null

    override val itemViewType: Int
        get() = itemType

    override val layoutId: Int
        get() = layoutResId

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        var viewPerTop = helper.getView(R.id.view_per_top) as View
        var tvPerMineJoin = helper.getView(R.id.tv_per_mine_join) as TextView
        var perHeadImg = helper.getView(R.id.riv_avatar) as RoundedImageView
        var ivPerid = helper.getView(R.id.iv_perid) as ImageView
        var tvPerMineUserName = helper.getView(R.id.tv_per_mine_user_name) as TextView
        var tvNoteId = helper.getView(R.id.tv_note_id) as TextView
        var tvPerFins = helper.getView(R.id.tv_fins) as NumberTextView
        var tvPerFollow = helper.getView(R.id.tv_follow) as NumberTextView
        var tvPerLiked = helper.getView(R.id.tv_liked) as NumberTextView
        var viewFins = helper.getView(R.id.view_fins) as View
        var viewFollow = helper.getView(R.id.view_follow) as View
        // The spacer's layout params may be absent before the view is attached, so its height is
        // set only when they exist.
        var topViewLp: ViewGroup.LayoutParams? = viewPerTop.layoutParams
        if (topViewLp!=null) {
            // Spacer height is status bar plus 56dp; for example, a 72px status bar and a density
            // of 3 give 72 + 168 = 240px.
            topViewLp.height = SystemBarUtils.getStatusBarHeight(context) + DisplayUtils.dpToPx(56f)
        }
        // While perInfo is empty, everything below is skipped, so recycled views keep whatever an
        // earlier bind left in them.
        if (ObjectUtils.isNotEmpty(perInfo)){
            GlideImageUtils.loadThumbnailUserHead(context,perInfo?.userHeadImg,perHeadImg,70)
            // honorType 2 and 3 pick different badge drawables; any other value, including null,
            // hides the badge.
            if (perInfo?.honorType == 2){
                ivPerid.visibility = View.VISIBLE
                ivPerid.setBackgroundResource(R.drawable.icon_daren)
            }else if (perInfo?.honorType == 3){
                ivPerid.visibility = View.VISIBLE
                ivPerid.setBackgroundResource(R.drawable.icon_star)
            }else{
                ivPerid.visibility = View.GONE
            }
            tvPerMineUserName.text = perInfo?.userNick
            if (ObjectUtils.isNotEmpty(perInfo)){
                // The note number row is shown, with the "笔记号：" prefix, only when userNo is
                // non-empty; otherwise it is hidden.
                if (ObjectUtils.isNotEmpty(perInfo?.userNo)){
                    tvNoteId.visibility = View.VISIBLE
                    tvNoteId.text = perInfo?.userNo
                    tvNoteId.text = "笔记号："+perInfo?.userNo
                }else{
                    tvNoteId.visibility = View.GONE
                }
            }else{
                tvNoteId.visibility = View.GONE
            }
            tvNoteId.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Copies the raw userNo without the prefix, and reads perInfo at tap time, so
                    // it reflects the latest bean.
                    ClipboardUtils.copyToClipboard(perInfo?.userNo)
                    ToastUtils.showCenterToast("复制成功")
                }

            })
            // The font is loaded from assets on every bind and shared by the three counters.
            val typeface = Typeface.createFromAsset(context.assets, "fonts/ziti.ttf")
            tvPerFins.typeface = typeface
            tvPerFollow.typeface = typeface
            tvPerLiked.typeface = typeface
            // The fins counter shows the follower count and the follow counter shows the following
            // count; the let blocks skip them if perInfo is null.
            perInfo?.let { tvPerFins.setNumber(it.userFollowerNum) }
            perInfo?.let { tvPerFollow.setNumber(it.userFollowingNum) }
            perInfo?.let { tvPerLiked.setNumber(it.userLikedNum) }
            viewFins.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Both list screens open for the user id stored in preferences, not for an id
                    // taken from perInfo.
                    FanListActivity.start(context,v, PreferenceHelper.getUserId())
                }

            })
            viewFollow.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    FollowListActivity.start(context,v, PreferenceHelper.getUserId())
                }

            })

            tvPerMineJoin.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    MineActivity. start(context,v)
                }

            })

        }
    }

    /**
     * Only stores the bean; the caller must rebind the header row for the new values to appear.
     */
    fun updatePerInfo(bean: MineAdminPerInfoBean) {
        perInfo = bean
    }
}

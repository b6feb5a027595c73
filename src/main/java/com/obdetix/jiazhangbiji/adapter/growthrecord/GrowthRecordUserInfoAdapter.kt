/*
 * Binds the header row of the growth record: a status-bar spacer, the child's blurred background
 * and portrait, the nickname, the start text and six counters. When the user info has a childId,
 * the profile group is shown. Otherwise an empty prompt is shown, and tapping the portrait opens
 * AddBabyActivity. The spacer height, the replace-child visibility and the click listener are
 * stored in fields that only convert reads, so their setters take effect when the row is next
 * bound.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.AddBabyActivity
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import com.obdetix.jiazhangbiji.bean.GrowthRecordUserInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 成长记录的宝宝信息Adapter
 */
class GrowthRecordUserInfoAdapter(private val viewType: Int, override val layoutId: Int) :
    BaseItemProvider<GrowthRecordListBean>() {

    /**
     * Stays 0 until updateStatusBarHeight is called, which leaves the spacer with no height.
     */
    private var statusBarHeight: Int = 0
    private var showReplaceChild: Boolean = false
    /**
     * While this is null, tapping "replace child" does nothing.
     */
    private var listener: UserInfoClickListener? = null

    fun setOnUserInfoClickListener(listener: UserInfoClickListener) {
        this.listener = listener
    }

    fun updateStatusBarHeight(height: Int) {
        statusBarHeight = height
    }

    override val itemViewType: Int
        get() = viewType

    override fun convert(helper: BaseViewHolder, item: GrowthRecordListBean) {
        val userInfo = item.growthRecordDate.currentUserInfo
        val signCountInfo = item.growthRecordDate.signCountInfo
        val viewStatusBarTitle = helper.getView<View>(R.id.view_status_bar_title)
        val ivUserInfoBg = helper.getView<ImageView>(R.id.iv_user_info_bg)
        val rivPortrait = helper.getView<RoundedImageView>(R.id.riv_portrait)
        val groupUserInfo = helper.getView<ConstraintLayout>(R.id.group_user_info)
        val tvEmpty = helper.getView<TextView>(R.id.tv_empty)
        val tvChildNick = helper.getView<TextView>(R.id.tv_child_nick)
        val tvReplaceChild = helper.getView<TextView>(R.id.tv_replace_child)
        val tvChildAge = helper.getView<TextView>(R.id.tv_child_age)
        val tvName1 = helper.getView<TextView>(R.id.tv_name1)
        val tvName2 = helper.getView<TextView>(R.id.tv_name2)
        val tvName3 = helper.getView<TextView>(R.id.tv_name3)
        val tvName4 = helper.getView<TextView>(R.id.tv_name4)
        val tvName5 = helper.getView<TextView>(R.id.tv_name5)
        val tvName6 = helper.getView<TextView>(R.id.tv_name6)
        val tvUnit1 = helper.getView<TextView>(R.id.tv_unit1)
        val tvUnit2 = helper.getView<TextView>(R.id.tv_unit2)
        val tvUnit3 = helper.getView<TextView>(R.id.tv_unit3)
        val tvUnit4 = helper.getView<TextView>(R.id.tv_unit4)
        val tvUnit5 = helper.getView<TextView>(R.id.tv_unit5)
        val tvUnit6 = helper.getView<TextView>(R.id.tv_unit6)
        val tvBookNum = helper.getView<TextView>(R.id.tv_book_num)
        val tvSubjectNum = helper.getView<TextView>(R.id.tv_subject_num)
        val tvShiNum = helper.getView<TextView>(R.id.tv_shi_num)
        val tvClassNum = helper.getView<TextView>(R.id.tv_class_num)
        val tvQinNum = helper.getView<TextView>(R.id.tv_qin_num)
        val tvShengNum = helper.getView<TextView>(R.id.tv_sheng_num)

        // Sets the spacer's layout height in pixels to the stored value.
        viewStatusBarTitle.layoutParams.height = statusBarHeight


        // Both the info object and its childId must pass ObjectUtils.isNotEmpty; info with an
        // empty childId takes the empty-state branch.
        if (ObjectUtils.isNotEmpty(userInfo) && ObjectUtils.isNotEmpty(userInfo.childId)) {
            groupUserInfo.visibility = View.VISIBLE
            tvEmpty.visibility = View.GONE
            rivPortrait.isSelected = true
            // Holders are recycled, so clearing the listener stops a holder last bound in the
            // empty state from still opening AddBabyActivity.
            rivPortrait.setOnClickListener(null)
            // The blurred background and the round portrait are both loaded from childHeadImg.
            GlideImageUtils.loadBlurredThumbnail(
                context,
                userInfo.childHeadImg,
                ivUserInfoBg,
                375,
                50,
                10
            )
            GlideImageUtils.loadThumbnailUserHead(
                context,
                userInfo.childHeadImg,
                rivPortrait,
                45
            )
            tvChildNick.text = userInfo.childNick
            // When startSignTime is empty, a fixed prompt is shown in its place.
            tvChildAge.text = if (ObjectUtils.isNotEmpty(userInfo.startSignTime)) {
                userInfo.startSignTime
            } else {
                "还没有开启成长记录"
            }
        } else {
            groupUserInfo.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
            rivPortrait.isSelected = false
            // The provider's context must be an Activity for this cast to succeed.
            rivPortrait.setOnClickListener {
                AddBabyActivity.start(context as Activity)
            }
        }

        // Reads the flag set by setReplaceChildVisible; it is applied whether or not a child is
        // present.
        if (showReplaceChild) {
            tvReplaceChild.visibility = View.VISIBLE
        } else {
            tvReplaceChild.visibility = View.GONE
        }

        // The font is read from the asset file on each bind and applied to all six counter
        // numbers.
        val typeface: Typeface =
            Typeface.createFromAsset(context.assets, "fonts/ziti.ttf")
        tvBookNum.typeface = typeface
        tvSubjectNum.typeface = typeface
        tvShiNum.typeface = typeface
        tvClassNum.typeface = typeface
        tvQinNum.typeface = typeface
        tvShengNum.typeface = typeface
        // signCountInfo must hold at least six entries, and fewer makes the indexing throw. Each
        // index fills one name, number and unit triplet; for example, index 2 fills tvName3,
        // tvShiNum and tvUnit3.
        tvName1.text = signCountInfo[0].title
        tvBookNum.text = signCountInfo[0].signNum.toString()
        tvUnit1.text = signCountInfo[0].unit
        tvName2.text = signCountInfo[1].title
        tvSubjectNum.text = signCountInfo[1].signNum.toString()
        tvUnit2.text = signCountInfo[1].unit
        tvName3.text = signCountInfo[2].title
        tvShiNum.text = signCountInfo[2].signNum.toString()
        tvUnit3.text = signCountInfo[2].unit
        tvName4.text = signCountInfo[3].title
        tvClassNum.text = signCountInfo[3].signNum.toString()
        tvUnit4.text = signCountInfo[3].unit
        tvName5.text = signCountInfo[4].title
        tvQinNum.text = signCountInfo[4].signNum.toString()
        tvUnit5.text = signCountInfo[4].unit
        tvName6.text = signCountInfo[5].title
        tvShengNum.text = signCountInfo[5].signNum.toString()
        tvUnit6.text = signCountInfo[5].unit

        // The listener gets the userInfo captured in this bind, including in the empty state.
        tvReplaceChild.setOnClickListener {
            listener?.onUserInfoClick(userInfo)
        }
    }

    /**
     * Only stores the flag; the row shows or hides the button the next time it is bound.
     */
    fun setReplaceChildVisible(show: Boolean) {
        showReplaceChild = show
    }

    /**
     * Callback for the "replace child" tap, passed the user info of the row that was bound.
     */
    interface UserInfoClickListener {
        fun onUserInfoClick(userBean: GrowthRecordUserInfoBean)
    }
}

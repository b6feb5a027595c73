/*
 * Renders the monthly achievement card in the growth record list, showing either an empty-state
 * panel or two nested lists. In-progress achievements go vertically into
 * GrowthRecordAchievementChangeAdapter, and finished ones go horizontally into
 * GrowthRecordAchievementAddAdapter. One provider instance, with its two lazily built adapters and
 * their backing lists, serves every bind of this view type. Baby name, birthday and avatar come in
 * through updateBabyInfo, which GrowthRecordAdapter calls at construction. The empty panel's click
 * reads those fields at click time to choose which screen to open.
 */
package com.obdetix.jiazhangbiji.adapter.growthrecord

import com.chad.library.adapter.base.provider.BaseItemProvider
import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.AchievementShowActivity
import com.obdetix.jiazhangbiji.activity.AddBabyActivity
import com.obdetix.jiazhangbiji.bean.GrowthRecordAchievementItemBean
import com.obdetix.jiazhangbiji.bean.GrowthRecordListBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils

class GrowthRecordAchievementProvider(private val itemType: Int, override val layoutId: Int): BaseItemProvider<GrowthRecordListBean>() {

    private val addAdapter by lazy {
        GrowthRecordAchievementAddAdapter()
    }

    private val changeAdapter by lazy {
        GrowthRecordAchievementChangeAdapter()
    }

    /**
     * These lists are reused across binds, so convert clears them first; otherwise items from an
     * earlier bind would pile up.
     */
    private val mAddData = ArrayList<GrowthRecordAchievementItemBean>()
    private val mChangedData = ArrayList<GrowthRecordAchievementItemBean>()

    //宝宝基本信息
    private var babyName = ""
    /**
     * These fields stay empty until updateBabyInfo receives a non-null value. While any of them is
     * empty, a click on the empty panel goes to AddBabyActivity.
     */
    private var babyBirthday = ""
    private var babyAvatarUrl = ""
    override val itemViewType: Int
        get() = itemType

    override fun convert(helper: BaseViewHolder, item: GrowthRecordListBean) {
        mAddData.clear()
        mChangedData.clear()
        val groupAdd = helper.getView<Group>(R.id.group_add_achievement)
        val groupChange = helper.getView<Group>(R.id.group_achievement_change)
        val clAchievementEmpty = helper.getView<ConstraintLayout>(R.id.cl_achievement_empty)
        val rvAddAchievement = helper.getView<RecyclerView>(R.id.rv_add_achievement)
        val rvChangeAchievement = helper.getView<RecyclerView>(R.id.rv_achievement_change)
        val monthAchievement = item.growthRecordDate.monthAchievement
        if (ObjectUtils.isEmpty(monthAchievement)) {
            groupAdd.visibility = View.GONE
            groupChange.visibility = View.GONE
            clAchievementEmpty.visibility = View.VISIBLE
        } else {
            val doingAchievement = monthAchievement.doingAchievement
            val finishAchievement = monthAchievement.finishAchievement
            // The card shows content only when at least one list has entries. A monthAchievement
            // that is present but has both lists empty falls to the else branch and shows the
            // empty panel, just as a missing one does.
            if ((!ObjectUtils.isEmpty(doingAchievement) && doingAchievement.size != 0) || !ObjectUtils.isEmpty(finishAchievement) && finishAchievement.size != 0) {
                groupChange.visibility = View.GONE
                groupChange.visibility = View.GONE
                // Everything is hidden first, so each group below becomes visible only if its own
                // list has entries.
                groupAdd.visibility = View.GONE
                clAchievementEmpty.visibility = View.GONE
                if (ObjectUtils.isNotEmpty(doingAchievement)) {
                    //有修改
                    groupChange.visibility = View.VISIBLE
                    mChangedData.addAll(doingAchievement)
                    rvChangeAchievement.adapter = changeAdapter
                    // A new layout manager is attached on every bind. The change list keeps the
                    // default vertical orientation.
                    val lm = LinearLayoutManager(context)
                    rvChangeAchievement.layoutManager = lm
                    changeAdapter.setList(mChangedData)
                }

                if (ObjectUtils.isNotEmpty(finishAchievement)) {
                    groupAdd.visibility = View.VISIBLE
                    rvAddAchievement.adapter = addAdapter
                    val lm = LinearLayoutManager(context)
                    lm.orientation = LinearLayoutManager.HORIZONTAL
                    mAddData.addAll(finishAchievement)
                    rvAddAchievement.layoutManager = lm
                    addAdapter.setList(mAddData)
                }
            }else{
                groupAdd.visibility = View.GONE
                groupChange.visibility = View.GONE
                clAchievementEmpty.visibility = View.VISIBLE
            }

        }

        // This listener is set on every bind, whichever branch ran, and replaces the previous one.
        // AchievementShowActivity opens only when all three baby fields pass
        // ObjectUtils.isNotEmpty. Otherwise the user goes to AddBabyActivity, which needs context
        // to be an Activity or the cast throws.
        clAchievementEmpty.setOnClickListener { v ->
            //点击跳转，传递宝宝数据
            if (ObjectUtils.isNotEmpty(babyName) && ObjectUtils.isNotEmpty(babyBirthday) && ObjectUtils.isNotEmpty(babyAvatarUrl)){
                AchievementShowActivity.start(context,v,babyName,babyBirthday,babyAvatarUrl)
            }else{
                AddBabyActivity.start(context as Activity)
            }
        }
    }

    /**
     * The parameters come in the order birthday, name, then avatar. A null argument keeps the
     * value stored before instead of clearing it.
     */
    fun updateBabyInfo(babyBirthday:String?,babyName:String?,babyAvatarUrl:String?) {
        if (babyName != null) {
            this.babyName = babyName
        }
        if (babyBirthday != null) {
            this.babyBirthday = babyBirthday
        }
        if (babyAvatarUrl != null) {
            this.babyAvatarUrl = babyAvatarUrl
        }
    }
}

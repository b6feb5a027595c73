/*
 * The ages travel in the arguments bundle through newInstance, so they survive the fragment being
 * recreated, while the click listener lives in a companion field shared by all instances and
 * cleared in onDestroy. onViewCreated reads the list, builds the adapter with its size, attaches
 * the listener if one is set and fills the list. Cancel dismisses; a row tap only reports to the
 * listener.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.SchoolAgeAdapter2
import com.obdetix.jiazhangbiji.bean.SchoolAgeBean

/**
 * Bottom sheet listing the school ages; a tap on one reports its id and name to the listener set
 * on the companion (the opener dismisses the sheet).
 */
class SelectSchoolAgeDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_select_school_age, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        val ages = arguments?.getSerializable(KEY_AGES) as? ArrayList<SchoolAgeBean> ?: ArrayList()
        val adapter = SchoolAgeAdapter2(ages.size)
        // The listener must be set before the view is created; setting it later does not reach
        // this adapter.
        listener?.let { adapter.setOnAgeClickListener(it) }
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_school_age)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.setList(ages)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the companion does not keep the opener's listener after the sheet is gone;
        // the next sheet needs it set again.
        listener = null
    }

    companion object {
        private const val KEY_AGES = "school_ages"
        /**
         * Static, so it is shared by every instance and is not part of the saved arguments.
         */
        private var listener: SchoolAgeAdapter2.OnAgeClickListener? = null

        fun newInstance(ages: ArrayList<SchoolAgeBean>): SelectSchoolAgeDialog {
            val dialog = SelectSchoolAgeDialog()
            val args = Bundle()
            args.putSerializable(KEY_AGES, ages)
            dialog.arguments = args
            return dialog
        }

        fun setOnAgeClickListener(listener: SchoolAgeAdapter2.OnAgeClickListener) {
            this.listener = listener
        }
    }
}

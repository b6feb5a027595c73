/*
 * Shared click listener whose onClick ignores every click.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View

object EmptyClickListener: View.OnClickListener {

    override fun onClick(view: View?) {
    }
}

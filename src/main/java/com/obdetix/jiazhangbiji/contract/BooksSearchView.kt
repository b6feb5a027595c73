/*
 * Extends BaseView with callbacks for book data, search start and end, search results, and loading
 * state. The BooksDataBean and SearchBooksBean arguments are both nullable. showSearchBooks also
 * receives a Boolean mPage and the content String with each call.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.BooksDataBean
import com.obdetix.jiazhangbiji.bean.SearchBooksBean

/**
 * 书籍搜索
 */

interface BooksSearchView : BaseView {

    fun showBooksData(booksData: BooksDataBean?)

    fun onSearchStart()

    fun onSearchEnd()

    fun showSearchBooks(searchBooks: SearchBooksBean?, mPage: Boolean, content: String)

    fun showLoading()

    fun hideLoading()
}

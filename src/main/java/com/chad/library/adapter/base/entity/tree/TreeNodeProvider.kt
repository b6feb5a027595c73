/*
 * Lets an object hand out its tree node, which may be null.
 */
package com.chad.library.adapter.base.entity.tree

/**
 * 树节点的接口，能获取一个树节点对象
 */
interface TreeNodeProvider {
    val treeNode: TreeNode?
}

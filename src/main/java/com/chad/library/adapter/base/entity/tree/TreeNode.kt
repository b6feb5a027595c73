/*
 * Base type for tree nodes, exposing an optional list of child nodes.
 */
package com.chad.library.adapter.base.entity.tree

/**
 * 树节点的抽象类，能获取里面数据的
 */
abstract class TreeNode {

    abstract val childList: List<TreeNode>?
}

/*
 * A tree node that also carries an expanded flag, which starts as true.
 */
package com.chad.library.adapter.base.entity.tree

/**
 * 扩展节点的抽象类，里面有一个boolean
 */
abstract class ExpandableNode : TreeNode() {

    var expanded: Boolean = true
}

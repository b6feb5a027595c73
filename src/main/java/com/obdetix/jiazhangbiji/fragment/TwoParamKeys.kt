/*
 * Holds two private key strings; being private, nothing outside this object can read them.
 */
package com.obdetix.jiazhangbiji.fragment

object TwoParamKeys {
    private val param1Key = "param1"
    private val param2Key = "param2"
}

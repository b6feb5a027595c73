/*
 * Holds four private key strings; being private, nothing outside this object can read them.
 */
package com.obdetix.jiazhangbiji.fragment

object FourParamKeys {
    private val param1Key = "param1"
    private val param2Key = "param2"
    private val param3Key = "param3"
    private val param4Key = "param4"
}

// Stand-in for the app's Flutter module routes (Flutter is not served here): the route names MineFragment opens.
package com.obdetix.jiazhangbiji.flutter;

/**
 * Flutter page routes; the constant's name is the route string.
 */
public enum RoutesEnum {
    my_fans,
    my_attention
}

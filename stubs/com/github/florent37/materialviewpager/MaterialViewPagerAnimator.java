/*
 * Stand-in for the MaterialViewPager library (no registry serves it): only the log switch that
 * the project sets.
 */
package com.github.florent37.materialviewpager;

public class MaterialViewPagerAnimator {

    public static boolean ENABLE_LOG = false;
}

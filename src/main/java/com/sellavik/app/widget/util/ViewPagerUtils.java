/*
 * Offers a static entry point that takes a ViewPager; the class keeps no state.
 */
package com.sellavik.app.widget.util;

import android.support.v4.view.ViewPager;

public class ViewPagerUtils {
  public static void autoScroll(ViewPager bannerVp) {
  }

}

package app.pager;

import androidx.viewpager.widget.ViewPager;

public class PagerChangeListener implements ViewPager.j_2 {
}

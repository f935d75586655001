/*
 * Fades each pager page by its distance from centre, from fully opaque at centre to invisible one
 * page away.
 */
package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Position -0.25 gives alpha 0.75, and the clamp keeps pages beyond ±1 at 0 rather than
        // negative.
        page.setAlpha(1 - Math.min(1, Math.abs(position)));
    }
}

package app.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/*
 * A page transformer that rotates the pages around the Y-axis.
 */


public final class RotateYPageTransformer implements ViewPager.PageTransformer , ViewPager2.PageTransformer {

    /**
     * Applies the Y-axis rotation to a page.
     *
     * @param page the view that represents a page.
     * @param position the position of the page.
     */

    @Override
    public void transformPage(View page, float position) {


        // A page position of Zero indicates the page is selected.


        var rotation = position * 180;


        // Hide the page once it has turned past 90 degrees.


        page.setAlpha(rotation > 90 || rotation < -90 ? 0 : 1);


        // Specify the center of the page as the pivot point.


        page.setPivotX(page.getWidth() * 0.5f);
        // With both pivots at the centre, position 0.25 turns the page 45 degrees about its
        // middle; at 0.5 it is edge-on at 90 degrees and still opaque.
        page.setPivotY(page.getHeight() * 0.5f);


        // Rotate the page along the Y-axis.


        page.setRotationY(rotation);
    }
}

package com.solmeno.rootcheckp.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

/**
 * Horizontally scrolling tab strip used together with a ViewPager; it scrolls so that
 * the selected tab stays in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Tab index the strip starts from, in the same 0-based numbering that scrollToTab accepts.
     */
    public static final int DEFAULT_TAB_INDEX = 0;


    public final int tabPadding;


    public final PageIndicator tabStrip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        float density = getResources().getDisplayMetrics().density;
        // Padding of 24 dp converted to pixels. For example, a density of 2.0 gives 48 px.
        tabPadding = (int) (24 * density);
        tabStrip = new PageIndicator(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public final void scrollToTab(int tabIndex, int positionOffset) {
        final ViewGroup tabStrip = this.tabStrip;
        final int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an out-of-range index returns without scrolling.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // Only the first tab at rest lines up flush with the left edge. Every other position
            // is shifted back by tabPadding, so a tab at left 300 with offset 0 and 48 px padding
            // scrolls to 252.
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= tabPadding;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    public ViewPager viewPager;
    public final SparseArray tabViews = new SparseArray();

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Once attached, scrolls to the tab given by the pager's g with no offset. Nothing
            // happens when no pager is set.
            scrollToTab(viewPager.g, 0);
        }
    }

}

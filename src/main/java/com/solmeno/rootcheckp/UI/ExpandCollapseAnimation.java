package com.solmeno.rootcheckp.UI;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The Class ExpandCollapseAnimation is an animation that either expands a view
 * (grows its height from zero) or collapses a view (shrinks its height to zero
 * and then hides it). Either way, this animation changes the height in the
 * view's layout params to animate the view.
 */
public final class ExpandCollapseAnimation extends Animation {

    /** The View that will be affected by the animation. */
    public final View view;
    public RelativeLayout.LayoutParams relativeParams;
    public LinearLayout.LayoutParams linearParams;
    /** The direction: 0 expands, any other value collapses. */
    public final int direction;
    /** The height of the view when the animation was created. */
    public int initialHeight;

    /**
     * Both directions leave the view VISIBLE. Expanding starts from height 0, and collapsing first
     * switches the height to WRAP_CONTENT.
     */
    public ExpandCollapseAnimation(View view, int direction){
        setDuration(400);

        this.view = view;

        // Read before the layout params are changed. A view not yet laid out reports 0, so
        // expanding it animates from 0 to 0 and then snaps to WRAP_CONTENT.
        initialHeight = view.getHeight();

        // Only LinearLayout and RelativeLayout params are handled. Under any other parent both
        // fields stay null, and only visibility changes.
        if(view.getLayoutParams() instanceof LinearLayout.LayoutParams)
            linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        else if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            relativeParams  = (RelativeLayout.LayoutParams) view.getLayoutParams();
        this.direction = direction;
        if(direction == 0)
        {
            if(linearParams != null)
                linearParams.height = 0;
            else if(relativeParams != null)
                relativeParams.height = 0;

        }
        else{
            if(linearParams != null)
                linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            else if(relativeParams != null)
                relativeParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        view.setVisibility(View.VISIBLE);
    }

    /* (non-Javadoc)
     * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation) */
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Height scales linearly with the interpolated time and truncates to int. For
        // initialHeight 200 at 0.25, expanding gives 50 and collapsing gives 150.
        if (interpolatedTime < 1.0f) {
            // Calculating the new height, and setting it
            if(direction == 0)
            {
                if(linearParams != null)
                     linearParams.height = (int)(initialHeight*interpolatedTime);
                else if(relativeParams != null)
                    relativeParams.height = (int)(initialHeight*interpolatedTime);
            }
            else
            {
                if(linearParams != null)
                    linearParams.height = (int)(initialHeight*(1.0f-interpolatedTime));
                else if(relativeParams != null)
                    relativeParams.height = (int)(initialHeight*(1.0f-interpolatedTime));
            }
            // Invalidating the layout, making us seeing the changes we made
            view.requestLayout();
        } else {
            // Cleaning up the layout state and setting the final height, just to be sure...
            if(direction == 0)
            {
                // Expanding ends on WRAP_CONTENT rather than initialHeight. Collapsing keeps the
                // last height and sets GONE, so the view takes no space.
                if(linearParams != null)
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                else if(relativeParams != null)
                    relativeParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
            else{
                view.setVisibility(View.GONE);
            }
        }
    }
}

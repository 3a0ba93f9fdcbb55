/*
 * Click listener that calls u() on the stored toolbar; both switch branches do the same, so index
 * does not change the result.
 */
package com.solmeno.rootcheckp.UI;

import android.view.View;

import androidx.appcompat.widget.z1_2;

public final class NavigationClickListener implements View.OnClickListener {
    public final z1_2 toolbar;
    public final int index;


    public NavigationClickListener(z1_2 toolbar, int index) {
        this.index =index;
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View v) {

		switch(index)
		{
		case 0:
			this.toolbar.u();
			break;
		default:
			this.toolbar.u();
			break;
			
		}
	}
}

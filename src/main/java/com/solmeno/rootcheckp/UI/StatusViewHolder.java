/*
 * Wraps one row view, passed to the k0_2 constructor, with seven public widget fields (one
 * ImageView and six TextViews); the constructor sets none of them, so they stay null until
 * assigned elsewhere.
 */
package com.solmeno.rootcheckp.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.k0_2;

public final class StatusViewHolder extends k0_2
{
    public ImageView statusIcon;
    public TextView titleText;
    public TextView detailsText;
    public TextView extraTitleText;
    public TextView extraDetailsText;
    public TextView navigationIcon;
    public TextView navigationText;

    public StatusViewHolder(View view)
    {
        super(view);
    }
}

// Part of the Fyber Marketplace SDK stand-in (no such class in the SDK): the body its banner and
// full-screen controllers share: the spot they serve, their events listener and the plain
// placeholder they show for the ad.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

abstract class PlaceholderUnitController<L> implements InneractiveUnitController {

    InneractiveAdSpot spot;
    L eventsListener;

    public void setEventsListener(L listener) {
        eventsListener = listener;
    }

    TextView placeholder(Context context, String text, View.OnClickListener clicked) {
        TextView placeholder = new TextView(context);
        placeholder.setText(text);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setOnClickListener(clicked);
        return placeholder;
    }
}

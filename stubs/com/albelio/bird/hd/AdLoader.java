// Stand-in for the ad network, which this build has none of: the ad slot shows a plain "Ad"
// label where a network's banner would stand.
package com.albelio.bird.hd;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelio.bird.hd.ads.AdPlacement;

public final class AdLoader {
    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        load(activity, adLayout, AdPlacement.CONTENT);
    }

    public static void load(Activity activity, LinearLayout adLayout, AdPlacement placement) {
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        adLayout.removeAllViews();
        adLayout.addView(ad);
    }
}

/*
 * A ViewPager with one extra package-visible field, currentView, which this class itself never
 * assigns.
 */
package com.albelio.bird.hd;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    View currentView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Stand-in: no registry serves the package android.support.v4n.view that PaymentFragment casts to.
 * This is the thinnest subclass of the served android.support.v4.view.ViewPager.
 */
package android.support.v4n.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

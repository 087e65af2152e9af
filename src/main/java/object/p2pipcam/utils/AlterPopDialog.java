/*
 * Reuses the tip popup's layout and shows its Cancel view, wired to the same listener as OK, so
 * that listener tells the two apart only by the clicked view.
 */
package object.p2pipcam.utils;

import android.app.Activity;
import android.view.View;

import object.ojtipcamera.client.R;

/**
 * The PoupWindowTip popup with a Cancel button (R.id.cancel_tv) beside OK.
 */
public class AlterPopDialog extends PoupWindowTip {

    public AlterPopDialog(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
        View cancel_tv = getContentView().findViewById(R.id.cancel_tv);
        cancel_tv.setVisibility(View.VISIBLE);
        cancel_tv.setOnClickListener(itemsOnClick);
    }
}

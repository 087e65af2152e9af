/*
 * Inflates the pop_tip layout at full width and keeps its title, content and OK views for the
 * setters. Whenever it is shown through showAtLocation, it dims the owning activity's window to
 * half opacity. Nothing here dismisses the popup or undoes the dim, so the window stays at 0.5
 * until a caller resets it with the static backgroundAlpha, which CustomPopwindow also uses.
 */
package object.p2pipcam.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import object.ojtipcamera.client.R;

/**
 * A message popup: a title, a content line shown after setContentLook(true), and OK (R.id.ok_tv),
 * which calls the listener given. Showing it dims the window; backgroundAlpha(activity, 1f)
 * restores it.
 */
public class PoupWindowTip extends PopupWindow {
    /**
     * Kept so that showAtLocation can dim this activity's window.
     */
    private final Activity activity;
    private final TextView title_tv, content_tv, ok_tv;

    public PoupWindowTip(Activity context, View.OnClickListener itemsOnClick) {
        super(context.getLayoutInflater().inflate(R.layout.pop_tip, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity = context;
        title_tv = getContentView().findViewById(R.id.title_tv);
        content_tv = getContentView().findViewById(R.id.content_tv);
        ok_tv = getContentView().findViewById(R.id.ok_tv);
        // Only OK is wired here, so the listener has to dismiss the popup and restore the window
        // alpha itself.
        ok_tv.setOnClickListener(itemsOnClick);
    }

    public void setTitle(String title) {
        title_tv.setText(title);
    }

    public void setContent(String content) {
        content_tv.setText(content);
    }

    public void setContentLook(boolean look) {
        // GONE rather than INVISIBLE, so the hidden content line takes no space in the popup.
        content_tv.setVisibility(look ? View.VISIBLE : View.GONE);
    }

    public void setOK(String ok) {
        ok_tv.setText(ok);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        backgroundAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Static so other popups and screens can use it; 1f is fully opaque and 0.5f half. The
     * attributes are written back because changing the returned object alone does not update the
     * window.
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}

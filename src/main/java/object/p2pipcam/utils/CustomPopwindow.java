package object.p2pipcam.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import object.ojtipcamera.client.R;

/**
 * A picker popup at the bottom: Cancel (R.id.left), Confirm (R.id.right), both calling the listener
 * given, and a wheel of the strings added. Showing it dims the window; backgroundAlpha(activity,
 * 1f) restores it.
 */
public class CustomPopwindow extends PopupWindow {
    private final Activity activity;
    private final WheelView wheel;

    public CustomPopwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context.getLayoutInflater().inflate(R.layout.pop_wheel, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity = context;
        wheel = getContentView().findViewById(R.id.wheel);
        getContentView().findViewById(R.id.left).setOnClickListener(itemsOnClick);
        getContentView().findViewById(R.id.right).setOnClickListener(itemsOnClick);
    }

    public void addData(String item) {
        wheel.items.add(item);
        wheel.invalidate();
    }

    /**
     * How many rows the wheel shows at once.
     */
    public void setLine(int line) {
        wheel.line = line;
        wheel.requestLayout();
    }

    /**
     * Whether the wheel wraps round from the last item to the first.
     */
    public void setCircle(boolean circle) {
        wheel.circle = circle;
        wheel.invalidate();
    }

    public void setCenterItem(int index) {
        wheel.selected = index;
        wheel.invalidate();
    }

    public void setTextColor(int color) {
        wheel.textPaint.setColor(color);
        wheel.invalidate();
    }

    /**
     * Colour of the two lines round the selected row.
     */
    public void setItemLineColor(int color) {
        wheel.linePaint.setColor(color);
        wheel.invalidate();
    }

    public String getCode() {
        return wheel.items.get(wheel.selected);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        backgroundAlpha(activity, 0.5f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void backgroundAlpha(Activity activity, float alpha) {
        PoupWindowTip.backgroundAlpha(activity, alpha);
    }

    /**
     * Draws line rows of the items with the selected one in the middle, between two lines. A drag
     * of more than half a row turns it by one item for each row.
     */
    public static class WheelView extends View {
        private final List<String> items = new ArrayList<>();
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint linePaint = new Paint();
        private final float rowHeight;
        private int line = 3;
        private boolean circle;
        private int selected;
        private float lastY, offset;

        public WheelView(Context context, AttributeSet attrs) {
            super(context, attrs);
            float density = getResources().getDisplayMetrics().density;
            rowHeight = 40 * density;
            textPaint.setTextSize(18 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            linePaint.setStrokeWidth(density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    (int) (rowHeight * line));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float center = getHeight() / 2f;
            int color = textPaint.getColor();
            for (int i = -line / 2; i <= line / 2; i++) {
                int index = circle ? Math.floorMod(selected + i, items.size()) : selected + i;
                if (index < 0 || index >= items.size()) {
                    continue;
                }
                // Rows other than the selected one are drawn faded.
                textPaint.setAlpha(i == 0 ? 255 : 100);
                float baseline = center + i * rowHeight + offset - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(items.get(index), getWidth() / 2f, baseline, textPaint);
            }
            textPaint.setColor(color);
            canvas.drawLine(0, center - rowHeight / 2, getWidth(), center - rowHeight / 2, linePaint);
            canvas.drawLine(0, center + rowHeight / 2, getWidth(), center + rowHeight / 2, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    offset += event.getY() - lastY;
                    lastY = event.getY();
                    // Dragging up brings the next item to the middle, dragging down the one before.
                    while (offset <= -rowHeight / 2 && (circle || selected < items.size() - 1)) {
                        selected = (selected + 1) % items.size();
                        offset += rowHeight;
                    }
                    while (offset >= rowHeight / 2 && (circle || selected > 0)) {
                        selected = (selected - 1 + items.size()) % items.size();
                        offset -= rowHeight;
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    offset = 0;
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}

/*
 * Robolectric tests for BaseDialog through a minimal subclass whose content is one TextView. Each
 * test shows the dialog at 80% of the screen width, runs the main looper so pending layout and
 * posted work finish, then sends synthetic taps. They check that the content is centred at that
 * width, that a tap on the content keeps the dialog open, and that a tap in the corner closes it
 * only when cancel-on-outside is on.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.welridex.tuner.tuner.DartSide;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    /**
     * Passing itself as BaseDialog's type argument is what lets setWidthRatio below return a
     * HintDialog for chaining.
     */
    static class HintDialog extends BaseDialog<HintDialog> {
        HintDialog(Context context) {
            super(context);
        }

        @Override
        public View createContentView() {
            TextView text = new TextView(context);
            text.setText("Tune the G string first");
            return text;
        }

        @Override
        public void prepare() {
        }
    }

    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private HintDialog show(boolean cancelOutside) {
        HintDialog dialog = new HintDialog(activity).setWidthRatio(0.8f);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
        DartSide.idle();
        return dialog;
    }

    private static void tap(HintDialog dialog, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and position, so the dialog sees a tap with no movement.
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        DartSide.idle();
    }

    @Test
    public void contentIsCentredAtWidthRatioAndOutsideTapDismisses() {
        HintDialog dialog = show(true);
        // The content's parent is the box sized by the width ratio; centred means its left gap
        // equals its right gap, e.g. a 320-pixel screen gives a 256-pixel box and 32 pixels each
        // side.
        View content = (View) dialog.contentView.getParent();
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (screen * 0.8f), content.getWidth());
        assertEquals(dialog.rootLayout.getWidth() - content.getRight(), content.getLeft());

        // Five pixels inside the box's top-left corner lands on the content, so the dialog stays;
        // (2, 2) then lies in the margin outside it.
        tap(dialog, content.getLeft() + 5, content.getTop() + 5);
        assertTrue(dialog.isShowing());
        tap(dialog, 2, 2);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void outsideTapKeepsItWhenCancelOnOutsideIsOff() {
        HintDialog dialog = show(false);
        tap(dialog, 2, 2);
        assertTrue(dialog.isShowing());
    }
}

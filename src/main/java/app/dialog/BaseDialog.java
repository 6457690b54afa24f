/*
 * Builds a dimmed, title-less dialog whose window holds a centered root layout wrapping a vertical
 * content layout around the view a subclass returns from createContentView. The constructor sets
 * up the window, onCreate builds the layouts, and onAttachedToWindow calls prepare, sizes the
 * content layout from widthRatio and heightRatio, then either starts the show animation or resets
 * the layout and schedules an optional auto-dismiss. Sizing reads displayMetrics and
 * contentHeight, so it depends on onCreate having run first. Touches and back presses are
 * swallowed while either animation flag or autoDismiss is set, and a click on the root layout
 * outside the content dismisses the dialog when canceledOnOutside is true.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.animation.Animator;
import app.util.ScreenUtils;

/**
 * T is the concrete subclass, so setters such as setWidthRatio return it through an unchecked cast
 * and calls can be chained on the subclass type.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /**
     * While this or animatingOut is true, dispatchTouchEvent and onBackPressed consume input
     * instead of passing it on.
     */
    private boolean animatingIn;
    private boolean animatingOut;
    protected boolean canceledOnOutside;
    protected LinearLayout contentLayout;
    protected View contentView;
    private Animator dismissAnimation;
    protected DisplayMetrics displayMetrics;
    /**
     * 0 means wrap content, 1 means the full contentHeight, and any other value is a fraction of
     * contentHeight.
     */
    protected float heightRatio;
    private Animator showAnimation;
    /**
     * Fraction of the screen width in pixels; 0 means wrap content, and the default 1 spans the
     * full width.
     */
    protected float widthRatio = 1.0f;
    protected LinearLayout rootLayout;

    protected String tag;
    protected Context context;
    protected float contentHeight;
    /**
     * When true, the root layout wraps its content instead of covering the screen width and
     * contentHeight.
     */
    private boolean wrapContent;
    private boolean autoDismiss;
    /**
     * Milliseconds before the automatic dismiss; a value of 0 or less disables it even when
     * autoDismiss is set.
     */
    private long autoDismissDelay = 1500L;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        super(context);
        // Runs before any content is set, since Android only accepts requestWindowFeature before
        // the content view is added.
        setupWindow();
        this.context = context;
        this.tag = getClass().getSimpleName();
        setCanceledOnTouchOutside(true);
        Log.d(this.tag, "constructor");
    }

    private void scheduleAutoDismiss() {
        if (this.autoDismiss && this.autoDismissDelay > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseDialog.this.dismiss();
                }
            }, this.autoDismissDelay);
        }
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Rounds to the nearest pixel for positive input, e.g. density 2.0 and 10.3 dp give 20.6 + 0.5
     * = 21.1, truncated to 21.
     */
    protected int dpToPx(float dpValue) {
        return (int) ((this.context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public abstract View createContentView();

    @Override
    public void dismiss() {
        Log.d(this.tag, "dismiss");
        // With a dismiss animation set, only the animation is started on contentLayout; otherwise
        // the window closes at once through dismissDirectly.
        if (this.dismissAnimation != null) {
            this.dismissAnimation.setListener(new Animator.Transition() {
            }).start(this.contentLayout);
        } else {
            dismissDirectly();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true marks the event as handled, so nothing inside the dialog receives it
        // during animations or while autoDismiss is set.
        return (this.animatingOut || this.animatingIn || this.autoDismiss) ? true : super.dispatchTouchEvent(event);
    }

    public abstract void prepare();

    /**
     * Calls Dialog.dismiss and skips any dismiss animation.
     */
    public void dismissDirectly() {
        super.dismiss();
    }

    /**
     * Hook that runs after the content view is placed in the layouts and before setContentView;
     * empty by default.
     */
    public void onContentViewCreated(View view) {
    }

    public T setWidthRatio(float ratio) {
        this.widthRatio = ratio;
        return (T) this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(this.tag, "onAttachedToWindow");
        // Runs before the size is computed, so a subclass can set the ratios here.
        prepare();
        int width;
        int height;
        if (this.widthRatio == 0.0f) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // E.g. a 1080 px wide screen with widthRatio 0.8 gives 864 px.
            width = (int) (this.displayMetrics.widthPixels * this.widthRatio);
        }
        if (this.heightRatio == 0.0f) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (this.heightRatio == 1.0f) {
            height = (int) this.contentHeight;
        } else {
            // E.g. contentHeight 2280 with heightRatio 0.5 gives 1140 px.
            height = (int) (this.contentHeight * this.heightRatio);
        }
        this.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        if (this.showAnimation != null) {
            this.showAnimation.setListener(new Animator.Transition() {
            }).start(this.contentLayout);
        } else {
            // Only this branch schedules the auto-dismiss; when a show animation exists it is not
            // scheduled here.
            Animator.reset(this.contentLayout);//动画
            scheduleAutoDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (!this.animatingOut && !this.animatingIn && !this.autoDismiss) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(this.tag, "onCreate");
        this.displayMetrics = this.context.getResources().getDisplayMetrics();//得到手机屏幕的宽高等信息
        this.contentHeight = this.displayMetrics.heightPixels - ScreenUtils.getStatusBarHeight(this.context);//h = 高度 - 状态栏高度
        // The root layout centers the content layout inside the window area it covers.
        this.rootLayout = new LinearLayout(this.context); this.rootLayout.setGravity(Gravity.CENTER);
        this.contentLayout = new LinearLayout(this.context); this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentView = createContentView();
        this.contentLayout.addView(this.contentView);
        this.rootLayout.addView(this.contentLayout);
        onContentViewCreated(this.contentView);
        if (this.wrapContent) {
            setContentView(this.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(this.rootLayout, new ViewGroup.LayoutParams(this.displayMetrics.widthPixels, (int) this.contentHeight));
        }//定义布局宽高
        // Clicks reach the root only outside the content, because the content view is made
        // clickable below and consumes its own clicks.
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseDialog.this.canceledOnOutside) {
                    BaseDialog.this.dismiss();
                }
            }
        });
        this.contentView.setClickable(true);//拦截内容区的点击，避免触发外层的关闭
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(this.tag, "onDetachedFromWindow");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(this.tag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(this.tag, "onStop");
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Kept locally because the root layout covers the window, so outside taps arrive at its
        // click listener, which reads this field.
        this.canceledOnOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        Log.d(this.tag, "show");
        super.show();
    }
}

package app.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * A view animation for the app's dialogs. Subclasses add their animators to animatorSet; start
 * puts the view back at rest and plays them on it.
 */
public class Animator {
    protected final AnimatorSet animatorSet = new AnimatorSet();
    private Transition listener;

    public Animator setListener(Transition listener) {
        this.listener = listener;
        return this;
    }

    public void start(View view) {
        reset(view);
        animatorSet.setTarget(view);
        animatorSet.removeAllListeners();
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * Puts alpha, scale, translation and rotation back to rest.
     */
    public static void reset(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
    }

    /**
     * Hears the start and end of an animation; override only the callbacks needed.
     */
    public static class Transition extends AnimatorListenerAdapter {
    }
}

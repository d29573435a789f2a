/*
 * Animator listener that sets the given container to GONE when its animation ends, so a faded-out
 * panel stops taking layout space and receiving touches.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

final class HideOnEndListener extends AnimatorListenerAdapter {
    private final ViewGroup container;

    public HideOnEndListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        container.setVisibility(View.GONE);
    }
}

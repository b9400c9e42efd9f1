package com.ixdavia.getfreespace.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Flip animations for a ViewAnimator: the child on show turns away around the vertical axis and
 * the next one turns in after it.
 */
public class AnimationFactory {

    private static final long FLIP_DURATION = 500;

    /** Which way the faces turn; the angle is where the outgoing face ends. */
    public enum FlipDirection {
        LEFT_RIGHT(90f);

        final float degrees;

        FlipDirection(float degrees) {
            this.degrees = degrees;
        }
    }

    /** Flips from the child the animator shows to the next one. */
    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
        Animation out = new FlipAnimation(0f, direction.degrees);
        Animation in = new FlipAnimation(-direction.degrees, 0f);
        out.setDuration(FLIP_DURATION);
        in.setDuration(FLIP_DURATION);
        in.setStartOffset(FLIP_DURATION);
        viewAnimator.setOutAnimation(out);
        viewAnimator.setInAnimation(in);
        viewAnimator.showNext();
    }

    /** Turns a view from one angle to another around its vertical centre line. */
    private static class FlipAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private final Camera camera = new Camera();
        private float centerX;
        private float centerY;

        FlipAnimation(float fromDegrees, float toDegrees) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            centerX = width / 2f;
            centerY = height / 2f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}

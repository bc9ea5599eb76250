package com.example.xnPbTeacherEdition.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Tilts a page about the X axis around (centerX, centerY) while it recedes behind a popup. With
 * reverse true the page goes back (opening a popup), with false it comes forward again. The page
 * also shrinks to 90% when back, so the effect shows even with no rotation or depth.
 */
public class Rotate3dxAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dxAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // How far back the page is: 0 in front, 1 fully receded.
        float back = reverse ? interpolatedTime : 1 - interpolatedTime;
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0.0f, 0.0f, depthZ * back);
        camera.rotateX(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        float scale = 1f - 0.1f * back;
        matrix.postScale(scale, scale);
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}

package com.dalvaria.hiphop.photo.effect.item;

import android.content.Context;
import android.graphics.Canvas;

import java.io.Serializable;

/**
 * A movable layer: its centre, scale and angle (in radians), and the bounds that the scaled
 * width and height take around the centre.
 */
public abstract class Item implements Serializable {
    protected float minX, minY, maxX, maxY;
    protected float centerX, centerY;
    protected float scaleX = 1, scaleY = 1;
    protected float angle;
    protected int width, height;
    protected int displayWidth, displayHeight;
    /**
     * True until initialize has placed the item once.
     */
    protected boolean firstLoad = true;

    public abstract void draw(Canvas canvas);

    public abstract void initialize(Context context, float canvasWidth, float canvasHeight);

    public void setPosition(float centerX, float centerY, float scaleX, float scaleY, float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
        float halfWidth = width * scaleX / 2;
        float halfHeight = height * scaleY / 2;
        minX = centerX - halfWidth;
        maxX = centerX + halfWidth;
        minY = centerY - halfHeight;
        maxY = centerY + halfHeight;
    }

    /**
     * Puts the item where a drag has taken it.
     */
    public void setTransform(TouchHandler.Transformable transform) {
        setPosition(transform.getCenterX(), transform.getCenterY(), transform.getScaleX(),
                transform.getScaleY(), transform.getAngle());
    }

    /**
     * Hit test by the unrotated bounds.
     */
    public boolean containsPoint(float x, float y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getAngle() {
        return angle;
    }
}

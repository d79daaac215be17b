package com.dalvaria.hiphop.photo.effect.item;

import android.view.MotionEvent;

/**
 * Turns touch events into moves of the item under the finger: one finger drags it, two fingers
 * scale it (uniformly, or x and y apart) and turn it, as far as the callback's applyTransform
 * allows.
 */
public class TouchHandler<T> {

    /**
     * Finger spans below this many pixels count as this many, so that a near-zero start span
     * doesn't blow the scale up.
     */
    private static final float MIN_SPAN = 30;

    public interface TouchCallback<T> {
        T findItemAt(TouchPoint touchPoint);

        void applyTransform(Object touchable, Transformable delta);

        boolean onItemDragged(Object item, Transformable delta, TouchPoint touchPoint);

        void onItemReleased(Object item, TouchPoint touchPoint);
    }

    public static class TouchPoint {
        private float x, y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void copyFrom(TouchPoint other) {
            x = other.x;
            y = other.y;
        }
    }

    /**
     * An item's centre, scales and angle, with which of them a gesture may change.
     */
    public static class Transformable {
        private float centerX, centerY, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float centerX, float centerY, boolean updateScale, float scale,
                        boolean updateScaleXY, float scaleX, float scaleY,
                        boolean updateAngle, float angle) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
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

    private final TouchCallback<T> callback;
    private final TouchPoint point = new TouchPoint();
    private final Transformable start = new Transformable();
    private final Transformable current = new Transformable();
    private T item;
    /**
     * The fingers' midpoint, their x and y spans and their distance when the present gesture
     * (one or two fingers) began.
     */
    private float startX, startY, startSpanX, startSpanY, startDistance;

    public TouchHandler(TouchCallback<T> callback) {
        this.callback = callback;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPoint(event);
                item = callback.findItemAt(point);
                begin(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                begin(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The gesture goes on with the fingers that stay.
                begin(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                setPoint(event);
                if (item != null) {
                    drag(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPoint(event);
                callback.onItemReleased(item, point);
                item = null;
                break;
        }
        return true;
    }

    /**
     * Takes the item's present state and the fingers' positions as the new start, leaving out
     * the pointer at index skip (one that is going up), or none if skip is -1.
     */
    private void begin(MotionEvent event, int skip) {
        if (item == null) {
            return;
        }
        callback.applyTransform(item, start);
        int first = skip == 0 ? 1 : 0;
        int second = -1;
        for (int i = first + 1; i < event.getPointerCount() && second < 0; i++) {
            if (i != skip) {
                second = i;
            }
        }
        if (second < 0) {
            startX = event.getX(first);
            startY = event.getY(first);
            startDistance = 0;
        } else {
            startX = (event.getX(first) + event.getX(second)) / 2;
            startY = (event.getY(first) + event.getY(second)) / 2;
            startSpanX = event.getX(second) - event.getX(first);
            startSpanY = event.getY(second) - event.getY(first);
            startDistance = (float) Math.hypot(startSpanX, startSpanY);
        }
    }

    private void drag(MotionEvent event) {
        float x = event.getX(0), y = event.getY(0);
        float scaleX = start.scaleX, scaleY = start.scaleY, scale = start.scale, angle = start.angle;
        if (event.getPointerCount() >= 2 && startDistance > 0) {
            float spanX = event.getX(1) - x;
            float spanY = event.getY(1) - y;
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            if (start.updateScaleXY) {
                scaleX *= span(spanX) / span(startSpanX);
                scaleY *= span(spanY) / span(startSpanY);
            } else if (start.updateScale) {
                float ratio = span((float) Math.hypot(spanX, spanY)) / span(startDistance);
                scale *= ratio;
                scaleX *= ratio;
                scaleY *= ratio;
            }
            if (start.updateAngle) {
                angle += (float) (Math.atan2(spanY, spanX) - Math.atan2(startSpanY, startSpanX));
            }
        }
        current.set(start.centerX + x - startX, start.centerY + y - startY, start.updateScale,
                scale, start.updateScaleXY, scaleX, scaleY, start.updateAngle, angle);
        callback.onItemDragged(item, current, point);
    }

    private static float span(float length) {
        return Math.max(Math.abs(length), MIN_SPAN);
    }

    private void setPoint(MotionEvent event) {
        point.x = event.getX();
        point.y = event.getY();
    }
}

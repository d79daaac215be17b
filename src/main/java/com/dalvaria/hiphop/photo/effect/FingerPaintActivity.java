/*
 * A full-screen screen for drawing with a finger and placing text over a photo. onCreate builds a
 * square container as wide as the display, adds a PaintView to it and gives each toolbar button a
 * listener that receives this activity. Once it has a size, PaintView loads the image named by the
 * "ImageUri" extra as its background. It records each stroke or text placement as a PaintStep and
 * redraws the background plus every step on each draw. The activity fields color, textMode and
 * pendingText are read by the view on each touch, so their values decide what the next touch adds.
 */
package com.dalvaria.hiphop.photo.effect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

public class FingerPaintActivity extends Activity {

    Button cancelButton, doneButton, textButton, sketchButton, colorButton, undoButton, redoButton;
    RelativeLayout mainContainer;
    File imageFile;
    PaintView paintView;
    /**
     * Starting colour passed to PaintView and copied into each new step.
     */
    int color = Color.WHITE;
    final String logTag = this.getClass().getSimpleName();
    /**
     * Text placed by the next finger lift in text mode; null until something sets it.
     */
    String pendingText = null;
    /**
     * When true, touches place text on lift instead of drawing strokes.
     */
    boolean textMode = false;

    /**
     * Clears the selected state of the five tool buttons; cancel and done are left as they are.
     */
    public void deselectButtons(){
        textButton.setSelected(false);
        sketchButton.setSelected(false);
        colorButton.setSelected(false);
        undoButton.setSelected(false);
        redoButton.setSelected(false);
    }

    /**
     * Reopens MainActivity with the same path this screen was given, so the drawing is not passed
     * on.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        imageFile = new File(getIntent().getStringExtra("ImageUri"));
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.putExtra("ImageUri", imageFile.getAbsolutePath());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_finger_paint_text);
        cancelButton = findViewById(R.id.cancel);
        doneButton = findViewById(R.id.done);
        textButton = findViewById(R.id.btnText);
        sketchButton = findViewById(R.id.btnSketch);
        colorButton = findViewById(R.id.btnColor);
        redoButton = findViewById(R.id.btnRedo);
        undoButton = findViewById(R.id.btnUndo);
        mainContainer = findViewById(R.id.mainContainer);
        String file_path = Environment.getExternalStorageDirectory()
                .toString();
        File dir = new File(file_path + "/" + getString(R.string.app_name) + "/" + "temp");
        // mkdir creates only the last folder, so this works only if the app folder already exists,
        // as ComConnectin's mkdirs makes it.
        dir.mkdir();

        if ((Environment.MEDIA_MOUNTED).equals(Environment
                .getExternalStorageState())) {
            // This value holds only until the view is first sized, when onSizeChanged replaces
            // imageFile with the extra's path.
            imageFile = new File(file_path + "/" + getString(R.string.app_name) + "/temp", "PaintImage_1.jpg");
        } else {
            imageFile = new File(getFilesDir(), "PaintImage_1.jpg");
        }

        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The container is a centred square with the display width as its side, e.g. 1080 by 1080
        // on a 1080-pixel-wide screen.
        int width = display.getWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainContainer.setLayoutParams(params);
        paintView = new PaintView(this, color);
        paintView.setDrawingCacheEnabled(true);
        paintView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //force the paintView to be laid out
        paintView.layout(0, 0, paintView.getMeasuredWidth(), paintView.getMeasuredHeight());
        //actually cache the view!
        paintView.buildDrawingCache(true);
        paintView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        // Once laid out inside the container, the view gets its size and onSizeChanged loads the
        // background.
        mainContainer.addView(paintView);

        // Stroke drawing is the starting tool, matching textMode being false.
        sketchButton.setSelected(true);

        // Each listener receives the activity, so it can reach its fields and paintView.
        cancelButton.setOnClickListener(new ReturnToMainClickListener(this));
        textButton.setOnClickListener(new TextInputClickListener(this));
        sketchButton.setOnClickListener(new ResetClickListener(this));
        colorButton.setOnClickListener(new NoOpClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        doneButton.setOnClickListener(new SaveDrawingClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One history entry: either a path (isText false) or a string at an integer point. The colour
     * is captured at creation, so a later colour change does not recolour earlier steps. The path
     * constructor leaves text null and the text constructor leaves path null; onDraw chooses by
     * isText.
     */
    class PaintStep {
        private Path path;
        private int color;
        private boolean isText;
        private int textX, textY;
        private String text;

        public PaintStep(Path path, int lastColor, boolean isText) {
            this.path = path;
            color = lastColor;
            this.isText = isText;
        }

        public int getColor() {
            return color;
        }

        public Path getPath() {
            return path;
        }

        public boolean isText() { return isText; }

        public PaintStep(int lastColor, String text, boolean isText, int x1, int y1) {
            this.color = lastColor;
            this.text = text;
            this.isText = isText;
            this.textX = x1;
            this.textY = y1;
        }
    }

    public class PaintView extends View implements View.OnTouchListener {

        private Bitmap background;
        private int color;
        private Canvas canvas;
        private Path currentPath;
        private Paint bitmapPaint;
        private Paint strokePaint;
        /**
         * Steps drawn in order on each redraw; undone holds steps taken back, newest last.
         */
        private ArrayList<PaintStep> history = new ArrayList<>();
        private ArrayList<PaintStep> undone = new ArrayList<>();
        private float lastX, lastY;

        public PaintView(Context context, int lastColor) {
            super(context);
            this.color = lastColor;
            setFocusable(true);
            setFocusableInTouchMode(true);
            this.setOnTouchListener(this);

            bitmapPaint = new Paint(Paint.DITHER_FLAG);
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setColor(lastColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeWidth(5);
            strokePaint.setTextSize(50);
            currentPath = new Path();
            canvas = new Canvas();
        }

        /**
         * Moves the newest undone step back to the end of history; does nothing when undone is
         * empty.
         */
        public void redo() {
            if (undone.size() > 0) {
                history.add(undone.remove(undone.size() - 1));
                invalidate();
            }
        }

        /**
         * Moves the last step to undone, e.g. history [A,B,C] becomes [A,B] with undone [C], and
         * redo restores [A,B,C].
         */
        public void undo() {
            if (history.size() > 0) {
                undone.add(history.remove(history.size() - 1));
                invalidate();
            }
        }

        /**
         * The background is drawn first and the steps after it in order, so later steps cover
         * earlier ones. The shared paint's colour is reset per step. background must already be
         * set by onSizeChanged.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(background, 0, 0, bitmapPaint);

            for (PaintStep step : history) {
                strokePaint.setColor(step.getColor());
                if(step.isText())
                    canvas.drawText(step.text, step.textX, step.textY, strokePaint);
                else
                    canvas.drawPath(step.getPath(), strokePaint);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Reads the extra again and replaces the activity's imageFile, so from here on it
            // points at the incoming photo.
            FingerPaintActivity.this.imageFile = new File(getIntent().getStringExtra("ImageUri"));
            background = BitmapFactory.decodeFile(FingerPaintActivity.this.imageFile.getAbsolutePath());
            // Stretches to the view's exact size without keeping the aspect ratio, e.g. a 4000 by
            // 3000 photo into a 1080 by 1080 view.
            background = Bitmap.createScaledBitmap(background, this.getWidth(), this.getHeight(), true);
        }

        /**
         * Returning true claims the gesture, so the later move and up events keep arriving here.
         */
        @Override
        public boolean onTouch(View arg0, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (!textMode) {
                        // Each stroke gets its own step, pushed as it starts, so it shows while
                        // the finger is still moving and undo takes back the newest stroke.
                        currentPath = new Path();
                        history.add(new PaintStep(currentPath, color, false));
                        currentPath.moveTo(x, y);
                        lastX = x;
                        lastY = y;
                        invalidate();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    if (!textMode) {
                        float dx = Math.abs(x - lastX);
                        float dy = Math.abs(y - lastY);
                        if (dx >= 0 || dy >= 0) {
                            // The last point is the control point and the midpoint the end, which
                            // smooths the line: from last (10,10) to new (20,30), the control is
                            // (10,10) and the end is (15,20).
                            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                            lastX = x;
                            lastY = y;
                        }
                        invalidate();
                    }
                    break;
                // On lift, text mode adds a text step at the lift point cut to whole pixels.
                // Stroke mode instead closes the path from its last midpoint to the last touch
                // point.
                case MotionEvent.ACTION_UP:
                    if (textMode) {
                        int x1 = (int) x;
                        int y1 = (int) y;
                        Log.v(logTag, "Here");
                        Log.v(logTag, "X " + x1 + " Y " + y1);
                        history.add(new PaintStep(color, pendingText, true, x1, y1));
                        invalidate();
                    } else {
                        currentPath.lineTo(lastX, lastY);
                        canvas.drawPath(currentPath, strokePaint);
                        invalidate();
                    }
                    break;
            }
            return true;
        }

    }
}

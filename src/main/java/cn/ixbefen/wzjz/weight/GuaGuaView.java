/*
 * A scratch card view: onMeasure builds an off-screen cover bitmap from an image resource, touch
 * events collect each finger stroke into a path, and draw erases that path from the cover with a
 * clearing paint before painting the cover. When the finger lifts, calculatePercent copies the
 * cover and counts cleared pixels on a background task. It reports progress to the listener and,
 * once the share reaches completePercent, sets completed so the cover is no longer drawn. The
 * bitmap, its canvas and the pixels buffer are created together in onMeasure, so touch handling
 * and drawing need a measure pass first.
 */
package cn.ixbefen.wzjz.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixbefen.wzjz.R;

/**
 * 刮刮卡
 */
public class GuaGuaView extends View {
    public float strokeWidth;//笔宽
    public Path path;//画笔划过的路径
    public Bitmap bitmap;//   处理过后的bitmap
    public Canvas canvas;
    public Paint paint;
    /**
     * Reused count buffer, sized in onMeasure to the cover's width times height so that getPixels
     * in calculatePercent can fill it.
     */
    public int[] pixels;//像素点
    /**
     * Resource decoded in onMeasure for the cover image; 0 or one that does not decode leaves the
     * cover empty.
     */
    public int bgResId;//遮盖的图片
    /**
     * Set only on the UI thread in onPostExecute; while it is set, draw skips the cover and
     * progress updates are dropped.
     */
    public boolean completed;//是否完成
    /**
     * Threshold compared with the rounded percent; 80 unless the completePercent attribute sets
     * it.
     */
    public int completePercent;//完成百分比
    public ScratchProgressListener listener;//刮刮卡监听
    /**
     * Last measured percent, written from the background task and read by onTouchEvent on the next
     * touch.
     */
    public int percent;//当前百分比

    public GuaGuaView(Context context) {
        this(context, null);
    }

    public GuaGuaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuaGuaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScratchView);
        bgResId = typedArray.getResourceId(R.styleable.ScratchView_scratchCover, 0);
        strokeWidth = typedArray.getFloat(R.styleable.ScratchView_scratchStrokeWidth, 50f);
        completePercent = typedArray.getInt(R.styleable.ScratchView_completePercent, 80);
        typedArray.recycle();
        // Must follow the attribute reads, since the paint takes strokeWidth when it is built.
        initPaint();
    }

    /**
     * Rebuilds the cover bitmap only when the measured size changes, so a remeasure at the same
     * size keeps the scratched cover. Without an EXACTLY spec a side takes the image size (0
     * without an image) plus padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bgResId);
        int width, height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = (bitmap != null ? bitmap.getWidth() : 0) + getPaddingLeft() + getPaddingRight();
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = (bitmap != null ? bitmap.getHeight() : 0) + getPaddingTop() + getPaddingBottom();
        }
        // A new size discards the old cover and its scratches, then redraws the image stretched to
        // the new size.
        if (this.bitmap == null || width != getMeasuredWidth() || height != getMeasuredHeight()) {
            // At least 1x1, as a bitmap cannot be empty.
            this.bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1),
                    Bitmap.Config.ARGB_8888);
            canvas = new Canvas(this.bitmap);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), null);
            }
            pixels = new int[this.bitmap.getWidth() * this.bitmap.getHeight()];
        }
        setMeasuredDimension(width, height);
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);//画笔是圆头
        paint.setStrokeJoin(Paint.Join.ROUND);//画笔连接是圆头
        paint.setAntiAlias(true);//是否抗锯齿
        paint.setDither(true);//是否防抖动
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));//图像重叠后的效果：这里是清除效果 即：橡皮擦效果

        path = new Path();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a fresh path is fine because earlier strokes are already erased into
                // the cover bitmap and stay cleared.
                path.reset();
                path.moveTo(event.getX(), event.getY());
                // Reports 0 at the first touch only while no progress has been measured.
                if (listener != null && percent <= 0) {
                    listener.onScratchProgress(0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                calculatePercent();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the MOVE and UP events of the same gesture.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!completed) {
            // The whole current path is redrawn onto the cover each frame; clearing the same
            // pixels again leaves them unchanged.
            this.canvas.drawPath(path, paint);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        super.draw(canvas);
    }

    /**
     * Counts pixels equal to 0 off the UI thread, in a copy of the cover taken on it, so strokes
     * drawn meanwhile do not change the pixels being counted. Example: 400x300 = 120000 pixels,
     * 96000 cleared gives 80, which meets the default threshold.
     */
    public final void calculatePercent() {
        // Needs the cover that onMeasure creates.
        final Bitmap bitmap = this.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        AsyncTask<Integer, Integer, Boolean> task = new AsyncTask<Integer, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Integer... integers) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                float erasePixelCount = 0;
                float totalCount = width * height;
                for (int pos = 0; pos < totalCount; pos++) {
                    // A CLEAR stroke leaves a pixel at 0, fully transparent; any other value
                    // counts as still covered.
                    if (pixels[pos] == 0) {
                        erasePixelCount++;
                    }
                }
                int percent = 0;
                if (erasePixelCount >= 0 && totalCount > 0) {
                    percent = Math.round(erasePixelCount * 100 / totalCount);
                    publishProgress(percent);
                }
                GuaGuaView.this.percent = percent;
                return percent >= completePercent;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // Runs on the UI thread; progress that arrives after completion is not reported.
                if (listener != null && !completed) {
                    listener.onScratchProgress(values[0]);
                }
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The completed check limits onScratchComplete to one call, even if later lifts
                // also pass the threshold.
                if (result && !completed) {
                    completed = true;
                    if (listener != null) {
                        listener.onScratchComplete();
                    }
                    postInvalidate();
                }
                super.onPostExecute(result);
            }
        };
        task.execute();
    }

    public void setOnScratchProgressListener(ScratchProgressListener listener) {
        this.listener = listener;
    }

    public interface ScratchProgressListener {
        void onScratchProgress(int progress);

        void onScratchComplete();
    }

}

package cn.ixbefen.wzjz.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixbefen.wzjz.R;

public class StrokeTextView extends AppCompatTextView {
    public TextView outlineView;
    public int outlineColor;
    public float outlineWidth;


    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        outlineColor = typedArray.getColor(R.styleable.StrokeTextView_outlineColor, 0xff000000);
        outlineWidth = typedArray.getDimension(R.styleable.StrokeTextView_outlineWidth, 20.0f);
        typedArray.recycle();
        // Built from the same attributes so the outline copy shares text size, font and padding.
        outlineView = new TextView(context, attrs, defStyleAttr);
        initOutline();
    }

    public final void initOutline() {
        TextPaint paint = outlineView.getPaint();
        paint.setStrokeWidth(outlineWidth);
        paint.setStyle(Paint.Style.STROKE);//空心
        outlineView.setTextColor(outlineColor);
        // Gravity is copied once here; later gravity changes are not mirrored.
        outlineView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineView.setLayoutParams(params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The outline text is synced here, so text changes reach it on the next measure; onDraw
        // syncs it too, for a fixed-size view that setText does not remeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (syncOutlineText()) {
            postInvalidate();
        }
        outlineView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineView.layout(left, top, right, bottom);
    }

    /**
     * The stroked copy is drawn first, so the normal fill sits on top and the stroke shows only
     * around the glyphs.
     */
    @Override
    public void onDraw(Canvas canvas) {
        syncOutlineText();
        outlineView.draw(canvas);
        super.onDraw(canvas);
    }

    /**
     * Gives the outline this view's text when it differs; returns whether it did. The outline
     * shares the layout params, so its setText lays the new text out as this view's did.
     */
    public final boolean syncOutlineText() {
        CharSequence text = outlineView.getText();
        if (text == null || !text.equals(getText())) {
            outlineView.setText(getText());
            return true;
        }
        return false;
    }

    public void setOutLineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        this.outlineView.setTextColor(outlineColor);
        invalidate();
    }
}

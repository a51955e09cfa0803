/*
 * Builds a TextView's background, text colour and optional inline image from the customTextView
 * styleable attributes. initAttrs reads every attribute once. createPressedState and
 * createNormalState each wrap a GradientDrawable with the shared stroke and radii in a
 * LayerDrawable whose insets can hide chosen sides, and add it to one StateListDrawable that
 * becomes the background. Colours left at 0 count as unset, so no pressed layer is added and no
 * text colour list is built. setTextDrawable and setSolidColor change the image or the normal fill
 * after construction.
 */
package cn.ixbefen.wzjz.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixbefen.wzjz.R;

public class CustomTextView extends TextView {
    /**
     * When non-zero it takes precedence over the four per-corner radius attributes in
     * applyCornerRadius.
     */
    public int cornerRadius;//4个角都是此弧度
    /**
     * Shared by both state drawables and by applyStrokeInsets, which pushes hidden sides out by
     * exactly this width.
     */
    public int strokeWidth;
    public StateListDrawable stateDrawable;
    public GradientDrawable pressedDrawable;
    /**
     * Kept as a field so setSolidColor can recolour it later.
     */
    public GradientDrawable normalDrawable;

    /**
     * Without XML attributes the drawables are built from the attribute defaults.
     */
    public CustomTextView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public final void initAttrs(Context context, AttributeSet attrs) {
        // Each attribute falls back to 0 or false when absent, including for the null attrs passed
        // by the one-argument constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customTextView);
        int strokeColor = a.getColor(R.styleable.customTextView_strokeColor, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.customTextView_cornerRadius, 0);
        int topLeftRadius = a.getDimensionPixelSize(R.styleable.customTextView_topLeftRadius, 0);
        int bottomLeftRadius = a.getDimensionPixelSize(R.styleable.customTextView_bottomLeftRadius, 0);
        int topRightRadius = a.getDimensionPixelSize(R.styleable.customTextView_topRightRadius, 0);
        int bottomRightRadius = a.getDimensionPixelSize(R.styleable.customTextView_bottomRightRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.customTextView_strokeWidth, 0);
        int textColor = a.getColor(R.styleable.customTextView_normalTextColor, 0);
        int checkedTextColor = a.getColor(R.styleable.customTextView_checkedTextColor, 0);
        int normalSolidColor = a.getColor(R.styleable.customTextView_normalSolidColor, 0);
        int pressSolidColor = a.getColor(R.styleable.customTextView_pressedSolidColor, 0);
        boolean isCheckState = a.getBoolean(R.styleable.customTextView_isCheckState, false);
        boolean isNoLeftStroke = a.getBoolean(R.styleable.customTextView_noLeftStroke, false);
        boolean isNoRightStroke = a.getBoolean(R.styleable.customTextView_noRightStroke, false);
        boolean isNoTopStroke = a.getBoolean(R.styleable.customTextView_noTopStroke, false);
        boolean isNoBottomStroke = a.getBoolean(R.styleable.customTextView_noBottomStroke, false);
        Drawable drawable = a.getDrawable(R.styleable.customTextView_textDrawable);
        // Every value, the drawable included, is read before recycle, because the TypedArray must
        // not be used afterwards.
        a.recycle();

        // The pressed entry must be added before the normal one: a StateListDrawable uses the
        // first entry whose state set matches, and the normal entry's empty set matches every
        // state, so adding it first would hide the pressed look.
        stateDrawable = new StateListDrawable();
        normalDrawable = new GradientDrawable();
        pressedDrawable = new GradientDrawable();

        //按压状态
        createPressedState(topLeftRadius, bottomLeftRadius, bottomRightRadius, topRightRadius,
                strokeColor, pressSolidColor, isNoLeftStroke, isNoRightStroke, isNoTopStroke,
                isNoBottomStroke, isCheckState);
        //正常状态
        createNormalState(topLeftRadius, bottomLeftRadius, bottomRightRadius, topRightRadius,
                strokeColor, normalSolidColor, isNoLeftStroke, isNoRightStroke, isNoTopStroke,
                isNoBottomStroke);
        //设置背景
        setBackgroundDrawable(stateDrawable);
        if (drawable != null) {
            // The attribute must resolve to a BitmapDrawable, since any other drawable type fails
            // this cast.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            ImageSpan imageSpan = new ImageSpan(getContext(), bd.getBitmap());
            // The image span covers the whole placeholder text, so only the image is drawn, and it
            // replaces any text set in XML.
            String text = "[icon]";
            SpannableString ss = new SpannableString(text);
            ss.setSpan(imageSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(ss);
        }
        // Both text colours must be set. A plain TextView is not clickable by default and would
        // never enter the pressed state, so clickability follows this choice.
        if (textColor != 0 && checkedTextColor != 0) {
            setClickable(true);
            ColorStateList colorStateList;
            // In check mode only the selected state shows checkedTextColor, matching the pressed
            // layer being registered for state_selected; otherwise either selected or pressed
            // does. The empty state set comes last as the fallback.
            if (isCheckState) {
                int[][] states = new int[2][1];
                states[0] = new int[]{android.R.attr.state_selected};
                states[1] = new int[]{};
                int[] colors = new int[]{checkedTextColor, textColor};
                //设置文字
                colorStateList = new ColorStateList(states, colors);
            } else {
                int[][] states = new int[3][1];
                states[0] = new int[]{android.R.attr.state_selected};
                states[1] = new int[]{android.R.attr.state_pressed};
                states[2] = new int[]{};
                int[] colors = new int[]{checkedTextColor, checkedTextColor, textColor};
                //设置文字
                colorStateList = new ColorStateList(states, colors);
            }
            setTextColor(colorStateList);
        }else{
            setClickable(false);
        }
    }

    public final void createNormalState(int radius_lt, int radius_lb, int radius_rb, int radius_rt, int strokeColor,
                                   int normalSolidColor, boolean isNoLeftStroke,
                                   boolean isNoRightStroke, boolean isNoTopStroke, boolean isNoBottomStroke) {
        //正常状态
        normalDrawable.setColor(normalSolidColor);
        normalDrawable.setStroke(strokeWidth, strokeColor);
        applyCornerRadius(normalDrawable, radius_lt, radius_lb, radius_rb, radius_rt);
        LayerDrawable normalLayerDrawable = new LayerDrawable(new Drawable[]{normalDrawable});
        applyStrokeInsets(normalLayerDrawable, 0, isNoLeftStroke, isNoRightStroke,
                isNoTopStroke, isNoBottomStroke);
        // The empty state set makes this the fallback for every state not matched by an earlier
        // entry.
        stateDrawable.addState(new int[]{}, normalLayerDrawable);
    }

    public final void createPressedState(int radius_lt, int radius_lb, int radius_rb, int radius_rt, int strokeColor,
                                    int pressedSolidColor, boolean isNoLeftStroke, boolean isNoRightStroke,
                                    boolean isNoTopStroke, boolean isNoBottomStroke, boolean isCheckState) {
        //按压状态
        if (pressedSolidColor != 0) {
            // Reached only with a non-zero pressed colour; otherwise no pressed or selected entry
            // is added and the normal background shows in every state.
            pressedDrawable.setColor(pressedSolidColor);
            pressedDrawable.setStroke(strokeWidth, strokeColor);
            applyCornerRadius(pressedDrawable, radius_lt, radius_lb, radius_rb, radius_rt);
            LayerDrawable pressedLayerDrawable = new LayerDrawable(new Drawable[]{pressedDrawable});
            applyStrokeInsets(pressedLayerDrawable, 0, isNoLeftStroke, isNoRightStroke,
                    isNoTopStroke,
                    isNoBottomStroke);
            // Check mode ties the alternate background to selection, set through setSelected,
            // rather than to touch.
            if(isCheckState){
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, pressedLayerDrawable);
            }else{
                stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedLayerDrawable);
            }
        }
    }

    public final void applyCornerRadius(GradientDrawable gradientDrawable, int radius_lt, int radius_lb, int
            radius_rb, int radius_rt) {
        // Example: with cornerRadius 8, every corner is rounded by 8 whatever the per-corner
        // values. With it at 0 and only top-left set to 8, the radii become {8,8,0,0,0,0,0,0}. If
        // all are zero, the corners stay square.
        if (cornerRadius != 0) {
            gradientDrawable.setCornerRadius(cornerRadius);
        } else {
            if (radius_lt != 0 || radius_lb != 0 || radius_rt != 0 || radius_rb != 0) {
                // setCornerRadii takes x/y pairs clockwise from top-left: top-left, top-right,
                // bottom-right, then bottom-left.
                float[] radii = {radius_lt, radius_lt, radius_rt, radius_rt, radius_rb, radius_rb,
                        radius_lb, radius_lb};
                gradientDrawable.setCornerRadii(radii);
            }
        }
    }

    public final void applyStrokeInsets(LayerDrawable layerDrawable, int index,
                                   boolean isLeft, boolean isRight, boolean isTop, boolean isBottom) {
        // A negative inset extends the layer past the drawable's bounds on that side, so that
        // edge's stroke falls outside the drawn area. With strokeWidth 2 and only noLeftStroke
        // set, the insets are (-2, 0, 0, 0).
        int left = isLeft ? -strokeWidth : 0;
        int top = isTop ? -strokeWidth : 0;
        int right = isRight ? -strokeWidth : 0;
        int bottom = isBottom ? -strokeWidth : 0;
        layerDrawable.setLayerInset(index, left, top, right, bottom);
    }

    /**
     * 设置文字中的图片
     * @param resId 图片id
     */
    public void setTextDrawable(int resId) {
        // A resource id of 0 is ignored; as with the XML attribute, the resource must be a
        // BitmapDrawable.
        if (resId != 0) {
            Drawable textdrwable = getResources().getDrawable(resId);
            BitmapDrawable bd = (BitmapDrawable) textdrwable;
            ImageSpan imageSpan = new ImageSpan(getContext(), bd.getBitmap());
            String text = "[icon]";
            SpannableString ss = new SpannableString(text);
            ss.setSpan(imageSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(ss);
        }
    }

    /**
     * 设置按钮背景颜色
     *
     * @param id 颜色值
     */
    public void setSolidColor(int id) {
        // Replaces the whole background with the normal GradientDrawable alone, so the state list,
        // the pressed look and the side insets no longer apply after this call.
        normalDrawable.setColor(id);
        setBackgroundDrawable(normalDrawable);
    }
}

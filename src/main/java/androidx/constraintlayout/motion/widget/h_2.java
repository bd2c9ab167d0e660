package androidx.constraintlayout.motion.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The transition callbacks and the hooks w and x do nothing here.
 */
public class h_2 extends androidx.constraintlayout.widget.ConstraintHelper implements MotionLayout.TransitionListener {
    private boolean k;
    private boolean j;
    protected View[] m;
    private float l;

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public void onTransitionChange(MotionLayout motionLayout, int i, int j, float f) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public void onTransitionStarted(MotionLayout motionLayout, int i, int j) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public void onTransitionCompleted(MotionLayout motionLayout, int i) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float f) {
    }

    public void w(Canvas canvas) {
    }

    public float getProgress() {
        return this.l;
    }

    @Override // androidx.constraintlayout.widget.ConstraintHelper
    protected void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            // Attributes are read only when an AttributeSet is given. Absent attributes keep the
            // current field values, and other indices are ignored.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, androidx.constraintlayout.widget.R.styleable.MotionHelper);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // onShow sets j, returned by v(); onHide sets k, returned by u().
                if (index == androidx.constraintlayout.widget.R.styleable.MotionHelper_onShow) {
                    this.j = obtainStyledAttributes.getBoolean(index, this.j);
                } else if (index == androidx.constraintlayout.widget.R.styleable.MotionHelper_onHide) {
                    this.k = obtainStyledAttributes.getBoolean(index, this.k);
                }
            }
            obtainStyledAttributes.recycle();
        }
    }

    // Applies the progress to the referenced views, or to every sibling that is not one of these helpers.
    public void setProgress(float progress) {
        // Progress is stored before it is applied, so getProgress() reflects it even when nothing
        // is updated.
        this.l = progress;
        int i = 0;
        // When mCount > 0, m is rebuilt from the parent on every call and its first mCount entries are
        // updated. The parent must be a ConstraintLayout, or the cast throws.
        if (this.mCount > 0) {
            this.m = getViews((ConstraintLayout) getParent());
            while (i < this.mCount) {
                x(this.m[i], this.l);
                i++;
            }
            return;
        }
        // Otherwise every child of the parent gets x except h_2 instances, which includes this
        // one. The parent must be a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        while (i < childCount) {
            View childAt = viewGroup.getChildAt(i);
            if (!(childAt instanceof h_2)) {
                x(childAt, this.l);
            }
            i++;
        }
    }

    public void x(View view, float progress) {
    }

    public boolean t() {
        return false;
    }

    public boolean u() {
        return this.k;
    }

    public boolean v() {
        return this.j;
    }

    protected h_2() {
        super(null);
    }
}

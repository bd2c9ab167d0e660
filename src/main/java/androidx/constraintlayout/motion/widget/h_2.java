package androidx.constraintlayout.motion.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The callbacks a, b, c and the hooks w and x do nothing here.
 */
public class h_2 extends androidx.constraintlayout.widget.a_2 implements MotionLayout.d_2 {
    private boolean k;
    private boolean j;
    protected View[] m;
    private float l;

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.d_2
    public void a(MotionLayout motionLayout, int i, int j, float f) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.d_2
    public void b(MotionLayout motionLayout, int i, int j) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.d_2
    public void c(MotionLayout motionLayout, int i) {
    }

    public void w(Canvas canvas) {
    }

    public float getProgress() {
        return this.l;
    }

    @Override // androidx.constraintlayout.widget.a_2
    protected void m(AttributeSet attributeSet) {
        super.m(attributeSet);
        if (attributeSet != null) {
            // Attributes are read only when an AttributeSet is given. Absent attributes keep the
            // current field values, and other indices are ignored.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, androidx.constraintlayout.widget.h_2.y6);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // A6 sets j, returned by v(); z6 sets k, returned by u().
                if (index == androidx.constraintlayout.widget.h_2.A6) {
                    this.j = obtainStyledAttributes.getBoolean(index, this.j);
                } else if (index == androidx.constraintlayout.widget.h_2.z6) {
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
        // When b > 0, m is rebuilt from the parent on every call and its first b entries are
        // updated. The parent must be a ConstraintLayout, or the cast throws.
        if (this.b > 0) {
            this.m = l((ConstraintLayout) getParent());
            while (i < this.b) {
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

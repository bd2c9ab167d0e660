/*
 * Mutable grid coordinate that can be passed through a Parcel; equality and hashing depend only on
 * x and y.
 */
package app.marker;

import android.os.Parcel;
import android.os.Parcelable;

public class PatternDot implements Parcelable {
    public int x;
    public int y;

    public PatternDot() {
    }

    public void readFromParcel(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PatternDot)) {
            return false;
        } else {
            PatternDot point = (PatternDot)o;
            return this.x == point.x && this.y == point.y;
        }
    }

    public int hashCode() {
        // Combines both coordinates so that equal dots hash equally; (1, 2) gives 32713 + 2 =
        // 32715.
        return 32713 * this.x + this.y;
    }

    public String toString() {
        return "Point(" + this.x + ", " + this.y + ")";
    }

    /**
     * Writes x and then y, and readFromParcel reads them in the same order. CREATOR builds an
     * empty dot and fills it the same way, so these three must change together.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.x);
        out.writeInt(this.y);
    }

    public static final Creator<PatternDot> CREATOR = new Creator<PatternDot>() {
        public PatternDot createFromParcel(Parcel in) {
            PatternDot point = new PatternDot();
            point.readFromParcel(in);
            return point;
        }

        public PatternDot[] newArray(int size) {
            return new PatternDot[size];
        }
    };

    /**
     * Copies the coordinates, so later changes to either dot do not affect the other.
     */
    public PatternDot(PatternDot point) {
        this.x = point.x;
        this.y = point.y;
    }

    public PatternDot(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

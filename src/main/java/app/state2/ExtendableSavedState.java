/*
 * Saved view state that carries a map from string keys to Bundles along with the superclass state.
 * writeToParcel writes the superclass state, then the entry count, then all keys as a string
 * array, then all Bundles as a typed array. The private parcel constructor reads them back in that
 * same order and pairs key i with Bundle i, so the two methods must change together. CREATOR sends
 * both creation paths to that constructor, the plain path with a null class loader.
 */
package app.state2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

import androidx.customview.view.AbsSavedState;

public class ExtendableSavedState extends AbsSavedState
{
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>()
    {
        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel)
        {
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader)
        {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public ExtendableSavedState[] newArray(int i)
        {
            return new ExtendableSavedState[i];
        }
    };

    /**
     * Public and mutable: callers put and read their Bundles directly. The map is empty after
     * construction from a Parcelable.
     */
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable parcelable)
    {
        super(parcelable);
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public String toString()
    {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        super.writeToParcel(parcel, i);
        int size = this.states.size();
        parcel.writeInt(size);
        String[] strArr = new String[size];
        Bundle[] bundleArr = new Bundle[size];
        for (int i2 = 0; i2 < size; i2++) {
            strArr[i2] = this.states.keyAt(i2);
            bundleArr[i2] = this.states.valueAt(i2);
        }
        parcel.writeStringArray(strArr);
        // Flags 0 are passed for each Bundle. The count written above lets the reader size both
        // arrays before reading them.
        parcel.writeTypedArray(bundleArr, 0);
    }

    private ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new SimpleArrayMap<>(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }
}

/*
 * Parcelable wrapper around an event's Bundle. It iterates through EventParamsIterator, prints as
 * the bundle, and writes a copy of the bundle as field 2 when parceled.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.SafeParcelWriter;

import java.util.Iterator;

public final class EventParams extends AbstractSafeParcelable implements Iterable<String> {
    public static final Parcelable.Creator<EventParams> CREATOR = new EventParamsCreator();
    public final Bundle bundle;

    public EventParams(Bundle bundle0) {
        super();
        this.bundle = bundle0;
    }

    /**
     * Bundle.getDouble returns 0.0 when "value" is absent, so the result is never null despite the
     * Double type.
     */
    public final Double getDoubleValue() {
        return this.bundle.getDouble("value");
    }

    /**
     * The copy constructor makes a shallow copy, so callers can add or remove keys without
     * changing this bundle, while nested values stay shared.
     */
    public final Bundle getBundleCopy() {
        return new Bundle(this.bundle);
    }

    @Override
    public final Iterator<String> iterator() {
        return new EventParamsIterator(this);
    }

    @Override
    public final String toString() {
        return this.bundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        // The position returned by the opening call must be handed back to the closing call after
        // the bundle field is written.
        int headerPosition = SafeParcelWriter.o(20293, out);
        SafeParcelWriter.writeBundle(out, 2, this.getBundleCopy(), false);
        SafeParcelWriter.p((headerPosition), out);
    }
}

/*
 * Stores a VersionedParcelable in a Bundle by wrapping it in ParcelImpl inside a one-entry
 * container Bundle under key "a", and reads it back by the reverse path.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public class ParcelableUtils {
    public static <T extends VersionedParcelable> T unwrap(Parcelable parcelable) {
        if (parcelable instanceof ParcelImpl) {
            return ((ParcelImpl) parcelable).getVersionedParcel();
        }
        throw new IllegalArgumentException("Invalid parcel");
    }

    public static <T extends VersionedParcelable> T readFromBundle(
            Bundle bundle, String key) {
        try {
            // Any RuntimeException while unpacking, including a value that is not a ParcelImpl,
            // makes this return null instead of propagating.
            Bundle parcelWrapper = bundle.getParcelable(key);
            if (parcelWrapper == null) {
                return null;
            }
            // The class loader is set before getParcelable so the ParcelImpl can be unmarshalled.
            parcelWrapper.setClassLoader(ParcelableUtils.class.getClassLoader());
            return unwrap(parcelWrapper.getParcelable("a"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void writeToBundle(Bundle bundle, String key,
                              VersionedParcelable parcelable) {
        // A null object writes nothing, leaving any earlier value under key in place.
        if (parcelable == null) {
            return;
        }
        Bundle container = new Bundle();
        container.putParcelable("a", wrap(parcelable));
        bundle.putParcelable(key, container);
    }

    public static Parcelable wrap(VersionedParcelable parcelable) {
        return new ParcelImpl(parcelable);
    }
}

package app.parcel;

/**
 * Marker for objects that can be wrapped into a versioned parcel.
 */
public interface VersionedParcelable {
}

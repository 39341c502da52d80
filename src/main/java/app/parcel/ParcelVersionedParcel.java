/*
 * Implements androidx VersionedParcel on top of an android.os.Parcel, framing each field as a size
 * int, the field id, then the field's data. Writing goes through setOutputField, which reserves
 * the size slot and records where it sits, and closeField, which patches that slot once the data
 * is written; reading goes through readField, which hops from frame to frame using the stored
 * sizes. Sub-parcels share the same Parcel and reflection caches and cover a nested range of it.
 * The value read/write methods pass straight to the Parcel, with booleans stored as ints and byte
 * arrays carrying a length prefix that is -1 for null.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

public class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Field id to the Parcel position of that field's size slot; a repeated id overwrites the
     * earlier entry.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * -1 means no field is open yet; set by setOutputField and patched by closeField.
     */
    public int pendingField;
    /**
     * Position of the next unread frame header; after readField it points just past the frame it
     * stopped on.
     */
    public int readPosition;
    /**
     * Id of the frame most recently read by readField, -1 before any.
     */
    public int currentField;
    public final Parcel parcel;
    public final int startPosition;
    /**
     * Exclusive bound for readField's frame walk.
     */
    public final int endPosition;
    /**
     * Grows by two spaces at each createSubParcel nesting level.
     */
    public final String prefix;

    public ParcelVersionedParcel(Parcel p) {
        // Covers the parcel from its current position to its data size, with an empty prefix and
        // fresh caches.
        this(p, p.dataPosition(), p.dataSize(), "",
                new ArrayMap<>(),
                new ArrayMap<>(),
                new ArrayMap<>());
    }

    public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix,
                      ArrayMap<String, Method> readCache,
                      ArrayMap<String, Method> writeCache,
                      ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.pendingField = -1;
        this.readPosition = 0;
        this.currentField = -1;

        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.readPosition = this.startPosition;
        this.prefix = prefix;
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the current Parcel position and ends where the current frame ends
        // (readPosition) once a field has been read, otherwise at the parent's end: a frame at 100
        // with size 40 gives readPosition 140, so the child reads up to 140. The caches are shared
        // so reflection lookups are not repeated.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
                readPosition == startPosition ? endPosition : readPosition,
                prefix + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void closeField() {
        int pending = pendingField;
        if (pending >= 0) {
            // Returns to the reserved slot, stores the distance from it to the current end, then
            // restores the write position so later writes append after this field. Example: a
            // field opened at 100 (8 header bytes) with 24 bytes of data ends at 132, so 32 is
            // stored, and readField adds 32 to 100 to reach the next frame.
            int position = offsets.get(pending);
            int
                    size = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(size - position);
            parcel.setDataPosition(size);
        }
    }

    @Override
    public boolean readField(int fieldId) {
        // Each step reads size and id at readPosition and advances readPosition by size, leaving
        // the Parcel positioned at the field's data; if the requested id is already current it
        // returns true without moving.
        while (readPosition < endPosition && currentField != fieldId) {
            // Fields are stored ordered by the string form of their ids, so stop once past it
            if (String.valueOf(currentField).compareTo(String.valueOf(fieldId)) > 0) {
                // The starting -1 sorts before any non-negative id, so the first frame is always
                // read. Looking for 2 while at 10 continues, because "10" sorts before "2";
                // looking for 2 while at 9 stops.
                return false;
            }
            parcel.setDataPosition(readPosition);
            int size = parcel.readInt();
            currentField = parcel.readInt();
            readPosition += size;
        }
        return currentField == fieldId;
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closing first makes sure the previous field's size is patched before the next header is
        // written.
        closeField();
        pendingField = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        // This placeholder is overwritten by closeField.
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            // This extra length comes before Parcel.writeByteArray, which stores its own length as
            // well, so readByteArray must consume it first.
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public byte[] readByteArray() {
        // Reads the extra length, -1 meaning null; the array is allocated at that size, and
        // Parcel.readByteArray throws if its own stored length differs.
        int size = parcel.readInt();
        if (size < 0) {
            return null;
        } else {
            byte[] bytes = new byte[size];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        if (b != null) {
            // Records len rather than b.length, so the reader allocates exactly the written slice.
            parcel.writeInt(len);
            parcel.writeByteArray(b, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // The Parcelable's class is resolved with this class's class loader.
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeBoolean(boolean val) {
        // Stored as 1 or 0; readBoolean treats any non-zero int as true.
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }
}

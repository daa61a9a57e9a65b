/*
 * Rebuilds a FastJsonResponse$Field from a parcel. readHeader yields the end position of the
 * object's data, and the loop reads one header integer per field until that position, using its
 * low 16 bits as the field id. Ids 1 to 9 each fill one constructor argument, unknown ids are
 * skipped, and ensureAtEnd checks the final position before the Field is built.
 */
package app.response.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse$Field;

import app.parcel.CallbackAdapter;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = CallbackAdapter.readHeader(parcel);
        // Fields absent from the parcel keep these defaults: null for the strings and the
        // converter, 0 for the integers and false for the flags.
        String outName = null;
        String className = null;
        zaa converter = null;
        int version = 0;
        int inType = 0;
        int outType = 0;
        int fieldId = 0;
        boolean inIsArray = false;
        boolean outIsArray = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits, so a header of 0x00040007 selects case 7 and
            // sets fieldId.
            switch ((char) readInt) {
                case 1:
                    version = CallbackAdapter.readInt(parcel, readInt);
                    break;
                case 2:
                    inType = CallbackAdapter.readInt(parcel, readInt);
                    break;
                case 3:
                    inIsArray = CallbackAdapter.readBoolean(parcel, readInt);
                    break;
                case 4:
                    outType = CallbackAdapter.readInt(parcel, readInt);
                    break;
                case 5:
                    outIsArray = CallbackAdapter.readBoolean(parcel, readInt);
                    break;
                case 6:
                    outName = CallbackAdapter.readString(parcel, readInt);
                    break;
                case 7:
                    fieldId = CallbackAdapter.readInt(parcel, readInt);
                    break;
                case '\b':
                    className = CallbackAdapter.readString(parcel, readInt);
                    break;
                case '\t':
                    converter = (zaa) CallbackAdapter.readParcelable(parcel, readInt, zaa.CREATOR);
                    break;
                default:
                    // Skipping unknown ids lets the parcel carry fields this reader does not
                    // handle.
                    CallbackAdapter.skipField(parcel, readInt);
                    break;
            }
        }
        CallbackAdapter.ensureAtEnd(parcel, end);
        return new FastJsonResponse$Field(version, inType, inIsArray, outType, outIsArray, outName, fieldId, className, converter);
    }

    @Override
    public final Object[] newArray(int size) {
        // Entries start as null; the size comes from the caller.
        return new FastJsonResponse$Field[size];
    }
}

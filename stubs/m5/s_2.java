/* Stand-in for a Google Play services client class (Play services is a host program on the device; not served by the registry), under the shortened name o5 uses: TelemetryData, the data a telemetry call hands to the service (config version only). */
package m5;

import android.os.Parcel;
import android.os.Parcelable;

public class s_2 implements Parcelable {
    public final int version;

    public s_2(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
    }

    public static final Creator<s_2> CREATOR = new Creator<s_2>() {
        @Override
        public s_2 createFromParcel(Parcel source) {
            return new s_2(source.readInt());
        }

        @Override
        public s_2[] newArray(int size) {
            return new s_2[size];
        }
    };
}

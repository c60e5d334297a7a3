/*
 * Stand-in for the Wear OS support library's ComplicationProviderInfo (no registry serves it):
 * the provider that the host's chooser returns, as a parcelable extra.
 */
package android.support.wearable.complications;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {

    public final String providerName;

    public ComplicationProviderInfo(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerName);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel source) {
            return new ComplicationProviderInfo(source.readString());
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ComplicationProviderInfo{providerName=" + providerName + "}";
    }
}

/*
 * A speaker as read from the server, also passed between screens as a Parcelable. writeToParcel
 * and createFromParcel must keep the same field order, name, apiName, icon, scene, because the
 * four strings are read back into the constructor in the order they were written.
 */
package com.solneto.xbqcore.net.textvoice;

import android.os.Parcel;
import android.os.Parcelable;

/** A voice of the server; apiName is the espeak-ng voice the server speaks with. */
public class SpeakerVO implements Parcelable {
    private String name;
    private String apiName;
    private String icon;
    private String scene;

    public SpeakerVO(String name, String apiName, String icon, String scene) {
        this.name = name;
        this.apiName = apiName;
        this.icon = icon;
        this.scene = scene;
    }

    /** The server's first speaker (Mandarin). */
    public static SpeakerVO getDefaultSpeaker() {
        // Built locally, so it needs no server call; icon holds a name string.
        return new SpeakerVO("小明(普通话)", "cmn", "ic_speaker_cmn", "普通话");
    }

    public String getName() {
        return name;
    }

    public String getApiName() {
        return apiName;
    }

    public String getIcon() {
        return icon;
    }

    public String getScene() {
        return scene;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(apiName);
        dest.writeString(icon);
        dest.writeString(scene);
    }

    public static final Creator<SpeakerVO> CREATOR = new Creator<SpeakerVO>() {
        @Override
        public SpeakerVO createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads fill the constructor in
            // write order.
            return new SpeakerVO(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public SpeakerVO[] newArray(int size) {
            return new SpeakerVO[size];
        }
    };
}

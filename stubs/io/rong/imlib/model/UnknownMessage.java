// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.UnknownMessage): written from the app's callers.
package io.rong.imlib.model;

import android.os.Parcel;

/** The body of a message whose object name has no registered type; it keeps the raw bytes. */
public class UnknownMessage extends MessageContent {
    private byte[] data = new byte[0];

    public UnknownMessage() {}

    public UnknownMessage(byte[] data) { this.data = data; }

    @Override public byte[] encode() { return data; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeByteArray(data); }

    public static final Creator<UnknownMessage> CREATOR = new Creator<UnknownMessage>() {
        @Override public UnknownMessage createFromParcel(Parcel in) { return new UnknownMessage(in.createByteArray()); }
        @Override public UnknownMessage[] newArray(int size) { return new UnknownMessage[size]; }
    };
}

// Stand-in for RongCloud's IM SDK (io.rong.message.VoiceMessage): written from the app's callers.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** An older voice message: the recording travels inside the body, uri is where it lies on this device. */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    public VoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String path = json.optString("uri", null);
            if (path != null) uri = Uri.parse(path);
            duration = json.optInt("duration");
            parseBaseJsonObject(json);
        } catch (JSONException ignored) {
            // a body that is no JSON leaves the voice empty
        }
    }

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public Uri getUri() { return uri; }
    public int getDuration() { return duration; }

    @Override public byte[] encode() {
        try {
            JSONObject json = getBaseJsonObject();
            // Unlike the SDK, which sends the recording itself as base64 under content and writes
            // it to a local file on decode, this stub sends only the local path under uri.
            if (uri != null) json.put("uri", uri.toString());
            return json.put("duration", duration).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(duration);
        writeToBaseInfoParcel(dest);
    }

    public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
        @Override public VoiceMessage createFromParcel(Parcel in) {
            VoiceMessage message = new VoiceMessage(in.readParcelable(Uri.class.getClassLoader()), in.readInt());
            message.readFromBaseInfoParcel(in);
            return message;
        }
        @Override public VoiceMessage[] newArray(int size) { return new VoiceMessage[size]; }
    };
}

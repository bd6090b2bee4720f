// Stand-in for RongCloud's IM SDK (io.rong.message.HQVoiceMessage): written from the app's callers.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A voice recording sent as a file (localPath here, mediaUrl once uploaded); duration in seconds. */
@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MediaMessageContent {
    private int duration;

    private HQVoiceMessage() {}

    public HQVoiceMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String remote = json.optString("remoteUrl", null);
            if (remote != null) setMediaUrl(Uri.parse(remote));
            duration = json.optInt("duration");
            parseBaseJsonObject(json);
        } catch (JSONException ignored) {
            // a body that is no JSON leaves the voice empty
        }
    }

    public static HQVoiceMessage obtain(Uri localUri, int duration) {
        HQVoiceMessage message = new HQVoiceMessage();
        message.setLocalPath(localUri);
        message.duration = duration;
        return message;
    }

    public int getDuration() { return duration; }

    @Override public byte[] encode() {
        try {
            // The base JSON in this stub carries only extra and mentionedInfo, so the sender's
            // user info is not encoded, while the SDK's bodies also write it.
            JSONObject json = getBaseJsonObject();
            if (getMediaUrl() != null) json.put("remoteUrl", getMediaUrl().toString());
            return json.put("duration", duration).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getLocalPath(), flags);
        dest.writeParcelable(getMediaUrl(), flags);
        dest.writeInt(duration);
        writeToBaseInfoParcel(dest);
    }

    public static final Creator<HQVoiceMessage> CREATOR = new Creator<HQVoiceMessage>() {
        @Override public HQVoiceMessage createFromParcel(Parcel in) {
            HQVoiceMessage message = new HQVoiceMessage();
            message.setLocalPath(in.readParcelable(Uri.class.getClassLoader()));
            message.setMediaUrl(in.readParcelable(Uri.class.getClassLoader()));
            message.duration = in.readInt();
            message.readFromBaseInfoParcel(in);
            return message;
        }
        @Override public HQVoiceMessage[] newArray(int size) { return new HQVoiceMessage[size]; }
    };
}

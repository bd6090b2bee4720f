// Stand-in for RongCloud's IM SDK (io.rong.message.ImageMessage): written from the app's callers.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** A picture: localUri on this device, remoteUri once uploaded; full says whether it is the original. */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean full;

    private ImageMessage() {}

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Only imageUri and isFull are read here, and encode writes no more; the SDK also
            // carries the picture's thumbnail as base64 under content and sets thumUri from it,
            // while this stub fills thumUri only from a Parcel.
            String remote = json.optString("imageUri", null);
            if (remote != null) setMediaUrl(Uri.parse(remote));
            full = json.optBoolean("isFull");
            parseBaseJsonObject(json);
        } catch (JSONException ignored) {
            // a body that is no JSON leaves the image empty
        }
    }

    public static ImageMessage obtain(Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.setLocalPath(localUri);
        message.full = isFull;
        return message;
    }

    public Uri getLocalUri() { return getLocalPath(); }
    public Uri getRemoteUri() { return getMediaUrl(); }
    public Uri getThumUri() { return thumUri; }
    public boolean isFull() { return full; }

    @Override public byte[] encode() {
        try {
            JSONObject json = getBaseJsonObject();
            if (getMediaUrl() != null) json.put("imageUri", getMediaUrl().toString());
            return json.put("isFull", full).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getLocalPath(), flags);
        dest.writeParcelable(getMediaUrl(), flags);
        dest.writeParcelable(thumUri, flags);
        dest.writeInt(full ? 1 : 0);
        writeToBaseInfoParcel(dest);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override public ImageMessage createFromParcel(Parcel in) {
            ImageMessage message = new ImageMessage();
            message.setLocalPath(in.readParcelable(Uri.class.getClassLoader()));
            message.setMediaUrl(in.readParcelable(Uri.class.getClassLoader()));
            message.thumUri = in.readParcelable(Uri.class.getClassLoader());
            message.full = in.readInt() == 1;
            message.readFromBaseInfoParcel(in);
            return message;
        }
        @Override public ImageMessage[] newArray(int size) { return new ImageMessage[size]; }
    };
}

// Stand-in for RongCloud's IM SDK (io.rong.message.TextMessage): written from the app's callers.
package io.rong.message;

import android.os.Parcel;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;

    private TextMessage() {}

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content");
            parseBaseJsonObject(json);
        } catch (JSONException e) {
            content = "";
        }
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override public byte[] encode() {
        try {
            return getBaseJsonObject().put("content", content).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        writeToBaseInfoParcel(dest);
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override public TextMessage createFromParcel(Parcel in) {
            TextMessage message = obtain(in.readString());
            message.readFromBaseInfoParcel(in);
            return message;
        }
        @Override public TextMessage[] newArray(int size) { return new TextMessage[size]; }
    };
}

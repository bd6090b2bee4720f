// Stand-in for RongCloud's IM SDK (io.rong.message.RecallNotificationMessage): written from the app's callers.
package io.rong.message;

import android.os.Parcel;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

/** What a recalled message becomes: who recalled it, when, and what it was. */
@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
    }

    public RecallNotificationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Only these three fields are read here and encoded below; the SDK's notice also
            // carries more, such as the recalled text and whether an admin recalled it, which this
            // stub drops.
            operatorId = json.optString("operatorId", null);
            recallTime = json.optLong("recallTime");
            originalObjectName = json.optString("originalObjectName", null);
            parseBaseJsonObject(json);
        } catch (JSONException ignored) {
            // a body that is no JSON leaves the notice empty
        }
    }

    public String getOperatorId() { return operatorId; }
    public long getRecallTime() { return recallTime; }
    public String getOriginalObjectName() { return originalObjectName; }

    @Override public byte[] encode() {
        try {
            JSONObject json = getBaseJsonObject();
            json.putOpt("operatorId", operatorId);
            json.put("recallTime", recallTime);
            json.putOpt("originalObjectName", originalObjectName);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorId);
        dest.writeLong(recallTime);
        dest.writeString(originalObjectName);
        writeToBaseInfoParcel(dest);
    }

    public static final Creator<RecallNotificationMessage> CREATOR = new Creator<RecallNotificationMessage>() {
        @Override public RecallNotificationMessage createFromParcel(Parcel in) {
            RecallNotificationMessage message = new RecallNotificationMessage(in.readString(), in.readLong(), in.readString());
            message.readFromBaseInfoParcel(in);
            return message;
        }
        @Override public RecallNotificationMessage[] newArray(int size) { return new RecallNotificationMessage[size]; }
    };
}

// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.MessageContent): written from the app's callers.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every message body. A body travels as its encode() bytes and is rebuilt through the
 * subclass's (byte[]) constructor. The base fields (extra, mentionedInfo) go into the same JSON
 * through getBaseJsonObject / parseBaseJsonObject. mentionedInfo is transient so that subclasses
 * that encode themselves with Gson carry only their own fields and extra.
 */
public abstract class MessageContent implements Parcelable {
    private String extra;
    private transient MentionedInfo mentionedInfo;
    private transient UserInfo userInfo;

    public abstract byte[] encode();

    @Override public int describeContents() { return 0; }

    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    /** The sender's info carried with the body, when the sender set it. */
    public UserInfo getUserInfo() { return userInfo; }
    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }
    public MentionedInfo getMentionedInfo() { return mentionedInfo; }
    public void setMentionedInfo(MentionedInfo mentionedInfo) { this.mentionedInfo = mentionedInfo; }

    /** A fresh JSON object holding the base fields that are set. */
    public JSONObject getBaseJsonObject() {
        JSONObject json = new JSONObject();
        try {
            if (extra != null) json.put("extra", extra);
            if (mentionedInfo != null) {
                JSONObject m = new JSONObject();
                m.put("type", mentionedInfo.getType() == null ? 0 : mentionedInfo.getType().getValue());
                if (mentionedInfo.getMentionedUserIdList() != null)
                    m.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
                m.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
                json.put("mentionedInfo", m);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Reads the base fields back from a decoded body. */
    public void parseBaseJsonObject(JSONObject json) {
        if (json.has("extra")) extra = json.optString("extra");
        mentionedInfo = mentionedInfoOf(json);
    }

    /** The mentionedInfo that a body's JSON carries, or null (the hub reads it too). */
    public static MentionedInfo mentionedInfoOf(JSONObject json) {
        JSONObject m = json.optJSONObject("mentionedInfo");
        if (m == null) return null;
        List<String> ids = new ArrayList<>();
        JSONArray arr = m.optJSONArray("userIdList");
        for (int i = 0; arr != null && i < arr.length(); i++) ids.add(arr.optString(i));
        return new MentionedInfo(MentionedInfo.MentionedType.valueOf(m.optInt("type")), ids, m.optString("mentionedContent", null));
    }

    protected void writeToBaseInfoParcel(Parcel dest) {
        dest.writeString(extra);
        dest.writeParcelable(mentionedInfo, 0);
    }

    protected void readFromBaseInfoParcel(Parcel in) {
        extra = in.readString();
        mentionedInfo = in.readParcelable(MentionedInfo.class.getClassLoader());
    }
}

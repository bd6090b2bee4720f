// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.MentionedInfo): written from the app's callers.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/** Who a message mentions: everybody (ALL) or the users of mentionedUserIdList (PART). */
public class MentionedInfo implements Parcelable {
    public enum MentionedType {
        ALL(1), PART(2);
        private final int value;
        MentionedType(int value) { this.value = value; }
        public int getValue() { return value; }
        public static MentionedType valueOf(int value) {
            for (MentionedType t : values()) if (t.value == value) return t;
            // A number with no match gives null in this stub, 0 included, while the SDK's
            // MentionedType also has NONE for 0.
            return null;
        }
    }

    private MentionedType type;
    private List<String> mentionedUserIdList;
    private String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.mentionedUserIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() { return type; }
    public List<String> getMentionedUserIdList() { return mentionedUserIdList; }
    public String getMentionedContent() { return mentionedContent; }

    /** True when this mentions everybody or lists userId. */
    public boolean mentions(String userId) {
        return type == MentionedType.ALL || (mentionedUserIdList != null && mentionedUserIdList.contains(userId));
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? 0 : type.getValue());
        dest.writeStringList(mentionedUserIdList);
        dest.writeString(mentionedContent);
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override public MentionedInfo createFromParcel(Parcel in) {
            MentionedType type = MentionedType.valueOf(in.readInt());
            ArrayList<String> ids = in.createStringArrayList();
            return new MentionedInfo(type, ids, in.readString());
        }
        @Override public MentionedInfo[] newArray(int size) { return new MentionedInfo[size]; }
    };
}

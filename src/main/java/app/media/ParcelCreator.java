/*
 * Rebuilds objects from an Android Parcel for several unrelated types, choosing the type by the
 * kind number fixed at construction. createFromParcel either reads a type's fields in a fixed
 * sequence or hands the parcel to that type's own parcel constructor. newArray returns an array
 * whose element type matches the same kind. Kinds outside 0 to 7 fall to AspectRatio in both
 * methods, so the two switches have to stay aligned.
 */
package app.media;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.magical.ViewParams;
import com.tencent.bugly.crashreport.biz.UserInfoBean;
import com.tencent.bugly.crashreport.common.info.PlugInBean;
import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;
import com.tencent.mmkv.ParcelableMMKV;
import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Set once per instance; values 0 to 7 each pick a distinct type, and any other value,
     * negatives included, means AspectRatio.
     */
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = this.kind;
        // Defaults for each branch's final flag: the media flag starts true and is cleared on a
        // zero byte, and the folder flag starts false and is set on a nonzero byte, so both end up
        // equal to readByte() != 0.
        boolean lastMediaFlag = true;
        boolean lastFolderFlag = false;
        switch (i) {
            case 0:
                LocalMedia localMedia = new LocalMedia(0);
                // This preset is replaced later in the same branch by the readLong into D.
                localMedia.D = -1;
                // A parcel carries no field tags, so these reads must match the writer's order and
                // types exactly; one misplaced read shifts every later value.
                localMedia.a = parcel.readLong();
                localMedia.b = parcel.readString();
                localMedia.c = parcel.readString();
                localMedia.d = parcel.readString();
                localMedia.e = parcel.readString();
                localMedia.f = parcel.readString();
                localMedia.g = parcel.readString();
                localMedia.h = parcel.readString();
                localMedia.i = parcel.readString();
                localMedia.j = parcel.readLong();
                localMedia.k = parcel.readByte() != 0;
                localMedia.l = parcel.readByte() != 0;
                localMedia.m = parcel.readInt();
                localMedia.n = parcel.readInt();
                localMedia.o = parcel.readString();
                localMedia.p = parcel.readInt();
                localMedia.q = parcel.readByte() != 0;
                localMedia.r = parcel.readByte() != 0;
                localMedia.s = parcel.readInt();
                localMedia.t = parcel.readInt();
                localMedia.u = parcel.readInt();
                localMedia.v = parcel.readInt();
                localMedia.w = parcel.readInt();
                localMedia.x = parcel.readInt();
                localMedia.y = parcel.readFloat();
                localMedia.z = parcel.readLong();
                localMedia.A = parcel.readByte() != 0;
                localMedia.B = parcel.readString();
                localMedia.C = parcel.readString();
                localMedia.D = parcel.readLong();
                localMedia.E = parcel.readLong();
                localMedia.F = parcel.readString();
                localMedia.G = parcel.readByte() != 0;
                localMedia.H = parcel.readByte() != 0;
                if (parcel.readByte() == 0) {
                    lastMediaFlag = false;
                }
                localMedia.I = lastMediaFlag;
                return localMedia;
            case 1:
                LocalMediaFolder localMediaFolder = new LocalMediaFolder(0);
                // a, g and h get defaults here, but each is overwritten by a parcel read below.
                localMediaFolder.a = -1;
                localMediaFolder.g = new ArrayList();
                localMediaFolder.h = 1;
                localMediaFolder.a = parcel.readLong();
                localMediaFolder.b = parcel.readString();
                localMediaFolder.c = parcel.readString();
                localMediaFolder.d = parcel.readString();
                localMediaFolder.e = parcel.readInt();
                localMediaFolder.f = parcel.readByte() != 0;
                // Nested list whose elements are each built by LocalMedia.CREATOR.
                localMediaFolder.g = parcel.createTypedArrayList(LocalMedia.CREATOR);
                localMediaFolder.h = parcel.readInt();
                if (parcel.readByte() != 0) {
                    lastFolderFlag = true;
                }
                localMediaFolder.i = lastFolderFlag;
                return localMediaFolder;
            case 2:
                ViewParams viewParams = new ViewParams(0);
                viewParams.a = parcel.readInt();
                viewParams.b = parcel.readInt();
                viewParams.c = parcel.readInt();
                viewParams.d = parcel.readInt();
                return viewParams;
            case 3:
                return new UserInfoBean(parcel);
            case 4:
                return new PlugInBean(parcel);
            case 5:
                return new StrategyBean(parcel);
            case 6:
                return new CrashDetailBean(parcel);
            case 7:
                // Reads a string, two descriptors and a second string in that order; all four
                // reads happen before the null check, so the parcel position ends past this object
                // in either case.
                String readString = parcel.readString();
                Parcelable.Creator creator = ParcelFileDescriptor.CREATOR;
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) creator.createFromParcel(parcel);
                ParcelFileDescriptor secondParcelFileDescriptor = (ParcelFileDescriptor) creator.createFromParcel(parcel);
                String secondReadString = parcel.readString();
                // Either descriptor missing gives null rather than a partly built object.
                if (parcelFileDescriptor == null || secondParcelFileDescriptor == null) {
                    return null;
                }
                // detachFd pulls the raw descriptors out of their wrappers, so the descriptors
                // passed to ParcelableMMKV stay open when the wrappers are closed.
                return new ParcelableMMKV(readString, parcelFileDescriptor.detachFd(), secondParcelFileDescriptor.detachFd(), secondReadString);
            default:
                // Taken for kind 8 and above and for negative kinds.
                return new AspectRatio(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Mirrors createFromParcel kind by kind; for example kind 1 yields LocalMediaFolder arrays
        // to match case 1.
        switch (this.kind) {
            case 0:
                return new LocalMedia[i];
            case 1:
                return new LocalMediaFolder[i];
            case 2:
                return new ViewParams[i];
            case 3:
                return new UserInfoBean[i];
            case 4:
                return new PlugInBean[i];
            case 5:
                return new StrategyBean[i];
            case 6:
                return new CrashDetailBean[i];
            case 7:
                return new ParcelableMMKV[i];
            default:
                return new AspectRatio[i];
        }
    }
}

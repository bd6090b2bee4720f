/*
 * Acts as one adapter class for many unrelated callback and factory interfaces: an int type and an
 * untyped target object, both set by a constructor, decide which role an instance plays. Each
 * interface method casts target to the class that role needs, so calling a method on an instance
 * built for another role fails with a ClassCastException. The roles include Resources-backed
 * transcoding, copying a stream to a file with a pooled buffer, crop-screen UI callbacks, a
 * SHA-256 digest factory and an Optional-wrapping converter. A static helper decodes base64 image
 * data URLs, and a lazily built shared instance is also kept.
 */
package com.ralvifen.yac.ftdevicefinger.core.utils;

import util.IdNameFormatter;

import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Base64;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.k_2;
import com.zenbenex.zhuamali.ugc.UCustomCropActivity;
import com.zenbenex.zhuamali.ugc.UCustomEditAvatarCropActivity;
import com.luck.picture.lib.adapter.holder.PreviewVideoHolder;
import com.xiaomi.push.b5;
import com.xiaomi.push.r3_2;
import com.xiaomi.push.service.k0_2;
import com.xiaomi.push.service.w0_2;
import com.yalantis.ucrop.UCropActivity;

import load.LoadOptions;

import transcode.Transcoder;

import callback.ResultCallback;

import engine.EngineResource;
import engine.ModeIndex;

import photo.ScaleHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;

import listener.StateListener;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import source.ValueSource;

import barcode.scan.CameraBridge;

import playback.PlaybackController;

import provider.FactoryProvider;

import factory.InstanceFactory;

public final class ScannerCore implements Transcoder, InstanceFactory, load.DataEncoder,
        response.ResponseHandler, ValueSource, k_2, FactoryProvider, StateListener,
        CameraBridge, ScaleHandler, rewind.Rewinder,
        r3_2, gesture.GestureListener, ResultCallback, Converter {

    /**
     * Shared instance created on first getInstance call with type 0, so its target stays null.
     */
    public static ScannerCore instance;

    /**
     * Role selector; onRotate, onLoadComplete and rewindAndGet branch on it, and it fixes which
     * class target must be.
     */
    public final int type;
    /**
     * Role-specific collaborator whose runtime class depends on type, for example Resources for
     * type 7 and a crop activity for type 13.
     */
    public Object target;

    public ScannerCore(int type) {
        this.type = type;

        // Only types 9, 10 and 12 build their own target here; any other value, including 0 from
        // getInstance, leaves target null.
        switch (type) {
            case 9:
                this.target = new worker.CropReadyRunnable(galois.GaloisFields.dataMatrixField, 9);
                break;
            case 10:
                this.target = new encoder.BarcodeEncoder(0);
                break;
            case 12:
                this.target = new CountDownLatch(1);
                break;
        }
    }

    /**
     * Wraps the descriptor in a CropReadyRunnable with mode 1 and marks the instance as type 3.
     */
    public ScannerCore(ParcelFileDescriptor parcelFileDescriptor) {
        this.type = 3;
        this.target = new worker.CropReadyRunnable(parcelFileDescriptor, 1);
    }

    /**
     * Each of the four strings is decoded to bytes by ByteCodec, and the four arrays are passed
     * with 5000 to ScreenWidthHelper.derive, whose result becomes the target; derive's checked
     * exceptions propagate to the caller.
     */
    public ScannerCore(String first, String second, String third, String fourth) throws NoSuchAlgorithmException, InvalidKeySpecException {
        this.type = 11;
        byte[] firstBytes = codec.ByteCodec.decode(first);
        byte[] secondBytes = codec.ByteCodec.decode(second);
        byte[] thirdBytes = codec.ByteCodec.decode(third);
        byte[] fourthBytes = codec.ByteCodec.decode(fourth);
        this.target = display.ScreenWidthHelper.derive(firstBytes, secondBytes, thirdBytes, fourthBytes, 5000);
    }

	/**
	 * Type 7 instance, used by transcode, which needs a Resources target.
	 */
	public ScannerCore(Resources resources) {
		type = 7;
		this.target = resources;
	}

    /**
     * General constructor for roles whose collaborator is built by the caller, such as a crop
     * activity or a BufferPool.
     */
    public ScannerCore(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    /**
     * Accepts only strings starting with "data:image" whose header before the first comma ends in
     * ";base64"; for "data:image/png;base64,AAAA" the header is "data:image/png;base64" and "AAAA"
     * is decoded. A null argument throws NullPointerException at startsWith.
     */
    public static ByteArrayInputStream decodeBase64ImageDataUrl(String dataUrl) {
        if (!dataUrl.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // 44 is the character code of the comma that separates the header from the payload.
        int indexOf = dataUrl.indexOf(44);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        } else if (dataUrl.substring(0, indexOf).endsWith(";base64")) {
            // Flag 0 selects the default Base64 decoding, and the payload runs from just after the
            // comma to the end of the string.
            byte[] decode = Base64.decode(dataUrl.substring(indexOf + 1), 0);
            return new ByteArrayInputStream(decode);
        } else {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
    }

    /**
     * Lazily creates the shared instance, and the class lock ensures concurrent first calls get
     * the same object.
     */
    public static synchronized ScannerCore getInstance() {
        ScannerCore systemScannerCore;
        synchronized (ScannerCore.class) {
            if (instance == null) {
                instance = new ScannerCore(0);
            }
            systemScannerCore = instance;
        }
        return systemScannerCore;
    }

    @Override
    public final EngineResource transcode(EngineResource resource, LoadOptions options) {
        Resources target = (Resources) this.target;
        return resource == null ? null : new drawable.DrawableResource(target, resource);
    }

    @Override
    public final void onScrollEnd() {
        // Target must be the UCropActivity; after a scroll gesture the image is moved back to
        // cover the crop bounds.
        UCropActivity uCropActivity = (UCropActivity) this.target;
        uCropActivity.gestureCropImageView.setImageToWrapCropBounds(true);
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final boolean encode(Object data, File file, LoadOptions options) {
        InputStream inputStream = (InputStream) data;
        byte[] buffer = (byte[]) ((pool.BufferPool) this.target).get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException error) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for the "StreamEncoder" tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", error);
            }
        } finally {
            // Closes again when an exception skipped the close in the try block; errors from this
            // close are ignored so they do not mask the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            ((pool.BufferPool) this.target).put(buffer);
        }
        return success;
    }

    @Override
    public final void onPreviewEvent() {
        // Reads the holder's g field and forwards the event only when it is set, casting it to
        // PlaybackController.
        preview.PreviewListener listener = ((PreviewVideoHolder) this.target).g;
        if (listener != null) {
            ((PlaybackController) listener).handle();
        }
    }

    @Override
    public final Object convert(Object value) throws IOException {
        // The wrapped converter's result is wrapped in an Optional, so a null conversion becomes
        // an empty Optional instead of null.
        return Optional.ofNullable(((Converter) this.target).convert((ResponseBody) value));
    }

    @Override
    public final Object create() {
        try {
            return new digest.DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException error) {
            // The checked exception becomes unchecked because create's signature cannot throw it.
            throw new RuntimeException(error);
        }
    }

    @Override
    public final Object rewindAndGet() {
        // Type 2 returns the stored target unchanged, and every other type delegates to
        // rewindDescriptor.
        switch (this.type) {
            case 2:
                return this.target;
            default:
                return rewindDescriptor();
        }
    }

    @Override
    public final void onRotate(float angle) {
        // Type 13 targets UCustomCropActivity, and any other type is treated as
        // UCustomEditAvatarCropActivity; the angle text is updated only when that view exists.
        switch (this.type) {
            case 13:
                TextView cropAngleText = ((UCustomCropActivity) this.target).rotateAngleText;
                if (cropAngleText != null) {
                    cropAngleText.setText(String.format(Locale.getDefault(), "", Float.valueOf(angle)));
                    return;
                }
                return;
            default:
                TextView avatarAngleText = ((UCustomEditAvatarCropActivity) this.target).rotateAngleText;
                if (avatarAngleText != null) {
                    avatarAngleText.setText(String.format(Locale.getDefault(), "", Float.valueOf(angle)));
                    return;
                }
        }
    }

    @Override
    public final void onLoadComplete() {
        // Type 13 uses UCustomCropActivity and every other type uses
        // UCustomEditAvatarCropActivity, with the same steps on each.
        switch (this.type) {
            case 13: {
                ((UCustomCropActivity) this.target).cropView.animate().alpha(1.0f).setDuration(300L)
                        .setInterpolator(new AccelerateInterpolator());
                ((UCustomCropActivity) this.target).blockingView.setClickable(false);
                // Only when the intent forbids cropping animated formats is the input's MIME type
                // looked up, and a GIF or WebP input makes the blocking view clickable again.
                if (((UCustomCropActivity) this.target).getIntent()
                        .getBooleanExtra("com.yalantis.ucrop.ForbidCropGifWebp", false)) {
                    Uri inputUri = (Uri) ((UCustomCropActivity) this.target).getIntent()
                            .getParcelableExtra("com.yalantis.ucrop.InputUri");
                    String mimeType = media.MimeTypes.getMimeType((UCustomCropActivity) this.target, inputUri);
                    // Animated formats keep the crop area blocked
                    if (media.MimeTypes.isGif(mimeType) || media.MimeTypes.isWebp(mimeType)) {
                        ((UCustomCropActivity) this.target).blockingView.setClickable(true);
                    }
                }
                UCustomCropActivity activity = (UCustomCropActivity) this.target;
                // Clearing showLoader and then invalidating the options menu makes the menu
                // rebuild without the loading state.
                activity.showLoader = false;
                activity.supportInvalidateOptionsMenu();
                return;
            }
            default: {
                ((UCustomEditAvatarCropActivity) this.target).cropView.animate().alpha(1.0f).setDuration(300L)
                        .setInterpolator(new AccelerateInterpolator());
                ((UCustomEditAvatarCropActivity) this.target).blockingView.setClickable(false);
                if (((UCustomEditAvatarCropActivity) this.target).getIntent()
                        .getBooleanExtra("com.yalantis.ucrop.ForbidCropGifWebp", false)) {
                    Uri inputUri = (Uri) ((UCustomEditAvatarCropActivity) this.target).getIntent()
                            .getParcelableExtra("com.yalantis.ucrop.InputUri");
                    String mimeType = media.MimeTypes.getMimeType((UCustomEditAvatarCropActivity) this.target, inputUri);
                    // Animated formats keep the crop area blocked
                    if (media.MimeTypes.isGif(mimeType) || media.MimeTypes.isWebp(mimeType)) {
                        ((UCustomEditAvatarCropActivity) this.target).blockingView.setClickable(true);
                    }
                }
                UCustomEditAvatarCropActivity activity = (UCustomEditAvatarCropActivity) this.target;
                activity.showLoader = false;
                activity.supportInvalidateOptionsMenu();
                return;
            }
        }
    }

    @Override
    public final o0Result k(String contents, BarcodeFormat format, int width, int height, EnumMap hints) {
        throw new UnsupportedOperationException();
    }
}

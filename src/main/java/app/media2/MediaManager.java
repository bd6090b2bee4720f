/*
 * Bundles several unrelated helpers that share three untyped fields, first, second and third,
 * whose meaning depends on which constructor built the object and which methods are then called.
 * As a transcoder it routes bitmap drawables and GIF drawables to two wrapped transcoders. As a
 * size or media-result listener it updates LocalMedia entries and then notifies a callback or a
 * fragment. Mode 0 turns the fields into a key set, a stream map and an ArrayPool, which serve
 * cached re-readable streams and pooled byte arrays; mode 3 turns them into a lock, a Context and
 * lazily created SharedPreferences. Holding a BitArray, a decoder state and a StringBuilder, it
 * decodes character segments from bits in alphanumeric, ISO/IEC 646 and numeric modes, and a
 * method used on an instance set up for a different role fails on its field casts.
 */
package app.media2;

import a0.IdNameFormatter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import app.media.MediaExtraInfo;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaomi.push.q_2;

import e.Options;
import e2.Logger;
import e3.MediaResultListener;
import e3.SizeCallback;

import app.push.task.ParseResult;
import app.push.task.Resource;

import i.BitmapPool;

import app.push.dispatch.ContextHolder;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import o.BitmapResource;
import o0.BitArray;

import r.Transcoder;

import z0.DecodedChar;
import z0.DecodedInformation;
import z0.DecodedNumeric;
import z0.Encodation;
import z0.FieldParser;

public final class MediaManager implements Transcoder, SizeCallback, MediaResultListener {
    /**
     * Process-wide instance created lazily by getInstance in mode 0; it is volatile so that the
     * double-checked locking there publishes a fully built object.
     */
    public static volatile MediaManager instance;

    /**
     * Depends on the role: the bitmap pool for transform, the LocalMedia for onSizeChanged, the
     * key set of opened streams in mode 0, the Context in mode 3, the BitArray being decoded, or
     * the result list for onMediaResult.
     */
    public Object first;

    /**
     * Depends on the role: the bitmap transcoder, the forwarding size callback, the key-to-stream
     * or key-to-LocalMedia ConcurrentHashMap, the SharedPreferences in mode 3, or the decoder
     * state that holds the bit position and the current encodation.
     */
    public Object second;

    /**
     * Depends on the role: the GIF transcoder, the ArrayPool in mode 0, the lock object in mode 3,
     * the StringBuilder that collects decoded characters, or the fragment that receives finished
     * results.
     */
    public Object third;

    /**
     * Stores the three collaborators as given; note that the parameter order puts third before
     * first and second.
     */
    public MediaManager(Object third, Object first, Object second) {
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads count bits from start as an unsigned big-endian number, with the first bit as the most
     * significant. Example: bits 1,0,1 with count 3 give 4 + 1 = 5. A count of 32 would set the
     * sign bit of the int.
     */
    public static int readBits(int start, int count, BitArray bits) {
        int result = 0;
        for (int offset = 0; offset < count; offset++) {
            if (bits.get(start + offset)) {
                result |= 1 << ((count - offset) - 1);
            }
        }
        return result;
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from each building one. Mode 0 selects the pool and
     * stream-cache role.
     */
    public static MediaManager getInstance() {
        if (instance == null) {
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager(0);
                }
            }
        }
        return instance;
    }

    /**
     * Dispatches on the drawable's runtime type. A BitmapDrawable's bitmap is wrapped with the
     * pool in first and passed to the transcoder in second, and a GifDrawable's resource goes
     * unchanged to the transcoder in third. Any other drawable yields null, so callers must handle
     * a null result.
     */
    @Override // r.Transcoder
    public final Resource transform(Resource resource, Options options) {
        Resource transcoded;
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            transcoded = ((Transcoder) this.second).transform(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.first), options);
        } else {
            if (!(drawable instanceof GifDrawable)) {
                return null;
            }
            transcoded = ((Transcoder) this.third).transform(resource, options);
        }
        return transcoded;
    }

    /**
     * Mode 3 builds the preferences role. Every other value, including the 0 used by getInstance,
     * builds the pool and stream-cache role with an empty key set, an empty concurrent map and a
     * fresh ArrayPool.
     */
    public MediaManager(int mode) {
        if (mode != 3) {
            this.first = new HashSet<>();
            this.second = new ConcurrentHashMap<>();
            this.third = new ArrayPool();
            return;
        }
        // A dedicated lock object for getPrefs, so its lazy creation synchronizes only on this
        // instance's own monitor.
        this.third = new Object();
        Context context = ContextHolder.instance.context;
        // Without a context, first and second stay null, and getPrefs keeps returning null until
        // first is set.
        if (context != null) {
            String str = null;
            try {
                // Reads the ro.crypto.type system property through reflection on the hidden
                // SystemProperties class; any failure leaves str null, which counts as no
                // file-based encryption.
                str = (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{"ro.crypto.type"});
            } catch (Exception unused) {
            }
            // Only the exact value file selects device-protected storage; null or any other value
            // falls back to the application context.
            boolean equals = "file".equals(str);
            StringBuilder sb = new StringBuilder("fbeVersion is ");
            sb.append(equals);
            Logger.log(sb.toString());
            // Device-protected storage lets the preferences be opened before the user unlocks a
            // device that uses file-based encryption.
            this.first = equals ? context.createDeviceProtectedStorageContext() : context.getApplicationContext();
        }
        Context storageContext = (Context) this.first;
        if (storageContext != null) {
            // Opens private-mode preferences named shared_msg_sdk; getPrefs opens the same file
            // later if this step was skipped.
            this.second = storageContext.getSharedPreferences("shared_msg_sdk", 0);
        }
    }

    /**
     * Copies only a positive width and height onto the LocalMedia in first, so a zero or negative
     * measurement keeps the earlier value. It then reports the resulting pair as a two-element int
     * array to the callback in second, when one is set.
     */
    @Override // e3.SizeCallback
    public final void onSizeChanged(Object obj) {
        MediaExtraInfo mediaExtraInfo = (MediaExtraInfo) obj;
        int width = mediaExtraInfo.width;
        if (width > 0) {
            ((LocalMedia) this.first).s = width;
        }
        int height = mediaExtraInfo.height;
        if (height > 0) {
            ((LocalMedia) this.first).t = height;
        }
        SizeCallback callback = (SizeCallback) this.second;
        if (callback != null) {
            callback.onSizeChanged(new int[]{((LocalMedia) this.first).s, ((LocalMedia) this.first).t});
        }
    }

    /**
     * Looks for the smallest pooled byte[] size not below size through ceilingKey. It accepts that
     * larger size only when the pool is empty, at most half full, or the candidate is no more than
     * eight times the request; otherwise it asks for the exact size. Example: with size 100,
     * pooled 1000, currentSize 600 and maxSize 1000, 1000 / 600 is 1 and 1000 exceeds 800, so the
     * key uses 100.
     */
    public final byte[] takeByteArray(int size) {
        ArrayPool arrayPool = (ArrayPool) this.third;
        Object array;
        synchronized (arrayPool) {
            Integer num = (Integer) arrayPool.getSizesForType(byte[].class).ceilingKey(Integer.valueOf(size));
            ArrayKey key;
            if (num != null) {
                // The currentSize == 0 test comes first, so the division that follows never
                // divides by zero.
                if (arrayPool.currentSize == 0 || (arrayPool.maxSize / arrayPool.currentSize) >= 2 || num.intValue() <= size * 8) {
                    key = arrayPool.keyPool.get(num, (Class) byte[].class);
                } else {
                    key = arrayPool.keyPool.get(Integer.valueOf(size), (Class) byte[].class);
                }
            } else {
                key = arrayPool.keyPool.get(Integer.valueOf(size), (Class) byte[].class);
            }
            array = arrayPool.getArrayForKey(key);
        }
        return (byte[]) array;
    }

    /**
     * Returns an array to the pool under its lock, and arrays whose byte size exceeds half of
     * maxSize are not pooled at all. An accepted array is filed by its length, the count for that
     * length goes up, currentSize grows by its byte size, and evictToSize then trims the pool back
     * to maxSize.
     */
    public final void cacheBytes(byte[] bArr) {
        int count;
        ArrayPool arrayPool = (ArrayPool) this.third;
        synchronized (arrayPool) {
            Class cls = bArr.getClass();
            ArrayAdapter adapter = arrayPool.getAdapterFromType(cls);
            int length = ((PrimitiveArrayAdapter) adapter).getArrayLength(bArr);
            int kind = ((PrimitiveArrayAdapter) adapter).kind;
            int elementSize;
            // kind 0 holds single-byte elements, the other kind four-byte ones
            switch (kind) {
                case 0:
                    elementSize = 1;
                    break;
                default:
                    elementSize = 4;
                    break;
            }
            // Example: with maxSize 4096, a 3000-element byte[] weighs 3000 bytes, which is more
            // than 2048, so it is dropped rather than pooled.
            int byteSize = elementSize * length;
            if (byteSize <= arrayPool.maxSize / 2) {
                ArrayKey key = arrayPool.keyPool.get(length, cls);
                arrayPool.groupedMap.put(key, bArr);
                Map sizes = arrayPool.getSizesForType(cls);
                Integer num = (Integer) sizes.get(key.size);
                if (num != null) {
                    count = num.intValue() + 1;
                } else {
                    count = 1;
                }
                // The count for each length records how many arrays of that length are pooled, and
                // these keys are what takeByteArray searches with ceilingKey.
                sizes.put(key.size, count);
                arrayPool.currentSize += byteSize;
                arrayPool.evictToSize(arrayPool.maxSize);
            }
        }
    }

    /**
     * Decodes one segment after another from position and appends each segment's text, after
     * FieldParser.parseFields, to sb. A segment that ends with a leftover value passes it on as a
     * string prefix to the next segment. The loop stops once a segment leaves the position
     * unchanged, and it returns all of sb, which may include text the caller put there earlier.
     */
    public final String decodeSegments(StringBuilder sb, int position) throws FormatException, NotFoundException {
        String str = null;
        while (true) {
            DecodedInformation decodeSegment = decodeSegment(position, str);
            String parsed = FieldParser.parseFields(decodeSegment.newString);
            // A null from parseFields appends nothing, but decoding still goes on from the new
            // position.
            if (parsed != null) {
                sb.append(parsed);
            }
            if (!decodeSegment.hasRemaining) {
                str = null;
            } else {
                str = String.valueOf(decodeSegment.remainingValue);
            }
            int newPosition = decodeSegment.newPosition;
            if (position != newPosition) {
                position = newPosition;
            } else {
                return sb.toString();
            }
        }
    }

    /**
     * Decodes characters from the BitArray in first starting at bit start and collects them in the
     * StringBuilder in third, which is cleared and seeded with str. The state in second carries
     * the bit position and the current mode across calls. Each pass runs the loop for the current
     * mode until it reaches a terminator or an undecodable spot, where it may switch mode. The
     * result holds the final position, the collected text and any remaining digit that numeric
     * mode left.
     */
    public final DecodedInformation decodeSegment(int start, String str) throws FormatException {
        ((StringBuilder) this.third).setLength(0);
        if (str != null) {
            ((StringBuilder) this.third).append(str);
        }
        ((q_2) this.second).b = start;
        int startPosition;
        ParseResult parseResult;
        boolean finished;
        int endPosition;
        do {
            q_2 state = (q_2) this.second;
            startPosition = state.b;
            Encodation encodation = (Encodation) state.c;
            Encodation alphaMode = Encodation.ALPHA;
            Encodation isoMode = Encodation.ISO_IEC_646;
            Encodation numericMode = Encodation.NUMERIC;
            // Alphanumeric mode decodes characters until it reaches a '$' terminator or a bit
            // pattern that is not a valid character.
            if (encodation == alphaMode) {
                while (true) {
                    int position = ((q_2) this.second).b;
                    alphaCheck:
                    {
                        // A character is valid when five bits give 5..15, or else six bits give
                        // 16..62; running out of bits or any other value leaves through
                        // alphaCheck.
                        if (position + 5 <= ((BitArray) this.first).size) {
                            int fiveBits = readBitsA(position, 5);
                            if (fiveBits < 5 || fiveBits >= 16) {
                                if (position + 6 > ((BitArray) this.first).size) {
                                    break alphaCheck;
                                }
                                int sixBits = readBitsA(position, 6);
                                if (sixBits < 16 || sixBits >= 63) {
                                    break alphaCheck;
                                }
                            }
                            int charStart = ((q_2) this.second).b;
                            int value = readBitsA(charStart, 5);
                            DecodedChar decodedChar;
                            // Five-bit 15 is the terminator, written as '$'. Values 5..14 become
                            // digits by adding 43, so 5 becomes 48, '0'.
                            if (value == 15) {
                                decodedChar = new DecodedChar('$', charStart + 5);
                            } else if (value >= 5 && value < 15) {
                                decodedChar = new DecodedChar((char) (value + 43), charStart + 5);
                            } else {
                                int sixBitValue = readBitsA(charStart, 6);
                                // Six-bit 32..57 plus 33 give 'A'..'Z', so 32 becomes 65, 'A';
                                // 58..62 map to '*', ',', '-', '.' and '/'.
                                if (sixBitValue >= 32 && sixBitValue < 58) {
                                    decodedChar = new DecodedChar((char) (sixBitValue + 33), charStart + 6);
                                } else {
                                    int code;
                                    switch (sixBitValue) {
                                        case 58:
                                            code = 42;
                                            break;
                                        case 59:
                                            code = 44;
                                            break;
                                        case 60:
                                            code = 45;
                                            break;
                                        case 61:
                                            code = 46;
                                            break;
                                        case 62:
                                            code = 47;
                                            break;
                                        default:
                                            throw new IllegalStateException(IdNameFormatter.format("Decoding invalid alphanumeric value: ", sixBitValue));
                                    }
                                    decodedChar = new DecodedChar((char) code, charStart + 6);
                                }
                            }
                            ((q_2) this.second).b = decodedChar.newPosition;
                            char decoded = decodedChar.value;
                            // The terminator is not appended; it ends this pass as finished, with
                            // the text collected so far.
                            if (decoded == '$') {
                                parseResult = new ParseResult(new DecodedInformation(((q_2) this.second).b, ((StringBuilder) this.third).toString()), true);
                                break;
                            }
                            ((StringBuilder) this.third).append(decoded);
                            continue;
                        }
                    }
                    // At an undecodable spot, three zero bits latch to numeric mode and are
                    // skipped. Otherwise the 00100 pattern switches to ISO/IEC 646 mode and skips
                    // five bits, capped at the end of the array.
                    if (hasZeroBits(((q_2) this.second).b)) {
                        ((q_2) this.second).b += 3;
                        ((q_2) this.second).c = numericMode;
                    } else if (isBinaryLatch(((q_2) this.second).b)) {
                        q_2 latchState = (q_2) this.second;
                        int latchPosition = latchState.b;
                        int size = ((BitArray) this.first).size;
                        if (latchPosition + 5 < size) {
                            latchState.b = latchPosition + 5;
                        } else {
                            latchState.b = size;
                        }
                        ((q_2) this.second).c = isoMode;
                    }
                    // Ends this pass without a terminator; the outer loop goes on only if the
                    // position moved.
                    parseResult = new ParseResult(1);
                    break;
                }
                finished = parseResult.finished;
            } else if (encodation == isoMode) {
                while (true) {
                    int position = ((q_2) this.second).b;
                    isoCheck:
                    {
                        if (position + 5 <= ((BitArray) this.first).size) {
                            int fiveBits = readBitsA(position, 5);
                            // Valid codes are five-bit 5..15, seven-bit 64..115 or eight-bit
                            // 232..252.
                            if (fiveBits < 5 || fiveBits >= 16) {
                                if (position + 7 > ((BitArray) this.first).size) {
                                    break isoCheck;
                                }
                                int sevenBits = readBitsA(position, 7);
                                if (sevenBits < 64 || sevenBits >= 116) {
                                    if (position + 8 > ((BitArray) this.first).size) {
                                        break isoCheck;
                                    }
                                    int eightBits = readBitsA(position, 8);
                                    if (eightBits < 232 || eightBits >= 253) {
                                        break isoCheck;
                                    }
                                }
                            }
                            int charStart = ((q_2) this.second).b;
                            int value = readBitsA(charStart, 5);
                            DecodedChar decodedChar;
                            if (value == 15) {
                                decodedChar = new DecodedChar('$', charStart + 5);
                            } else if (value >= 5 && value < 15) {
                                decodedChar = new DecodedChar((char) (value + 43), charStart + 5);
                            } else {
                                int sevenBitValue = readBitsA(charStart, 7);
                                // Seven-bit 64..89 plus 1 give 'A'..'Z', and 90..115 plus 7 give
                                // 'a'..'z', so 90 becomes 97, 'a'.
                                if (sevenBitValue >= 64 && sevenBitValue < 90) {
                                    decodedChar = new DecodedChar((char) (sevenBitValue + 1), charStart + 7);
                                } else if (sevenBitValue >= 90 && sevenBitValue < 116) {
                                    decodedChar = new DecodedChar((char) (sevenBitValue + 7), charStart + 7);
                                } else {
                                    int code;
                                    // Eight-bit 232..252 map to punctuation, so 232 becomes '!',
                                    // 251 becomes '_' and 252 becomes a space; any other value
                                    // throws FormatException.
                                    switch (readBitsA(charStart, 8)) {
                                        case 232:
                                            code = 33;
                                            break;
                                        case 233:
                                            code = 34;
                                            break;
                                        case 234:
                                            code = 37;
                                            break;
                                        case 235:
                                            code = 38;
                                            break;
                                        case 236:
                                            code = 39;
                                            break;
                                        case 237:
                                            code = 40;
                                            break;
                                        case 238:
                                            code = 41;
                                            break;
                                        case 239:
                                            code = 42;
                                            break;
                                        case 240:
                                            code = 43;
                                            break;
                                        case 241:
                                            code = 44;
                                            break;
                                        case 242:
                                            code = 45;
                                            break;
                                        case 243:
                                            code = 46;
                                            break;
                                        case 244:
                                            code = 47;
                                            break;
                                        case 245:
                                            code = 58;
                                            break;
                                        case 246:
                                            code = 59;
                                            break;
                                        case 247:
                                            code = 60;
                                            break;
                                        case 248:
                                            code = 61;
                                            break;
                                        case 249:
                                            code = 62;
                                            break;
                                        case 250:
                                            code = 63;
                                            break;
                                        case 251:
                                            code = 95;
                                            break;
                                        case 252:
                                            code = 32;
                                            break;
                                        default:
                                            throw FormatException.getFormatInstance();
                                    }
                                    decodedChar = new DecodedChar((char) code, charStart + 8);
                                }
                            }
                            ((q_2) this.second).b = decodedChar.newPosition;
                            char decoded = decodedChar.value;
                            if (decoded == '$') {
                                parseResult = new ParseResult(new DecodedInformation(((q_2) this.second).b, ((StringBuilder) this.third).toString()), true);
                                break;
                            }
                            ((StringBuilder) this.third).append(decoded);
                            continue;
                        }
                    }
                    // Uses the same latch tests as alphanumeric mode, but here the 00100 pattern
                    // switches back to alphanumeric mode.
                    if (hasZeroBits(((q_2) this.second).b)) {
                        ((q_2) this.second).b += 3;
                        ((q_2) this.second).c = numericMode;
                    } else if (isBinaryLatch(((q_2) this.second).b)) {
                        q_2 latchState = (q_2) this.second;
                        int latchPosition = latchState.b;
                        int size = ((BitArray) this.first).size;
                        if (latchPosition + 5 < size) {
                            latchState.b = latchPosition + 5;
                        } else {
                            latchState.b = size;
                        }
                        ((q_2) this.second).c = alphaMode;
                    }
                    parseResult = new ParseResult(1);
                    break;
                }
                finished = parseResult.finished;
            } else {
                // Numeric mode packs two digits into each code, where the value 10 stands for the
                // terminator.
                while (true) {
                    int position = ((q_2) this.second).b;
                    int size = ((BitArray) this.first).size;
                    numericCheck:
                    {
                        // With at least seven bits left, a code is valid when any of the four bits
                        // from position is set; with fewer bits left, it needs only four bits to
                        // remain.
                        if (position + 7 <= size) {
                            int bitIndex = position;
                            while (true) {
                                int limit = position + 3;
                                if (bitIndex >= limit) {
                                    if (((BitArray) this.first).get(limit)) {
                                        break;
                                    }
                                    break numericCheck;
                                }
                                if (((BitArray) this.first).get(bitIndex)) {
                                    break;
                                }
                                bitIndex++;
                            }
                        } else {
                            position += 4;
                            if (position > size) {
                                break numericCheck;
                            }
                        }
                        int numericStart = ((q_2) this.second).b;
                        int numericEnd = numericStart + 7;
                        DecodedNumeric digits;
                        // Near the end only four bits are read. A value of 0 gives two
                        // terminators, and any other value v gives the digit v - 1 followed by a
                        // terminator, so 5 gives 4.
                        if (numericEnd > ((BitArray) this.first).size) {
                            int value = readBitsA(numericStart, 4);
                            if (value == 0) {
                                digits = new DecodedNumeric(((BitArray) this.first).size, 10, 10);
                            } else {
                                digits = new DecodedNumeric(((BitArray) this.first).size, value - 1, 10);
                            }
                        } else {
                            // Seven bits minus 8 split into value / 11 and value % 11. For
                            // example, 20 gives 12, which is the digits 1 and 1, while 127 gives
                            // 119, which is 10 and 9: a terminator carrying 9.
                            int value = readBitsA(numericStart, 7) - 8;
                            digits = new DecodedNumeric(numericEnd, value / 11, value % 11);
                        }
                        ((q_2) this.second).b = digits.newPosition;
                        int secondDigit = digits.secondDigit;
                        int firstDigit = digits.firstDigit;
                        // A terminator as the first digit finishes the pass; a real second digit
                        // is kept as the remaining value for the next segment instead of being
                        // appended.
                        if (firstDigit == 10) {
                            DecodedInformation information = secondDigit == 10
                                    ? new DecodedInformation(((q_2) this.second).b, ((StringBuilder) this.third).toString())
                                    : new DecodedInformation(((q_2) this.second).b, ((StringBuilder) this.third).toString(), secondDigit);
                            parseResult = new ParseResult(information, true);
                            break;
                        }
                        ((StringBuilder) this.third).append(firstDigit);
                        // A terminator as the second digit finishes the pass after the first digit
                        // has been appended.
                        if (secondDigit == 10) {
                            DecodedInformation information = new DecodedInformation(((q_2) this.second).b, ((StringBuilder) this.third).toString());
                            parseResult = new ParseResult(information, true);
                            break;
                        }
                        ((StringBuilder) this.third).append(secondDigit);
                        continue;
                    }
                    // At an invalid numeric code, if the next four bits are all zero (fewer near
                    // the end), the decoder latches to alphanumeric mode and skips four bits. Any
                    // set bit among them leaves the mode unchanged.
                    int latchPosition = ((q_2) this.second).b;
                    if (latchPosition + 1 <= ((BitArray) this.first).size) {
                        int offset = 0;
                        while (true) {
                            if (offset < 4) {
                                int bitPosition = offset + latchPosition;
                                BitArray bits = (BitArray) this.first;
                                if (bitPosition < bits.size) {
                                    if (bits.get(bitPosition)) {
                                        break;
                                    }
                                    offset++;
                                    continue;
                                }
                            }
                            q_2 latchState = (q_2) this.second;
                            latchState.c = alphaMode;
                            latchState.b += 4;
                            break;
                        }
                    }
                    parseResult = new ParseResult(1);
                    break;
                }
                finished = parseResult.finished;
            }
            endPosition = ((q_2) this.second).b;
        } while ((startPosition != endPosition || finished) && !finished);
        // When the last pass ended with a terminator that carries a remaining digit, that digit is
        // passed on together with the final position and text.
        DecodedInformation information = (DecodedInformation) parseResult.information;
        if (information != null && information.hasRemaining) {
            return new DecodedInformation(endPosition, ((StringBuilder) this.third).toString(), information.remainingValue);
        }
        return new DecodedInformation(endPosition, ((StringBuilder) this.third).toString());
    }

    public final int readBitsA(int start, int count) {
        return readBits(start, count, (BitArray) this.first);
    }

    /**
     * True only when three bits remain from start and all three are zero; the decoder uses this as
     * its numeric latch test.
     */
    public final boolean hasZeroBits(int start) {
        int end = start + 3;
        if (end > ((BitArray) this.first).size) {
            return false;
        }
        for (int position = start; position < end; position++) {
            if (((BitArray) this.first).get(position)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the pattern 0,0,1,0,0 from start but tests only bits that exist, so near the end a
     * shorter prefix such as a lone 0 bit is enough; at least one bit must remain.
     */
    public final boolean isBinaryLatch(int start) {
        if (start + 1 > ((BitArray) this.first).size) {
            return false;
        }
        for (int offset = 0; offset < 5 && offset + start < ((BitArray) this.first).size; offset++) {
            if (offset == 2) {
                if (!((BitArray) this.first).get(start + 2)) {
                    return false;
                }
            } else if (((BitArray) this.first).get(offset + start)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the cached stream for str rewound to its mark, or opens and caches it on a miss. If
     * the lookup, the reset or the open throws, the cached stream is closed and the path reopened,
     * and a successful reopen replaces its map entry. The result is null when opening fails.
     */
    public final MarkableInputStream openCached(String str) {
        MarkableInputStream stream = null;
        try {
            stream = (MarkableInputStream) ((ConcurrentHashMap) this.second).get(str);
            if (stream != null) {
                stream.reset();
            } else {
                stream = openPath(str);
            }
        } catch (Exception unused) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
            stream = openPath(str);
        }
        return stream;
    }

    /**
     * Opens the file and marks its start with a read limit of the available byte count, or 8388608
     * bytes (8 MiB) when that count is not positive, so openCached can rewind it later. It then
     * registers the stream under its path in the map and the key set. Failures are printed and
     * return whatever was built so far, which is null if the file could not be opened.
     */
    public final MarkableInputStream openPath(String str) {
        MarkableInputStream stream = null;
        try {
            stream = new MarkableInputStream(new FileInputStream(str));
            int available = stream.available();
            if (available <= 0) {
                available = 8388608;
            }
            stream.mark(available);
            ((ConcurrentHashMap) this.second).put(str, stream);
            ((HashSet) this.first).add(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * Works like openPath but for content Uris, keyed by the Uri's string form, so the map and the
     * key set share one key space with file paths.
     */
    public final MarkableInputStream openUri(ContentResolver contentResolver, Uri uri) {
        MarkableInputStream stream = null;
        try {
            stream = new MarkableInputStream(contentResolver.openInputStream(uri));
            int available = stream.available();
            if (available <= 0) {
                available = 8388608;
            }
            stream.mark(available);
            ((ConcurrentHashMap) this.second).put(uri.toString(), stream);
            ((HashSet) this.first).add(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

    /**
     * An empty key delivers the list in first to the fragment in third at once. Otherwise the
     * matching pending LocalMedia in second receives str2 and leaves the map, and the list is
     * delivered once the map is empty. A missing or repeated key still triggers delivery when
     * nothing is pending.
     */
    @Override // e3.MediaResultListener
    public final void onMediaResult(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            PictureCommonFragment pictureCommonFragment = (PictureCommonFragment) this.third;
            ArrayList arrayList = (ArrayList) this.first;
            int fragmentIndex = PictureCommonFragment.i;
            pictureCommonFragment.d.getClass();
            pictureCommonFragment.o(arrayList);
            return;
        }
        LocalMedia localMedia = (LocalMedia) ((ConcurrentHashMap) this.second).get(str);
        if (localMedia != null) {
            localMedia.g = str2;
            ((ConcurrentHashMap) this.second).remove(str);
        }
        if (((ConcurrentHashMap) this.second).size() == 0) {
            PictureCommonFragment pictureCommonFragment2 = (PictureCommonFragment) this.third;
            ArrayList arrayList2 = (ArrayList) this.first;
            int fragmentIndex2 = PictureCommonFragment.i;
            pictureCommonFragment2.d.getClass();
            pictureCommonFragment2.o(arrayList2);
        }
    }

    /**
     * Returns preferences that are already open without locking. Otherwise it creates them under
     * the lock in third from the context in first, and it returns null while no context is set.
     */
    public final SharedPreferences getPrefs() {
        if (((SharedPreferences) this.second) != null) {
            return (SharedPreferences) this.second;
        }
        synchronized (this.third) {
            if (((SharedPreferences) this.second) == null && ((Context) this.first) != null) {
                this.second = ((Context) this.first).getSharedPreferences("shared_msg_sdk", 0);
            }
            return (SharedPreferences) this.second;
        }
    }

    /**
     * Leaves all three fields null; the role methods cast and use them, so they must be assigned
     * before any of those methods run.
     */
    public MediaManager() {
    }
}

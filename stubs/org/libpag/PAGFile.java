// Stand-in for libpag (com.tencent.tav:libpag, served but loads libpag.so, which no JVM can): a .pag file read
// from disk or assets. The file is not decoded: its text and image layers are the ones the app replaces.
package org.libpag;

import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PAGFile extends PAGComposition {

    private final byte[] mData;
    private final Map<Integer, PAGText> mTexts = new HashMap<>();
    private final Map<Integer, PAGImage> mImages = new HashMap<>();

    private PAGFile(byte[] data) {
        mData = data;
    }

    /** Null when the file can't be read. */
    public static PAGFile Load(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return new PAGFile(readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** Null when the asset can't be read. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            return new PAGFile(readAll(in));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** The text layers known: those replaced so far. */
    public int numTexts() {
        return mTexts.size();
    }

    public PAGText getTextData(int index) {
        PAGText text = new PAGText();
        PAGText current = mTexts.get(index);
        if (current != null) {
            text.text = current.text;
        }
        return text;
    }

    public void replaceText(int editableTextIndex, PAGText textData) {
        mTexts.put(editableTextIndex, textData);
    }

    public void replaceImage(int editableImageIndex, PAGImage image) {
        mImages.put(editableImageIndex, image);
    }
}

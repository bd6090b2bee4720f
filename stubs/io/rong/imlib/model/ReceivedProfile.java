// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.ReceivedProfile): written from the app's callers.
package io.rong.imlib.model;

/** How a received message arrived: left = messages of the same batch still to come, offline = kept while the user was away. */
public class ReceivedProfile {
    private final int left;
    private final boolean hasPackage;
    private final boolean offline;

    public ReceivedProfile(int left, boolean hasPackage, boolean offline) {
        this.left = left;
        this.hasPackage = hasPackage;
        this.offline = offline;
    }

    public int getLeft() { return left; }
    public boolean hasPackage() { return hasPackage; }
    public boolean isOffline() { return offline; }
}

/*
 * Holds the group id that FileUtils enqueues under and MainActivity passes to getFetch().n.
 */
package app.constants;

public final class AppConstants {

    /** The engine group that holds this app's downloads. */
    public static final int DOWNLOAD_GROUP_ID = -1246295935;

    private AppConstants() {
    }
}

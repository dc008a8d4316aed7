package c.a.a;

/**
 * Stand-in for the download engine's status (not served by any registry here).
 */
public enum w {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED
}

package com.zenmebex.android.data;

/**
 * One gathering (conference); its id names its own database.
 */
public class Gathering {
    private final long id;

    /**
     * Id 0 is what FeatureActivity falls back to when none is active.
     */
    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}

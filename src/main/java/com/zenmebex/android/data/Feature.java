package com.zenmebex.android.data;

/**
 * One feature (screen) of a gathering, as stored in its features table.
 */
public class Feature {
    private final String label;

    /**
     * The label may be null, since getString gives null for a NULL column.
     */
    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

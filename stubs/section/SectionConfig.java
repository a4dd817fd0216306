// Stand-in for SectionParameters of the SectionedRecyclerViewAdapter library (io.github.luizgrp.sectionedrecyclerviewadapter),
// which no registry here serves: the header and item layouts of a section.
package section;

/**
 * Layouts of one list section: the header row and the item rows. Built by filling a first
 * instance and copying it, as the sections do.
 */
public final class SectionConfig {
    public int headerResourceId;
    public int itemResourceId;

    public SectionConfig() {
    }

    /**
     * Copies both layouts; the library builds SectionParameters through
     * SectionParameters.builder() and also holds footer, loading, failed and empty layouts.
     */
    public SectionConfig(SectionConfig config) {
        this.headerResourceId = config.headerResourceId;
        this.itemResourceId = config.itemResourceId;
    }
}

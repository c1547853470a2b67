/*
 * Bundles a flag with tags, account balance records, a label and two int counters.
 */
package app.result;

import api.model.AccountBalance;

public class TaggedRecordsResult {
    private boolean flag;
    private String[] tags;
    private AccountBalance[] records;
    private String label;
    private int count;
    private int size;

    /**
     * count and size are adjacent ints, so swapping them still compiles; neither is derived from
     * the length of records or tags.
     */
    public TaggedRecordsResult(boolean flag, String[] tags, AccountBalance[] records, String label, int count, int size) {
        this.flag = flag;
        this.tags = tags;
        this.records = records;
        this.label = label;
        this.count = count;
        this.size = size;
    }

    /**
     * Leaves tags, records and label null, and count and size at zero.
     */
    public TaggedRecordsResult(boolean flag) {
        this.flag = flag;
    }


    public String[] getTags() {
        return tags;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public int getSize() {
        return size;
    }

    public AccountBalance[] getRecords() {
        return records;
    }

    public boolean isFlag() {
        return flag;
    }
}

/*
 * Counts how often each int value is seen and reports the values tied for the highest count.
 */
package pdf417;

import com.google.zxing.pdf417.PDF417Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CodewordCounter {
    public final HashMap counts = new HashMap();

    /**
     * Keeps every key whose count equals the running maximum, clearing the list when a larger
     * count appears; ties come out in HashMap order, so counts 2, 2, 1 for values 5, 7, 9 give 5
     * and 7.
     */
    public final int[] mostFrequent() {
        ArrayList keys = new ArrayList();
        int max = -1;
        for (Map.Entry entry : (Set<Map.Entry>) this.counts.entrySet()) {
            if (((Integer) entry.getValue()).intValue() > max) {
                max = ((Integer) entry.getValue()).intValue();
                keys.clear();
                keys.add(entry.getKey());
            } else if (((Integer) entry.getValue()).intValue() == max) {
                keys.add(entry.getKey());
            }
        }
        return PDF417Common.toIntArray(keys);
    }

    public final void increment(int value) {
        HashMap counts = this.counts;
        Integer count = (Integer) counts.get(Integer.valueOf(value));
        if (count == null) {
            // A value not yet seen starts from 0, so its first increment stores 1.
            count = 0;
        }
        counts.put(Integer.valueOf(value), Integer.valueOf(count.intValue() + 1));
    }
}

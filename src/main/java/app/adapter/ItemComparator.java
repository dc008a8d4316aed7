/*
 * Orders downloads by ascending v(); one shared INSTANCE serves every use because it holds no
 * state.
 */
package app.adapter;

import java.util.Comparator;

public final class ItemComparator implements Comparator<c.a.a.d> {
    public static final ItemComparator INSTANCE = new ItemComparator();

    @Override
    public int compare(c.a.a.d o1, c.a.a.d o2) {
        long a = o1.v();
        long b = o2.v();
        return (a < b) ? -1 : ((a == b) ? 0 : 1);
    }
}

// Stand-in for the host's Sort: in-place array sort with the host's comparator interface.
package COM.ralvarex.util;

public class Sort {
    public interface Comparator {
        int compare(Object a, Object b);
        int compare(int a, int b);
    }

    /** Ascending by {@code c.compare(Object,Object)}; callers always pass mode 1. */
    public static void sort(Object[] a, int mode, Comparator c) { java.util.Arrays.sort(a, c::compare); }
}

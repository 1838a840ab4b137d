// Stand-in for the diff_match_patch class common/FileScan extends: the diff work is done by the served
// com.sksamuel.diffpatch.DiffMatchPatch; this adds Diff.index and diff_addIndex.
package name.fraser.neil.plaintext;

import com.sksamuel.diffpatch.DiffMatchPatch;
import java.util.LinkedList;

public class diff_match_patch {
    public enum Operation { DELETE, INSERT, EQUAL }

    public static class Diff {
        public Operation operation;
        public String text;
        /** Character offset of the diff in the new text (set by diff_addIndex). */
        public int index;

        public Diff(Operation operation, String text) { this.operation = operation; this.text = text; }

        @Override public String toString() { return "Diff(" + operation + ",\"" + text + "\")"; }
    }

    public short Diff_EditCost = 4;
    private final DiffMatchPatch lib = new DiffMatchPatch();

    public LinkedList<Diff> diff_main(String text1, String text2) { return from(lib.diff_main(text1, text2)); }

    public void diff_cleanupSemantic(LinkedList<Diff> diffs) { replace(diffs, c -> lib.diff_cleanupSemantic(c)); }

    public void diff_cleanupEfficiency(LinkedList<Diff> diffs) {
        lib.Diff_EditCost = Diff_EditCost;
        replace(diffs, c -> lib.diff_cleanupEfficiency(c));
    }

    /** Sets each diff's index to the length of the text of the non-DELETE diffs before it. */
    public void diff_addIndex(LinkedList<Diff> diffs) {
        int i = 0;
        for (Diff d : diffs) {
            d.index = i;
            if (d.operation != Operation.DELETE) i += d.text.length();
        }
    }

    public String diff_prettyHtml(LinkedList<Diff> diffs) { return lib.diff_prettyHtml(to(diffs)); }

    private void replace(LinkedList<Diff> diffs, java.util.function.Consumer<LinkedList<DiffMatchPatch.Diff>> op) {
        LinkedList<DiffMatchPatch.Diff> c = to(diffs);
        op.accept(c);
        diffs.clear();
        diffs.addAll(from(c));
    }

    private static LinkedList<Diff> from(LinkedList<DiffMatchPatch.Diff> l) {
        LinkedList<Diff> r = new LinkedList<>();
        for (DiffMatchPatch.Diff d : l) r.add(new Diff(Operation.valueOf(d.operation.name()), d.text));
        return r;
    }

    private static LinkedList<DiffMatchPatch.Diff> to(LinkedList<Diff> l) {
        LinkedList<DiffMatchPatch.Diff> r = new LinkedList<>();
        for (Diff d : l) r.add(new DiffMatchPatch.Diff(DiffMatchPatch.Operation.valueOf(d.operation.name()), d.text));
        return r;
    }
}

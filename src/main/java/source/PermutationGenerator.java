package source;

/**
 * Walks every permutation of 0..n-1 exactly once, in lexicographic order, starting with the
 * identity.
 */
public class PermutationGenerator {

    private final int[] indices;
    private boolean hasMore = true;

    public PermutationGenerator(int n) {
        indices = new int[n];
        for (int i = 0; i < n; i++) {
            indices[i] = i;
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** Returns the current permutation and steps to the next one. */
    public int[] getNext() {
        // The copy is returned so the stepping below cannot change what the caller holds.
        int[] atual = indices.clone();
        int i = indices.length - 2;
        // Finds the rightmost i with indices[i] < indices[i + 1]; if there is none the array is
        // descending, the last permutation.
        while (i >= 0 && indices[i] > indices[i + 1]) {
            i--;
        }
        if (i < 0) {
            hasMore = false;
        } else {
            int j = indices.length - 1;
            // j is the rightmost entry larger than indices[i]; swapping them and reversing the
            // tail gives the next order, e.g. 1 3 2 becomes 2 1 3.
            while (indices[j] < indices[i]) {
                j--;
            }
            trocar(i, j);
            for (int a = i + 1, b = indices.length - 1; a < b; a++, b--) {
                trocar(a, b);
            }
        }
        return atual;
    }

    private void trocar(int a, int b) {
        int t = indices[a];
        indices[a] = indices[b];
        indices[b] = t;
    }
}

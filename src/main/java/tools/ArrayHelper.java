/*
 * Linear lookups over parallel arrays in which names[i] labels values[i].
 */
package tools;

public class ArrayHelper {

    /**
     * The name at the index of value in the parallel values array, or "" when it is not there.
     */
    public static String findName(String[] names, int[] values, int value) {
        // With values {5, 10, 15} and names {"a", "b", "c"}, value 10 gives index 1 and so "b";
        // value 7 gives "".
        int index = findIndex(values, value);
        return index < 0 ? "" : names[index];
    }

    /**
     * The index of value, or -1 when it is not there.
     */
    public static int findIndex(int[] values, int value) {
        // When a value repeats, the first match wins.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }
}

/*
 * Linear search returning the first element whose mapped key equals the given item, compared by
 * reference first and then by equals, so a null item matches a null key; returns null otherwise.
 */
package app.support;

import java.util.Arrays;

public abstract class FindUtils {
    public interface Mapper<T, R> {
        R map(T object);
    }

    public static <T,R> T findFirstMatchInArray(T[] list, R item, Mapper<T, R> mapper) {
        return findFirstMatch(Arrays.asList(list), item, mapper);
    }

    public static <T,R> T findFirstMatch(Iterable<T> list, R item, Mapper<T, R> mapper) {
        for (T listItem : list) {
            R val = mapper.map(listItem);
            if (val == item || (val != null && val.equals(item))) {
                return listItem;
            }
        }
        return null;
    }
}

/*
 * Static helpers that merge collections into an insertion-ordered set and that collect the
 * non-empty member scopes into a SmartList.
 */
package app.util;

import kotlin.reflect.jvm.internal.impl.utils.SmartList;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class CollectionUtils {
    // Adds to the first collection in place when it is already a LinkedHashSet.
    public static final <T> Collection<T> union(Collection<? extends T> existing, Collection<? extends T> collection) {
        // An empty second collection returns the first one unchanged, even when the first is null,
        // so the result can be null.
        if (collection.isEmpty()) {
            return (Collection<T>) existing;
        }
        // When the first collection is null, the second is returned as is, so it may still contain
        // duplicates.
        if (existing == null) {
            return (Collection<T>) collection;
        }
        if (existing instanceof LinkedHashSet) {
            ((LinkedHashSet) existing).addAll(collection);
            return (Collection<T>) existing;
        }
        // Otherwise a new set copies the first collection and then adds the second. Duplicates
        // collapse and first-seen order is kept: [a, b] and [b, c] give [a, b, c].
        Collection union = new LinkedHashSet(existing);
        union.addAll(collection);
        return union;
    }

    // Keeps the scopes that are neither null nor the empty scope.
    public static final SmartList<MemberScope> filterNonNullScopes(Iterable<? extends MemberScope> iterable) {
        SmartList<MemberScope> result = new SmartList<>();
        Iterator<? extends MemberScope> it = iterable.iterator();
        while (it.hasNext()) {
            MemberScope element = it.next();
            // The check is by identity against the shared Empty instance, so only that instance is
            // dropped, not other scopes that happen to hold no members.
            if (element != null && element != MemberScope.Empty.INSTANCE) {
                result.add(element);
            }
        }
        return result;
    }
}

package app.scope;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public final class MemberScopesKt {
	/**
	 * Unites the classifier names of all scopes, or returns null as soon as one scope
	 * does not know its classifier names.
	 */
	public static final Set<Name> mergeNames(Iterable<? extends MemberScope> scopes) {
		Intrinsics.checkNotNullParameter(scopes, "<this>");
		// HashSet, so the merged names carry no order. An empty scopes iterable gives an empty
		// set, not null.
		HashSet<Name> names = new HashSet<>();
		for (MemberScope scope : scopes) {
			Set<Name> classifierNames = scope.getClassifierNames();
			if (classifierNames == null) {
				// One unknown scope makes the whole union unknown, so the loop stops here.
				names = null;
				break;
			}
			CollectionsKt.addAll(names, classifierNames);
		}
		return names;
	}
}

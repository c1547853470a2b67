/*
 * Provides a MemberScope base that contributes nothing by default: every lookup returns an empty
 * list or null. The function and variable name sets are not stored but derived from
 * getContributedDescriptors, so a subclass that overrides only that method also gets matching name
 * sets. Each method taking parameters checks them through Intrinsics first, so a null argument
 * fails with an exception before any result is produced.
 */
package app.scope;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt;

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;

public abstract class AbstractMemberScope implements MemberScope {
	@Override
	public Set<Name> getFunctionNames() {
		// Asks for function descriptors with a name filter that accepts every name; only
		// SimpleFunctionDescriptor entries contribute, and the LinkedHashSet keeps first-seen
		// order while dropping repeats, e.g. two overloads named foo yield one entry.
		Iterable descriptors = getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, FunctionsKt.alwaysTrue());
		LinkedHashSet<Name> names = new LinkedHashSet<>();
		for (Object descriptor : descriptors) {
			if (descriptor instanceof SimpleFunctionDescriptor) {
				Name name = ((SimpleFunctionDescriptor) descriptor).getName();
				Intrinsics.checkNotNullExpressionValue(name, "it.name");
				names.add(name);
			}
		}
		return names;
	}

	@Override
	public Set<Name> getVariableNames() {
		// Only entries that are PropertyDescriptor add a name here. The result keeps
		// insertion order without duplicates.
		Iterable descriptors = getContributedDescriptors(DescriptorKindFilter.VARIABLES, FunctionsKt.alwaysTrue());
		LinkedHashSet<Name> names = new LinkedHashSet<>();
		for (Object descriptor : descriptors) {
			if (descriptor instanceof PropertyDescriptor) {
				Name name = ((PropertyDescriptor) descriptor).getName();
				Intrinsics.checkNotNullExpressionValue(name, "it.name");
				names.add(name);
			}
		}
		return names;
	}

	@Override
	public Collection<? extends PropertyDescriptor> getContributedVariables(Name name,
	                                                                        LookupLocation location) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(location, "location");
		// By default no variables exist for any name; a subclass must override this to contribute
		// any.
		return CollectionsKt.emptyList();
	}

	@Override
	public Collection<? extends SimpleFunctionDescriptor> getContributedFunctions(Name name,
	                                                                              LookupLocation location) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(location, "location");
		return CollectionsKt.emptyList();
	}

	@Override
	public ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(location, "location");
		// No classifier is found by default, so callers get null rather than an empty result.
		return null;
	}

	@Override
	public Set<Name> getClassifierNames() {
		// Null rather than an empty set; mergeNames in this package treats a null here as unknown
		// names and returns null for the whole merge.
		return null;
	}

	@Override
	public Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter,
	                                                                   Function1<? super Name, Boolean> nameFilter) {
		Intrinsics.checkNotNullParameter(kindFilter, "kindFilter");
		Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
		// Returns an empty list for any filters, which leaves both derived name sets above empty
		// unless this is overridden.
		return CollectionsKt.emptyList();
	}
}

/*
 * Declares a scope that lists its declaration descriptors under kind and name filters and looks up
 * one classifier by name, plus a static helper that supplies the default filters for callers that
 * omit them.
 */
package app.scope;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;

public interface ContributedDescriptorScope {
	Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter,
	                                                            Function1<? super Name, Boolean> nameFilter);

	ClassifierDescriptor getContributedClassifier(Name name, LookupLocation location);

	final class DefaultImpls {
		// Fills in the default arguments of getContributedDescriptors selected by the mask bits.
		public static Collection getContributedDescriptors$default(ContributedDescriptorScope scope, DescriptorKindFilter kindFilter, Function1 nameFilter, int mask, Object handler) {
			// A non-null handler means a super call with defaults, which this helper rejects by
			// throwing before the mask is read.
			if (handler != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContributedDescriptors");
			} else {
				// Each mask bit marks an omitted argument: mask 1 replaces kindFilter, mask 2
				// replaces nameFilter, mask 3 replaces both, and mask 0 passes the given arguments
				// through unchanged.
				if ((mask & 1) != 0) {
					kindFilter = DescriptorKindFilter.ALL;
				}

				if ((mask & 2) != 0) {
					nameFilter = MemberScope.Companion.getALL_NAME_FILTER();
				}

				return scope.getContributedDescriptors(kindFilter, nameFilter);
			}
		}
	}
}

/*
 * Answers Annotations queries from a list built by compute and held in a cached value from the
 * storage factory, which every member reads through the delegated property.
 */
package app.descriptors

import concurrency.StorageFactory
import concurrency.getValue
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

open class LazyAnnotations(
    storageManager: StorageFactory,
    compute: () -> List<AnnotationDescriptor>
) : Annotations {
    private val annotationsLazy = storageManager.createCached(compute)

    private val annotations by annotationsLazy

    override fun isEmpty(): Boolean = annotations.isEmpty()
    override fun hasAnnotation(fqName: FqName): Boolean = Annotations.DefaultImpls.hasAnnotation(this, fqName)
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? = Annotations.DefaultImpls.findAnnotation(this, fqName)
    /**
     * Iterates a fresh mutable copy, so removing through this iterator leaves the cached list
     * unchanged.
     */
    override fun iterator(): MutableIterator<AnnotationDescriptor> = annotations.toMutableList().iterator()
}

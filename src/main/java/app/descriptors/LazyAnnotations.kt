package app.descriptors

import concurrency.StorageFactory
import concurrency.getValue
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.e_2
import names.QualifiedName

open class LazyAnnotations(
    storageManager: StorageFactory,
    compute: () -> List<c_2>
) : e_2 {
    /**
     * The storage factory caches the list, so compute is not rerun on every read.
     */
    private val annotationsLazy = storageManager.createCached(compute)

    private val annotations by annotationsLazy

    /**
     * isEmpty and iterator both read the cached list, so either one triggers compute.
     */
    override fun isEmpty(): Boolean = annotations.isEmpty()
    override fun E0(fqName: QualifiedName): Boolean = e_2.b_2.b(this, fqName)
    override fun v(fqName: QualifiedName): c_2? = e_2.b_2.a(this, fqName)
    override fun iterator(): Iterator<c_2> = annotations.iterator()
}

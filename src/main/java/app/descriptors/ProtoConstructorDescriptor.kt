/*
 * Describes a class constructor whose data comes from a deserialized ProtoBuf.Constructor message,
 * keeping that message together with the name resolver, type table, version requirement table and
 * container source it was read with. The base constructor descriptor holds the owner, original,
 * annotations, primary flag and kind, and a null source is replaced by SourceElement.NO_SOURCE.
 * Substituted copies are made through createSubstitutedCopy, which carries the same message and
 * tables forward so each copy still resolves against them.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassConstructorDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedCallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerSource

/**
 * Constructor descriptor backed by a ProtoBuf.Constructor message.
 */
internal class ProtoConstructorDescriptor(
    containingDeclaration: ClassDescriptor,
    original: ConstructorDescriptor?,
    annotations: Annotations,
    isPrimary: Boolean,
    kind: Kind,
    private val proto: ProtoBuf.Constructor,
    private val nameResolver: NameResolver,
    private val typeTable: TypeTable,
    val versionRequirementTable: VersionRequirementTable,
    private val containerSource: DeserializedContainerSource?,
    source: SourceElement? = null
) : ClassConstructorDescriptorImpl(
    containingDeclaration,
    original,
    annotations,
    isPrimary,
    kind,
    source ?: SourceElement.NO_SOURCE
), DeserializedCallableMemberDescriptor {

    /**
     * These four modifier checks return false for every instance, whatever the message carries;
     * none of them reads proto.
     */
    override fun isExternal(): Boolean = false
    override fun isOperator(): Boolean = false
    override fun isInfix(): Boolean = false
    override fun isInline(): Boolean = false

    /**
     * These accessors return the values given at construction, unchanged. The resolver and type
     * table resolve the name and type indices stored in the message, so they travel with it as a
     * set, while versionRequirementTable is exposed as a plain public property instead.
     */
    override fun getProto(): ProtoBuf.Constructor = proto
    override fun getNameResolver(): NameResolver = nameResolver
    override fun getTypeTable(): TypeTable = typeTable
    override fun getContainerSource(): DeserializedContainerSource? = containerSource

    /**
     * newOwner must be a ClassDescriptor and original a ConstructorDescriptor or null, or the cast throws. The copy
     * reuses the same proto, resolver and tables. newName is not used.
     */
    override fun createSubstitutedCopy(
        newOwner: DeclarationDescriptor,
        original: FunctionDescriptor?,
        kind: Kind,
        newName: Name?,
        annotations: Annotations,
        source: SourceElement
    ) = ProtoConstructorDescriptor(
        newOwner as ClassDescriptor,
        original as ConstructorDescriptor?,
        annotations,
        isPrimary,
        kind,
        proto,
        nameResolver,
        typeTable,
        versionRequirementTable,
        containerSource,
        source
    )
}

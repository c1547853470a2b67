package app.descriptors

import constructors.BaseConstructorDescriptor
import declarations.ClassDeclaration
import declarations.Declaration
import declarations.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.e_2
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import metadata.NameResolver
import metadata.TypeTable
import metadata.VersionRequirementTable
import names.Name

/**
 * Constructor descriptor backed by a ProtoBuf.Constructor message.
 */
internal class ProtoConstructorDescriptor(
    containingDeclaration: ClassDeclaration,
    original: c_2?,
    annotations: e_2,
    isPrimary: Boolean,
    kind: Kind,
    override val proto: ProtoBuf.Constructor,
    override val nameResolver: NameResolver,
    override val typeTable: TypeTable,
    val versionRequirementTable: VersionRequirementTable,
    override val containerSource: ContainerSource?,
    source: SourceElement? = null
) : BaseConstructorDescriptor(
    containingDeclaration,
    original,
    annotations,
    isPrimary,
    kind,
    source ?: SourceElement.NONE
), ConstructorDescriptor {

    /**
     * These four flags are always false for this descriptor, whatever the proto holds.
     */
    override val isExternal: Boolean
        get() = false
    override val isOperator: Boolean
        get() = false
    override val isInfix: Boolean
        get() = false
    override val isInline: Boolean
        get() = false

    /**
     * newOwner must be a ClassDeclaration and original a c_2 or null, or the cast throws. The copy
     * reuses the same proto, resolver and tables. newName is not used.
     */
    override fun createSubstitutedCopy(
        newOwner: Declaration,
        original: d_2?,
        kind: Kind,
        newName: Name?,
        annotations: e_2,
        source: SourceElement
    ) = ProtoConstructorDescriptor(
        newOwner as ClassDeclaration,
        original as c_2?,
        annotations,
        primary,
        kind,
        proto,
        nameResolver,
        typeTable,
        versionRequirementTable,
        containerSource,
        source
    ).apply {
        // This carries the current descriptor's copy state over to the new instance. Without it,
        // the copy holds only its constructor arguments.
        applyCopyState(this@ProtoConstructorDescriptor.copyState())
    }
}

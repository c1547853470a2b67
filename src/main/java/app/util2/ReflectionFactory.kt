/*
 * Supplies basic reflection behavior. Each reference is returned as is, class and package lookups
 * wrap the Java class in ClassReference or PackageReference, and lambdas are rendered from their
 * first generic interface.
 */
package app.util2

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1

public open class ReflectionFactory {
    public open fun renderLambdaToString(lambda: FunctionBase<*>): String {
        // Example: an interface that prints as kotlin.jvm.functions.Function1<...> renders as
        // Function1<...>, and text without that prefix is returned whole. Index 0 throws if the
        // class implements no interface.
        val result = lambda.javaClass.genericInterfaces[0].toString()
        // Strip the leading "kotlin.jvm.functions." (21 characters)
        return if (result.startsWith("kotlin.jvm.functions.")) result.substring(21) else result
    }

    public open fun function(reference: FunctionReference): KFunction<*> = reference

    public open fun kotlinClass(c: Class<*>): KClass<Any> = ClassReference(c)

    public open fun kotlinPackage(c: Class<*>, s: String): KDeclarationContainer = PackageReference(c, s)

    public open fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> = reference

    public open fun property0(reference: PropertyReference0): KProperty0<*> = reference

    public open fun property1(reference: PropertyReference1): KProperty1<*, *> = reference

    /**
     * Reuses the FunctionBase rendering, which a Lambda satisfies.
     */
    public open fun renderLambda(lambda: Lambda<*>): String = renderLambdaToString(lambda)
}

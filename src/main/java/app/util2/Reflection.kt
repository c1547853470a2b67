/*
 * Gives one entry point that forwards reflection requests to a factory chosen once, when the
 * object initializes. The full kotlin-reflect implementation is used when it can be instantiated
 * and cast to ReflectionFactory. Otherwise the plain ReflectionFactory fallback is used. Every
 * public method delegates straight to that factory, so all results depend on which one was picked.
 */
package app.util2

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
import kotlin.reflect.jvm.internal.ReflectionFactoryImpl

public object Reflection {
    /**
     * Each of the four caught failures falls back to the basic factory. Any other throwable
     * escapes from the object's initialization.
     */
    private val factory = try {
        ReflectionFactoryImpl::class.java.newInstance() as ReflectionFactory
    }
    catch (e: ClassCastException) {
        ReflectionFactory()
    }
    catch (e: ClassNotFoundException) {
        ReflectionFactory()
    }
    catch (e: InstantiationException) {
        ReflectionFactory()
    }
    catch (e: IllegalAccessException) {
        ReflectionFactory()
    }

    private val emptyKClasses = arrayOf<KClass<Any>>()

    public fun function(reference: FunctionReference): KFunction<*> {
        return factory.function(reference)
    }
    /**
     * The when has only an else branch, so this returns the factory's result unchanged.
     */
    public fun kotlinClass(c: Class<*>): KClass<Any> {
        return when (val klass: KClass<Any> = factory.kotlinClass(c)) {
            else -> klass
        }
    }
    /**
     * The one-argument form passes an empty module name.
     */
    public fun kotlinPackage(c: Class<*>): KDeclarationContainer = factory.kotlinPackage(c, "")
    public fun kotlinPackage(c: Class<*>, s: String): KDeclarationContainer = factory.kotlinPackage(c, s)

    public fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> {
        return factory.mutableProperty1(reference)
    }
    public fun property0(reference: PropertyReference0): KProperty0<*> {
        return factory.property0(reference)
    }
    public fun property1(reference: PropertyReference1): KProperty1<*, *> {
        return factory.property1(reference)
    }

    /**
     * Both overloads end in renderLambdaToString on the factory. The Lambda overload goes through
     * renderLambda first.
     */
    public fun renderLambdaToString(lambda: Lambda<*>): String = factory.renderLambda(lambda)
    public fun renderLambdaToString(function: FunctionBase<*>): String = factory.renderLambdaToString(function)
}

/*
 * Describes a type system as queries over Kotlin type markers: nullability, flexible bounds,
 * captured and definitely-not-null forms, type constructors with their parameters and arguments,
 * and supertypes. Implementations answer these queries, and the nested Defaults class derives
 * further answers from them. Each default takes the context first and the value in question
 * second, and checks that value for null. It then calls back into the context, so its result
 * follows the implementation's answers to asSimpleType, asFlexibleType, the bound queries and the
 * constructor checks.
 */
package typesystem;

import kotlin.reflect.jvm.internal.impl.types.model.*;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.ArgumentList;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public interface TypeSystemContext extends TypeSystemBase {
    KotlinTypeMarker intersectTypes(List<? extends KotlinTypeMarker> types);

    boolean isAllowedTypeVariable(KotlinTypeMarker type);

    boolean isSingleClassifierType(SimpleTypeMarker type);

    KotlinTypeMarker getTypeOfArgument(TypeArgumentMarker type);

    TypeConstructorMarker getTypeConstructorOf(KotlinTypeMarker type);

    SimpleTypeMarker withCaptureStatus(SimpleTypeMarker type, CaptureStatus status);

    SimpleTypeMarker createCapturedSimpleType(CapturedTypeConstructorMarker constructor);

    KotlinTypeMarker getTypeParameterUpperBound(CapturedTypeMarker type);

    boolean isCapturedNullable(KotlinTypeMarker type);

    CaptureStatus getCaptureStatus(CapturedTypeMarker type);

    boolean isTypeParameterNullable(CapturedTypeMarker type);

    boolean isTypeVariableInCapture(CapturedTypeMarker type);

    CapturedTypeConstructorMarker asCapturedSimple(SimpleTypeMarker type);

    CapturedTypeMarker asCapturedTypeView(SimpleTypeMarker type);

    TypeParameterOwnerMarker typeParameterOwner(CapturedTypeMarker type);

    Collection<KotlinTypeMarker> getSupertypes(SimpleTypeMarker type);

    Collection<KotlinTypeMarker> getSupertypesOf(TypeConstructorMarker constructor);

    boolean isIntegerLiteralTypeConstructor(TypeConstructorMarker constructor);

    boolean isInlineClass(TypeConstructorMarker constructor);

    boolean isDenotable(TypeConstructorMarker constructor);

    boolean isNothingConstructor(TypeConstructorMarker constructor);

    boolean isClassTypeConstructor(TypeConstructorMarker constructor);

    boolean isFinalClassConstructor(TypeConstructorMarker constructor);

    boolean isInnerClass(TypeConstructorMarker constructor);

    TypeConstructorMarker typeConstructor(SimpleTypeMarker type);

    boolean isSameConstructor(TypeConstructorMarker a, TypeConstructorMarker b);

    boolean dependsOn(TypeParameterMarker parameter, TypeConstructorMarker constructor);

    TypeArgumentListMarker asArgumentList(SimpleTypeMarker type);

    TypeArgumentMarker typeArgumentOf(TypeParameterOwnerMarker type);

    /**
     * Defaults.getArgumentAtIndex builds a range-checked form of this from argumentsCount and
     * getArgumentOfType.
     */
    TypeArgumentMarker getArgumentAtIndex(SimpleTypeMarker type, int index);

    /**
     * Defaults.getArgument answers this for both simple types and ArgumentList values.
     */
    TypeArgumentMarker getArgumentAt(TypeArgumentListMarker argumentList, int index);

    TypeVariance getVariance(TypeParameterMarker parameter);

    TypeVariance getArgumentVariance(TypeArgumentMarker argument);

    /**
     * Defaults.isNothing combines getTypeConstructorOf, isNothingConstructor and isNullableType to
     * answer this.
     */
    boolean isNothing(KotlinTypeMarker type);

    boolean isNullableNothing(KotlinTypeMarker type);

    /**
     * Defaults.isMarkedNullable answers this only for simple types, through isNullableSimple.
     */
    boolean isMarkedNullable(KotlinTypeMarker type);

    boolean isNullableType(KotlinTypeMarker type);

    boolean isCapturedType(SimpleTypeMarker type);

    boolean isSpecialType(SimpleTypeMarker type);

    boolean isStubTypeForBuilderInference(SimpleTypeMarker type);

    boolean isPrimitiveType(KotlinTypeMarker type);

    KotlinTypeMarker makeDefinitelyNotNull(KotlinTypeMarker type);

    boolean isDynamicType(KotlinTypeMarker type);

    boolean isDefinitelyNotNullType(KotlinTypeMarker type);

    SimpleTypeMarker lowerBound(FlexibleTypeMarker type);

    DefinitelyNotNullTypeMarker asDefinitelyNotNull(FlexibleTypeMarker type);

    FlexibleTypeMarker asFlexibleType(KotlinTypeMarker type);

    SimpleTypeMarker asSimpleType(KotlinTypeMarker type);

    SimpleTypeMarker upperBound(FlexibleTypeMarker type);

    /**
     * Defaults.upperBoundIfFlexible and lowerBoundIfFlexible give these for any type, flexible or
     * not.
     */
    SimpleTypeMarker upperBoundIfFlexible(KotlinTypeMarker type);

    SimpleTypeMarker lowerBoundIfFlexible(KotlinTypeMarker type);

    SimpleTypeMarker withNullability(SimpleTypeMarker type, boolean nullable);

    KotlinTypeMarker withNullabilityOfType(KotlinTypeMarker type, boolean nullable);

    FlexibleBoundsPair flexibleBoundsOf(FlexibleTypeMarker type);

    List<TypeParameterMarker> getParameters(TypeConstructorMarker constructor);

    int getParametersCount(TypeConstructorMarker constructor);

    TypeParameterMarker getParameter(TypeConstructorMarker constructor);

    TypeParameterMarker getTypeParameterAt(TypeConstructorMarker constructor, int index);

    TypeParameterMarker getTypeParameterOf(SpecificTypeConstructor constructor);

    boolean isStarProjection(TypeArgumentMarker argument);

    /**
     * Defaults.getArgumentsSize answers this by the same two-way split as getArgument.
     */
    int getArgumentListSize(TypeArgumentListMarker argumentList);

    int argumentsCount(KotlinTypeMarker type);

    List<TypeArgumentMarker> getTypeArguments(KotlinTypeMarker type);

    TypeArgumentMarker getArgumentOfType(KotlinTypeMarker type, int index);

    TypeArgumentMarker asTypeArgument(KotlinTypeMarker type);

    List<KotlinTypeMarker> getUpperBounds(TypeParameterMarker parameter);

    boolean isUninferredTypeVariable(KotlinTypeMarker type);

    TypeCheckerState.SupertypesPolicy createTypeCheckerState(SimpleTypeMarker root);

    boolean isPrimitiveSimple(SimpleTypeMarker type);

    boolean isCapturedSimple(SimpleTypeMarker type);

    boolean isNullableSimple(SimpleTypeMarker type);

    /**
     * Defaults.supertypesStub takes the same arguments but returns null, never a list.
     */
    List<SimpleTypeMarker> getCorrespondingSupertypes(SimpleTypeMarker type, TypeConstructorMarker constructor);

    /**
     * Shared default implementations for {@link TypeSystemContext} implementations.
     */
    final class Defaults {
        /**
         * Checks both arguments for null and then returns null; the context is not used.
         */
        public static List<SimpleTypeMarker> supertypesStub(TypeSystemContext context, SimpleTypeMarker receiver, TypeConstructorMarker constructor) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(constructor, "constructor");
            return null;
        }

        /**
         * A SimpleTypeMarker is checked first, so a value of both kinds is read as a type through
         * getArgumentOfType. An ArgumentList is indexed directly, and any other kind throws
         * IllegalStateException naming the value and its class.
         */
        public static TypeArgumentMarker getArgument(TypeSystemContext context, TypeArgumentListMarker receiver, int index) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            if (receiver instanceof SimpleTypeMarker) {
                return context.getArgumentOfType((KotlinTypeMarker) receiver, index);
            } else {
                if (receiver instanceof ArgumentList) {
                    TypeArgumentMarker argument = ((ArgumentList) receiver).get(index);
                    // A null element throws here rather than reaching the caller.
                    Intrinsics.checkNotNullExpressionValue(argument, "get(index)");
                    return argument;
                } else {
                    throw new IllegalStateException(("unknown type argument list type: " + receiver + ", " + Reflection.getOrCreateKotlinClass(receiver.getClass())).toString());
                }
            }
        }

        /**
         * Mirrors getArgument: a simple type is counted through argumentsCount, an ArgumentList
         * reports its own size, and anything else throws IllegalStateException.
         */
        public static int getArgumentsSize(TypeSystemContext context, TypeArgumentListMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            if (receiver instanceof SimpleTypeMarker) {
                return context.argumentsCount((KotlinTypeMarker) receiver);
            } else {
                if (receiver instanceof ArgumentList) {
                    return ((ArgumentList) receiver).size();
                } else {
                    throw new IllegalStateException(("unknown type argument list type: " + receiver + ", " + Reflection.getOrCreateKotlinClass(receiver.getClass())).toString());
                }
            }
        }

        /** Returns the argument at the index, or null when the index is out of range. */
        public static TypeArgumentMarker getArgumentAtIndex(TypeSystemContext context, SimpleTypeMarker receiver, int index) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // Both ends are checked against argumentsCount, e.g. with 2 arguments, indexes 0 and 1
            // go to getArgumentOfType while -1 and 2 give null.
            if (index >= 0 && index < context.argumentsCount(receiver)) {
                return context.getArgumentOfType(receiver, index);
            }
            return null;
        }

        /** True when the lower and upper bounds differ in nullability. */
        public static boolean hasFlexibleNullability(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // With these defaults a non-flexible type gives the same simple type for both bounds,
            // so the answer is false. A flexible type with a non-null lower bound and a nullable
            // upper bound gives true.
            return context.isNullableSimple(context.lowerBoundIfFlexible(receiver)) != context.isNullableSimple(context.upperBoundIfFlexible(receiver));
        }

        public static boolean hasCapturedTypeView(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // A type that is not simple yields false rather than failing.
            SimpleTypeMarker simpleType = context.asSimpleType(receiver);
            return (simpleType != null ? context.asCapturedTypeView(simpleType) : null) != null;
        }

        public static boolean isClassType(TypeSystemContext context, SimpleTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // Classifies by the constructor of the simple type alone.
            return context.isClassTypeConstructor(context.typeConstructor(receiver));
        }

        public static boolean hasCapturedSimple(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            SimpleTypeMarker simpleType = context.asSimpleType(receiver);
            // Same shape as hasCapturedTypeView, but asks asCapturedSimple.
            return (simpleType != null ? context.asCapturedSimple(simpleType) : null) != null;
        }

        public static boolean isDefinitelyNotNullType(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // Only a flexible type can pass: any other type gives a null flexible view and the
            // answer false.
            FlexibleTypeMarker flexibleType = context.asFlexibleType(receiver);
            return (flexibleType != null ? context.asDefinitelyNotNull(flexibleType) : null) != null;
        }

        public static boolean isIntegerLiteralType(TypeSystemContext context, SimpleTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // Same pattern as isClassType, asking about integer literal constructors.
            return context.isIntegerLiteralTypeConstructor(context.typeConstructor(receiver));
        }

        public static boolean isMarkedNullable(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // A flexible or other non-simple type is false without asking the context.
            return receiver instanceof SimpleTypeMarker && context.isNullableSimple((SimpleTypeMarker) receiver);
        }

        public static boolean isNothing(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // Both parts are needed: a nullable type with the Nothing constructor gives false.
            return context.isNothingConstructor(context.getTypeConstructorOf(receiver)) && !context.isNullableType(receiver);
        }

        public static SimpleTypeMarker lowerBoundIfFlexible(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // A flexible type returns its lower bound. A non-flexible type, or a flexible one
            // whose lower bound is null, falls through to asSimpleType.
            FlexibleTypeMarker flexibleType = context.asFlexibleType(receiver);
            if (flexibleType != null) {
                SimpleTypeMarker lower = context.lowerBound(flexibleType);
                if (lower != null) {
                    return lower;
                }
            }
            SimpleTypeMarker simpleType = context.asSimpleType(receiver);
            // If the type is not simple either, this throws instead of returning null.
            Intrinsics.checkNotNull(simpleType);
            return simpleType;
        }

        public static TypeConstructorMarker getTypeConstructorOf(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            SimpleTypeMarker simpleType = context.asSimpleType(receiver);
            // A simple type uses its own constructor; any other type uses the constructor of its
            // lower bound, so a flexible type reports its lower bound's constructor.
            return context.typeConstructor(simpleType == null ? context.lowerBoundIfFlexible(receiver) : simpleType);
        }

        public static SimpleTypeMarker upperBoundIfFlexible(TypeSystemContext context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            // Mirrors lowerBoundIfFlexible with the upper bound, including the throw when the type
            // is neither flexible with a bound nor simple.
            FlexibleTypeMarker flexibleType = context.asFlexibleType(receiver);
            if (flexibleType != null) {
                SimpleTypeMarker upper = context.upperBound(flexibleType);
                if (upper != null) {
                    return upper;
                }
            }
            SimpleTypeMarker simpleType = context.asSimpleType(receiver);
            Intrinsics.checkNotNull(simpleType);
            return simpleType;
        }
    }
}

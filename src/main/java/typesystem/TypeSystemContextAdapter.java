/*
 * Gives contexts typed as TypeSystemContextAdapter the same default helpers as TypeSystemContext.
 * Each method checks its receiver for null and forwards to the matching TypeSystemContext.Defaults
 * method with the same arguments, so results and exceptions match those helpers. The adapter can
 * be passed as the context because it extends TypeSystemContext.
 */
package typesystem;

import kotlin.reflect.jvm.internal.impl.types.model.*;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds no queries of its own; only the nested Defaults is new.
 */
public interface TypeSystemContextAdapter extends TypeSystemContext {
    final class Defaults {
        /**
         * Checks the constructor too before forwarding, and returns whatever the base stub
         * returns, which is null.
         */
        public static List<SimpleTypeMarker> supertypesStub(TypeSystemContextAdapter context, SimpleTypeMarker receiver, TypeConstructorMarker constructor) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            Intrinsics.checkNotNullParameter(constructor, "constructor");
            return TypeSystemContext.Defaults.supertypesStub(context, receiver, constructor);
        }

        /**
         * An argument list that is neither a simple type nor an ArgumentList still throws
         * IllegalStateException from the base method.
         */
        public static TypeArgumentMarker getArgument(TypeSystemContextAdapter context, TypeArgumentListMarker receiver, int index) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.getArgument(context, receiver, index);
        }

        /**
         * With 3 arguments, index 3 returns null and index 0 reaches getArgumentOfType.
         */
        public static TypeArgumentMarker getArgumentAtIndex(TypeSystemContextAdapter context, SimpleTypeMarker receiver, int index) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.getArgumentAtIndex(context, receiver, index);
        }

        /**
         * Compares the nullability of the two bounds through the base helper.
         */
        public static boolean hasFlexibleNullability(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.hasFlexibleNullability(context, receiver);
        }

        public static boolean hasCapturedTypeView(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.hasCapturedTypeView(context, receiver);
        }

        public static boolean isClassType(TypeSystemContextAdapter context, SimpleTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.isClassType(context, receiver);
        }

        public static boolean hasCapturedSimple(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.hasCapturedSimple(context, receiver);
        }

        /**
         * False for every non-flexible type, as in the base helper.
         */
        public static boolean isDefinitelyNotNullType(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.isDefinitelyNotNullType(context, receiver);
        }

        public static boolean isIntegerLiteralType(TypeSystemContextAdapter context, SimpleTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.isIntegerLiteralType(context, receiver);
        }

        /**
         * Only simple types can be reported as marked nullable.
         */
        public static boolean isMarkedNullable(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.isMarkedNullable(context, receiver);
        }

        /**
         * A nullable type with the Nothing constructor gives false.
         */
        public static boolean isNothing(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.isNothing(context, receiver);
        }

        /**
         * Throws when the type has no lower bound and is not simple.
         */
        public static SimpleTypeMarker lowerBoundIfFlexible(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.lowerBoundIfFlexible(context, receiver);
        }

        /**
         * Lists of any other kind throw here, just as in getArgument.
         */
        public static int getArgumentsSize(TypeSystemContextAdapter context, TypeArgumentListMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.getArgumentsSize(context, receiver);
        }

        /**
         * A flexible type reports its lower bound's constructor.
         */
        public static TypeConstructorMarker getTypeConstructorOf(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.getTypeConstructorOf(context, receiver);
        }

        /**
         * Mirrors lowerBoundIfFlexible with the upper bound.
         */
        public static SimpleTypeMarker upperBoundIfFlexible(TypeSystemContextAdapter context, KotlinTypeMarker receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return TypeSystemContext.Defaults.upperBoundIfFlexible(context, receiver);
        }
    }
}

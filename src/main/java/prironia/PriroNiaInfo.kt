package prironia

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo

/**
 * Both default to empty: no qualifier for itself, no parameter entries.
 */
internal class PriroNiaInfo(val selfInfo: TypeEnhancementInfo? = null, val parametersInfo: List<TypeEnhancementInfo> = listOf())

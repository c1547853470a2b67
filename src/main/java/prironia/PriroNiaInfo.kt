package prironia

/**
 * Both default to empty: no qualifier for itself, no parameter entries.
 */
internal class PriroNiaInfo(val selfInfo: QualifierInfo? = null, val parametersInfo: List<QualifierInfo> = listOf())

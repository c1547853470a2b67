package app.banking.repository

import app.support.AppUtils.makeExtraName
import io.reactivex.Observable
import params.ParamsMappingResponse

/**
 * Unlike most repositories here, this one does not extend BaseView. It exposes only the observable
 * mapping.
 */
interface RuntimeVariablesRepository {

    /** Returns the mapping of runtime variables for the customer. */
    fun getRuntimeVariablesList(): Observable<ParamsMappingResponse>

    /**
     * Computed once, on first access to Keys.
     */
    companion object Keys {

        /** Key for storing the runtime variable mapping. */
        val runtimeVariablesListKey: String = makeExtraName(RuntimeVariablesRepository::class.java, "runtime-variables-list-key")
    }
}

package app.calculators

import app.calculators.model.CalculatorScreenData
import io.reactivex.Single

interface CalculatorService {
    fun refresh()
    /** Releases what the source holds (cached links, running loads). */
    fun clear()
    /**
     * Both fetches use the "MobileCalculatorLinks" CMS key when none is passed.
     */
    fun getSelreLix(cmsKey: String = "MobileCalculatorLinks"): Single<CalculatorScreenData>
    suspend fun getCalculators(cmsKey: String = "MobileCalculatorLinks"): CalculatorScreenData?
}

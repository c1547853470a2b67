package app.calculators

import app.calculators.model.CalculatorScreenData
import je.o_2

interface CalculatorService {
    fun refresh()
    /**
     * Both fetches use the "MobileCalculatorLinks" CMS key when none is passed.
     */
    fun getSelreLix(cmsKey: String = "MobileCalculatorLinks"): o_2<CalculatorScreenData>
    suspend fun getCalculators(cmsKey: String = "MobileCalculatorLinks"): CalculatorScreenData
}

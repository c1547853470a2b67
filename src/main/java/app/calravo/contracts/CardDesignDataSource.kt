/*
 * Supplies the list of card design view data as one RxJava Single.
 */
package app.calravo.contracts

import io.reactivex.Single
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

interface CardDesignDataSource {

    fun getSelreMex(): Single<List<SelreMexViewModelData>>

}

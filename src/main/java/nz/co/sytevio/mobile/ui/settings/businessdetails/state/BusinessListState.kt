/*
 * Holds the business list screen's state as two parallel nullable lists: organization data models
 * and the row view models built for them. It is Parcelable so it can be written out and rebuilt
 * later. writeToParcel writes the data-model list untyped and then the view-model list typed, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. equals and
 * hashCode compare both lists by content, so two states holding equal lists match.
 */
package nz.co.sytevio.mobile.ui.settings.businessdetails.state

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.businessdetails.viewmodels.OrganizationsViewModel

class BusinessListState(
    val organizationsDataModelList: List<OrganizationsDataModel>?,
    val organizationsViewModelList: List<OrganizationsViewModel>?) : BaseState, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeList stores each element with its class name, which is why the reading constructor
        // has to pass OrganizationsDataModel's class loader.
        dest.writeList(organizationsDataModelList)
        // writeTypedList writes no per-element class names, so reading depends on
        // OrganizationsViewModel.CREATOR to rebuild each row.
        dest.writeTypedList(organizationsViewModelList)
    }

    fun getDataModels() = organizationsDataModelList
    fun getViewModels() = organizationsViewModelList

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BusinessListState) return false

        if (organizationsDataModelList != other.organizationsDataModelList) return false
        if (organizationsViewModelList != other.organizationsViewModelList) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes as 0, which matches equals, where two null lists count as equal.
        var result = organizationsDataModelList?.hashCode() ?: 0
        result = 31 * result + (organizationsViewModelList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BusinessListState(organizationsDataModelList=$organizationsDataModelList, organizationsViewModelList=$organizationsViewModelList)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BusinessListState> = object : Parcelable.Creator<BusinessListState> {
            override fun createFromParcel(source: Parcel): BusinessListState {
                return BusinessListState(source)
            }

            override fun newArray(size: Int): Array<BusinessListState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in write order: data models first, then view models. The data-model list is filled
     * into a fresh ArrayList, so after a round trip that property is never null.
     */
    constructor(source: Parcel) : this(
        ArrayList<OrganizationsDataModel>().apply {
            source.readList(this, OrganizationsDataModel::class.java.classLoader)
        },
        source.createTypedArrayList(OrganizationsViewModel.CREATOR))
}

/*
 * Shows a bottom sheet grid of apps and custom entries and hands the intent of the tapped entry to
 * a callback. The entries arrive as a serializable array of Item in the fragment arguments. Each
 * ActivityItem is turned into an intent and expanded into every installed activity that handles
 * it, while each CustomItem becomes a single entry. The order of steps matters: onAttach finds the
 * callback, onCreate injects the adapter, and onViewCreated fills that adapter. A tap forwards the
 * intent and then closes the sheet.
 */
package nz.co.sytevio.mobile.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.base2.BottomSheetDialogFragmentBase
import app.eventbus.ResourceIds
import app.support.SpacingItemDecoration
import app.support.AppUtils as Utility
import java.io.Serializable
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.CustomItem
import ui.AppChooserAdapter

class BottomSheetChooserDialogFragment : BottomSheetDialogFragmentBase() {

    companion object {

        /**
         * Bundle key under which newInstance stores the Item array and onViewCreated reads it
         * back.
         */
        private val EXTRA_TYPES: String = Utility.makeExtraName(BottomSheetChooserDialogFragment::class.java,
            "extra-types")

        /**
         * The vararg arrives as an array, and arrays are Serializable. Because every Item is
         * Serializable, the whole selection can be kept in the arguments and restored with the
         * fragment.
         */
        fun newInstance(
            vararg extraTypes: Item
        ): DialogFragment {

            val args = Bundle()
            args.putSerializable(EXTRA_TYPES, extraTypes)

            val fragment = BottomSheetChooserDialogFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Nullable, so a tap still dismisses the sheet when no callback was found.
     */
    private var callback: BottomSheetChooserCallback? = null

    @Inject
    lateinit var bottomSheetAdapter: AppChooserAdapter

    /**
     * Runs once for each tap. The callback receives the intent before the sheet is dismissed.
     */
    private fun handleIntentSelected(intent: Intent) {
        callback?.onIntentSelected(intent)
        dismiss()
    }

    private fun resolveActivities(intent: Intent): List<AppChooserAdapter.AppInfo> {

        val apps = mutableListOf<AppChooserAdapter.AppInfo>()
        val packageManager = requireContext().packageManager
        val activities = packageManager.queryIntentActivities(intent, 0)

        activities.forEach { resolveInfo ->

            val info = resolveInfo.activityInfo

            // Avoids "null pointer exception" bug when info is null
            if (info != null) {
                val image = resolveInfo.activityInfo.loadIcon(packageManager)
                val label = resolveInfo.activityInfo.loadLabel(packageManager)
                apps.add(AppChooserAdapter.AppInfo(resolveInfo, label, image, intent))
            }
        }

        return apps
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is preferred, so a sheet shown by a child fragment reports to that
        // fragment rather than to the activity.
        callback =
            if (parentFragment is BottomSheetChooserCallback)
                parentFragment as BottomSheetChooserCallback?
            else
                Utility.cast(context, BottomSheetChooserCallback::class.java)
    }

    /**
     * Injection has to happen here, before onViewCreated reads the lateinit bottomSheetAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Perform injection
        (activity as BaseActivity).appComponent?.injectBottomSheetChooser(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Setup the recycler view
        val recycler = requireView().findViewById<RecyclerView>(R.id.recyclerView)

        // Entries are laid out three to a row.
        recycler.layoutManager = GridLayoutManager(recycler.context, 3)
        val itemMargin = recycler.resources.getDimensionPixelSize(R.dimen.default_margin)
        recycler.addItemDecoration(SpacingItemDecoration(0, 0, itemMargin, 0))

        // Initialize the adapter
        recycler.adapter = bottomSheetAdapter
        // The listener is set before the apps are bound, so taps on the first rows already reach
        // handleIntentSelected.
        bottomSheetAdapter.setListener({ intent ->
            handleIntentSelected(
                intent
            )
        })

        // Bind the apps
        val apps = mutableListOf<AppChooserAdapter.AppInfo>()

        // Restores the array stored by newInstance and fails if the arguments lack it.
        val extraTypes = Utility.requireNonNullValue(requireArguments().getSerializable(EXTRA_TYPES)) as Array<Item>
        // Entries keep the order of the items passed in. One ActivityItem can add zero or more
        // apps, and items of any other Item type add nothing.
        extraTypes.forEach { itemType ->

            if (itemType is ActivityItem) {
                var intent = Intent(itemType.action)
                intent.type = itemType.type
                apps.addAll(resolveActivities(intent))
            } else if (itemType is CustomItem) {
                val label = itemType.label
                // A null resolve info marks an entry that is not an installed activity. Its intent
                // carries only the action, with no type.
                apps.add(AppChooserAdapter.AppInfo(null, label, itemType.icon, Intent(itemType.action)))
            }
        }

        // The full list is handed to the adapter in one call.
        bottomSheetAdapter.setApps(apps.toTypedArray())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_image, container, false)
    }

    interface BottomSheetChooserCallback {

        fun onIntentSelected(intent: Intent)
    }

    /**
     * Marker type. Implementing Serializable is what lets the items travel in the fragment's
     * Bundle.
     */
    interface Item : Serializable

    class ActivityItem(
        val type: String?,
        val action: String
    ) : Item {

        /**
         * Builds an intent with no MIME type, so matching goes by action alone.
         */
        constructor(action: String) : this(null, action)
    }

}

/*
 * Shows one introduction page. newInstance stores an IntroductionItem in the arguments bundle, and
 * once the layout is inflated, onViewCreated reads the item back and fills the image, title and
 * description views from its icon, title and description.
 */
package app.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base2.BaseFragment
import nz.co.sytevio.mobile.R.id as ResourceIds
import app.support.AppUtils
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem
import nz.co.sytevio.mobile.ui.widgets.KBTitleTextView

class IntroductionItemFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_introduction_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the inflated layout is left unfilled, and the key read here must match
        // the one written by newInstance.
        arguments?.let {
            val item =
                AppUtils.requireNonNullValue(it.getSerializable("extra-introduction-item") as IntroductionItem)
            if (item != null) {
                requireView().findViewById<ImageView>(ResourceIds.introductionImage)
                    .setImageResource(item.iconResId)
                requireView().findViewById<KBTitleTextView>(ResourceIds.introductionTitle)
                    .setText(item.title)
                requireView().findViewById<TextView>(ResourceIds.introductionDescription)
                    .setText(item.description)
            }
        }
    }

    companion object {
        fun newInstance(item: IntroductionItem): IntroductionItemFragment {
            val args = Bundle()
            // The item travels as a Serializable, so IntroductionItem must implement Serializable
            // for this put to compile.
            args.putSerializable("extra-introduction-item", item)
            val introFragment = IntroductionItemFragment()
            introFragment.setArguments(args)
            return introFragment
        }
    }
}

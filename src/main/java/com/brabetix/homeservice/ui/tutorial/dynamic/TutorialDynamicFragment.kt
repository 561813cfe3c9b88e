/*
 * Builds one tutorial screen from a TutorialPage passed in its arguments. newInstance stores the
 * page, onViewCreated reads it back and fills the inflated layout, and the page's button hands
 * control to the host activity, either to move to the next page or to finish.
 */
package com.brabetix.homeservice.ui.tutorial.dynamic

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.tutorial.TutorialPage
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide

/**
 * One page of a server-driven tutorial: picture, title, text on the page's colour and a button
 * that goes to the next page or closes the tutorial, as the page says.
 */
class TutorialDynamicFragment : Fragment() {

    companion object {
        private const val PAGE = "PAGE"

        /**
         * The page travels as a Parcelable in the arguments bundle, so it is still there when the
         * system recreates the fragment.
         */
        fun newInstance(page: TutorialPage): TutorialDynamicFragment {
            val fragment = TutorialDynamicFragment()
            fragment.arguments = Bundle().apply { putParcelable(PAGE, page) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_tutorial_dynamic, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a page in the arguments, the layout keeps its default texts, background and
        // button.
        val page = arguments?.getParcelable<TutorialPage>(PAGE) ?: return

        view.findViewById<TextView>(R.id.textTitle).text = page.title
        view.findViewById<TextView>(R.id.textContent).text = page.details
        Glide.with(this).loadCache(page.imageUrl ?: "", view.findViewById<ImageView>(R.id.image))
        // A missing or empty colour keeps the layout's own background. A set value goes through
        // Color.parseColor, which takes forms such as "#RRGGBB" or "#AARRGGBB".
        page.contentColorRGB?.takeIf { it.isNotEmpty() }?.let {
            view.setBackgroundColor(Color.parseColor(it))
        }

        val button = view.findViewById<AppCompatButton>(R.id.buttonNext)
        val pageButton = page.button
        // A page without a button hides it, so that page offers no way forward of its own.
        if (pageButton == null) {
            button.hide()
        } else {
            button.text = pageButton.text
            button.setOnClickListener {
                // Action types other than these two do nothing. NEXT_PAGE has an effect only when
                // the host is a TutorialDynamicActivity.
                when (pageButton.actionType) {
                    TutorialPage.Button.NEXT_PAGE -> (activity as? TutorialDynamicActivity)?.nextPage()
                    TutorialPage.Button.CLOSE_PAGE -> activity?.finish()
                }
            }
        }
    }
}

/*
 * Lets the user pick and order up to six favourite menu items for one unit, shown as a draggable
 * three-column grid above the other menu sections. The presenter loads sections for the unit id
 * and answers through bindMenu. The favourites section fills both the working list mFavourite and
 * the baseline mOriginalFavourite, and each other section becomes a grid whose taps add or remove
 * that item. Each change rebuilds the favourites grid from mFavourite, sets the matching items'
 * flags in mMenu and redraws the other sections. The save button shows only while checkChange
 * finds a difference from the baseline, and saving hands mFavourite to the presenter, which
 * reports back through savefinish.
 */
package com.brabetix.homeservice.ui.favourite_menu.favourite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Theme
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Section
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.favourite_menu.FavouriteActivity
import com.brabetix.homeservice.ui.favourite_menu.FavouriteMenuAdapter
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import jp.wasabeef.recyclerview.animators.ScaleInAnimator
import org.koin.androidx.scope.currentScope

class FavouriteFragment : BaseV2Fragment<FavouriteContract.View, FavouriteContract.Presenter>(), FavouriteContract.View {

    private var mTheme: Theme? = null
    private var mUnitId: String? = null
    /**
     * Last sections received; updateSelectedFav sets item flags here and passes the list back to
     * updateMenu.
     */
    var mMenu: MutableList<Section> = mutableListOf()
    var mFavourite: MutableList<DynamicMenu> = mutableListOf()

    lateinit var menuAdapter: FavouriteMenuAdapter
    lateinit var favouriteAdapter: FavouriteMenuAdapter

    var touchHelper: ItemTouchHelper? = null

    override val mPresenter: FavouriteContract.Presenter by currentScope.inject()

    /**
     * Favourites as first loaded, filled only on the first, non-update bind; checkChange compares
     * the working list against it.
     */
    var mOriginalFavourite = ArrayList<DynamicMenu>()

    companion object {
        // Stores the unit id under the UNIT_ID key that onCreate reads.
        fun newInstance(uniId: String): FavouriteFragment {
            val fragment = FavouriteFragment()
            val args = Bundle()
            args.putString("UNIT_ID", uniId)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments mUnitId stays null and the !! in onViewCreated and saveFavourite
        // throws; a missing key gives an empty id instead.
        if (arguments != null) {
            mUnitId = arguments?.getString("UNIT_ID") ?: ""
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favourite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before fetchData, because it sets the lateinit favouriteAdapter that updateMenu
        // and delMenu read.
        bindFavourite()

        // At this point both lists are empty, so checkChange returns true and the save button
        // starts hidden.
        markButtonDisable(false)

        requireView().findViewById<AppCompatButton>(R.id.btnSaveFav).setOnClickListener {
            saveFavourite()
        }

        mPresenter.fetchData(mUnitId!!)
    }

    /**
     * The argument only sets clickability; visibility comes from checkChange, so the button shows
     * only when the favourites differ from those first loaded.
     */
    fun markButtonDisable(enaleButton: Boolean) {
        val mSave = requireView().findViewById<AppCompatButton>(R.id.btnSaveFav)
        mSave.isClickable = enaleButton
        if (!checkChange()) {
            mSave.show()
        } else {
            mSave.hide()
        }
    }

    fun saveFavourite() {
        mPresenter.saveData(mUnitId!!, mFavourite)
    }

    override fun bindMenu(sections: ArrayList<Section>) {
        updateMenu(sections, false)
    }

    /**
     * With update false (the first bind) the favourites section fills the lists; with update true,
     * as from updateSelectedFav, that section is skipped and only the other sections are redrawn.
     */
    fun updateMenu(sections: ArrayList<Section>, update: Boolean) {
        val nSectionPanel = requireView().findViewById<LinearLayout>(R.id.sectionPanel)
        nSectionPanel.show()
        // Cleared on every call so repeated updates don't stack section views.
        requireView().findViewById<LinearLayout>(R.id.sectionPanel).removeAllViews()
        mMenu = sections.toMutableList()

        mMenu.forEach {
            if (it.sectionName.equals(Feature.FAVOURITE)) {
                if (!update) {

                    if (it.items.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.txt_fav_info).show()
                    } else {
                        mFavourite.addAll(it.items!!)
                        mOriginalFavourite.addAll(it.items!!)
                        favouriteAdapter.setData(mFavourite)
                    }

                }
            } else {

                val sectionView = requireView().findViewById<LinearLayout>(R.id.sectionPanel).inflate(R.layout.view_home_section)

                sectionView.findViewById<TextView>(R.id.textTitle).text = it.displayName
                val color = mTheme?.titleColor_2
                if (color != null)
                    sectionView.findViewById<TextView>(R.id.textTitle).setTextColor(color)

                val menuList = sectionView.findViewById<RecyclerView>(R.id.list)
                menuList.layoutManager = GridLayoutManager(menuList.context, 3)
                // Reassigned for each section, so the field ends up holding the last section's
                // adapter; the click handlers work through favouriteAdapter and mFavourite
                // instead.
                menuAdapter = FavouriteMenuAdapter(mTheme?.menuTitleColor_2, mTheme?.menuColor_2, mTheme?.accentColor_2) { features ->
                    showLoading()
                    // delMenu acts as a toggle here: true means the item wasn't a favourite and
                    // nothing was removed, false means it was a favourite and has just been
                    // removed.
                    if (delMenu(features.id!!)) {
                        sendEvent(Feature.FAVOURITE ?: "", "ADD FAVOURITE", "${it.sectionName}${features.id}")
                        // Caps favourites at six: with six present the add is refused with a
                        // dialog, while with five the item becomes the sixth.
                        if ( mFavourite.size >= 6 ) {
                            (activity as FavouriteActivity).lunchDialog(
                                false,
                                getString(R.string.fav_limited_info),
                                "",
                                getString(R.string.ok)
                            )
                        } else {
                            // Starts from the items the favourite adapter holds and appends the
                            // new one at the end.
                            val mList = mutableListOf<DynamicMenu>()
                            mList.addAll(favouriteAdapter.menuData)

                            mList.add(features)

                            mFavourite.clear()
                            mFavourite.addAll(mList)

                            bindFavourite()

                            updateSelectedFav(features.id!!, true)
                        }

                    } else {
                        updateSelectedFav(features.id!!, false)
                    }
                    // Shows the empty hint once the last favourite is gone and hides it otherwise.
                    if (mFavourite.size <= 0) {
                        requireView().findViewById<TextView>(R.id.txt_fav_info).show()
                    } else {
                        requireView().findViewById<TextView>(R.id.txt_fav_info).hide()
                    }
                    markButtonDisable(true)
                    hideLoading()
                }

                menuList.itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
                menuAdapter.setData(it.items ?: emptyList())
                menuList.adapter = menuAdapter
                menuAdapter.setShowOverlay(true)
                requireView().findViewById<LinearLayout>(R.id.sectionPanel).addView(sectionView)

            }
        }
    }

    /**
     * Rebuilds the favourites grid from scratch: a new adapter over mFavourite with shaking icons,
     * and a fresh ItemTouchHelper with ItemMoveCallback for drag reordering. Taps on an item call
     * updateFavourite.
     */
    fun bindFavourite() {
        requireView().findViewById<LinearLayout>(R.id.sectionFavourite).removeAllViews()

        val sectionView = requireView().findViewById<LinearLayout>(R.id.sectionPanel).inflate(R.layout.view_home_section)
        sectionView.findViewById<TextView>(R.id.textTitle).hide()

        val menuList = sectionView.findViewById<RecyclerView>(R.id.list)
        menuList.layoutManager = GridLayoutManager(menuList.context, 3)

        favouriteAdapter = FavouriteMenuAdapter(mTheme?.menuTitleColor_2, mTheme?.menuColor_2, mTheme?.accentColor_2) { features ->
            showLoading()
            updateFavourite(features.id!!)
        }

        menuList.itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))

        favouriteAdapter.setData(mFavourite)
        menuList.adapter = favouriteAdapter
        favouriteAdapter.setShakeIcon(true)

        val callback = ItemMoveCallback(menuList.adapter as FavouriteMenuAdapter)
        touchHelper = ItemTouchHelper(callback)
        touchHelper!!.attachToRecyclerView(menuList)

        requireView().findViewById<LinearLayout>(R.id.sectionFavourite).addView(sectionView)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.FAVOURITE)
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    /**
     * Resets the button state, then closes through the host; the cast requires the host to be
     * FavouriteActivity.
     */
    override fun savefinish() {
        markButtonDisable(false)
        (activity as FavouriteActivity).finishFavourite()
    }

    /**
     * A non-empty id removes that favourite and clears its flag in the other sections.
     */
    fun updateFavourite(id: String) {
        if ( id.isNotEmpty() ) {
            delMenu(id)
            updateSelectedFav(id, false)
            if (mFavourite.size <= 0) {
                requireView().findViewById<TextView>(R.id.txt_fav_info).show()
            }
        } else {
            val mList = mutableListOf<DynamicMenu>()
            mList.addAll(favouriteAdapter.menuData)

            mFavourite.clear()
            mFavourite.addAll(mList)
            Thread {
                Thread.sleep(2000)
                bindFavourite()
            }
        }

        // Makes the button clickable and checks again whether the list now differs from the
        // original.
        markButtonDisable(true)
        hideLoading()
    }


    // Returns true when the id is not among the favourites, i.e. nothing was removed
    fun delMenu(id : String): Boolean{
        // Starts true and turns false once an item with a matching id, compared case-sensitively,
        // is found in the adapter's data.
        var isUpdate = true

        val mList = mutableListOf<DynamicMenu>()
        val fList = mutableListOf<DynamicMenu>()
        fList.addAll(favouriteAdapter.menuData)

        fList.forEach { menu ->
            if (menu.id.equals(id, false)) {
                val uList = mutableListOf<DynamicMenu>()
                fList.forEach { item ->
                    if (!item.id.equals(id, false)) {
                        uList.add(item)
                    }
                }
                mList.addAll(uList)
                isUpdate = false
            }
        }

        // After a removal the working list is replaced and the grid is rebuilt from it.
        if (!isUpdate) {
            mFavourite.clear()
            mFavourite.addAll(mList)
            bindFavourite()
        } else {
            sendEvent(Feature.FAVOURITE ?: "", "DELETE FAVOURITE", id)
        }

        return isUpdate
    }

    /**
     * Sets isFavourite on every item with this id outside the favourites section. toMutableList
     * copies only the list, so the flag lands on the same objects the sections hold, and copying
     * addList back into mList leaves mS.items unchanged.
     */
    fun updateSelectedFav(id: String, select: Boolean) {
        for (mS in mMenu) {
            val addList: MutableList<DynamicMenu> = mutableListOf()
            // A section with null items is treated as empty.
            val mList = mS.items.orEmpty().toMutableList()
            addList.addAll(mList)

            if (!mS.sectionName.equals(Feature.FAVOURITE)) {
                mList.forEach { menu ->
                    if (menu.id.equals(id, false)) {
                        menu.isFavourite = select
                    }
                }
            }

            mList.clear()
            mList.addAll(addList)
        }

        // Redraws the non-favourite sections without touching the favourites lists.
        updateMenu(mMenu as ArrayList<Section>, true)
    }

    // True when the favourites still match the original ones in content and order
    fun checkChange(): Boolean {
        // counter advances only on a positional match, and countEqual adds, for each matching
        // entry, how many originals share its id. Example: original [a,b,c] against current
        // [a,b,c] gives counter 3 and countEqual 3, so true; current [a,c,b] fails at index 1, so
        // false. Two empty lists give true.
        var isMatched = true
        var countEqual = 0

        if (mFavourite.size == mOriginalFavourite.size) {

            var counter = 0
            mFavourite.forEach { fav ->
                if (!mOriginalFavourite[counter].id.equals(fav.id, false)) {
                    isMatched = false
                } else {
                    mOriginalFavourite.forEach { origin ->
                        if (fav.id.equals(origin.id, false)) {
                            countEqual++
                        }
                    }

                    counter += 1
                }
            }

            if (mOriginalFavourite.size == countEqual) {

            } else {
                isMatched = false
            }

        } else {
            isMatched = false
        }

        return isMatched
    }

    override fun showError(message: String) {

    }

}

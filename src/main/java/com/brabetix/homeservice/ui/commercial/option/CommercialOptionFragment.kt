/*
 * Shows one category's item options for a vendor and keeps the activity's cart in step with
 * quantity changes. onViewCreated wires the category picker and list, then hands the nav args to
 * the presenter and starts it. The presenter calls back through bindData, showLoading, hideLoading
 * and showError. The adapter callback writes each new count into the presenter's category list and
 * into listItemSelect, then pushes the cart to CommercialActivity. categoryResultPicker.index
 * links the two, as it selects which presenter category the shown items come from.
 */
package com.brabetix.homeservice.ui.commercial.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.DataPicker
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.commercial.CommercialActivity
import com.brabetix.homeservice.ui.commercial.showDialogPicker
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import org.koin.androidx.scope.currentScope

class CommercialOptionFragment : BaseV2Fragment<CommercialOptionContract.View, CommercialOptionContract.Presenter>(), CommercialOptionContract.View {

    override val mPresenter: CommercialOptionContract.Presenter by currentScope.inject()
    private val args: CommercialOptionFragmentArgs by navArgs()

    /**
     * Index -1 means nothing is picked yet; bindData replaces it with a real position on the first
     * load.
     */
    private val categoryResultPicker = DataPicker("", -1)
    /**
     * After bindData this holds the activity's listCart object itself, so changes here also change
     * the activity's cart.
     */
    private var listItemSelect = ArrayList<CommercialItemCategory.Category>()

    // Applies the changed quantity to the shown category and keeps the cart (listItemSelect) in sync
    private val mCommercialOptionAdapter = CommercialOptionAdapter { option ->
        mPresenter.category?.let { listCategory ->
            listCategory[categoryResultPicker.index]?.items?.let { list ->
                list.forEach { item ->
                    if (item.itemId == option.itemId) {
                        item.countItem = option.countItem
                    }
                }
            }
        }

        val cateId = mPresenter.category?.get(categoryResultPicker.index)!!.categoryId
        // Cart categories that already contain the changed item decide between updating an
        // existing entry and adding a new one.
        var listOption = listItemSelect.filter { category ->
            category.items!!.any {
                it.itemId == option.itemId
            }
        }

        if (listOption.size > 0) {
            // A count of zero rebuilds the items of every cart entry with the shown category's id,
            // keeping only items whose countItem is above zero.
            if (option.countItem == 0) {
                val cates = listItemSelect.filter { category -> category.categoryId == cateId }
                cates.forEach { cate ->
                    val list = ArrayList<CommercialItemCategory.Category.ItemOption>()
                    list.addAll(cate.items!!.filter { item -> item.countItem > 0 })
                    cate.items = list
                }
            } else {
                // A non-zero count is written to every cart item with the same itemId, in
                // whichever cart category it sits.
                listItemSelect.forEach { category ->
                    var items = category.items!!.filter { it.itemId == option.itemId }
                    items.forEach { item ->
                        item.countItem = option.countItem
                    }
                }
            }
        } else {
            val cates = listItemSelect.filter { category -> category.categoryId == cateId }

            // The item is new to the cart, but its category may already be there; if so, the
            // option is appended to a fresh list that replaces the old one.
            if (cates.size > 0) {
                cates.forEach { cate ->
                    val list = ArrayList<CommercialItemCategory.Category.ItemOption>()
                    list.addAll(cate.items!!)
                    list.add(option)
                    cate.items = list
                }
            } else {
                // Otherwise a copy of the shown category is added, with a new list holding only
                // items whose count is above zero. For example, items with counts 0, 2 and 0 leave
                // one item in the cart entry.
                val category = mPresenter.category!![categoryResultPicker.index].copy()
                val list = ArrayList<CommercialItemCategory.Category.ItemOption>()
                list.addAll(category.items!!)
                category.items = list.filter { it.countItem > 0 } as MutableList<CommercialItemCategory.Category.ItemOption>
                listItemSelect.add(category)
            }
        }

        (activity as CommercialActivity).updateCart(listItemSelect)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_commercial_option, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ConstraintLayout>(R.id.dropdownCategory).setOnClickListener {
            val listItem = ArrayList<String>()
            mPresenter.category?.forEach { category ->
                category.name?.let {
                    listItem.add(it)
                }
            }
            // The current index is passed so the dialog opens at the present choice. The result
            // updates the label and picker state, then shows that category's items.
            showDialogPicker(listItem, categoryResultPicker.index) {
                requireView().findViewById<TextView>(R.id.tvCategory).text = it.pickerResult
                categoryResultPicker.pickerResult = it.pickerResult
                categoryResultPicker.index = it.index

                mCommercialOptionAdapter.setData(mPresenter.category?.get(it.index)?.items!!)
                mCommercialOptionAdapter.notifyDataSetChanged()
            }
        }

        val itemList = view.findViewById<RecyclerView>(R.id.itemList)
        itemList.adapter = mCommercialOptionAdapter
        itemList.layoutManager =
            LinearLayoutManager(itemList.context, LinearLayoutManager.VERTICAL, false)

        // The presenter gets the category list it already holds and the picked index along with
        // the nav args, so the state it kept is handed back on setup.
        mPresenter.init(
            args.vendorId!!,
            args.categoryId!!,
            mPresenter.category,
            categoryResultPicker.index,
            args.serviceType
        )
        mPresenter.start()
    }

    override fun bindData(categories: List<CommercialItemCategory.Category>?) {
        // The label and list show the first category of the passed list, which need not be the one
        // at index 0 of mPresenter.category.
        requireView().findViewById<TextView>(R.id.tvCategory).text = categories?.get(0)?.name
        mCommercialOptionAdapter.setData(categories?.get(0)?.items!!)
        // The index is looked up only on the first bind, so a category picked later is kept when
        // data is bound again.
        if (categoryResultPicker.index == -1) {
            categoryResultPicker.index = mPresenter.category?.indexOfFirst { it.categoryId == categories?.get(0)?.categoryId }!!
        }

        listItemSelect = (activity as CommercialActivity).listCart
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        // Errors go to the host activity as a snackbar; nothing is shown if the fragment has no
        // activity.
        activity?.snackError(message)
    }
}

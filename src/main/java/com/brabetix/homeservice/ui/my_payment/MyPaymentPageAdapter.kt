/*
 * Supplies the payment ViewPager2 with two fragment pages, both built from the same Home and
 * title.
 */
package com.brabetix.homeservice.ui.my_payment

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.my_payment.invoices.MyInvoicesFragment
import com.brabetix.homeservice.ui.my_payment.reciept.MyRecieptFragment

class MyPaymentPageAdapter(
    fragment: FragmentActivity,
    val home: Home,
    val title: String
) : FragmentStateAdapter(fragment) {

    /**
     * Fixed at two; the tab labels in MyPaymentActivity assume position 0 is invoices and any
     * other position is receipts.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): BaseV2Fragment<out BaseView, out BasePresenter<*>> {
        // Any position except 0 yields the receipt page, which receives only the Home's unitId
        // instead of the whole Home.
        return if (position == 0) {
            MyInvoicesFragment.newInstance(home, title)
        } else {
            MyRecieptFragment.newInstance(home.unitId, title)
        }
    }
}

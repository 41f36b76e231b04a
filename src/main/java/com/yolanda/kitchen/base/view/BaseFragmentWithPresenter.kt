/*
 * Adds a lazily built presenter to BaseFragment and detaches it from its view when the fragment is
 * destroyed.
 */
package com.yolanda.kitchen.base.view

import com.yolanda.kitchen.base.mvp.presenter.BasePresenter
import com.yolanda.kitchen.base.mvp.view.BaseView

abstract class BaseFragmentWithPresenter<P : BasePresenter<V>, V : BaseView>() : BaseFragment() {

    val presenter by lazy {
        createPresenter.invoke()
    }

    abstract val createPresenter: () -> P


    override fun onDestroy() {
        super.onDestroy()
        // Unlike the activity variant, detachView runs after super.onDestroy.
        presenter.detachView()
    }


}

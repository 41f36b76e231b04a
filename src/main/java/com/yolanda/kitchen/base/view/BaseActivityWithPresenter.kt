/*
 * Adds a presenter to BaseActivity, built lazily by createPresenter and detached from its view on
 * destroy.
 */
package com.yolanda.kitchen.base.view

import com.yolanda.kitchen.base.mvp.presenter.BasePresenter
import com.yolanda.kitchen.base.mvp.view.BaseView

abstract class BaseActivityWithPresenter<P : BasePresenter<V>, V : BaseView>() : BaseActivity() {

    val presenter by lazy {
        createPresenter.invoke()
    }

    abstract val createPresenter: () -> P

    override fun onDestroy() {
        // Detaching happens before super.onDestroy runs.
        presenter.detachView()
        super.onDestroy()
    }
}

package com.yolanda.kitchen.system.mvp.contact

import com.yolanda.kitchen.base.mvp.contact.BaseContact
import com.yolanda.kitchen.system.mvp.view.UpdateView

/**
 *更新相关
 *
 */
interface UpdateContact : BaseContact<UpdateView>

/*
 * Binds the update presenter's contract to the base model, with nothing added.
 */
package com.yolanda.kitchen.system.mvp.model

import com.yolanda.kitchen.base.mvp.model.BaseModel
import com.yolanda.kitchen.system.mvp.contact.UpdateContact

class UpdateModel(contact: UpdateContact) : BaseModel<UpdateContact>(contact)

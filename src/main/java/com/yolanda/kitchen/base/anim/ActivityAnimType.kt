/*
 * Pairs of enter and exit animation resources for activity transitions; each constant animates at
 * most one side and uses the no-op animation for the other.
 */
package com.yolanda.kitchen.base.anim

import com.yolanda.kitchen.R

enum class ActivityAnimType(val enterAnim: Int, val exitAnim: Int) {

    ANIM_BOTTOM_IN(R.anim.bottom_enter, R.anim.anim_default_none),

    ANIM_BOTTOM_OUT(R.anim.anim_default_none, R.anim.bottom_exit),

    ANIM_ALPHA_IN(R.anim.alpha_in, R.anim.anim_default_none),

    ANIM_ALPHA_OUT(R.anim.anim_default_none, R.anim.alpha_out),

    ANIM_NONE(R.anim.anim_default_none, R.anim.anim_default_none),

}

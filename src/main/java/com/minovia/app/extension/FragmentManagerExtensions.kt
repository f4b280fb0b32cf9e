/*
 * Adds, shows, hides and removes fragments looked up by tag, one transaction per call, so a tagged
 * fragment is reused and toggled rather than recreated.
 */
package com.minovia.app.extension

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The factory runs only when the tag is free; commitAllowingStateLoss allows committing after
 * state is saved, where the plain commit used by hide and remove would throw.
 */
fun FragmentManager.addFragment(@IdRes containerRes: Int, getFragment: () -> Fragment, tag: String) {
    val fr = findFragmentByTag(tag)
    beginTransaction().apply {
        if (fr == null) {
            val newFr = getFragment.invoke()
            add(containerRes, newFr, tag)
            show(newFr)
        } else {
            show(fr)
        }
        commitAllowingStateLoss()
    }
}

fun FragmentManager.hideFragment(tag: String) {
    findFragmentByTag(tag)?.run {
        if (!isHidden) {
            beginTransaction().also {
                it.hide(this)
                it.commit()
            }
        }
    }
}

fun FragmentManager.removeFragment(tag: String) {
    findFragmentByTag(tag)?.run {
        // A hidden fragment is removed too.
        beginTransaction().also {
            it.remove(this)
            it.commit()
        }
    }
}

/*
 * The states a Resource carries; screens switch on them.
 */
package com.minovia.app.ui.common

enum class Status {
    LOADING, SUCCESS, ERROR
}

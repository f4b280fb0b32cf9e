/*
 * Stores typed values under string keys in SharedPreferences, and declares the two shared holders
 * the rest of the app uses. Every typed put goes through edit, which checks verifyBeforePut and
 * then writes one change with apply; the change is visible to reads at once and reaches disk in
 * the background. Reads go straight to prefs. Beans and lists are written with putString and
 * parsed back with Gson, so they round-trip only through the matching getter.
 */
package com.example.common.kv

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minovia.app.App

/**
 * The app's default SharedPreferences, behind PreferenceKV.
 */
val preferenceKVHolder: IKVHolder = SharedPreferencesKVHolder("preference") {
    // Runs only on the first call to preferenceKVHolder, so App.onCreate must already have set
    // App.instance; before that the field is null and opening fails.
    PreferenceManager.getDefaultSharedPreferences(App.instance)
}

/**
 * A SharedPreferences file of its own for user data, behind UserKV.
 */
val userKVHolder: IKVHolder = SharedPreferencesKVHolder("user") {
    // Opened only on first use, like the holder above, so the same rule about App.instance
    // applies; MODE_PRIVATE keeps the file to this app.
    App.instance.getSharedPreferences("user", Context.MODE_PRIVATE)
}

/**
 * The preferences are opened on first use, once the application exists. Beans and lists are
 * stored as Gson JSON strings.
 */
class SharedPreferencesKVHolder(
    private val keyGroup: String,
    open: () -> SharedPreferences
) : IKVHolder {

    private val gson = Gson()

    /**
     * Every key may be written.
     */
    private val verifyBeforePut: (String) -> Boolean = { true }

    /**
     * lazy(open) runs the opener once and caches the result; Kotlin's default lazy is
     * synchronized, so two threads making the first call still open the file once.
     */
    private val prefs: SharedPreferences by lazy(open)

    /**
     * Shared by all typed puts: a rejected key skips the whole edit, and an accepted one commits a
     * single change per call.
     */
    private fun edit(key: String, block: SharedPreferences.Editor.() -> Unit) {
        if (verifyBeforePut(key)) prefs.edit().apply(block).apply()
    }

    override fun clear() {
        // Like remove, this skips verifyBeforePut and always runs.
        prefs.edit().clear().apply()
    }

    override fun allKeyValue(): Map<String, Any?> {
        return prefs.all
    }

    override fun containsKey(key: String): Boolean {
        return prefs.contains(key)
    }

    override fun remove(vararg keys: String) {
        // All keys go in one edit and one apply; an empty vararg commits an empty edit.
        prefs.edit().apply { keys.forEach { remove(it) } }.apply()
    }

    override fun getVerifyBeforePut(): (String) -> Boolean {
        return verifyBeforePut
    }

    override fun getKeyGroup(): String {
        return keyGroup
    }

    /**
     * SharedPreferences throws ClassCastException when a key is read with a getter of a different
     * type from the one it was stored with, so each key must keep one type.
     */
    override fun get(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    override fun get(key: String, defaultValue: String): String {
        // getString is declared nullable, so the elvis turns a null into the default and keeps the
        // return non-null.
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    override fun get(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    override fun get(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    override fun get(key: String, defaultValue: Float): Float {
        return prefs.getFloat(key, defaultValue)
    }

    override fun <T> getBean(key: String, clazz: Class<T>): T? {
        // An absent key gives null without parsing; text that is not valid JSON for the class
        // makes Gson throw JsonSyntaxException, which getBeanOrNull catches.
        return prefs.getString(key, null)?.let { gson.fromJson(it, clazz) }
    }

    /**
     * Like getBean, but JSON that does not parse into the class also gives null.
     */
    override fun <T> getBeanOrNull(key: String, clazz: Class<T>): T? {
        return runCatching { getBean(key, clazz) }.getOrNull()
    }

    override fun <T> getList(key: String, clazz: Class<T>): MutableList<T> {
        val json = prefs.getString(key, null) ?: return mutableListOf()
        // A generic T is erased at runtime, so getParameterized builds the type "List of clazz"
        // for Gson; without it the elements would come back as Gson maps instead of clazz objects.
        return gson.fromJson(json, TypeToken.getParameterized(MutableList::class.java, clazz).type)
    }

    override fun put(key: String, value: Boolean) {
        edit(key) { putBoolean(key, value) }
    }

    override fun put(key: String, value: String) {
        edit(key) { putString(key, value) }
    }

    override fun put(key: String, value: Int) {
        edit(key) { putInt(key, value) }
    }

    override fun put(key: String, value: Long) {
        edit(key) { putLong(key, value) }
    }

    override fun put(key: String, value: Float) {
        edit(key) { putFloat(key, value) }
    }

    override fun <T : Any> putBean(key: String, value: T) {
        // The bean is kept as a plain String, so get(key, "") on the same key returns the raw
        // JSON.
        edit(key) { putString(key, gson.toJson(value)) }
    }

    override fun <T> putList(key: String, value: List<T>) {
        edit(key) { putString(key, gson.toJson(value)) }
    }
}

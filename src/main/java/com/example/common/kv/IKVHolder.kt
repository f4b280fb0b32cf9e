/*
 * Contract for a typed key-value store. Primitive and String reads take the value to return when
 * the key is absent, while beans and lists are read by element class; SharedPreferencesKVHolder
 * answers an absent bean key with null and an absent list key with an empty list. getKeyGroup
 * names the store, such as "preference" or "user".
 */
package com.example.common.kv

interface IKVHolder {
    fun clear()

    fun allKeyValue(): Map<String, Any?>

    fun containsKey(key: String): Boolean

    fun remove(vararg keys: String)

    /**
     * Checked with the key before every put; a put whose key fails it is skipped.
     */
    fun getVerifyBeforePut(): (String) -> Boolean

    fun getKeyGroup(): String

    fun get(key: String, defaultValue: Boolean): Boolean

    fun get(key: String, defaultValue: String): String

    fun get(key: String, defaultValue: Int): Int

    fun get(key: String, defaultValue: Long): Long

    fun get(key: String, defaultValue: Float): Float

    fun <T> getBean(key: String, clazz: Class<T>): T?

    fun <T> getBeanOrNull(key: String, clazz: Class<T>): T?

    fun <T> getList(key: String, clazz: Class<T>): MutableList<T>

    fun put(key: String, value: Boolean)

    fun put(key: String, value: String)

    fun put(key: String, value: Int)

    fun put(key: String, value: Long)

    fun put(key: String, value: Float)

    fun <T : Any> putBean(key: String, value: T)

    fun <T> putList(key: String, value: List<T>)
}

/*
 * Exposes the default key-value store as a singleton. Every read, write, removal and query is
 * passed unchanged to preferenceKVHolder, and the object keeps no state of its own. Its behaviour
 * is therefore whatever that holder does, including defaults, how beans and lists are stored, and
 * key checks. Callers use the object directly instead of getting a holder instance.
 */
package com.example.common.kv

/**
 * 直接调用默认SharePreference的数据操作类，调用方式 PreferenceKV.put("key","value")
 */
object PreferenceKV :IKVHolder{
    /**
     * This is read once when the object is first initialised. Every method below goes through this
     * reference, so pointing the object at another store needs only this line changed.
     */
    private val delegate: IKVHolder = preferenceKVHolder


    override fun clear() {
        return delegate.clear()
    }

    override fun allKeyValue(): Map<String, Any?> {
        return delegate.allKeyValue()
    }

    override fun containsKey(key: String): Boolean {
        return delegate.containsKey(key)
    }

    override fun remove(vararg keys: String) {
        // The named form hands the whole array on as the delegate's vararg, so all keys go through
        // in one call.
        delegate.remove(keys = keys)
    }

    /**
     * The check function comes back exactly as the delegate defines it. This object adds no
     * validation of its own before put.
     */
    override fun getVerifyBeforePut(): (String) -> Boolean {
        return delegate.getVerifyBeforePut()
    }

    override fun getKeyGroup(): String {
        return delegate.getKeyGroup()
    }

    override fun get(key: String, defaultValue: Boolean): Boolean {
        return delegate.get(key, defaultValue)
    }

    override fun get(key: String, defaultValue: String): String {
        return delegate.get(key, defaultValue)
    }

    override fun get(key: String, defaultValue: Int): Int {
        return delegate.get(key, defaultValue)
    }

    override fun get(key: String, defaultValue: Long): Long {
        return delegate.get(key, defaultValue)
    }

    override fun get(key: String, defaultValue: Float): Float {
        return delegate.get(key, defaultValue)
    }

    override fun <T> getBean(key: String, clazz: Class<T>): T? {
        return delegate.getBean(key, clazz)
    }

    override fun <T> getBeanOrNull(key: String, clazz: Class<T>): T? {
        return delegate.getBeanOrNull(key, clazz)
    }

    override fun <T> getList(key: String, clazz: Class<T>): MutableList<T> {
        return delegate.getList(key, clazz)
    }

    override fun put(key: String, value: Boolean) {
        delegate.put(key, value)
    }

    override fun put(key: String, value: String) {
        delegate.put(key, value)
    }

    override fun put(key: String, value: Int) {
        delegate.put(key, value)
    }

    override fun put(key: String, value: Long) {
        delegate.put(key, value)
    }

    override fun put(key: String, value: Float) {
        delegate.put(key, value)
    }

    override fun <T : Any> putBean(key: String, value: T) {
        delegate.putBean(key, value)
    }

    override fun <T> putList(key: String, value: List<T>) {
        delegate.putList(key, value)
    }
}

/*
 * Exposes the user-scoped key-value store as a singleton that forwards every IKVHolder call
 * unchanged to userKVHolder and keeps no state itself. The one exception is the upload
 * authorisation property. It is read and written through PreferenceKV instead, so it lives in the
 * default store rather than behind this object's delegate.
 */
package com.example.common.kv

/**
 * 用户相关数据的操作类，调用方式 UserKV.put("key","value")
 */
object UserKV : IKVHolder {
    /**
     * This is bound once, on first use of the object. All interface methods below route through
     * it.
     */
    private val delegate: IKVHolder = userKVHolder


    override fun clear() {
        // This clears only what userKVHolder holds. saveUploadAuth is written through
        // PreferenceKV, not through this delegate.
        return delegate.clear()
    }

    override fun allKeyValue(): Map<String, Any?> {
        return delegate.allKeyValue()
    }

    override fun containsKey(key: String): Boolean {
        return delegate.containsKey(key)
    }

    override fun remove(vararg keys: String) {
        // Passing the array by name forwards it as the delegate's vararg, so every key is removed
        // in one call.
        delegate.remove(keys = keys)
    }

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


    //上传授权信息，存放在默认的 PreferenceKV 中
    var saveUploadAuth: String
        get() = PreferenceKV.get("saveUploadAuth", "")
        set(value) {
            // The setter's key string must match the getter's "saveUploadAuth". When nothing has
            // been stored yet, the getter falls back to an empty string, the default it passes to
            // PreferenceKV.get.
            PreferenceKV.put("saveUploadAuth", value)
        }
}

/*
 * Checks that both key-value stores round-trip each supported kind (primitives, one bean and a
 * bean list), support removal and clearing, and keep their data apart from each other.
 */
package com.example.common.kv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KVTest {
    data class Bean(val name: String = "", val count: Int = 0)

    /**
     * Runs one full round on a store and ends it with clear, so the store is left empty and a
     * later round starts clean.
     */
    private fun storesEachKind(kv: IKVHolder) {
        kv.put("b", true)
        kv.put("s", "text")
        kv.put("i", 3)
        kv.put("l", 4L)
        kv.put("f", 1.5f)
        kv.putBean("bean", Bean("a", 1))
        kv.putList("list", listOf(Bean("x", 2), Bean("y", 3)))
        assertTrue(kv.get("b", false))
        assertEquals("text", kv.get("s", ""))
        assertEquals(3, kv.get("i", 0))
        assertEquals(4L, kv.get("l", 0L))
        assertEquals(1.5f, kv.get("f", 0f), 0f)
        assertEquals(Bean("a", 1), kv.getBean("bean", Bean::class.java))
        assertEquals(listOf(Bean("x", 2), Bean("y", 3)), kv.getList("list", Bean::class.java))
        /**
         * Reading a plain string key as a bean yields null instead of throwing.
         */
        assertNull(kv.getBeanOrNull("s", Bean::class.java))
        kv.remove("b", "s")
        assertFalse(kv.containsKey("b") || kv.containsKey("s"))
        assertTrue(kv.containsKey("i"))
        kv.clear()
        assertTrue(kv.allKeyValue().isEmpty())
    }

    @Test
    fun preferenceAndUserStoresKeepEachKindApart() {
        storesEachKind(PreferenceKV)
        // UserKV gets 9 under "i" and PreferenceKV gets 1. UserKV's round then clears UserKV, and
        // PreferenceKV must still read 1.
        UserKV.put("i", 9)
        PreferenceKV.put("i", 1)
        storesEachKind(UserKV)
        assertEquals(1, PreferenceKV.get("i", 0))
    }
}

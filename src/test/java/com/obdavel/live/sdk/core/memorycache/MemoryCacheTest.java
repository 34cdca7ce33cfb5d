/*
 * Exercises three memory caches: MemoryCacheManagers keyed by MemCacheType, the singleton
 * MemoryCacheManager and the static MemoryCache helper, then MapCache's handling of cleared
 * references. The first test expects each type to hold its own entries, so the same key under the
 * soft and hard caches keeps two values and clearing one type leaves the other. The second reaches
 * MapCache's private pool by reflection to clear and enqueue a reference as the collector would.
 */
package com.obdavel.live.sdk.core.memorycache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obdavel.live.sdk.core.memorycache.impl.MapCache;
import com.obdavel.live.sdk.core.utils.MemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.Reference;
import java.lang.reflect.Field;
import java.util.Map;

/** The memory caches. */
@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest {

    @Test
    public void managersKeepOneCorePerTypeAndSingleManagerCaches() {
        MemoryCacheManagers caches = MemoryCacheManagers.getInstance();
        caches.putCache(MemCacheType.SOFTREFERENCECACHE, "room", "soft");
        caches.putCache(MemCacheType.HARDCACHE, "room", "hard");
        caches.putCache(MemCacheType.HARDCACHE, "ticket", "t-1");
        assertEquals("soft", caches.getCache(MemCacheType.SOFTREFERENCECACHE, "room"));
        assertEquals("hard", caches.getCache(MemCacheType.HARDCACHE, "room"));
        // removeByKey drops only room; ticket stays until removeAll empties the hard type.
        caches.removeByKey(MemCacheType.HARDCACHE, "room");
        assertNull(caches.getCache(MemCacheType.HARDCACHE, "room"));
        assertEquals("t-1", caches.getCache(MemCacheType.HARDCACHE, "ticket"));
        caches.removeAll(MemCacheType.HARDCACHE);
        assertNull(caches.getCache(MemCacheType.HARDCACHE, "ticket"));
        assertEquals("soft", caches.getCache(MemCacheType.SOFTREFERENCECACHE, "room"));

        MemoryCacheManager single = MemoryCacheManager.getInstance();
        single.putCache("k", 7);
        assertEquals(7, single.getCache("k"));
        single.removeAll();
        assertNull(single.getCache("k"));

        MemoryCache.put("flag", "on");
        assertEquals("on", MemoryCache.get("flag", "default"));
        // A missing key gives back the default passed in, here 5.
        assertEquals(5, MemoryCache.get("seeded", 5));
        // remove returns the value it took out.
        assertEquals("on", MemoryCache.remove("flag"));
    }

    @Test
    public void softCacheDropsEntriesWhoseReferenceWasCleared() throws Exception {
        MapCache<String, Object> cache = new MapCache<String, Object>();
        cache.put("gone", new Object());
        cache.put("kept", "value");
        // cachePool maps keys to Reference objects, which is what lets the test clear one by hand.
        Field pool = MapCache.class.getDeclaredField("cachePool");
        pool.setAccessible(true);
        Map<String, Reference<?>> map = (Map<String, Reference<?>>) pool.get(cache);
        // What the collector does under memory pressure: clear the value, enqueue the reference.
        Reference<?> ref = map.get("gone");
        ref.clear();
        ref.enqueue();

        // After the enqueue, containsKey and get must not see the key and the pool shrinks to one
        // entry, so the queued reference is purged from the map itself, not only hidden from
        // lookups.
        assertFalse(cache.containsKey("gone"));
        assertNull(cache.get("gone"));
        assertEquals(1, map.size());
        assertEquals("value", cache.get("kept"));
    }
}
